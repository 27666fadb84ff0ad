/*
 * Shows a server-supplied package catalogue as nested lists and sends taps on its features to
 * other screens. getPackage fetches the packages, groups them by accessType into the groups field
 * and gives the keys to AccessTypeAdapter. Each access-type row splits its packages again and
 * hands the chunks to ServiceTypeAdapter, whose rows fill a grid through setMenu. Taps and
 * fragment results pass the same login and confirmation checks on mActivity before
 * menuOnclickHandler picks a destination by featureType, sometimes after a findSelection or
 * findOffer request. The groups and packageList fields outlive the view, so a rebuilt view reuses
 * them without a new request.
 */
package ab.damumed.main.pack

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuItem
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.pack.PackageModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MainActivity, because onCreate casts the context to it. The request methods
 * look up the spinner with requireView, so they need a live view.
 */
class PackageFragment : Fragment() {
    /**
     * Collects every icon file path that getMenuIcon creates. The path is added before the
     * download is copied into it.
     */
    private val files = mutableListOf<File>()

    /**
     * Assigned in onCreate. Any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: MainActivity
    /**
     * Comes from the "featureName" argument and becomes the activity title in onResume. It stays
     * empty when there are no arguments.
     */
    private var menuName: String? = ""
    /**
     * The last list received from getPackage. menuOnclickHandler serializes all of it into the
     * bundle for PackageAllItems.
     */
    var packageList = listOf<PackageModel>()
    var imgCount = 0
    /**
     * Packages keyed by accessType, in the order each key first appears. It stays null until the
     * first 200 response, and while it is null initViews fetches from the network instead of
     * reusing it.
     */
    var groups: Map<Int?, List<PackageModel>>? = null

