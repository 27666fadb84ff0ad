/*
 * Shows one level of a server-driven menu as a grid and turns a tap on an item into the screen or
 * request that its feature type selects. The items arrive as JSON in the fragment arguments and
 * are drawn by DynamicMenuAdapter, and each item's icon is downloaded into app storage under its
 * id. A tap either opens a description screen first, whose choice comes back through
 * parentFragmentManager results, or passes login, confirmation and agreement checks before
 * menuOnclickHandler dispatches on featureType. Network calls show the shared progress indicator
 * and pass their results to callback objects or inline callbacks. QR scanning carries scanMode,
 * qrCode and scannedQr across the permission request, the scanner activity and onResume.
 */
package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.changesTour.ChangesTourActivity
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.checkDocument.SimpleScannerActivity
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.model.quickresponse.QuickResponseOrdersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.hasPermissions

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.wang.avi.AVLoadingIndicatorView

import java.io.File

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements CheckDocumentTypeDialogFragment.Listener so the document-type dialog opened by
 * feature 17 reports its choice to onTypeItemClicked. It also implements
 * QrCheckInAgreementFragment.Listener so that onAgreeClicked can send a check-in request.
 */
class MainMenuChildFragment : Fragment(),
    CheckDocumentTypeDialogFragment.Listener,
    QrCheckInAgreementFragment.Listener {

    /**
     * Host activity, cast in onCreate. The fragment reads login state, confirmation state, account
     * data and the cached agreement collection from it, and opens most other screens through its
     * runFragment.
     */
    internal lateinit var mActivity: MainActivity
    /**
     * Rebuilt on each initViews call; it is given the same menuList object that the click handlers
     * index by position.
     */
    private lateinit var menuAdapter: DynamicMenuAdapter

    /**
     * Raw text of the last code scanned in the QR mode that feature 56 starts. It is kept so
     * onTypeItemClicked can forward it together with the document type the user then picks.
     */
    private var qrCode : String? = null
    /**
     * Current scan mode. startCheckQr sets it, and it is cleared before feature 17 opens its
     * dialog. startCameraIntent, onScanComplete and onTypeItemClicked read it to choose titles and
     * routing.
     */
    private var scanMode : String? = null
    /**
     * Code returned by the scanner activity. It is held until onResume so it is handled once with
     * the fragment resumed, then reset to null.
     */
    private var scannedQr : String? = null

    /**
     * Items of this menu level. The list stays empty until onCreate parses the menuItems argument,
     * and the rest of the fragment indexes it by grid position.
     */
    private var menuList = MainMenuModel()
    /**
     * Title for this level, applied in onCreate and again on every onResume.
     */
    private var menuName: String? = ""

    /**
     * Receives the CAMERA request made by startCheckQr. The scanner opens only when every
     * requested permission came back granted; otherwise nothing happens and no message is shown.
     */
    private val permCameraLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val notGranted = permissions.entries.any { it.value == false }
        if (notGranted) {
            return@registerForActivityResult
        } else {
            startCameraIntent()
        }
    }

    /**
     * Collects the scanner activity's result. Only an OK result that carries the result_qr_code
     * extra is kept, and handling waits for onResume.
     */
    private var resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                if (data.hasExtra("result_qr_code")) {
                   scannedQr = data.getStringExtra("result_qr_code")
                }
            }
        }
    }

    /**
     * Parses the arguments bundle. menuItems is a JSON copy of a MainMenuModel, as written by
     * menuOnclickHandler for feature 0 and by initViews for the description screen, and menuName
     * becomes the activity title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be hosted by MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity

        val extras = arguments

        if (extras != null) {
            val items = extras.getString("menuItems")
            menuName = extras.getString("menuName")

            menuList = Gson().fromJson(items, MainMenuModel::class.java)

            mActivity.title = menuName
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_menu_child, container, false)
    }

    /**
     * Starts one icon download per item, registers the two fragment-result listeners that finish a
     * tap made on the description screen, and only then wires the grid.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        for (a in menuList) {
            a.id?.let { saveNewOutputIconFile(".svg", it) }
            // Requests the icon for this item id; the response is written to the file that
            // saveNewOutputIconFile names for the same id.
            getMenuIcon(a.id!!)
        }

        // Handles the result key menuItem on parentFragmentManager. It expects an itemPosition
        // int, the same key initViews gives the description screen; a missing key reads as 0, the
        // first item. Because the listener is bound to viewLifecycleOwner, it is dropped when this
        // view is destroyed.
        parentFragmentManager.setFragmentResultListener("menuItem", viewLifecycleOwner) { _, bundle ->
            Handler(Looper.getMainLooper()).postDelayed({
                val itemPosition = bundle.getInt("itemPosition")

                // Same gate as a direct grid tap. Items marked authenticated need login, and
                // verified items need a confirmed account, with a different message when
                // currentPersonPosition is 0.
                if (menuList[itemPosition].menuItem?.authenticated == true) {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(getString(R.string.alert_login_required, menuList[itemPosition].menuItem?.name))
                        return@postDelayed
                    }
                }

                if (menuList[itemPosition].menuItem?.verified == true) {
                    if (!mActivity.confirmed) {
                        if (mActivity.currentPersonPosition == 0)
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required_first, menuList[itemPosition].menuItem?.name))
                        else
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required, menuList[itemPosition].menuItem?.name))
                        return@postDelayed
                    }
                }

                // Passes the whole list and the position, so the handler reads the item as it
                // stands after the delay.
                menuOnclickHandler(menuList, itemPosition)
            }, 200)
        }

        // Same flow as the menuItem key, except that the item's description is blanked first. A
        // later grid tap on this item then finds an empty description and skips the description
        // screen.
        parentFragmentManager.setFragmentResultListener("menuItemNotShow", viewLifecycleOwner) { _, bundle ->
            Handler(Looper.getMainLooper()).postDelayed({
                val itemPosition = bundle.getInt("itemPosition")

                if (menuList[itemPosition].menuItem?.authenticated == true) {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(getString(R.string.alert_login_required, menuList[itemPosition].menuItem?.name))
                        return@postDelayed
                    }
                }

                if (menuList[itemPosition].menuItem?.verified == true) {
                    if (!mActivity.confirmed) {
                        if (mActivity.currentPersonPosition == 0)
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required_first, menuList[itemPosition].menuItem?.name))
                        else
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required, menuList[itemPosition].menuItem?.name))
                        return@postDelayed
                    }
                }

                // This changes the item inside menuList itself, so the adapter and the click
                // listener in initViews see the empty description as well.
                menuList[itemPosition].menuItem?.description = ""

                menuOnclickHandler(menuList, itemPosition)
            }, 200)
        }

        initViews()
    }

    /**
     * Shows the progress indicator and requests the calling offer with the logged-in auth header.
     * The response goes to CallingOfferCallback, which is given this fragment and path.
     */
    internal fun findCallingOffer(path: String) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, mActivity)
        }
        // Each request helper builds a fresh Api service and header map before queuing its call.
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.findCallingOffer(params)
        call.enqueue(CallingOfferCallback(this, path))
    }

    /**
     * Same shape as findCallingOffer; type defaults to null and is passed to OfferCallback with
     * path.
     */
    internal fun findOffer(path: String, type: String? = null) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, mActivity)
        }
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.findOffer(params)
        call.enqueue(OfferCallback(this, path, type))
    }

    /**
     * Used by features 1, 2, 6 to 9, 45 and 71. type is the text of a string resource chosen by
     * the caller, and SelectionCallback receives it along with the item's name and featureType.
     */
    private fun findSelection(type: String, featureType: Int?, featureName: String?) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, mActivity)
        }
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.findSelection(params)
        call.enqueue(SelectionCallback(this, type, featureName, featureType))
    }

    /**
     * Fetches the user's agreement collection, caches it on the activity and continues the tap
     * that needed it; type is a key for openEvents. For example, feature 29 with no cached
     * collection calls this with PatientFiles. A 200 response with status 20 then reaches
     * openEvents, whose default branch opens the PatientFiles screen.
     */
    private fun getAgreementCollection(type: String) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, requireActivity())
        }
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.getAgreementCollection(params)
        call.enqueue(object : Callback<AgreementCollectionModel> {
            override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {
                // A failed call only hides the indicator, and only while the fragment is attached;
                // no message is shown.
                if (isAdded) {
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                        AlertDialog.showProgress(it, false, requireActivity())
                    }
                }
            }

            override fun onResponse(call: Call<AgreementCollectionModel>, response: Response<AgreementCollectionModel>) {
                if (response.code() == 200) {
                    try {
                        // The response can arrive after the fragment is detached, so the view is
                        // touched only while isAdded holds.
                        if (!isAdded) return
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                            AlertDialog.showProgress(it, false, requireActivity())
                        }
                        val responseData = response.body()

                        // Stored on the activity, so later taps on features 24 to 31, 49 and 65
                        // read the cached status instead of fetching it again.
                        mActivity.agreementCollection = responseData

                        if (mActivity.agreementCollection != null) {
                            // Status 20 continues straight to openEvents and status 10 shows the
                            // agreement dialog. Any other status, or a null body, only hides the
                            // indicator.
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                openEvents(type)
                                return
                            }
                        }
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                            AlertDialog.showProgress(it, false, requireActivity())
                        }
                    }
                } else if (response.code() == 404) {
                    if (!isAdded) return
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                        AlertDialog.showProgress(it, false, requireActivity())
                    }

                    val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.Attention))
                    builder.setCancelable(false)
                    builder.setMessage(getString(R.string.cancelList))
                    builder.setNegativeButton(R.string.action_open) { _, _ -> }
                    builder.show()
                } else {
                    if (!isAdded) return
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                        AlertDialog.showProgress(it, false, requireActivity())
                    }
                    try {
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            requireContext()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Reached from feature 65 and from openEvents with the Hospital key. path is a menu item's
     * name, or empty when openEvents finds no item with feature type 65. The indicator is started
     * only if it is not already visible.
     */
    private fun getHospitalPatients(path: String) {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                AlertDialog.showProgress(it, true, mActivity)
            }
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.getHospitalPatients(params)
        call.enqueue(MainMenuChildHospitalPatientsCallback(this, path))
    }

    /**
     * Downloads one item's icon using getAuthHeader, not the logged-in header that the other
     * requests use. On success the body stream is copied into icon_<id>.svg under saved_files, and
     * a MenuIconRefreshAction built on this fragment is passed to copyInputStreamToFile.
     * Unsuccessful responses are ignored.
     */
    private fun getMenuIcon(id: Int) {
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeader(mActivity, true)
        val call = service.getIcon(params, id)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // A failed download hides the shared indicator while the fragment is attached; the
                // request is not repeated.
                if (isAdded) {
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
                        AlertDialog.showProgress(it, false, mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    val file = saveNewOutputIconFile(".svg", id)
                    try {
                        val inputStream = response.body()?.byteStream()
                        if (inputStream != null)
                            copyInputStreamToFile(file, inputStream, MenuIconRefreshAction(this@MainMenuChildFragment))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Binds menuList to the grid and routes taps; onViewCreated calls it after both result
     * listeners are registered.
     */
    internal fun initViews() {
        menuAdapter = DynamicMenuAdapter(requireContext(), menuList, false)

        requireView().findViewById<ExpandableHeightGridView>(R.id.menuDynamicChild).adapter = menuAdapter
        requireView().findViewById<ExpandableHeightGridView>(R.id.menuDynamicChild).isExpanded = true
        requireView().findViewById<ExpandableHeightGridView>(R.id.menuDynamicChild).setOnItemClickListener { _, _, i, _ ->
            if (!menuList[i].menuItem?.description.isNullOrEmpty() && !mActivity.menuNotShowIds.contains(menuList[i].menuItem?.id)) {
                val bundle = Bundle()
                bundle.putInt("itemPosition", i)
                bundle.putString("menuName", menuList[i].menuItem?.name)
                bundle.putString("menuItems",  Gson().toJson(menuList))
                mActivity.runFragment("MainMenuDescription", bundle)
            } else {
                if (menuList[i].menuItem?.authenticated == true) {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(getString(R.string.alert_login_required, menuList[i].menuItem?.name))
                        return@setOnItemClickListener
                    }
                }
                if (menuList[i].menuItem?.verified == true) {
                    if (!mActivity.confirmed) {
                        if (mActivity.currentPersonPosition == 0)
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required_first, menuList[i].menuItem?.name))
                        else
                            mActivity.showConfirmDialog(getString(R.string.alert_confirm_required, menuList[i].menuItem?.name))
                        return@setOnItemClickListener
                    }
                }
                menuOnclickHandler(menuList, i)
            }
        }
    }

    /**
     * Handles a pending scanner result here rather than inside the result callback, then clears it
     * so that a later resume does not repeat it.
     */
    override fun onResume() {
        super.onResume()

        scannedQr?.let {
            onScanComplete(it)
            scannedQr = null
        }

        // Reapplies this level's title each time the fragment resumes.
        mActivity.title = menuName
    }

    /**
     * Called by the document-type dialog. In the QR mode of feature 56 the code has already been
     * scanned, so the choice only names the document type. Positions 0, 1 and 2 become SickList,
     * Bracelet and Recipe, and the stored qrCode goes to CheckDocumentResultFragment with source
     * set to the current scanMode.
     */
    override fun onTypeItemClicked(position: Int) {
        when (scanMode) {
            "DamumedQR" -> {
                val bundle = Bundle()
                bundle.putString("source", scanMode)
                bundle.putString("qrCodeData", qrCode)
                val mode = when (position) {
                    0 -> "SickList"
                    1 -> "Bracelet"
                    2 -> "Recipe"
                    else -> ""
                }
                bundle.putString("scanMode", mode)
                mActivity.runFragment("CheckDocumentResultFragment", bundle)
            }
            else -> {
                // In any other mode, including the null set by feature 17, the same positions
                // start a camera scan in that mode. The cancel entry, which feature 17 adds last,
                // starts nothing.
                when (position) {
                    0 -> startCheckQr("SickList")
                    1 -> startCheckQr("Bracelet")
                    2 -> startCheckQr("Recipe")
                }
            }
        }
    }

    /**
     * Entry point for a scanned code, called from onResume. In document modes the code goes
     * straight to CheckDocumentResultFragment together with the mode. In the QR mode of feature 56
     * it is stored in qrCode and sent to the server by parseQR.
     */
    fun onScanComplete(qr : String) {
        if (scanMode != "DamumedQR") {
            val bundle = Bundle()
            bundle.putString("scanMode", scanMode)
            bundle.putString("qrCodeData", qr)

            mActivity.runFragment("CheckDocumentResultFragment", bundle)
        } else {
            qrCode = qr

            parseQR(qr)
        }
    }

    /**
     * Finishes a tap that had to wait for the agreement collection; type is the key that was
     * passed to getAgreementCollection.
     */
    private fun openEvents(type: String) {
        when (type) {
            "checkReception" -> {
                mActivity.runFragment("Events", null)
            }
            "analisis" -> {
                // The analisis key opens the same Events screen as checkReception, but with a
                // filteredTypes int array of one element.
                val filteredTypes =
                    arrayListOf<Int>(
                        9
                    )
                val bundle = Bundle()
                bundle.putIntArray("filteredTypes", filteredTypes.toIntArray())
                mActivity.runFragment("Events", bundle)
            }
            "personalData" -> {
                mActivity.runFragment("PersonalData", null)
            }
            "Hospital" -> {
                // No item is at hand here, so the name of the first item with feature type 65 is
                // looked up. If this level has none, an empty name is passed.
                val name = menuList.firstOrNull { it.menuItem?.featureType == 65 }?.menuItem?.name ?: ""
                getHospitalPatients(name)
            }
            "OsmsPayments" -> {
                mActivity.runFragment("OsmsPayments", null)
            }
            // Any other key names the screen to open once the agreement is in place.
            else -> mActivity.runFragment(type, null)
        }
    }

    // Opens the screen or action that belongs to the item's feature type
    private fun menuOnclickHandler(menuList: MainMenuModel, i: Int) {
        // Keys on featureType. A null feature type, or any number without a branch, does nothing.
        when (menuList[i].menuItem?.featureType) {
            // Feature 0 is a submenu: its nested items are serialized and opened as a new
            // MainMenuChild level, which parses them in onCreate. The cast expects the element to
            // be a MenuModelItem.
            0 -> {
                val bundle = Bundle()
                bundle.putString("menuName", menuList[i].menuItem?.name)
                bundle.putString("menuItems", Gson().toJson((menuList[i] as MenuModelItem).items))
                mActivity.runFragment("MainMenuChild", bundle)
            }
            1 -> {
                // Feature 1, like 2, 6 to 9, 45 and 71, starts findSelection; only the string
                // resource passed as type differs.
                findSelection(
                    getString(R.string.s_district_doctor),
                    menuList[i].menuItem?.featureType,
                    menuList[i].menuItem?.name
                )
            }
            2 -> {
                findSelection(
                    getString(R.string.s_call_a_doctor),
                    menuList[i].menuItem?.featureType,
                    menuList[i].menuItem?.name
                )
            }
            // Features 3 and 4 share one screen and are told apart by the featureType argument.
            3, 4 -> {
                val bundle = Bundle()
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                mActivity.runFragment("RefferalReceptionDoctor", bundle)
            }
            5 -> {
                mActivity.runFragment("DynamicSurveillance", null)
            }
            6, 7, 8, 9, 45 -> {
                findSelection(
                    getString(R.string.s_is_free),
                    menuList[i].menuItem?.featureType,
                    menuList[i].menuItem?.name
                )
            }
            10 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                mActivity.runFragment("DoctorCategories", bundle)
            }
            11 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                mActivity.runFragment("CheckLab", bundle)
            }
            12 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                // Feature 12 forwards the item's extraData string unchanged.
                bundle.putString("extraData", menuList[i].extraData)
                mActivity.runFragment("CheckPaidClinic", bundle)
            }
            13 -> {
                val bundle = Bundle()
                bundle.putBoolean("isPaidSearch", true)
                mActivity.runFragment("drugs", bundle)
            }
            14 -> {
                mActivity.runFragment("SearchClinic", null)
            }
            15 -> {
                mActivity.runFragment("SearchDoctor", null)
            }
            16 -> {
                mActivity.runFragment("drugs", null)
            }
            17 -> {
                // Four labels in the order that onTypeItemClicked maps to positions 0, 1 and 2,
                // followed by a cancel entry at position 3.
                val items = ArrayList<String>()
                items.add(getString(R.string.s_inquiries_and_sick_sheets))
                items.add(getString(R.string.s_bracelets_for_chronic_patients))
                items.add(getString(R.string.s_check_recipe))
                items.add(getString(R.string.cancel))

                // Clearing scanMode makes onTypeItemClicked take its scanning branch rather than
                // the one for a code that has already been scanned.
                scanMode = null
                CheckDocumentTypeDialogFragment.newInstance(items)
                    .show(childFragmentManager, "dialog")
            }
            // Features 18, 20 and 32 switch the bottom navigation tab instead of opening a
            // fragment.
            18 -> {
                mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
                    R.id.navigation_personal
            }
            19 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                mActivity.runFragment("ReceptionType", bundle)
            }
            20 -> {
                mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
                    R.id.navigation_events
            }
            21 -> {
                mActivity.verifyAccount()
            }
            22 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                // Feature 22 opens ReceptionType with featureType 19, the same value that feature
                // 19 sends, while passing its own item name.
                bundle.putInt("featureType", 19)
                mActivity.runFragment("ReceptionType", bundle)
            }
            23 -> {
                val intent = Intent(requireContext(), ChangesTourActivity::class.java)
                ContextCompat.startActivity(requireContext(), intent, null)
            }
            // Features 24 to 31 share one gate. It checks login, then a confirmed account, then a
            // non-empty identity code, then the cached agreement collection. Status 20 opens the
            // target and status 10 shows the agreement dialog, while any other status does
            // nothing. A missing collection is fetched by getAgreementCollection, using a key that
            // openEvents maps to the same target.
            24 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    openEvents("personalData")
                                    return
                                }
                                // Status 10 shows the agreement dialog and, like any other status
                                // apart from 20, opens nothing.
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("personalData")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            25 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    openEvents("checkReception")
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("checkReception")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            26 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("HealthIndicators", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("HealthIndicators")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            27 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("Monitoring", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("Monitoring")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            28 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("CheckListsFragment", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("CheckListsFragment")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            29 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("PatientFiles", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("PatientFiles")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            30 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("Owners", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("Owners")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            31 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("Accesses", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                }
                            } else getAgreementCollection("Accesses")
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            32 -> {
                mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
                    R.id.navigation_home
            }
            // Feature 33 chooses the profile screen by login state.
            33 -> {
                if (mActivity.authorized) {
                    mActivity.runFragment("Profile_New", null)
                } else {
                    mActivity.runFragment("Profile", null)
                }
            }
            34 -> {
                mActivity.runFragment("Notifications", null)
            }
            35 -> {
                mActivity.runFragment("Questionnaires", null)
            }
            38 -> {
                mActivity.runFragment("HelpDesk", null)
            }
            39 -> {
                val llUrl = "https://t.me/Example_Bot"
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(llUrl))
                // The view intent goes to whatever app handles the link. If no app can handle it,
                // the exception is only logged.
                try {
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            40 -> {
                mActivity.runFragment("RequestsList", null)
            }
            41 -> {
                mActivity.runFragment("Faq", null)
            }
            42 -> {
                startActivity(Intent(mActivity, PrivacyActivity::class.java))
            }
            43 -> {
                mActivity.runFragment("Agreement", null)
            }
            46 -> {
                mActivity.runFragment("CartList", null)
            }
            47 -> {
                mActivity.runFragment("OrderInvoicesList", null)
            }
            48 -> {
                mActivity.runFragment("Cards", null)
            }
            49 -> {
                // Feature 49 runs the agreement gate without the login check that features 24 to
                // 31 begin with; it starts at account confirmation.
                if (!mActivity.confirmed) {
                    mActivity.showConfirmAccountDialog()
                } else {
                    if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                mActivity.runFragment("OsmsPayments", null)
                                return
                            }
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        } else getAgreementCollection("OsmsPayments")
                    } else mActivity.showEmptyIdentityCodeDialog()
                }
            }
            50 -> {
                // Features 50, 51 and 52 pass only the item name to their feedback screens.
                mActivity.runFragment("MedicalFeedbacks", Bundle().apply { putString("featureName", menuList[i].menuItem?.name) })
            }
            51 -> {
                mActivity.runFragment("PersonalFeedbacks", Bundle().apply { putString("featureName", menuList[i].menuItem?.name) })
            }
            52 -> {
                mActivity.runFragment("ProviderFeedbacks", Bundle().apply { putString("featureName", menuList[i].menuItem?.name) })
            }
            53 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                mActivity.runFragment("Package", bundle)
            }
            55 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                menuList[i].menuItem?.featureType?.let { bundle.putInt("featureType", it) }
                // Feature 55 reuses CheckPaidClinic and adds positionType 1, whereas feature 12
                // passes extraData instead.
                bundle.putInt("positionType", 1)
                mActivity.runFragment("CheckPaidClinic", bundle)
            }
            56 -> {
                // Starts the QR mode whose result goes through parseQR rather than straight to the
                // result screen.
                startCheckQr("DamumedQR")
            }
            57 -> {
                // Features 57, 69 and 70 check login, confirmation and identity code, but not the
                // agreement collection.
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("ConsentDataCollection", null)
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            61 -> {
                mActivity.runFragment("CheckOfferRepeats", null)
            }
            62 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                mActivity.runFragment("CheckOfferOncolog", bundle)
            }
            63 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                mActivity.runFragment("DrugsAnalog", bundle)
            }
            64 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                mActivity.runFragment("PaidServices", bundle)
            }
            65 -> {
                // Feature 65 also skips the login check. With status 20 cached, it loads hospital
                // patients under this item's name; the fetch path uses the Hospital key, which
                // openEvents resolves to the name of the first feature 65 item.
                if (!mActivity.confirmed) {
                    mActivity.showConfirmAccountDialog()
                } else {
                    if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 20) {
                                menuList[i].menuItem?.name?.let { getHospitalPatients(it) }
                                return
                            }
                            if (mActivity.agreementCollection?.status != null && mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        } else getAgreementCollection("Hospital")
                    } else mActivity.showEmptyIdentityCodeDialog()
                }
            }
            67 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                // The item's extraData goes to Areas under the type key.
                bundle.putString("type", menuList[i].extraData)
                mActivity.runFragment("Areas", bundle)
            }
            68 -> {
                val bundle = Bundle()
                bundle.putString("featureName", menuList[i].menuItem?.name)
                mActivity.runFragment("CheckDoctorMenu", bundle)
            }
            69 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Screening", null)
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            70 -> {
                if (mActivity.authorized) {
                    if (!mActivity.confirmed) {
                        mActivity.showConfirmAccountDialog()
                    } else {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Sicklists", null)
                        } else mActivity.showEmptyIdentityCodeDialog()
                    }
                } else {
                    mActivity.showLoginDialog(mActivity.getString(R.string.s_login_message_medical_card))
                }
            }
            71 -> {
                findSelection(
                    getString(R.string.s_my_polyclinic),
                    menuList[i].menuItem?.featureType,
                    menuList[i].menuItem?.name
                )
            }
        }
    }

    /**
     * Sends the scanned text as the code of a QuickResponseOrdersRequestModel with the logged-in
     * header. QrResponseCallback receives this fragment and the same text.
     */
    private fun parseQR(qrCodeData: String) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, mActivity)
        }
        val requestModel = QuickResponseOrdersRequestModel()
        requestModel.code = qrCodeData
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.parseQuickResponse(params, requestModel)
        call.enqueue(QrResponseCallback(this, qrCodeData))
    }

    /**
     * Builds the icon path under the app's private files folder and creates saved_files on first
     * use. For example, ext .svg and name 12 give filesDir/saved_files/icon_12.svg. Only the path
     * is built here; getMenuIcon writes the file.
     */
    private fun saveNewOutputIconFile(ext: String, name: Int): File {
        val folder: File = File(mActivity.getFilesDir()?.getAbsolutePath(), "saved_files")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val path = "icon_" + name

        return File(folder.path + File.separator + path + ext)
    }

    /**
     * Posts the check-in request passed in from QrCheckInAgreementFragment;
     * MainMenuChildSendQrCallback receives this fragment and the same request.
     */
    private fun sendQr(requestModel: QuickResponseCheckInSendModel) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).let {
            AlertDialog.showProgress(it, true, mActivity)
        }
        val service = RemoteDataSource.buildApi(Api::class.java)
        val params = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val call = service.sendQuickResponse(params, requestModel)
        call.enqueue(MainMenuChildSendQrCallback(this, requestModel))
    }

    // Without Google Play services the Huawei scanner is used instead
    private fun startCameraIntent() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = apiAvailability.isGooglePlayServicesAvailable(mActivity.applicationContext)

        // isGooglePlayServicesAvailable returns SUCCESS only when Play services are present and
        // usable; any other code takes the fallback scanner.
        if (errorCode == ConnectionResult.SUCCESS) {
            // Recipe and SickList share the document title and Bracelet has its own. Any other
            // mode, including the QR mode of feature 56, gets the generic QR-code title.
            val qrTitle = when (scanMode) {
                "Recipe" -> getString(R.string.check_damumed_qr_title_document)
                "SickList" -> getString(R.string.check_damumed_qr_title_document)
                "Bracelet" -> getString(R.string.check_damumed_qr_title_bracelet)
                else -> getString(R.string.check_damumed_qr_title_qr_code)
            }

            val intent = Intent(mActivity, SimpleScannerActivity::class.java)
            intent.putExtra("qrTitle", qrTitle)
            intent.putExtra("scanMode", scanMode)
            // The scanner's answer comes back through resultLauncher and is acted on in onResume.
            resultLauncher.launch(intent)
        } else {
            takeBarcodePicture()
        }
    }

    private fun startCheckQr(scanMode : String) {
        // scanMode is stored before the permission request, because the permission callback and
        // startCameraIntent read the field later, not this parameter.
        this.scanMode = scanMode

        val permissions = arrayOf(Manifest.permission.CAMERA)

        // If CAMERA is already granted, the scanner opens at once; otherwise it opens from
        // permCameraLauncher only after the user grants it.
        if (!hasPermissions(requireContext(), *permissions)) {
            permCameraLauncher.launch(permissions)
        } else {
            startCameraIntent()
        }
    }

    private fun takeBarcodePicture() {
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE,HmsScanBase.DATAMATRIX_SCAN_TYPE)
            .create()

        // ScanUtil.startScan launches the scan from the host activity with request code 555, so
        // the result goes to that activity and not to resultLauncher or onResume here. Both QR and
        // Data Matrix codes are accepted.
        ScanUtil.startScan(mActivity, 555, options)
    }

    /**
     * Called by QrCheckInAgreementFragment when the user agrees; the request it built is sent
     * unchanged.
     */
    override fun onAgreeClicked(request: QuickResponseCheckInSendModel) {
        sendQr(request)
    }
}
