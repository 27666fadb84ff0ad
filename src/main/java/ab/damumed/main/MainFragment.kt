/*
 * Drives the home screen: a horizontal strip of promotional banners and a two-column grid of menu
 * tiles, both fetched with Retrofit and kept in fields so that a recreated view reuses them. Taps
 * on a tile, a banner or a description screen all end in menuOnclickHandler, which picks an action
 * by the item's featureType after checks on the hosting MainActivity's authorized, confirmed,
 * identity code and agreement state. A document check asks for camera permission, runs a scanner
 * activity (or the HMS scanner when Google services are missing), and then onResume passes the
 * stored text to onScanComplete. Banner images and menu icons are saved as SVG files under
 * saved_files and read back from the same paths. mActivity is set in onCreate and must exist
 * before any other method runs, because nearly every path reads its state or calls its
 * runFragment.
 */
package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.changesTour.ChangesTourActivity
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.checkDocument.SimpleScannerActivity
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.account.AccountVerifyModel
import ab.damumed.model.banner.bus.BannerBusActionModel
import ab.damumed.model.banner.bus.BannerBusActionRequestModel
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.banner.bus.BannerBusRequestModel
import ab.damumed.model.banner.bus.BannerBusRespondentRequestModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuModelItem
import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.model.quickresponse.QuickResponseOrdersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.PrivacyActivity
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.slide.SlidesActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.hasPermissions
import ab.damumed.utils.isOnline
import ab.damumed.utils.svg.SvgSoftwareLayerSetter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import java.util.ArrayList
import com.zeugmasolutions.localehelper.LocaleHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The four listener interfaces are met by the override methods further down, so that the dialogs,
 * screens and adapter this fragment creates can call back into it.
 */
