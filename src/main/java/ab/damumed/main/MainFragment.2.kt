package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.checkDocument.SimpleScannerActivity
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.banner.bus.BannerBusRespondentRequestModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel
import ab.damumed.model.quickresponse.QuickResponseOrdersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.hasPermissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

import g.c_2

import java.io.File
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import v1.h_2

class MainFragment : Fragment(
    R.layout.main_page_fragment,
), MenuAdapter.Callback,
    EventsDetailFragment.Listener,
    CheckDocumentTypeDialogFragment.Listener,
    QrCheckInAgreementFragment.Listener {


    lateinit var mActivity: MainActivity
    var menuList: MainMenuModel = MainMenuModel()
    var banners: List<BannerBusItemModel> = ArrayList()

    private var scanMode: String? = null

    private val permCameraLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permCameraResult(this, it)
        }

    private lateinit var resultLauncher: c_2<Intent>

    lateinit var menuAdapter: DynamicMenuAdapter


    // Opens the chosen menu item once its login and verification requirements are met.
    private fun onItemPositionResult(fragment: MainFragment, requestKey: String, bundle: Bundle) {
        // The 200 ms post moves handling out of the result callback onto a later main-loop pass.
        // menuList must still contain position i when this block runs, because it is read only
        // then.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val i = bundle.getInt("itemPosition")
                // An item requires login only when its authenticated flag is true. A null menuItem
                // or a null flag means no requirement. Login is checked before verification, so a
                // user who lacks both sees only the login dialog.
                val b =
                    if (fragment.menuList[i].menuItem?.authenticated == true) !fragment.mActivity.authorized else false
                val c =
                    if (fragment.menuList[i].menuItem?.verified == true) !fragment.mActivity.confirmed else false
                when {
                    b -> {
                        fragment.mActivity.showLoginDialog(
                            fragment.getString(
                                R.string.need_to_authorized,
                                fragment.menuList[i].menuItem?.name
                            )
                        )
                    }

                    c -> {
                        // Person position 0 gets the need_to_verify text, and any other selected
                        // person gets need_proxy_verify.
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
                        // The description is blanked on the shared menuList entry itself, so the
                        // change stays for later reads of this item.
                        fragment.menuList[i].menuItem?.description = ""
                        fragment.menuOnclickHandler(fragment.menuList, i)
                    }
                }
            },
            200,
        )
    }


    private fun onViewCreatedResultA(requestKey: String, bundle: Bundle) {
        Handler(Looper.getMainLooper()).postDelayed(
            { refreshAfterResultA() },
            200,
        )
    }

    private fun onViewCreatedResultB(requestKey: String, bundle: Bundle) {
        Handler(Looper.getMainLooper()).postDelayed(
            { refreshAfterResultB() },
            200,
        )
    }


    private fun openEvents(featureKey: String) {
        // Feature keys not listed here do nothing.
        when (featureKey) {
            "checkReception" -> {
                this.mActivity.runFragment("Events", null)
            }

            "analisis" -> {
                val data = Bundle()
                val analisis = mutableListOf<Int>()
                // Events opens filtered to type 9 only.
                analisis.add(9)
                data.putIntArray("filteredTypes", analisis.toIntArray())
                this.mActivity.runFragment("Events", data)
            }

            "personalData" -> {
                this.mActivity.runFragment("PersonalData", null)
            }

            "Hospital" -> {
                var patientId = ""
                // The first item whose featureType is 65 supplies the id. If no item matches, an
                // empty string is passed on.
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
        }
    }


    private fun parseQR(qrStr: String) {
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // The progress indicator is shown before the request is sent. The request uses the
        // logged-in auth header, and the callback keeps the scanned string for its reply handling.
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

    private fun permCameraResult(fragment: MainFragment, map: Map<String, Boolean>) {
        // The camera starts only when every requested permission came back granted. A denial ends
        // the flow silently. An empty map also passes, since all() is true on an empty map.
        if (map.all { it.value }) {
            fragment.startCameraIntent()
        }
    }

    fun respondentBanner(bannerId: Int) {
        val body = BannerBusRespondentRequestModel()
        body.bannerId = bannerId

        // The device id is chosen in this order: the keystore UUID (getUuid on API 23+,
        // getStringFromKeyStore below that), then the OneSignal user id, then the UUID from
        // AuthToken.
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
        api.respondentBanner(
            AuthToken.getAuthHeader(mActivity, true),
            body
        ).enqueue(RespondentBannerCallback())
    }


    private fun saveNewOutputFile(url: String, id: Int): File {
        val cacheDir = mActivity.filesDir?.absolutePath
        val file =
            File(cacheDir, "saved_files")
        // The saved_files folder is created on first use, and later calls reuse it.
        if (!file.exists())
            file.mkdirs()
        // The url is appended straight after the id with no separator. For example, id 7 and url
        // ".png" give saved_files/banner_7.png under filesDir.
        return File(file.path + File.separator + "banner_${id}" + "${url}")
    }

    private fun saveNewOutputIconFile(url: String, id: Int): File {
        val cacheDir = mActivity.filesDir?.absolutePath
        val file =
            File(cacheDir, "saved_files")
        if (!file.exists())
            file.mkdirs()
        // Icons use the same folder with an icon_ prefix. For example, id 3 and url ".svg" give
        // saved_files/icon_3.svg, so icons never share a name with banners.
        return File(file.path + File.separator + "icon_${id}" + "${url}")
    }

    private fun sendQr(body: QuickResponseCheckInSendModel) {
        val progressBar = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // Same pattern as parseQR: progress is shown first, and the callback gets the sent body.
        AlertDialog.showProgress(progressBar, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.sendQuickResponse(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        ).enqueue(SendQrCallback(this, body))
    }

    fun setBannersAdapter() {
        val adapter = BannersAdapter(banners)
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvBanners).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvBanners).layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.rvBanners).adapter = adapter
        // The banner strip is hidden entirely when the list is empty.
        if (banners != null && banners.isNotEmpty())
            requireView().findViewById<RecyclerView>(R.id.rvBanners).visibility = View.VISIBLE
        else
            requireView().findViewById<RecyclerView>(R.id.rvBanners).visibility = View.GONE

        requireView().findViewById<RecyclerView>(R.id.rvBanners).addOnScrollListener(
            BannersScrollListener(
                layoutManager,
                this,
            ),
        )
    }

    private fun startCameraIntent() {
        val googleApi = h_2.p()
        val qrTitle = when (scanMode) {
            "Bracelet" -> getString(R.string.qr_title_medical_care)
            "SickList" -> getString(R.string.qr_title_sick_leave)
            "Recipe" -> getString(R.string.qr_title_sick_leave)
            else -> getString(R.string.qr_title)
        }
        val result = googleApi.i(mActivity.applicationContext)
        // 0 means the Google services are available; otherwise fall back to the HMS scanner.
        if (result == 0) {
            val intent = Intent(mActivity, SimpleScannerActivity::class.java)
            intent.putExtra("qrTitle", qrTitle)
            intent.putExtra("scanMode", scanMode)
            resultLauncher.a(intent)
        } else
            takeBarcodePicture()
    }

    private fun startCheckQr(scanMode: String) {
        // scanMode is stored before the permission request so that startCameraIntent, which may
        // run later from the permission callback, still picks the matching title and extra.
        this.scanMode = scanMode
        val perms = Manifest.permission.CAMERA
        if (!hasPermissions(requireContext(), perms)) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            permCameraLauncher.a(arrayOf(perms))
        }
        // Permission has already been granted
        else {
            startCameraIntent()
        }
    }

    private fun takeBarcodePicture() {
        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
            HmsScanBase.QRCODE_SCAN_TYPE,
            HmsScanBase.DATAMATRIX_SCAN_TYPE,
        ).create()
        // The scan is started from the activity, so its result with request code 555 is delivered
        // to the activity.
        ScanUtil.startScan(mActivity, 555, options)
    }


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
                    // The response may arrive after the fragment is detached. Returning early
                    // avoids touching views or context in that state. On failure the previous menu
                    // stays in place.
                    if (!isAdded)
                        return
                }

                override fun onResponse(
                    call: Call<MainMenuModel>,
                    response: Response<MainMenuModel>,
                ) {
                    if (response.code() == 200) {
                        if (!isAdded)
                            return
                        if (response.body() != null) {
                            val list: MainMenuModel? = response.body()
                            // menuList is replaced only on HTTP 200 with a non-null body. Any
                            // other code leaves the current menu and adapter as they were.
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

    inner class BannersScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val listener: MainFragment,
    ) : RecyclerView.OnScrollListener() {
        /**
         * A banner is reported only when the first visible index differs from the last one
         * reported. Because this starts at 0, position 0 counts as already reported.
         */
        private var prevVisible = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy <= 0) return // Scrolling up
            val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
            Log.d("Banner", "onScrolled: $firstVisibleItemIndex")
            Log.d("Banner", "onScrolled: ${layoutManager.findFirstCompletelyVisibleItemPosition()}")
            if (prevVisible != firstVisibleItemIndex) {
                prevVisible = firstVisibleItemIndex
                // Every banner reached here must have a non-null id.
                listener.respondentBanner(banners[firstVisibleItemIndex].id!!)
            }
        }
    }

}
