/*
 * Shows a reception-type screen whose two-tile menu depends on the integer featureType passed in
 * the arguments, and sends each tile tap to another screen through MainActivity.runFragment with a
 * Bundle carrying featureName, featureType and per-tile extras. onCreate reads the arguments and
 * onViewCreated calls initViews to build the grid. The selection tile, for an authorized user,
 * runs findSelection, an asynchronous Retrofit request whose answer decides between
 * CheckSchedulesCategory and ReceptionDoctor. For featureType 6 a second grid offers a call to
 * 103, gated by the CALL_PHONE permission launcher. initViews and findSelection both look up views
 * through requireView, so they can run only while the fragment's view exists.
 */
package ab.damumed.receptionDoctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.main.DynamicMenuAdapter
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.hasPermissions
import ab.damumed.utils.isOnline

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceptionTypeFragment : Fragment() {
    /**
     * Assigned in onCreate by casting the fragment's context, so the cast fails there if the host
     * is not a MainActivity.
     */
    lateinit var mActivity: MainActivity

    /**
     * Bundle.getInt returns 0 for a missing key, so this stays null only when no arguments were
     * passed at all; it drives both the tile set and the routing.
     */
    private var featureType: Int? = null
    private var featureName: String? = null

    /**
     * Parsed from the "dispansaryData" JSON argument; findSelection overwrites its organization
     * name and id before forwarding it to ReceptionDoctor.
     */
    var dispansary: DispensaryItemModel? = null

    /**
     * The click listener indexes this list by grid position, so its order must stay the same as
     * the order the adapter receives.
     */
    private var menuList = MainMenuModel()

    private lateinit var menuAdapter: DynamicMenuAdapter

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created. If any requested permission is denied the callback returns silently,
     * and only a full grant dials.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.entries.any { !it.value })
            return@registerForActivityResult
        call103()
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE; any exception from startActivity
     * is printed and swallowed, so a failed call shows nothing to the user.
     */
    private fun call103() {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "103"))

        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The parameters shadow the fields of the same names, and the only caller passes those fields.
     * The spinner is shown here and hidden in the callback paths, except the 401 path, which
     * recreates the activity instead.
     */
    private fun findSelection(featureType: Int?, featureName: String?) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findSelection(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<SelectionModel> {
            override fun onFailure(call: Call<SelectionModel>, t: Throwable) {
                // Callbacks can arrive after the fragment is detached, when requireView and
                // requireContext would throw, so each path checks isAdded first.
                if (!isAdded) return
                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(avi, false, mActivity)

                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A Retrofit Call can be enqueued only once, so the retry clones it
                            // and reuses this same callback object.
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }

            override fun onResponse(call: Call<SelectionModel>, response: Response<SelectionModel>) {
                // A 204 reply has no body, so it reaches the null branch and shows the
                // empty-selection dialog.
                if (response.code() == 200 || response.code() == 204) {
                    try {
                        if (!isAdded) return
                        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)

                        val model = response.body()
                        if (model == null) {
                            mActivity.showSelectionDialog(getString(R.string.selection_empty))
                        } else {
                            val bundle = Bundle()
                            // For type 19 the selected organization is wrapped in a MemberModel,
                            // with its id turned into a string for sourceId, and passed to
                            // CheckSchedulesCategory.
                            if (featureType == 19) {
                                val member = MemberModel()
                                member.name = model.organization?.name
                                member.sourceId = model.organization?.id.toString()
                                bundle.putString("member", Gson().toJson(member))
                                bundle.putString("featureName", featureName)
                                if (featureType != null)
                                    bundle.putInt("featureType", featureType)

                                mActivity.runFragment("CheckSchedulesCategory", bundle)
                            } else {
                                bundle.putInt("receptionTypePosition", 1)
                                bundle.putString("featureName", featureName)
                                if (featureType != null)
                                    bundle.putInt("featureType", featureType)
                                // These safe calls write nothing when dispansary or its
                                // organization is null. In that case no dispansaryData key is
                                // added and ReceptionDoctor gets only the position and feature
                                // values.
                                dispansary?.organization?.name = model.organization?.name
                                dispansary?.organization?.id = model.organization?.id?.toInt()
                                if (dispansary != null)
                                    bundle.putString("dispansaryData", Gson().toJson(dispansary))
                                mActivity.runFragment("ReceptionDoctor", bundle)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 recreates the activity unless it is already finishing.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        // Error bodies are expected to be JSON with a "message" field. If parsing
                        // fails, the catch shows the exception text or a generic message.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) return
                        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                    } catch (e: Exception) {
                        if (!isAdded) return
                        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    private fun initViews() {
        // Reset on every call so that rebuilding the view does not append tiles to an earlier
        // list.
        menuList = MainMenuModel()

        var menuItem = MenuItem()
        var menuItemCall = MenuItem()
        val menuModelItem = MenuModelItem()
        val menuModelItemCall = MenuModelItem()
        // First tile: types 10 and 12 get check_clinic (5002), 11 gets online_consultation (5005),
        // and every other value, null included, gets selection (5001).
        when (featureType) {
            10, 12 -> {
                menuItem.name = getString(R.string.check_clinic)
                menuItem.id = 5002
                menuModelItem.menuItem = menuItem
                menuModelItem.id = menuItem.id
            }

            11 -> {
                menuItem.name = getString(R.string.online_consultation)
                menuItem.id = 5005
                menuModelItem.menuItem = menuItem
                menuModelItem.id = menuItem.id
            }

            else -> {
                menuItem.name = getString(R.string.selection)
                menuItem.id = 5001
                menuModelItem.menuItem = menuItem
                menuModelItem.id = menuItem.id
            }
        }

        // Second tile: 10 gets call_doctor (5003), 12 gets diagnostics and 11 gets analisis (both
        // 5004), and others get check_clinic (5002). For example, featureType 6 yields selection
        // plus check_clinic, and 12 yields check_clinic plus diagnostics.
        when (featureType) {
            10 -> {
                menuItemCall.name = getString(R.string.call_doctor)
                menuItemCall.id = 5003
                menuModelItemCall.menuItem = menuItemCall
                menuModelItemCall.id = menuItemCall.id
            }

            12 -> {
                menuItemCall.name = getString(R.string.diagnostics)
                menuItemCall.id = 5004
                menuModelItemCall.menuItem = menuItemCall
                menuModelItemCall.id = menuItemCall.id
            }

            11 -> {
                menuItemCall.name = getString(R.string.analisis)
                menuItemCall.id = 5004
                menuModelItemCall.menuItem = menuItemCall
                menuModelItemCall.id = menuItemCall.id
            }

            else -> {
                menuItemCall.name = getString(R.string.check_clinic)
                menuItemCall.id = 5002
                menuModelItemCall.menuItem = menuItemCall
                menuModelItemCall.id = menuItemCall.id
            }
        }

        menuList.add(menuModelItem)
        menuList.add(menuModelItemCall)

        menuAdapter = DynamicMenuAdapter(requireContext(), menuList, true)
        requireView().findViewById<ExpandableHeightGridView>(R.id.menuReceptionType).adapter = menuAdapter
        requireView().findViewById<ExpandableHeightGridView>(R.id.menuReceptionType).setExpanded(true)
        // Taps are dispatched by comparing the tile's name with string resources, not by id, which
        // is how the two tiles sharing id 5004 still lead to different screens.
        requireView().findViewById<ExpandableHeightGridView>(R.id.menuReceptionType).setOnItemClickListener { parent, view, position, id ->
            val menuList = menuList[position]
            if (menuList.menuItem?.name == getString(R.string.selection)) {
                // Selection needs a signed-in user, so a guest gets the login dialog instead of
                // the request.
                if (!mActivity.authorized) {
                    mActivity.showLoginDialog(getString(R.string.need_login_for_action, getString(R.string.selection)))
                } else
                    findSelection(featureType, featureName)
            } else if (menuList.menuItem?.name in listOf(getString(R.string.check_clinic), getString(R.string.call_doctor), getString(R.string.diagnostics))) {
                val bundle = Bundle()
                bundle.putString("featureName", featureName)
                featureType?.let { bundle.putInt("featureType", it) }
                // Both tiles of types 10 and 12 open CheckPaidClinic, with positionType 1 for type
                // 10 and 2 for type 12. Online consultation uses 3.
                if (featureType == 10) {
                    bundle.putInt("positionType", 1)
                    mActivity.runFragment("CheckPaidClinic", bundle)
                } else if (featureType == 12) {
                    bundle.putInt("positionType", 2)
                    mActivity.runFragment("CheckPaidClinic", bundle)
                } else {
                    // Reached when the type is neither 10 nor 12, for example the default
                    // check_clinic tile of type 6. It opens CheckClinic with receptionTypePosition
                    // 1 and, if present, the dispensary JSON.
                    bundle.putInt("receptionTypePosition", 1)
                    if (dispansary != null)
                        bundle.putString("dispansaryData", Gson().toJson(dispansary))
                    mActivity.runFragment("CheckClinic", bundle)
                }
            } else if (menuList.menuItem?.name == getString(R.string.online_consultation)) {
                val bundle = Bundle()
                bundle.putInt("positionType", 3)
                bundle.putString("featureName", featureName)
                featureType?.let { bundle.putInt("featureType", it) }

                mActivity.runFragment("CheckPaidClinic", bundle)
            } else if (menuList.menuItem?.name == getString(R.string.analisis)) {
                val bundle = Bundle()
                // Uses the same positionType 3 as online consultation, but opens CheckAnalisys
                // instead of CheckPaidClinic.
                bundle.putInt("positionType", 3)
                bundle.putString("featureName", featureName)
                featureType?.let { bundle.putInt("featureType", it) }

                mActivity.runFragment("CheckAnalisys", bundle)
            }
        }

        // Only type 6 shows the emergency-call section; every other type hides viewCall.
        if (featureType == 6) {
            requireView().findViewById<LinearLayout>(R.id.viewCall).visibility = View.VISIBLE
            // A separate one-tile grid with its own adapter, so its taps never reach the main
            // menu's name-based dispatch.
            val menuGridList = MainMenuModel()
            val menuItem = MenuItem()
            val menuItemCall = MenuModelItem()
            menuItem.name = getString(R.string.call_103)
            menuItemCall.id = 5007
            menuItemCall.menuItem = menuItem
            menuGridList.add(menuItemCall)

            requireView().findViewById<ExpandableHeightGridView>(R.id.menuCall).adapter =
                DynamicMenuAdapter(requireContext(), menuGridList, true)
            requireView().findViewById<ExpandableHeightGridView>(R.id.menuCall).setExpanded(true)
            requireView().findViewById<ExpandableHeightGridView>(R.id.menuCall)
                .setOnItemClickListener { parent, view, position, id ->
                    val permission = arrayOf(Manifest.permission.CALL_PHONE)
                    // Without the permission, the launcher requests it and its callback dials
                    // after a full grant; with it, the call starts at once.
                    if (!requireContext().hasPermissions(*permission)) {
                        permReqLauncher.launch(permission)
                    } else
                        call103()
                }

        } else
            requireView().findViewById<LinearLayout>(R.id.viewCall).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // context is non-null here because onCreate runs only after the fragment is attached.
        mActivity = context as MainActivity

        arguments?.let {
            featureType = it.getInt("featureType")
            featureName = it.getString("featureName")
            val json = it.getString("dispansaryData")
            // Gson returns null for a null JSON string, so a missing "dispansaryData" key leaves
            // dispansary null.
            dispansary = Gson().fromJson(json, DispensaryItemModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reception_type, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back after returning from a screen opened by
        // runFragment.
        mActivity.setTitle(featureName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreate because initViews needs the inflated view through
        // requireView.
        initViews()
    }
}
