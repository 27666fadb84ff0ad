/*
 * Shows the partner services menu as a grid. When the view is created it reuses a menu list the
 * fragment already holds, or fetches one from the partner API with a progress indicator shown
 * until the reply. setDynamicMenu builds the adapter, copies each partner item into a
 * MenuModelItem list for the main fragment's click handler, and wires the item clicks. A tap opens
 * either a description screen or openItem directly; openItem checks login and verification before
 * handing over the position. mActivity is set in onCreate, before any view work.
 */
package ab.damumed.main.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.partner.menu.PartnerMenuModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidServicesFragment : Fragment() {
    private lateinit var mActivity: MainActivity
    /**
     * Kept on the fragment instance, so a new view for the same instance is bound again without a
     * request (see initViews).
     */
    private var menuList: List<PartnerMenuModelItem>? = null
    private lateinit var menuAdapter: PaidMenuAdapter
    /**
     * Comes from the "featureName" argument and becomes null when that argument is absent.
     */
    private var menuName: String? = ""

    private fun getPartnerMenu() {
        // Requires the view to exist; this is only reached from onViewCreated through initViews.
        val pDialog: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
        AlertDialog.showProgress(pDialog, true, mActivity)
        val remoteApi = RemoteDataSource.buildApi(Api::class.java)
        remoteApi.getPartnerMenu(AuthToken.getAuthHeader(mActivity, true))
            .enqueue(object : Callback<List<PartnerMenuModelItem>> {
                override fun onFailure(call: Call<List<PartnerMenuModelItem>>, t: Throwable) {
                    // The reply can arrive after the fragment has left, so the view is touched
                    // only while it is still added.
                    if (!isAdded) {
                        return
                    }
                    val pDialog: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                    AlertDialog.showProgress(pDialog, false, mActivity)
                }

                override fun onResponse(
                    call: Call<List<PartnerMenuModelItem>?>,
                    response: Response<List<PartnerMenuModelItem>?>
                ) {
                    // Only 200 counts as success; any other code just hides the progress indicator
                    // and leaves the grid empty.
                    if (response.code() == 200) {
                        if (!isAdded) {
                            return
                        }
                        val pDialog: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(pDialog, false, mActivity)
                        // A null body also leaves menuList unset, so the next initViews requests
                        // again.
                        if (response.body() != null) {
                            menuList = response.body()
                            menuList?.let { setDynamicMenu(it) }
                        }
                    } else {
                        if (!isAdded) {
                            return
                        }
                        val pDialog: AVLoadingIndicatorView = view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(pDialog, false, mActivity)
                    }
                }
            })
    }

    private fun initViews() {
        // The expression is true both when the list is null (null != false) and when it is empty,
        // so both cases fetch.
        if (menuList?.isEmpty() != false) {
            getPartnerMenu()
        } else {
            menuList?.let { setDynamicMenu(it) }
        }

    }

    private fun setDynamicMenu(menuModelItemList: List<PartnerMenuModelItem>) {
        // Built in the same order as the partner list, so a grid position indexes the same item in
        // both lists.
        val mainMenuModelLocal = MainMenuModel()
        for (item in menuModelItemList) {
            val menuModelList = MenuModelItem()
            menuModelList.id = item.id
            menuModelList.extraData = item.extraData
            val menuItemList = MenuItem()
            menuItemList.id = item.feature?.id
            menuItemList.featureType = item.feature?.featureType
            menuItemList.name = item.feature?.name
            menuItemList.description = item.feature?.description
            menuModelList.menuItem = menuItemList
            mainMenuModelLocal.add(menuModelList)
        }
        // The adapter receives the original partner list, while the click handler receives the
        // converted copy.
        menuAdapter = PaidMenuAdapter(mActivity, menuModelItemList)
        view!!.findViewById<ExpandableHeightGridView>(R.id.menuPaidServices).adapter =
            menuAdapter
        view!!.findViewById<ExpandableHeightGridView>(R.id.menuPaidServices).isExpanded =
            true

        // Opens the partner item at the position, after the login and verification gates: a tap on
        // an item without a description, and "Open" on an item's description, both come here.
        fun openItem(position: Int) {
            // Elvis binds tighter than &&, so a null flag counts as false. Example: authenticated
            // true and not authorized shows the login dialog naming the feature.
            if (menuModelItemList[position].feature?.authenticated
                    ?: false && !mActivity.authorized
            ) {
                val message =
                    getString(R.string.login_info, menuModelItemList[position].feature?.name)
                mActivity.showLoginDialog(message)
                return
            } else if (menuModelItemList[position].feature?.verified
                    ?: false && !mActivity.confirmed
            ) {
                // currentPersonPosition 0 selects the verify_info text, and any other value
                // selects representative_info.
                if (mActivity.currentPersonPosition == 0) {
                    val message = getString(
                        R.string.verify_info,
                        menuModelItemList[position].feature?.name
                    )
                    mActivity.showConfirmDialog(message)
                } else {
                    val message = getString(
                        R.string.representative_info,
                        menuModelItemList[position].feature?.name
                    )
                    mActivity.showConfirmDialog(message)
                }
                return
            } else
                try {
                    // The position indexes mainMenuModelLocal, which lines up with the grid.
                    mActivity.fragmentMain.menuOnclickHandler(mainMenuModelLocal, position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        // A non-empty description whose feature id is not in menuNotShowIds leads to the
        // description screen; every other tap goes to openItem.
        view!!.findViewById<ExpandableHeightGridView>(R.id.menuPaidServices)
            .setOnItemClickListener { adapterView, view, position, id ->
                if (!menuModelItemList[position].feature?.description.isNullOrEmpty() && !mActivity.menuNotShowIds.contains(
                        menuModelItemList[position].feature?.id
                    )
                ) {
                    // A description screen takes priority unless the feature id is in
                    // menuNotShowIds. It receives mainMenuModelLocal as JSON plus the tapped
                    // position, and answers with the "menuItem" (or "menuItemNotShow") result.
                    val args2 = Bundle()
                    args2.putInt("itemPosition", position)
                    args2.putString("menuName", menuModelItemList[position].feature?.name)
                    args2.putString("menuItems", Gson().toJson(mainMenuModelLocal))
                    mActivity.runFragment("MainMenuDescription", args2)
                } else {
                    openItem(position)
                }
            }
        // The description screen's results come back when this view starts again; they open the
        // partner item the description showed.
        parentFragmentManager.setFragmentResultListener("menuItem", viewLifecycleOwner) { _, bundle ->
            openItem(bundle.getInt("itemPosition"))
        }
        // Both result keys are handled the same way, through openItem with the returned position.
        parentFragmentManager.setFragmentResultListener("menuItemNotShow", viewLifecycleOwner) { _, bundle ->
            openItem(bundle.getInt("itemPosition"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is set here because onCreate runs after the fragment is attached; it must be a
        // MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            menuName = it.getString("featureName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain the avi progress view and the menuPaidServices grid that the
        // code looks up.
        return inflater.inflate(R.layout.fragment_main_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs here, because it and the network callbacks read the view through view!!.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so returning from the description screen restores this screen's
        // title.
        mActivity.title = menuName
    }
}