    /**
     * Shows the spinner and requests an offer. On 200 or 204 it opens "AreaDoctor" with the offer
     * as JSON and passes the caller's chain string through unchanged. findSelection calls it with
     * the selection model already serialized as the chain.
     */
    fun findOffer(chain: String) {
        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressView, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        // Uses the logged-in variant of the auth header, unlike the package and icon requests,
        // which use getAuthHeader.
        api.findOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object:
            Callback<OfferBusModel> {
            override fun onFailure(call: Call<OfferBusModel>, t: Throwable) {
                // The response can arrive after the fragment has left its activity. requireView
                // and getString would then throw, so the callback stops here.
                if (!isAdded) {
                    return
                }
                val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(progressView, false, mActivity)

                // Offline gets a network-error dialog. A timeout while online gets the sign-in
                // error dialog, whose action retries. Any other failure shows the throwable's
                // message, or a generic text if the message is null.
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // A Retrofit Call can be executed only once, so the retry enqueues a clone
                        // with this same callback object.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }

            override fun onResponse(call: Call<OfferBusModel>, response: Response<OfferBusModel>) {
                // A 204 has no body, so offer is null and Gson writes it as the JSON text null.
                // The next screen still opens.
                if (response.code() == 200 || response.code() == 204) {
                    try {
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                        val offer = response.body()
                        val bundle = Bundle()
                        bundle.putString("offer", Gson().toJson(offer))
                        bundle.putString("chain", chain)
                        mActivity.runFragment("AreaDoctor", bundle)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // Expects a JSON error body with a "message" key. A missing body (the !!
                        // throws), non-JSON text or a missing key all land in the catch, which
                        // only hides the spinner and shows no dialog.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jsonObject.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                    }
                }
            }
        })
    }

    /**
     * Asks the server for the current selection, then acts according to value, which must be one
     * of the two strings compared below. Any other value does nothing after the spinner hides.
     * featureType and featureName are only used on the s_is_free path and in the dialog shown for
     * an empty body.
     */
    private fun findSelection(value: String, featureType: Int?, featureName: String?) {
        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressView, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findSelection(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object:
            Callback<SelectionModel> {
            override fun onFailure(call: Call<SelectionModel>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(progressView, false, mActivity)

                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }

            override fun onResponse(call: Call<SelectionModel>, response: Response<SelectionModel>) {
                if (response.code() == 200 || response.code() == 204) {
                    try {
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                        val model = response.body()
                        // A 204, or an empty body, means there is no selection yet. The user is
                        // then asked to enable it for the named feature.
                        if (model == null) {
                            mActivity.showSelectionDialog(getString(R.string.enableSelection, featureName))
                        } else {
                            val bundle = Bundle()
                            if (value == getString(R.string.s_district_doctor)) {
                                val chain = Gson().toJson(model)
                                // The whole selection model travels on as JSON. findOffer shows
                                // the spinner again for its own request.
                                findOffer(chain)
                            } else if (value == getString(R.string.s_is_free)) {
                                bundle.putInt("receptionTypePosition", 1)
                                if (featureName != null) {
                                    bundle.putString("featureName", featureName)
                                }
                                if (featureType != null) {
                                    bundle.putInt("featureType", featureType)

                                    // Example: featureType 7 or 8 opens ReceptionDoctor, any other
                                    // non-null type opens ReceptionType, and null opens
                                    // ReceptionDoctor without a featureType. menuOnclickHandler
                                    // only ever passes 7 or 8 here.
                                    if (featureType == 7 || featureType == 8) {
                                        mActivity.runFragment("ReceptionDoctor", bundle)
                                    } else {
                                        mActivity.runFragment("ReceptionType", bundle)
                                    }

                                } else {
                                    mActivity.runFragment("ReceptionDoctor", bundle)
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jsonObject.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        if (!isAdded) {
                            return
                        }
                        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(progressView, false, mActivity)
                    }
                }
            }
        })
    }

    /**
     * Downloads the icon with the given id into saved_files/icon_<id>.svg, then redraws the
     * access-type list. A failure only hides the spinner. An unsuccessful response is ignored.
     */
    private fun getMenuIcon(iconId: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPackageIcon(AuthToken.getAuthHeader(mActivity, true), iconId).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(progressView, false, mActivity)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {

                    // A second download with the same id writes to the same path as the first.
                    val destinationFileName = saveNewOutputIconFile(".svg", iconId)
                    files.add(destinationFileName)

                    try {
                        response.body()?.let {
                            it.byteStream()?.let { inputStream ->
                                destinationFileName.copyInputStreamToFile(inputStream) {
                                    if (isAdded) {
                                        val view =
                                            requireView().findViewById<RecyclerView>(R.id.rvAccessType)
                                        if (view.adapter != null) {
                                            view.adapter!!.notifyDataSetChanged()
                                        }
                                    }

                                }
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Loads all packages and builds the two-level list. Example: packages with accessType 0, 1, 0,
     * 3 give groups keys [0, 1, 3] in that order, so the screen shows three access-type rows.
     */
    private fun getPackage(context: Context) {
        val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressView, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getPackage(AuthToken.getAuthHeader(context, true)).enqueue(object: Callback<List<PackageModel>> {
            override fun onFailure(call: Call<List<PackageModel>>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(progressView, false, mActivity)

                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }

            override fun onResponse(call: Call<List<PackageModel>>, response: Response<List<PackageModel>>) {
                // Only 200 counts as success here. Any other code, including 204 and 401, just
                // hides the spinner.
                if (response.code() == 200) {
                    if (!isAdded) {
                        return
                    }
                    val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(progressView, false, mActivity)

                    // A null body leaves packageList, groups and the list untouched.
                    response.body()?.let {
                        packageList = it

                        imgCount = packageList.size

                        groups = packageList.groupBy { model ->
                            model.accessType
                        }

                        // A package whose accessType is null makes null one of the keys, and it
                        // still gets a row.
                        val mData = groups!!.keys.toTypedArray()

                        requireView().findViewById<RecyclerView>(R.id.rvAccessType)!!.layoutManager =
                            LinearLayoutManager(requireContext())
                        requireView().findViewById<RecyclerView?>(R.id.rvAccessType)!!
                            .setHasFixedSize(true)

                        // The first build passes loadImages = true. initViews passes false when it
                        // rebuilds from the cached groups.
                        requireView().findViewById<RecyclerView?>(R.id.rvAccessType)!!.adapter =
                            AccessTypeAdapter(mData, true)
                    }
                } else {
                    if (!isAdded) {
                        return
                    }
                    val progressView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(progressView, false, mActivity)
                }
            }
        })
    }

    /**
     * The first view creation fetches from the network. Later recreations, for example after
     * returning from the back stack, rebuild the list from the groups kept on the fragment.
     */
    private fun initViews() {
        if (groups == null) {
            getPackage(requireContext())
        } else {
            val mData = groups!!.keys.toTypedArray()

            requireView().findViewById<RecyclerView>(R.id.rvAccessType)!!.layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView?>(R.id.rvAccessType)!!.setHasFixedSize(true)

            requireView().findViewById<RecyclerView?>(R.id.rvAccessType)!!.adapter = AccessTypeAdapter(mData, false)
        }
    }

    /**
     * Each key in mItems is one row. Its packages come from nestedGroups, and each row fills its
     * grid through setMenu. The keys and the map must come from the same grouping, because
     * onBindViewHolder asserts that every key has a list.
     */
    inner class ServiceTypeAdapter(
        private val mItems: Array<Int?>?,
        private val nestedGroups: Map<Int?, List<PackageModel>>?,
        private val loadImages: Boolean
    ) : RecyclerView.Adapter<ServiceTypeViewHolder>() {

        override fun getItemCount(): Int = mItems?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceTypeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ServiceTypeViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: ServiceTypeViewHolder, position: Int) {
            // The key is a serviceType, or the accessType itself when AccessTypeAdapter grouped
            // accessType 1 into a single chunk.
            val serviceType = mItems?.get(position)
            val packageModel = nestedGroups?.get(serviceType)
            // The first package decides the row's layout. Within a chunk every package shares the
            // grouping key, so the first one stands for all of them.
            val serviceTypeId = packageModel?.get(0)?.serviceType
            val accessType = packageModel?.get(0)?.accessType

            // Rows for service type 0, and every row of accessType 1, have no heading and list
            // every feature. All other rows get a heading and a capped list.
            if (serviceTypeId == 0 || accessType == 1) {
                holder.itemView.findViewById<TextView>(R.id.txtServiceTypeName).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.txtServiceTypeName).text = ""

                val mMenuList = MainMenuModel()
                // Every package in the chunk becomes one grid item that keeps the package id. No
                // cap applies in this branch.
                for (i in packageModel!!.indices) {
                    val model = MenuModelItem()

                    model.menuItem = packageModel[i].feature
                    model.id = packageModel[i].id
                    mMenuList.add(model)
                }


                // The grid is only set up when accessType is non-null.
                accessType?.let {
                    setMenu(
                        holder.itemView.findViewById(R.id.menuDynamicPackage),
                        mMenuList,
                        it, loadImages
                    )
                }
            }
            else {
                val view = holder.itemView.findViewById<TextView>(R.id.txtServiceTypeName)
                view.text = packageModel?.get(0)?.serviceTypeName ?: ""
                holder.itemView.findViewById<TextView>(R.id.txtServiceTypeName).visibility =
                    View.VISIBLE

                // The synthetic "show all" entry. menuOnclickHandler routes it through featureType
                // 5004 to PackageAllItems. The id differs for accessType 3, and handlerType
                // carries the row's service type.
                val item =  MenuItem().apply {
                    name = getString(R.string.show_all_service_type)
                    id = if (accessType == 3) 5006 else 5004
                    featureType = 5004
                    handlerType = serviceTypeId
                }

                val model = MenuModelItem().apply {
                    menuItem = item
                }

                // Shows the first five features, then a "show all" entry
                val mMenuList = MainMenuModel()
                for (i in packageModel!!.indices) {
                    // Indices 0 to 4 are kept, which is five items at most.
                    if (i <= 4) {
                        val menuItem = MenuModelItem()

                        menuItem.menuItem = packageModel[i].feature
                        // Copies the service type onto the feature, so a click that opens
                        // PackageDescription can pass it on as "serviceType".
                        menuItem.menuItem?.handlerType = packageModel[i].serviceType
                        mMenuList.add(menuItem)
                    }
                }

                // Example: a chunk of 7 packages shows 5 items plus "show all"; a chunk of 3 shows
                // 3. A chunk of exactly 5 also gets the extra entry.
                if (mMenuList.size >= 5) {
                    mMenuList.add(model)
                }

                accessType?.let {
                    setMenu(
                        holder.itemView.findViewById(R.id.menuDynamicPackage),
                        mMenuList,
                        it, loadImages
                    )
                }
            }
        }

        /**
         * Puts the menu into the grid, sets the column count, registers the fragment-result
         * listeners and installs the click handler. Each of these is repeated on every bind.
         */
        private fun setMenu(
            menuDynamicPackage: ExpandableHeightGridView,
            menuList: MainMenuModel,
            accessType: Int,
            loadImages: Boolean
        ) {
            menuDynamicPackage.adapter = PackageMenuAdapter(requireContext(), menuList, loadImages)
            // Lets the grid take its full height inside the scrolling list rather than scroll on
            // its own.
            menuDynamicPackage.isExpanded = true

            // Access type 0 shows one column per row. Every other type shows two.
            if (accessType == 0) {
                menuDynamicPackage.numColumns = 1
                menuDynamicPackage.isExpanded = true
            } else {
                menuDynamicPackage.numColumns = 2
            }

            // Called once per bound row. FragmentManager keeps one listener per request key, so
            // each bind replaces the earlier listener, and the accessType captured here is that of
            // the row bound most recently; the item itself comes from the result bundle.
            parentFragmentManager.setFragmentResultListener("menuItem", viewLifecycleOwner) { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed({
                    // The result bundle must carry the serialized list under "menuItems" and the
                    // index under "itemPosition". A missing or bad value throws inside the try and
                    // is only printed. Each listener body is posted to the main thread 200 ms
                    // later instead of running inside the callback.
                    try {
                        val menuItemsString = bundle.getString("menuItems")
                        val mMenuList = Gson().fromJson(menuItemsString, MainMenuModel::class.java)
                        val itemPosition = bundle.getInt("itemPosition")

                        // An item marked authenticated is blocked with a login prompt until the
                        // activity is authorized.
                        val isNeedAuthUser = mMenuList[itemPosition].menuItem?.authenticated == true
                        if (isNeedAuthUser) {
                            if (!mActivity.authorized) {
                                mActivity.showLoginDialog(getString(R.string.show_login, mMenuList[itemPosition].menuItem?.name))
                                return@postDelayed
                            }
                        }
                        // A verified item also needs mActivity.confirmed. The prompt text depends
                        // on whether currentPersonPosition is 0 or another person.
                        if (mMenuList[itemPosition].menuItem?.verified == true) {
                            if (!mActivity.confirmed) {
                                if (mActivity.currentPersonPosition == 0) {
                                    mActivity.showConfirmDialog(getString(R.string.show_confirm_other_info, mMenuList[itemPosition].menuItem?.name))
                                }
                                else {
                                    mActivity.showConfirmDialog(getString(R.string.show_confirm_relatives_info, mMenuList[itemPosition].menuItem?.name))
                                }
                                return@postDelayed
                            }
                        }
                        menuOnclickHandler(mMenuList, itemPosition, accessType)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 200)
            }

            // This result skips the menu and starts the selection check with the district-doctor
            // string, which leads on to findOffer and "AreaDoctor".
            parentFragmentManager.setFragmentResultListener("toDoctor", viewLifecycleOwner) { _, _ ->
                Handler(Looper.getMainLooper()).postDelayed({
                    findSelection(getString(R.string.s_district_doctor), null, null)
                }, 200)
            }

            // getInt returns 0 when "serviceType" is absent, which matches no branch, so nothing
            // opens. The values 1 and 2 go to the referral screen with featureType 3. The values 3
            // and 4 open Events with different filter arrays.
            parentFragmentManager.setFragmentResultListener("watchRefferals", viewLifecycleOwner) { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed({
                    val serviceType = bundle.getInt("serviceType")

                    if (serviceType == 1 || serviceType == 2) {
                        val bundle = Bundle()
                        bundle.putInt("featureType", 3)
                        mActivity.runFragment("RefferalReceptionDoctor", bundle)
                    }
                    else if (serviceType == 3) {
                        val bundle = Bundle()
                        bundle.putIntArray("filteredTypes", intArrayOf(34))
                        mActivity.runFragment("Events", bundle)
                    }
                    else if (serviceType == 4) {
                        val bundle = Bundle()
                        bundle.putIntArray("filteredTypes", intArrayOf(31))
                        mActivity.runFragment("Events", bundle)
                    }
                }, 200)
            }

            // Applies the same checks as the "menuItem" listener, but it has no try, so a bad
            // bundle throws on the main thread.
            parentFragmentManager.setFragmentResultListener("menuItemNotShow", viewLifecycleOwner) { _, bundle ->
                Handler(Looper.getMainLooper()).postDelayed({
                    val menuItemsString = bundle.getString("menuItems")
                    val mMenuList = Gson().fromJson(menuItemsString, MainMenuModel::class.java)
                    val itemPosition = bundle.getInt("itemPosition")

                    val isNeedAuthUser = mMenuList[itemPosition].menuItem?.authenticated == true
                    if (isNeedAuthUser) {
                        if (!mActivity.authorized) {
                            mActivity.showLoginDialog(getString(R.string.show_login, mMenuList[itemPosition].menuItem?.name))
                            return@postDelayed
                        }
                    }
                    if (mMenuList[itemPosition].menuItem?.verified == true) {
                        if (!mActivity.confirmed) {
                            if (mActivity.currentPersonPosition == 0) {
                                mActivity.showConfirmDialog(getString(R.string.show_confirm_other_info, mMenuList[itemPosition].menuItem?.name))
                            }
                            else {
                                mActivity.showConfirmDialog(getString(R.string.show_confirm_relatives_info, mMenuList[itemPosition].menuItem?.name))
                            }
                            return@postDelayed
                        }
                    }
                    // Blanks the description on the deserialized copy before dispatch. For
                    // featureType 5004 that copy is what gets serialized into the PackageAllItems
                    // bundle.
                    mMenuList[itemPosition].menuItem?.description = ""
                    menuOnclickHandler(mMenuList, itemPosition, accessType)
                }, 200)
            }

            // A tap on an item with a non-empty description, whose id is not in menuNotShowIds,
            // first opens a description screen. Every other tap goes through the login and
            // confirmation checks and then dispatches directly.
            menuDynamicPackage.onItemClickListener =
                OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    if (menuList[position].menuItem?.description != null && menuList[position].menuItem?.description?.length != 0
                        && !mActivity.menuNotShowIds.contains(menuList[position].menuItem?.id)) {

                        // With accessType 1, any featureType except 54 opens MainMenuDescription
                        // with the whole list and the position. Every other case opens
                        // PackageDescription with only this item's text, the accessType and the
                        // serviceType if one is set.
                        if (accessType == 1 && menuList[position].menuItem?.featureType != 54) {
                            val bundle = Bundle()
                            bundle.putInt("itemPosition", position)
                            bundle.putString("menuName", menuList[position].menuItem?.name)
                            bundle.putString("menuItems", Gson().toJson(menuList))
                            mActivity.runFragment("MainMenuDescription", bundle)
                        }
                        else {
                            val bundle = Bundle()
                            bundle.putInt("itemPosition", position)
                            bundle.putString("menuName", menuList[position].menuItem?.name)
                            bundle.putString("description", menuList[position].menuItem?.description)
                            bundle.putInt("accessType", accessType)
                            menuList[position].menuItem?.handlerType?.let { bundle.putInt("serviceType", it) }
                            mActivity.runFragment("PackageDescription", bundle)
                        }
                    }
                    else {
                        // These are the same checks the result listeners apply, here run against
                        // the adapter's own list.
                        val isNeedAuthUser = menuList[position].menuItem?.authenticated == true
                        if (isNeedAuthUser) {
                            if (!mActivity.authorized) {
                                mActivity.showLoginDialog(getString(R.string.show_login, menuList[position].menuItem?.name))
                                return@OnItemClickListener
                            }
                        }
                        if (menuList[position].menuItem?.verified == true) {
                            if (!mActivity.confirmed) {
                                if (mActivity.currentPersonPosition == 0) {
                                    mActivity.showConfirmDialog(getString(R.string.show_confirm_other_info, menuList[position].menuItem?.name))
                                }
                                else {
                                    mActivity.showConfirmDialog(getString(R.string.show_confirm_relatives_info, menuList[position].menuItem?.name))
                                }
                            return@OnItemClickListener
                            }
                        }

                        // The row's accessType is passed on, and it only matters for the 5004
                        // "show all" entry.
                        menuOnclickHandler(menuList, position, accessType)
                    }
                }
        }

    }

    /**
     * Inflates one service-type row, which holds the heading and the grid.
     */
    inner class ServiceTypeViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.package_service_type_recycler_item, parent, false))

    /**
     * One row per access type. Row data is read from the fragment's groups field, not from mItems,
     * so mItems must be the keys of groups.
     */
    inner class AccessTypeAdapter(
        private val mItems: Array<Int?>?,
        private val loadImages: Boolean
    ) : RecyclerView.Adapter<AccessTypeViewHolder>() {

        override fun getItemCount(): Int = mItems?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessTypeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return AccessTypeViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: AccessTypeViewHolder, position: Int) {

            val accessType = mItems?.get(position)

            val view = holder.itemView.findViewById<TextView>(R.id.txtAccessTypeName)
            // The heading is the first package's accessTypeName. The first element is used because
            // every package in a group shares the accessType.
            view.text = groups?.get(accessType)?.get(0)?.accessTypeName

            val packageModel = groups?.get(accessType)
            // Example: an accessType 2 group whose serviceTypes are 0, 5, 5 splits into {0: [a],
            // 5: [b, c]}. That makes two inner rows: a flat one for 0 and a headed one for 5.
            // Group 1 stays as one chunk keyed 1.
            val cond = packageModel?.get(0)?.accessType
            val chunks = packageModel?.let {
                it.groupBy { groupBy ->
                    if (cond == 1) {
                        groupBy.accessType
                    }
                    else {
                        groupBy.serviceType
                    }
                }
            }

            val mData = chunks?.keys?.toTypedArray()
            holder.itemView.findViewById<RecyclerView>(R.id.rvServiceType)!!.layoutManager =
                LinearLayoutManager(requireContext())
            holder.itemView.findViewById<RecyclerView?>(R.id.rvServiceType)!!.setHasFixedSize(true)

            // A new inner adapter is created on every bind, so each rebind rebuilds the grids and
            // registers their listeners again.
            holder.itemView.findViewById<RecyclerView?>(R.id.rvServiceType)!!.adapter =
                ServiceTypeAdapter(mData, chunks, loadImages)
        }
    }

    inner class AccessTypeViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.package_access_type_recycler_item, parent, false))

    /**
     * Picks a destination from the item's featureType. 7 and 8 first ask the server for a
     * selection. 6, 9, 45 and 60 open ReceptionType at position 1. 5004 opens the full package
     * list. A null or unmatched type does nothing.
     */
    private fun menuOnclickHandler(mMenuList: MainMenuModel, itemPosition: Int, accessType: Int) {
        if (mMenuList[itemPosition].menuItem?.featureType == 3 || mMenuList[itemPosition].menuItem?.featureType == 4) {
            val bundle = Bundle()
            mMenuList[itemPosition].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
            mActivity.runFragment("RefferalReceptionDoctor", bundle)
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 5) {
            val bundle = Bundle()
            bundle.putString("featureName", mMenuList[itemPosition].menuItem?.name)
            mMenuList[itemPosition].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
            mActivity.runFragment("DynamicSurveillance", bundle)
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 7 || mMenuList[itemPosition].menuItem?.featureType == 8) {
            // The item's name becomes the featureName, which appears in the enable-selection
            // dialog if the server has no selection.
            findSelection(
                getString(R.string.s_is_free),
                mMenuList[itemPosition].menuItem?.featureType,
                mMenuList[itemPosition].menuItem?.name
            )
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 6 || mMenuList[itemPosition].menuItem?.featureType == 9 ||
            mMenuList[itemPosition].menuItem?.featureType == 45 || mMenuList[itemPosition].menuItem?.featureType == 60) {
            val bundle = Bundle()
            bundle.putInt("receptionTypePosition", 1)
            bundle.putString("featureName", mMenuList[itemPosition].menuItem?.name)
            mMenuList[itemPosition].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
            mActivity.runFragment("ReceptionType", bundle)
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 61) {
            // This destination receives no bundle at all.
            mActivity.runFragment("CheckOfferRepeats", null)
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 62) {
            val bundle = Bundle()
            bundle.putString("featureName", mMenuList[itemPosition].menuItem?.name)
            mActivity.runFragment("CheckOfferOncolog", bundle)
        }
        else if (mMenuList[itemPosition].menuItem?.featureType == 5004) {
            val bundle = Bundle()
            bundle.putString("menuItem", Gson().toJson(mMenuList[itemPosition].menuItem))
            bundle.putString("packageList", Gson().toJson(packageList))
            bundle.putInt("accessType", accessType)
            mActivity.runFragment("PackageAllItems", bundle)
        }
    }

    /**
     * Returns filesDir/saved_files/icon_<position><extension> and creates the directory when it is
     * missing. It does not create the file itself. Example: position 12 with ".svg" gives
     * icon_12.svg.
     */
    private fun saveNewOutputIconFile(extension: String?, position: Int): File {
        val myDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        val fileName = "icon_$position"
        return File("$myDir${File.separator}$fileName$extension")
    }

    /**
     * The cast needs the attached context to be a MainActivity; any other host throws
     * ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            menuName = it.getString("featureName")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_package, container, false)
    }

    /**
     * The title is set on every resume, so it comes back when this screen returns from the back
     * stack.
     */
    override fun onResume() {
        super.onResume()
        mActivity.title = menuName
    }

    /**
     * initViews runs only here, because getPackage and the list setup look up views with
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