class MainFragment : Fragment(), EventsDetailFragment.Listener, CheckDocumentTypeDialogFragment.Listener,
    QrCheckInAgreementFragment.Listener, MenuAdapter.Callback {

    /**
     * Extra text for the current banner. Feature type 58 and the verifyAccount dialog pass it to
     * SlidesActivity, and feature type 59 sends it as the clinicId of a paid clinic. Type 59 does
     * nothing while it is null or empty.
     */
    var bannerExtraData: String? = null

    /**
     * Set in onCreate by casting the fragment's context, so this fragment only works inside
     * MainActivity. The cast throws with any other host.
     */
    lateinit var mActivity: MainActivity
    /**
     * Root view returned from onCreateView. The methods below reach the view through requireView()
     * instead.
     */
    private var mView: View? = null
    /**
     * Only updated in place by onFeedbackUpdated, which does nothing while this is null.
     */
    private var views: List<ViewsModel>? = null
    /**
     * Serialized to JSON for SlidesActivity by feature type 58 and by the verifyAccount dialog.
     */
    var currentBanner: BannerBusItemModel = BannerBusItemModel()
    /**
     * Banner list kept across view recreation. onViewCreated rebuilds the strip from it when it is
     * not empty and fetches only otherwise. The adapter, the scroll listener and getActionBanner
     * all index into it by position.
     */
    var banners: List<BannerBusItemModel> = ArrayList()

    lateinit var menuAdapter: DynamicMenuAdapter

    /**
     * Current top-level menu. onViewCreated reuses it when it is not empty, and getMenu replaces
     * it on a 200 response. Every result listener looks items up here by the position it receives,
     * so that position must refer to this list.
     */
    var menuList: MainMenuModel = MainMenuModel()

    /**
     * Registered in onCreate. Its result goes to onScanResult, which only stores the scanned text
     * for onResume.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Mode of the scan in progress. startCheckQr sets it and feature type 17 clears it.
     * startCameraIntent, onScanComplete and onTypeItemClicked read it later, after the
     * asynchronous permission and scanner steps.
     */
    private var scanMode: String? = null
    /**
     * Text returned by the scanner that onResume has not yet passed on. It is null when nothing is
     * pending.
     */
    private var scannedQr: String? = null
    /**
     * Copied from MainActivity.currentPersonPosition in onCreate. The checks below read the
     * activity's value directly instead.
     */
    private var personPosition: Int = 0
    /**
     * Last code sent to parseQR. onTypeItemClicked forwards it as qrCodeData when the mode is
     * DamumedQR.
     */
    private var qrCode: String? = null

    /**
     * Registered in a property initializer, so the launcher exists before the fragment reaches
     * STARTED, as registerForActivityResult requires.
     */
    private val permCameraLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Receives a map from each requested permission to whether it was granted.
            permCameraResult(this, it)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment-ktx helper registers on parentFragmentManager with the fragment itself as
        // lifecycle owner, not the view, so this listener lasts as long as the fragment. The
        // bundle carries the index of the chosen item in menuList. The work is posted 200 ms later
        // on the main looper rather than run inside the callback.
        setFragmentResultListener("request") { _, bundle ->

            Handler(Looper.getMainLooper()).postDelayed({

                // getInt returns 0 when the key is absent, so a missing itemPosition opens the
                // first item.
                val itemPosition = bundle.getInt("itemPosition")

                // The login check runs first. An item that needs authentication stops here with
                // the login dialog while the activity is not authorized.
                if (menuList[itemPosition].menuItem?.authenticated == true) {

                    if (!mActivity.authorized) {

                        mActivity.showLoginDialog(getString(R.string.login_need, menuList[itemPosition].menuItem?.name))

                        return@postDelayed
                    }
                }

                // The verification check runs second. The message differs between the main person
                // (position 0) and any other person selected in the activity.
                if (menuList[itemPosition].menuItem?.verified == true) {

                    if (!mActivity.confirmed) {

                        if (mActivity.currentPersonPosition == 0) {

                            mActivity.showConfirmDialog(getString(R.string.verification_need, menuList[itemPosition].menuItem?.name))
                        } else {

                            mActivity.showConfirmDialog(getString(R.string.agent_verification_need, menuList[itemPosition].menuItem?.name))
                        }

                        return@postDelayed
                    }
                }

                // Both checks passed, so the item is routed by its featureType.
                menuOnclickHandler(menuList, itemPosition)

            }, 200)
        }

        // A fragment instance that outlives its view keeps banners and menuList, so a recreated
        // view redraws them without a network call.
        if (banners.isNotEmpty()) setBannersAdapter() else getBanners()
        if (menuList.isNotEmpty()) {
            setDynamicMenu(menuList, false)
        } else {
            // When not authorized, the menu is fetched only if isSignInAccountError is exactly
            // false. Either true or null leaves the grid empty.
            if (!mActivity.authorized) {
                if (mActivity.isSignInAccountError == false) getMenu(requireContext())
            } else {
                getMenu(requireContext())
            }
        }

        val imgMedicalCardBanner: ImageView = requireView().findViewById(R.id.imgMedicalCardBanner)

        // Runs the same chain of checks as the medical card features in menuOnclickHandler:
        // authorized, confirmed, a non-empty identity code, then agreement status. Status 20 opens
        // the analyses list, status 10 asks for agreement, and any other status does nothing.
        imgMedicalCardBanner.setSafeOnClickListener {
            if (mActivity.authorized) {
                if (mActivity.confirmed) {
                    if (mActivity.accountData.identityCode.isNullOrEmpty()) {
                        mActivity.showEmptyIdentityCodeDialog()
                    } else {
                        if (mActivity.agreementCollection != null) {
                            if (mActivity.agreementCollection?.status == 20) {
                                openEvents("analisis")
                            } else if (mActivity.agreementCollection?.status == 10) {
                                mActivity.showAgreementDialog()
                            }
                        } else {
                            // No agreement is cached yet. getAgreementCollection fetches it and
                            // then makes the same 20/10 decision with the key "analisis".
                            getAgreementCollection("analisis")
                        }
                    }
                } else {
                    mActivity.showConfirmAccountDialog()
                }
            } else {
                // A sign-in error gets its own dialog. Otherwise the login prompt is built from
                // string resources referenced by raw id.
                if (mActivity.isSignInAccountError == true) {
                    mActivity.showSignInErrorDialog()
                } else {
                    mActivity.showLoginDialog(getString(2131886893, getString(2131886433)))
                }
            }
        }

        // Registered here and again in onMenuClick just before a description opens, because
        // another screen may have replaced these listeners on the same keys.
        listenForMenuItem()

        // A banner's description answers on either of these keys, and both go through the same
        // checks.
        parentFragmentManager.setFragmentResultListener("bannerMenuItem", viewLifecycleOwner) { _, bundle ->
            onBannerMenuItemResult(bundle)
        }

        parentFragmentManager.setFragmentResultListener("bannerMenuItemNotShow", viewLifecycleOwner) { _, bundle ->
            onBannerMenuItemResult(bundle)
        }

    }

    /**
     * Tied to viewLifecycleOwner, these listeners are dropped with the view and registered again on
     * each onViewCreated. A sub-menu, the health package and the partner services listen to the same
     * keys while they show, which replaces these listeners (and drops them when that screen
     * closes), so they are registered again whenever this menu opens a description. A missing
     * itemPosition falls back to the first item.
     */
    private fun listenForMenuItem() {
        parentFragmentManager.setFragmentResultListener("menuItem", viewLifecycleOwner) { requestKey, bundle ->
            onItemPositionResult(this, requestKey, bundle)
        }

        parentFragmentManager.setFragmentResultListener("menuItemNotShow", viewLifecycleOwner) { requestKey, bundle ->
            onItemPositionResult(this, requestKey, bundle)
        }
    }

    /**
     * A banner's description answers with the banner's one-item list ("menuItems", as
     * BannerClickHandler builds it). The item opens after the login and confirmation gates, as a
     * tap on a banner without a description opens it.
     */
    private fun onBannerMenuItemResult(bundle: Bundle) {
        // Handled 200 ms later on the main looper, as the other result listeners are.
        Handler(Looper.getMainLooper()).postDelayed({
            // The list is decoded back from JSON, and only its first item is used.
            val menu = Gson().fromJson(bundle.getString("menuItems"), MainMenuModel::class.java)
            // The login check comes before verification, so an item that needs both shows only the
            // login dialog.
            if (menu[0].menuItem?.authenticated == true && !mActivity.authorized) {
                mActivity.showLoginDialog(getString(R.string.authorization_required, menu[0].menuItem?.name ?: ""))
            } else if (menu[0].menuItem?.verified == true && !mActivity.confirmed) {
                val text = if (mActivity.currentPersonPosition == 0) R.string.confirmation_required else R.string.kid_confirmation_required
                mActivity.showConfirmDialog(getString(text, menu[0].menuItem?.name ?: ""))
            } else {
                menuOnclickHandler(menu, 0)
            }
        }, 200)
    }

    /**
     * Shows the progress indicator and asks the server for an offer. The type and optional event
     * type go to FindOfferCallback, which handles the response; nothing in this method hides the
     * indicator.
     */
    internal fun findOffer(type: String, eventType: String? = null) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(
            FindOfferCallback(this@MainFragment, type, eventType))
    }

    /**
     * Same pattern as findOffer, for the calling offer, with only the type passed on to
     * FindCallingOfferCallback.
     */
    internal fun findCallingOffer(type: String) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findCallingOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(
            FindCallingOfferCallback(
                this@MainFragment,
                type
            )
        )
    }

    /**
     * Used by menu feature types 1, 2, 6 to 9, 45 and 71. A string resource naming the selection,
     * the item's featureType as id and its name as eventType all go to FindSelectionCallback.
     */
    private fun findSelection(type: String, id: Int?, eventType: String?) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findSelection(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(
            FindSelectionCallback(
                this@MainFragment,
                type,
                eventType,
                id
            )
        )
    }

    /**
     * Fetches the action list for one promotion and attaches it to the banner whose id matches,
     * then refreshes only that row. Failures and unsuccessful responses change nothing.
     */
    internal fun getActionBanner(id: Int, promotionId: Int) {

        val bannerBusActionRequestModel = BannerBusActionRequestModel()

        bannerBusActionRequestModel.promotionId = promotionId

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getActionBanner(AuthToken.getAuthHeader(mActivity, true), bannerBusActionRequestModel)
            .enqueue(object : Callback<List<BannerBusActionModel>> {

                override fun onResponse(
                    call: Call<List<BannerBusActionModel>>,
                    response: Response<List<BannerBusActionModel>>
                ) {

                    if (response.isSuccessful) {

                        try {

                            // isAdded guards requireView(), which throws once the fragment is
                            // detached.
                            if (isAdded) {

                                // forEach is inline, so the return below leaves onResponse after
                                // the first banner with a matching id. Any later banner with the
                                // same id is not touched.
                                banners.forEach { element ->

                                    if (element.id == id) {

                                        val index = banners.indexOf(element)

                                        // The actions are stored on the banner object itself
                                        // before the row is told to rebind.
                                        banners[index].action = response.body()

                                        requireView().findViewById<RecyclerView>(R.id.rvBanners).adapter?.notifyItemChanged(index)

                                        // A one-pixel horizontal scroll calls
                                        // BannersScrollListener.onScrolled with dx = 1, which
                                        // reports the first visible banner if it has changed since
                                        // the last report.
                                        requireView().findViewById<RecyclerView>(R.id.rvBanners).scrollBy(1, 0)

                                        return
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<List<BannerBusActionModel>>, t: Throwable) {
                }
            })
    }

    /**
     * Fetches the user's agreement record, stores it on the activity for later checks, and
     * continues to the screen named by type. A 200 with status 20 calls openEvents(type), and a
     * 200 with status 10 shows the agreement dialog. A 404 shows a fixed agreement error, any
     * other code shows the server's JSON message, and a network failure shows the exception
     * message.
     */
    private fun getAgreementCollection(type: String) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<AgreementCollectionModel> {

                override fun onResponse(
                    call: Call<AgreementCollectionModel>,
                    response: Response<AgreementCollectionModel>
                ) {

                    if (response.code() == 200) {

                        try {

                            if (isAdded) {

                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                                // Cached on the activity, so later taps skip this request and
                                // decide from the stored status.
                                mActivity.agreementCollection = response.body()

                                // A null body, or any status other than 20 or 10, only hides the
                                // indicator.
                                if (mActivity.agreementCollection != null && mActivity.agreementCollection?.status == 20) {

                                    openEvents(type)

                                } else if (mActivity.agreementCollection != null && mActivity.agreementCollection?.status == 10) {

                                    mActivity.showAgreementDialog()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                        }
                    } else if (response.code() == 404) {

                        if (isAdded) {

                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                            val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

                            alertDialogBuilder.setTitle(getString(R.string.Attention))

                            alertDialogBuilder.setCancelable(false)

                            alertDialogBuilder.setMessage(getString(R.string.agreement_error))

                            // The button only closes the dialog.
                            alertDialogBuilder.setPositiveButton(R.string.understood) { _, _ ->
                            }

                            alertDialogBuilder.show()
                        }
                    } else {

                        if (isAdded) {

                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                            try {

                                // Expects a JSON error body with a message field. A missing body
                                // or any other format lands in the catch and shows nothing more.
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
                }

                // Runs when no response arrives. The progress indicator is hidden only while the
                // fragment is still added.
                override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {

                    if (isAdded) {

                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message.toString(),
                            requireContext()
                        )
                    }
                }

            })
    }

    /**
     * Downloads the image for banner id into saved_files/banner_<id>.svg, which is the path
     * BannersAdapter reads. Failures are dropped, so nothing is written.
     */
    internal fun getBannerPhoto(id: Int) {

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getBanner(AuthToken.getAuthHeader(mActivity, true), id).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {

                        // Only the path is built here, and the saved_files folder is created if
                        // missing.
                        val file = saveNewOutputFile(".svg", id)

                        try {

                            // The response is saved with a ".svg" suffix, and
                            // BannerPhotoAction receives the banner id to match the file back
                            // to its banner.
                            response.body()?.byteStream()?.let { stream ->
                                copyInputStreamToFile(
                                    file,
                                    stream,
                                    BannerPhotoAction(this@MainFragment, id)
                                )
                            }
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            }
        )
    }

    /**
     * Opens the hospital flow. eventType is the name passed on to HospitalPatientsCallback.
     */
    private fun getHospitalPatients(eventType: String) {

        // Shows the indicator only if it is not already visible.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {

            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getHospitalPatients(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(HospitalPatientsCallback(this@MainFragment, eventType))
    }

    /**
     * Downloads the icon for menu item id into saved_files/icon_<id>.svg and hands the copy over
     * to MenuIconAction.
     */
    private fun getMenuIcon(id: Int) {

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getIcon(AuthToken.getAuthHeader(mActivity, true), id).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {

                        val file = saveNewOutputIconFile(".svg", id)

                        try {

                            response.body()?.byteStream()?.let { stream ->
                                copyInputStreamToFile(
                                    file,
                                    stream,
                                    MenuIconAction(this@MainFragment)
                                )
                            }
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            }
        )
    }

    // Opens the chosen menu item once its login and verification requirements are met.
    private fun onItemPositionResult(fragment: MainFragment, requestKey: String, bundle: Bundle) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Like the other listeners, this defaults to position 0 when itemPosition is
                // missing.
                val i = bundle.getInt("itemPosition")
                // Each flag is false when the item does not require that check, so the when below
                // picks login first, then verification, then opening the item.
                val needsLogin =
                    if (fragment.menuList[i].menuItem?.authenticated == true) !fragment.mActivity.authorized else false
                val needsVerification =
                    if (fragment.menuList[i].menuItem?.verified == true) !fragment.mActivity.confirmed else false
                when {
                    needsLogin -> {
                        fragment.mActivity.showLoginDialog(
                            fragment.getString(
                                R.string.need_to_authorized,
                                fragment.menuList[i].menuItem?.name
                            )
                        )
                    }

                    needsVerification -> {
                        if (fragment.mActivity.currentPersonPosition == 0) {
                            fragment.mActivity.showConfirmDialog(
                                fragment.getString(
                                    R.string.need_to_verify,
                                    fragment.menuList[i].menuItem?.name
                                )
                            )
                        } else {
                            fragment.mActivity.showConfirmDialog(
                                fragment.getString(
                                    R.string.need_proxy_verify,
                                    fragment.menuList[i].menuItem?.name
                                )
                            )
                        }
                    }

                    else -> {
                        // Clearing the description in menuList means that a later tap on this item
                        // in onMenuClick skips the description screen and opens the item directly.
                        fragment.menuList[i].menuItem?.description = ""
                        fragment.menuOnclickHandler(fragment.menuList, i)
                    }
                }
            },
            200,
        )
    }


    /**
     * getAgreementCollection, the medical card banner and feature types 24 and 25 call this once
     * the agreement status is 20, each passing a key.
     */
    private fun openEvents(featureKey: String) {
        // A key not listed here is the name of the screen to open.
        when (featureKey) {
            "checkReception" -> {
                this.mActivity.runFragment("Events", null)
            }

            "analisis" -> {
                val data = Bundle()
                // The Events screen receives filteredTypes as a one-element array holding 9.
                val analisis = mutableListOf<Int>()
                analisis.add(9)
                data.putIntArray("filteredTypes", analisis.toIntArray())
                this.mActivity.runFragment("Events", data)
            }

            "personalData" -> {
                this.mActivity.runFragment("PersonalData", null)
            }

            "Hospital" -> {
                var patientId = ""
                // Uses the name of the first menu item with featureType 65 as the event type, or
                // an empty string when there is none.
                for (menuModelItem in menuList) {
                    if (menuModelItem.menuItem?.featureType != null
                        && menuModelItem.menuItem!!.featureType == 65
                        && menuModelItem.menuItem != null
                    ) {
                        patientId = menuModelItem.menuItem!!.name ?: ""

                        break
                    }
                }
                getHospitalPatients(patientId)
            }

            "OsmsPayments" -> {
                this.mActivity.runFragment("OsmsPayments", null)
            }

            else -> this.mActivity.runFragment(featureKey, null)
        }
    }


    /**
     * Sends a scanned DamumedQR code to the server to be parsed. ParseQrCallback receives the code
     * as well.
     */
    private fun parseQR(qrStr: String) {
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressBar, true, mActivity)
        val body = QuickResponseOrdersRequestModel()
        body.code = qrStr
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.parseQuickResponse(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(ParseQrCallback(this, qrStr))
    }

    /**
     * Starts the camera only when every requested permission was granted; a denial leaves the
     * screen as it was. Map.all returns true for an empty map, so an empty result also starts the
     * camera.
     */
    private fun permCameraResult(fragment: MainFragment, map: Map<String, Boolean>) {
        if (map.all { it.value }) {
            fragment.startCameraIntent()
        }
    }

    /**
     * Reports that banner bannerId was shown, tagged with a device id. The id comes from the
     * keystore helper when one is available (getUuid on API 23 and up, getStringFromKeyStore below
     * that). Otherwise it is the OneSignal user id, and failing that AuthToken.getUUID.
     */
    fun respondentBanner(bannerId: Int) {
        val body = BannerBusRespondentRequestModel()
        body.bannerId = bannerId

        val uuid = if (SecretUuidUtil.isKeystoreAvailable(requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUuidUtil.getUuid(requireContext())
            } else {
                SecretUuidUtil.getStringFromKeyStore(requireContext())
            }
        } else {
            val status = OneSignal.getDeviceState()?.userId
            if (status != null) {
                status
            } else {
                AuthToken.getUUID(requireContext())
            }
        }
        body.deviceId = uuid
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        // RespondentBannerCallback receives no reference to the fragment, so the reply cannot
        // change this screen.
        api.respondentBanner(
            AuthToken.getAuthHeader(mActivity, true),
            body
        ).enqueue(RespondentBannerCallback())
    }


    /**
     * Builds filesDir/saved_files/banner_<id><url> and creates saved_files on first use. For id 7
     * and ".svg" the result is saved_files/banner_7.svg. getBannerPhoto and BannersAdapter both
     * call this, so the writer and the reader agree on the name.
     */
    private fun saveNewOutputFile(url: String, id: Int): File {
        val cacheDir = mActivity.filesDir?.absolutePath
        val file =
            File(cacheDir, "saved_files")
        if (!file.exists())
            file.mkdirs()
        return File(file.path + File.separator + "banner_${id}" + "${url}")
    }

    /**
     * Same layout as saveNewOutputFile but with an icon_ prefix, so banner and icon files with the
     * same id do not collide.
     */
    private fun saveNewOutputIconFile(url: String, id: Int): File {
        val cacheDir = mActivity.filesDir?.absolutePath
        val file =
            File(cacheDir, "saved_files")
        if (!file.exists())
            file.mkdirs()
        return File(file.path + File.separator + "icon_${id}" + "${url}")
    }

    /**
     * Posts the check-in data accepted in the agreement dialog. SendQrCallback receives the body.
     */
    private fun sendQr(body: QuickResponseCheckInSendModel) {
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(progressBar, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.sendQuickResponse(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(SendQrCallback(this, body))
    }

    /**
     * Replaces the strip's adapter with a new one over banners, and hides the strip when the list
     * is empty.
     */
    fun setBannersAdapter() {
        val adapter = BannersAdapter(banners)
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvBanners).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvBanners).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.rvBanners).adapter = adapter
        if (banners != null && banners.isNotEmpty())
            requireView().findViewById<RecyclerView>(R.id.rvBanners).visibility = View.VISIBLE
        else
            requireView().findViewById<RecyclerView>(R.id.rvBanners).visibility = View.GONE

        // Clearing first stops repeated calls from stacking scroll listeners, which would report
        // each banner once per listener.
        requireView().findViewById<RecyclerView>(R.id.rvBanners).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rvBanners).addOnScrollListener(
            BannersScrollListener(
                layoutManager,
                this,
            ),
        )
    }

    /**
     * Picks the scanner title from scanMode, then starts SimpleScannerActivity through
     * resultLauncher with the title and mode as extras.
     */
    private fun startCameraIntent() {
        val googleApi = GoogleApiAvailability.getInstance()
        val qrTitle = when (scanMode) {
            "Bracelet" -> getString(R.string.qr_title_medical_care)
            "SickList" -> getString(R.string.qr_title_sick_leave)
            "Recipe" -> getString(R.string.qr_title_sick_leave)
            else -> getString(R.string.qr_title)
        }
        val result = googleApi.isGooglePlayServicesAvailable(mActivity.applicationContext)
        // 0 means the Google services are available; otherwise fall back to the HMS scanner.
        if (result == 0) {
            val intent = Intent(mActivity, SimpleScannerActivity::class.java)
            intent.putExtra("qrTitle", qrTitle)
            intent.putExtra("scanMode", scanMode)
            // The result comes back in onScanResult.
            resultLauncher.launch(intent)
        } else
            takeBarcodePicture()
    }

    /**
     * scanMode is saved before anything asynchronous starts, because the permission result and the
     * scanner result arrive later and both read it.
     */
    private fun startCheckQr(scanMode: String) {
        this.scanMode = scanMode
        val perms = Manifest.permission.CAMERA
        if (!hasPermissions(requireContext(), perms)) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            permCameraLauncher.launch(arrayOf(perms))
        }
        // Permission has already been granted
        else {
            startCameraIntent()
        }
    }

    /**
     * Starts the HMS scanner for QR and DataMatrix codes on the activity with request code 555.
     * Its result therefore goes to the activity, not to resultLauncher.
     */
    private fun takeBarcodePicture() {
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
            HmsScanBase.QRCODE_SCAN_TYPE,
            HmsScanBase.DATAMATRIX_SCAN_TYPE,
        ).create()
        ScanUtil.startScan(mActivity, 555, options)
    }


    /**
     * Fetches the menu with the auth header built from context. Only a 200 with a body replaces
     * menuList and rebuilds the grid; other codes and failures keep the current menu.
     */
    fun getMenu(context: Context) {
        val body = RemoteDataSource.buildApi(Api::class.java)

        body.getMenu(
            AuthToken.getAuthHeader(
                context,
                true,
            ),
        ).enqueue(
            object : Callback<MainMenuModel> {
                override fun onFailure(call: Call<MainMenuModel>, t: Throwable) {
                    if (!isAdded)
                        return
                }

                override fun onResponse(
                    call: Call<MainMenuModel>,
                    response: Response<MainMenuModel>,
                ) {
                    if (response.code() == 200) {
                        // Checked first because setDynamicMenu needs the view.
                        if (!isAdded)
                            return
                        if (response.body() != null) {
                            val list: MainMenuModel? = response.body()
                            if (list != null) menuList = list
                            if (list != null) setDynamicMenu(list, false)
                        }
                    } else {
                        if (!isAdded)
                            return
                    }
                }
            },
        )
    }

    /**
     * Reports each banner that becomes the first visible one while the user scrolls right.
     * Starting from prevVisible 0, scrolling until banner 1 leads reports banners[1].id, and
     * reaching banner 2 reports banners[2].id. Because the start value is 0, this listener does
     * not report banner 0 on the first pass.
     */
    inner class BannersScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val listener: MainFragment,
    ) : RecyclerView.OnScrollListener() {
        private var prevVisible = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx <= 0) return // Scrolling back (the strip scrolls sideways)
            val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
            Log.d("Banner", "onScrolled: $firstVisibleItemIndex")
            Log.d("Banner", "onScrolled: ${layoutManager.findFirstCompletelyVisibleItemPosition()}")
            // A report is sent only when the leading banner changes, so many small scroll steps
            // over the same banner send one request.
            if (prevVisible != firstVisibleItemIndex) {
                prevVisible = firstVisibleItemIndex
                // Reads the outer fragment's banners by position, and the id there must be
                // non-null.
                listener.respondentBanner(banners[firstVisibleItemIndex].id!!)
            }
        }
    }

    // Routes a tapped menu entry to a screen, a dialog, a link or an account check by its feature type.
    fun menuOnclickHandler(list: MainMenuModel, position: Int) {
        // menuItem may be null. Then this?.featureType is null and falls to the empty else branch,
        // as does any type not listed.
        with(list[position].menuItem) {
            when (this?.featureType) {

                // Type 0 is a sub-menu: its children go as JSON to MainMenuChild together with the
                // entry's name.
                0 -> {
                    val bundle = Bundle()
                    bundle.putString("menuName", this?.name)
                    bundle.putString("menuItems", Gson().toJson(list[position].items))
                    mActivity.runFragment("MainMenuChild", bundle)
                }

                1 -> {
                    // findSelection receives a string resource naming the kind of selection, the
                    // featureType as id and the item name as eventType.
                    findSelection(getString(R.string.s_district_doctor), this?.featureType, this?.name)
                }

                2 -> {
                    findSelection(getString(R.string.s_call_a_doctor), this?.featureType, this?.name)
                }

                // Types 3 and 4 share one screen, which tells them apart by the featureType in the
                // bundle.
                3, 4 -> {
                    val bundle = Bundle()
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("RefferalReceptionDoctor", bundle)
                }

                5 -> {
                    mActivity.runFragment("DynamicSurveillance", null)
                }

                // Five types share the same selection request; only the featureType passed along
                // differs.
                6, 7, 8, 9, 45 -> {
                    findSelection(getString(R.string.s_is_free), this?.featureType, this?.name)
                }

                10 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("DoctorCategories", bundle)
                }

                11 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("CheckLab", bundle)
                }

                12 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    // Type 12 also forwards the entry's extraData. Type 55 opens the same screen
                    // without it.
                    bundle.putString("extraData", list[position].extraData)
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

                // Opens the document type dialog with three check kinds and a cancel entry.
                // scanMode is cleared first so that onTypeItemClicked takes the branch that starts
                // a scan. Positions 0, 1 and 2 map to SickList, Bracelet and Recipe, and the
                // cancel entry matches none of them.
                17 -> {
                    val items = ArrayList<String>()
                    items.add(getString(R.string.s_inquiries_and_sick_sheets))
                    items.add(getString(R.string.s_bracelets_for_chronic_patients))
                    items.add(getString(R.string.s_check_recipe))
                    items.add(getString(R.string.cancel))
                    scanMode = null
                    CheckDocumentTypeDialogFragment.newInstance(items)
                        .show(childFragmentManager, "dialog")
                }

                18 -> {
                    // Switches the bottom navigation tab by a raw menu id, as types 20 and 32 also
                    // do.
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296903
                }

                19 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("ReceptionType", bundle)
                }

                20 -> {
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296901
                }

                21 -> {
                    // The verification flow is handled by the activity.
                    mActivity.verifyAccount()
                }

                22 -> {
                    val bundle = Bundle()
                    // Falls back to a string resource when the item has no name. It opens
                    // ReceptionType as featureType 19 whatever this item's own type is.
                    val featureName = if (!this?.name.isNullOrEmpty()) this?.name else getString(2131886694)
                    bundle.putString("featureName", featureName)
                    bundle.putInt("featureType", 19)
                    mActivity.runFragment("ReceptionType", bundle)
                }

                23 -> {
                    val intent = Intent(requireContext(), ChangesTourActivity::class.java)
                    ContextCompat.startActivity(requireContext(), intent, null)
                }

                // Medical card check shared by types 24 to 31: login, then account confirmation,
                // then a non-empty identity code, then the cached agreement. Status 20 opens the
                // screen, status 10 asks for agreement, and any other status does nothing. A
                // missing record is fetched by getAgreementCollection, which then opens the screen
                // through openEvents under the same key.
                24 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        // with is inline, so this return leaves menuOnclickHandler itself.
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    openEvents("personalData")
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                // Fetches the record; getAgreementCollection then continues with
                                // the same key.
                                getAgreementCollection("personalData")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                25 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    openEvents("checkReception")
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("checkReception")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                26 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("HealthIndicators", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("HealthIndicators")
                                return
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                27 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("Monitoring", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("Monitoring")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                28 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("CheckListsFragment", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("CheckListsFragment")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                29 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("PatientFiles", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("PatientFiles")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                30 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("Owners", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("Owners")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                31 -> {
                    // Same check as types 24 to 30, written as nested if-else instead of early
                    // returns.
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                    } else {
                        if (!mActivity.confirmed) {
                            mActivity.showConfirmAccountDialog()
                        } else {
                            if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                                if (mActivity.agreementCollection != null) {
                                    if (mActivity.agreementCollection?.status == 20) {
                                        mActivity.runFragment("Accesses", null)
                                        return
                                    }
                                    if (mActivity.agreementCollection?.status == 10) {
                                        mActivity.showAgreementDialog()
                                        return
                                    }
                                } else {
                                    getAgreementCollection("Accesses")
                                }
                            } else {
                                mActivity.showEmptyIdentityCodeDialog()
                            }
                        }
                    }
                }

                32 -> {
                    mActivity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = 2131296902
                }

                // Authorized users get Profile_New, and everyone else gets Profile.
                33 -> {

                    if(mActivity.authorized) {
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

                // Opens an external link with ACTION_VIEW. The catch covers devices that have no
                // app to handle it.
                39 -> {

                    val bot = "https://t.me/example_help_bot"
                    val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse(bot))
                    try {
                        startActivity(telegramIntent)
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

                // Like the medical card check but without the login step: reaching the agreement
                // step needs only mActivity.confirmed and an identity code.
                49 -> {
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {

                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    mActivity.runFragment("OsmsPayments", null)
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("OsmsPayments")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                50 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("MedicalFeedbacks", bundle)
                }

                51 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("PersonalFeedbacks", bundle)
                }

                52 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("ProviderFeedbacks", bundle)
                }

                53 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("Package", bundle)
                }

                55 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    this?.featureType?.let { bundle.putInt("featureType", it) }
                    mActivity.runFragment("CheckPaidClinic", bundle)
                }

                // Starts a scan in DamumedQR mode, whose result goes to parseQR instead of a
                // result screen.
                56 -> {
                    startCheckQr("DamumedQR")
                }

                // Types 57, 69 and 70 use the login, confirmation and identity code checks without
                // the agreement step.
                57 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("ConsentDataCollection", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                // Passes the banner context to SlidesActivity, with the current banner and the
                // whole banner list as JSON.
                58 -> {
                    val intent = Intent(mActivity, SlidesActivity::class.java)
                    intent.putExtra("bannerExtraData", bannerExtraData)
                    intent.putExtra("currentBanner", Gson().toJson(currentBanner))
                    intent.putExtra("banners", Gson().toJson(banners))
                    startActivity(intent)
                }

                59 -> {
                    if (!bannerExtraData.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bannerExtraData?.let { bundle.putString("clinicId", it) }
                        mActivity.runFragment("PaidClinicDetail", bundle)
                    }
                }

                61 -> {
                    mActivity.runFragment("CheckOfferRepeats", null)
                }

                62 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("CheckOfferOncolog", bundle)
                }

                63 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("DrugsAnalog", bundle)
                }

                64 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("PaidServices", bundle)
                }

                // Hospital check without login. On status 20 the item's own name goes to
                // getHospitalPatients. After a fetch, openEvents("Hospital") looks the name up
                // from the first type 65 item in menuList instead.
                65 -> {
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            if (mActivity.agreementCollection != null) {
                                if (mActivity.agreementCollection?.status == 20) {
                                    this?.name?.let { getHospitalPatients(it) }
                                    return
                                }
                                if (mActivity.agreementCollection?.status == 10) {
                                    mActivity.showAgreementDialog()
                                    return
                                }
                            } else {
                                getAgreementCollection("Hospital")
                            }
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                67 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    // extraData travels under the key type here.
                    bundle.putString("type", list[position].extraData)
                    mActivity.runFragment("Areas", bundle)
                }

                68 -> {
                    val bundle = Bundle()
                    bundle.putString("featureName", this?.name)
                    mActivity.runFragment("CheckDoctorMenu", bundle)
                }

                69 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Screening", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                70 -> {
                    if (!mActivity.authorized) {
                        mActivity.showLoginDialog(mActivity.getString(R.string.login_message_medical_card))
                        return
                    }
                    if (mActivity.confirmed) {
                        if (!mActivity.accountData.identityCode.isNullOrEmpty()) {
                            mActivity.runFragment("Sicklists", null)
                        } else {
                            mActivity.showEmptyIdentityCodeDialog()
                        }
                    } else {
                        mActivity.showConfirmAccountDialog()
                    }
                }

                71 -> {
                    findSelection(getString(R.string.s_my_polyclinic), this?.featureType, this?.name)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Called from the QR check-in agreement once the user accepts. The request is sent as
     * received.
     */
    override fun onAgreeClicked(request: QuickResponseCheckInSendModel) {
        sendQr(request)
    }

    /**
     * Runs before onViewCreated, so mActivity and resultLauncher exist for everything below. The
     * launcher must be registered before the fragment reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        personPosition = mActivity.currentPersonPosition
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScanResult(this, result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated by its raw resource id.
        mView = inflater.inflate(2131493110, container, false)
        return mView
    }

    /**
     * Scan results arrive through onScanResult, which only stores the text. They are acted on here
     * once the fragment is resumed, then cleared so that a later resume does not repeat them.
     */
    override fun onResume() {
        super.onResume()
        scannedQr?.let { qrCode ->
            onScanComplete(qrCode)
            scannedQr = null
        }
        // reloadMenu set on the activity forces a fresh menu and banner fetch on the next resume,
        // and is then reset.
        if (mActivity.reloadMenu) {
            getMenu(requireContext())
            getBanners()
            mActivity.reloadMenu = false
        }
    }

    /**
     * Called by MenuAdapter for a tapped tile. A tile with a description whose id is not in the
     * activity's menuNotShowIds opens MainMenuDescription with its position and the whole menu as
     * JSON, and the answer comes back on the menuItem keys. Any other tile runs the login and
     * verification checks here and opens directly.
     */
    override fun onMenuClick(parentPosition: Int, item: MenuModelItem, view: View) {
        if (!menuList[parentPosition].menuItem?.description.isNullOrEmpty() &&
            !mActivity.menuNotShowIds.contains(menuList[parentPosition].menuItem?.id)
        ) {
            val data = Bundle().apply {
                putInt("itemPosition", parentPosition)
                putString("menuName", menuList[parentPosition].menuItem?.name)
                putString("menuItems", Gson().toJson(menuList))
            }
            // Re-registered before the description opens, so the answer reaches
            // onItemPositionResult even if another screen replaced the listeners.
            listenForMenuItem()
            mActivity.runFragment("MainMenuDescription", data)
        } else {
            // The checks read the tapped item's flags, while the dialog text uses the name of the
            // top-level entry at parentPosition.
            if (item.menuItem?.authenticated == true && !mActivity.authorized) {
                mActivity.showLoginDialog(getString(2131886893, menuList[parentPosition].menuItem?.name))
            } else {
                if (item.menuItem?.verified == true && !mActivity.confirmed) {
                    if (mActivity.currentPersonPosition == 0) {
                        mActivity.showConfirmDialog(getString(2131886896, menuList[parentPosition].menuItem?.name))
                    } else {
                        mActivity.showConfirmDialog(getString(2131886899, menuList[parentPosition].menuItem?.name))
                    }
                } else {
                    menuOnclickHandler(menuList, parentPosition)
                }
            }
        }
    }

    /**
     * Modes other than DamumedQR send the raw text and the mode to CheckDocumentResultFragment.
     * DamumedQR keeps the text in qrCode and asks the server to parse it.
     */
    fun onScanComplete(qr: String) {
        if (scanMode != "DamumedQR") {
            val data = Bundle().apply {
                putString("scanMode", scanMode)
                putString("qrCodeData", qr)
            }
            mActivity.runFragment("CheckDocumentResultFragment", data)
        } else {
            this.qrCode = qr
            parseQR(qr)
        }
    }

    /**
     * In DamumedQR mode the code has already been scanned, so the chosen type only names the
     * result screen's scanMode, sent with the code and the source; an unmapped position gives an
     * empty mode. In any other mode the choice starts a new scan of that type, and unmapped
     * positions do nothing.
     */
    override fun onTypeItemClicked(position: Int) {
        if (scanMode == "DamumedQR") {
            val data = Bundle().apply {
                putString("source", scanMode)
                putString("qrCodeData", qrCode)
                putString(
                    "scanMode", when (position) {
                        0 -> "SickList"
                        1 -> "Bracelet"
                        2 -> "Recipe"
                        else -> ""
                    }
                )
            }
            mActivity.runFragment("CheckDocumentResultFragment", data)
        } else {
            when (position) {
                0 -> startCheckQr("SickList")
                1 -> startCheckQr("Bracelet")
                2 -> startCheckQr("Recipe")
            }
        }
    }

    /**
     * Builds a two-column grid over list and shows the medical card banner once the menu is in
     * place.
     */
    fun setDynamicMenu(list: MainMenuModel, isAuthorized: Boolean) {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        val isLoggedIn = !mActivity.authorized
        val adapter = MenuAdapter(requireContext(), list, isLoggedIn, this@MainFragment)
        // The last item of an odd-sized menu takes the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For 5 items, positions 0 to 3 take one column each and position 4 spans both. For 4
            // items, every position spans one.
            override fun getSpanSize(position: Int): Int =
                if (list.size % 2 != 0 && position == list.size - 1) 2 else 1
        }
        requireView().findViewById<RecyclerView>(R.id.rvMenu).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvMenu).adapter = adapter
        requireView().findViewById<ImageView>(R.id.imgMedicalCardBanner).visibility = View.VISIBLE
    }

    /**
     * Copies updated feedbacks into the entries of views with the same id and sets their
     * feedbackContentType to 3. Does nothing when views is null.
     */
    override fun onFeedbackUpdated(mViewData: ViewsModel) {
        views?.forEach {
            if (mViewData.id == it.id) {
                it.feedbackContentType = 3
                it.feedbacks = mViewData.feedbacks
            }
        }
    }

    /**
     * Asks the server to verify the account. A 200 with true shows success and lets the activity
     * toggle the account, while a 200 with anything else shows a message whose OK opens
     * SlidesActivity. Other codes show the same message, with OK opening VerifyTourActivity with
     * accountVerifyData.verifyType.
     */
    fun verifyAccount(accountVerifyData: AccountVerifyModel, context: Context) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.accountVerify(AuthToken.getAuthHeaderLoggedIn(context, true))
            .enqueue(object : Callback<Boolean> {
                override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                    if (response.code() == 200) {
                        // A null body counts as not verified.
                        if (response.body() == true) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_account_successfully_confirmed),
                                context
                            )
                            mActivity.toggleAccount(mActivity)
                        } else {
                            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                            alertDialog.setCancelable(false)
                            alertDialog.setTitle(R.string.Attention)
                            alertDialog.setMessage(getString(R.string.al_add_phone))
                            alertDialog.setPositiveButton(
                                "OK"
                            ) { _, _ ->
                                val intent = Intent(mActivity, SlidesActivity::class.java)
                                intent.putExtra("bannerExtraData", bannerExtraData)
                                intent.putExtra("currentBanner", Gson().toJson(currentBanner))
                                startActivity(intent)
                            }
                            alertDialog.show()
                        }
                    } else {
                        try {
                            if (isAdded) {
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                                alertDialog.setCancelable(false)
                                alertDialog.setTitle(R.string.Attention)
                                alertDialog.setMessage(getString(R.string.al_add_phone))
                                alertDialog.setPositiveButton(
                                    "OK"
                                ) { _, _ ->
                                    val intent = Intent(mActivity, VerifyTourActivity::class.java)
                                    intent.putExtra("verifyType", accountVerifyData.verifyType)
                                    startActivity(intent, null)
                                }
                                alertDialog.show()
                            }
                        } catch (e: Exception) {
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                        }
                    }

                }

                // The message depends on connectivity: the exception text when online, a network
                // error when offline.
                override fun onFailure(call: Call<Boolean>, t: Throwable) {
                    if (isAdded) {
                        if (isOnline(requireContext()))
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), context
                            )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), context
                            )
                    }
                }
            })
    }

    /**
     * Requests the banners for the current locale with target 1. kk sends 2, en sends 3, and any
     * other language, ru for instance, sends 1. BannersCallback handles the reply.
     */
    fun getBanners() {
        val request = BannerBusRequestModel()
        val language = LocaleHelper.getLocale(mActivity).language
        val lang = if (language == "kk") 2
        else if (language == "en") 3
        else 1
        request.language = lang
        request.target = 1

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getBanners(AuthToken.getAuthHeader(mActivity, true), request).enqueue(BannersCallback(this))
    }

    /**
     * Holds one inflated item_banner row. The adapter looks up the image view on each bind.
     */
    inner class BannersViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_banner, parent,
                false
            )
        )

    /**
     * Draws banners from mItems by position. Each image comes from the SVG file that
     * getBannerPhoto saved for that banner's id.
     */
    inner class BannersAdapter(var mItems: List<BannerBusItemModel>) :
        RecyclerView.Adapter<BannersViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersViewHolder {
            return BannersViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: BannersViewHolder, position: Int) {
            val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            val options = RequestOptions()
                .placeholder(R.drawable.bg_placeholder)
            // A banner without an id gives a null path, so there is no file to load.
            val imgPath = mItems[position].id?.let {
                saveNewOutputFile(".svg", it).absolutePath
            }
            // Loaded as a PictureDrawable through SvgSoftwareLayerSetter with the disk and memory
            // caches off, so each bind reads the file as it is at that moment.
            Glide.with(requireContext())
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(
                    imgPath
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .apply(options)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgBanner))

            // The click goes to BannerClickHandler with the adapter, the position and the
            // fragment.
            with(AlertDialog) {
                holder.itemView.setSafeOnClickListener(
                    BannerClickHandler(this@BannersAdapter, position,
                        this@MainFragment
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    companion object {

        /**
         * Stores the scanned text only for RESULT_OK with a result_qr_code extra; a cancelled scan
         * leaves scannedQr as it was. onResume passes the stored text on.
         */
        private fun onScanResult(fragment: MainFragment, result: ActivityResult) {

            if (result.resultCode == Activity.RESULT_OK) {

                val data = result.data

                if (data != null && data.hasExtra("result_qr_code")) {

                    fragment.scannedQr = data.getStringExtra("result_qr_code")
                }
            }
        }
    }
}
