package ab.damumed.main

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.checkDocument.CheckDocumentTypeDialogFragment
import ab.damumed.checkDocument.QrCheckInAgreementFragment
import ab.damumed.healthPassport.events.EventsDetailFragment
import ab.damumed.model.banner.bus.BannerBusActionModel
import ab.damumed.model.banner.bus.BannerBusActionRequestModel
import ab.damumed.model.banner.bus.BannerBusItemModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.model.menu.MainMenuModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainFragment : Fragment(), EventsDetailFragment.Listener, CheckDocumentTypeDialogFragment.Listener,
    QrCheckInAgreementFragment.Listener, MenuAdapter.Callback {

    private var bannerExtraData: String? = null

    private lateinit var mActivity: MainActivity
    private var mView: View? = null
    private var views: List<ViewsModel>? = null
    var currentBanner: BannerBusItemModel = BannerBusItemModel()
    private var banners: MutableList<BannerBusItemModel> = emptyList<BannerBusItemModel>().toMutableList()

    lateinit var menuAdapter: DynamicMenuAdapter

    private var menuList = MainMenuModel()

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private var scanMode: String? = null
    private var scannedQr: String? = null
    private var personPosition: Int = 0
    private var qrCode: String? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the created state.
     */
    private val permCameraLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onCameraPermissionResult(this@MainFragment, it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The 200 ms delay runs the checks after the dialog or sheet that sent the "request"
        // result has had time to close. Login is checked before verification, so an unauthorized
        // user only ever sees the login dialog.
        setFragmentResultListener("request") { _, bundle ->

            Handler(Looper.getMainLooper()).postDelayed({

                // getInt returns 0 when "itemPosition" is missing, so a bundle without it acts on
                // the first menu entry.
                val itemPosition = bundle.getInt("itemPosition")

                if (menuList[itemPosition].menuItem?.authenticated == true) {

                    if (!mActivity.authorized) {

                        mActivity.showLoginDialog(getString(R.string.login_need, menuList[itemPosition].menuItem?.name))

                        // Returning from the posted block skips menuOnclickHandler, so nothing
                        // opens until the user logs in.
                        return@postDelayed
                    }
                }

                if (menuList[itemPosition].menuItem?.verified == true) {

                    if (!mActivity.confirmed) {

                        // Position 0 is the account holder, whose message asks for their own
                        // verification. Any other position shows the message for verification on
                        // behalf of another person.
                        if (mActivity.currentPersonPosition == 0) {

                            mActivity.showConfirmDialog(getString(R.string.verification_need, menuList[itemPosition].menuItem?.name))
                        } else {

                            mActivity.showConfirmDialog(getString(R.string.agent_verification_need, menuList[itemPosition].menuItem?.name))
                        }

                        return@postDelayed
                    }
                }

                menuOnclickHandler(menuList, itemPosition)

            }, 200)
        }
    }

    internal fun findOffer(type: String, eventType: String? = null) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.findOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(
            FindOfferCallback(this@MainFragment, type, eventType))
    }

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

    private fun findSelection(type: String, id: Int?, eventType: String) {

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

                            // The response can arrive after the fragment is detached, and
                            // requireView would throw then.
                            if (isAdded) {

                                // forEach is inline, so the return below exits onResponse after
                                // the first banner with a matching id. Later banners with the same
                                // id are not updated.
                                getBanners().forEach { element ->

                                    if (element.id == id) {

                                        val index = getBanners().indexOf(element)

                                        getBanners()[index].action = response.body()

                                        requireView().findViewById<RecyclerView>(R.id.rvBanners).adapter?.notifyItemChanged(index)

                                        // Shifts the list by one pixel horizontally after the item
                                        // is redrawn.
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

                // A failed request leaves the banner without an action and shows nothing to the
                // user.
                override fun onFailure(call: Call<List<BannerBusActionModel>>, t: Throwable) {
                }
            })
    }

    private fun getAgreementCollection(type: String) {

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getAgreementCollection(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(object : Callback<AgreementCollectionModel> {

                override fun onResponse(
                    call: Call<AgreementCollectionModel>,
                    response: Response<AgreementCollectionModel>
                ) {

                    // Only 200 counts as success here. Any other 2xx falls through to the final
                    // branch and is parsed as an error body.
                    if (response.code() == 200) {

                        try {

                            if (isAdded) {

                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                                mActivity.agreementCollection = response.body()

                                // Status 20 opens the events directly. Status 10 asks for
                                // agreement first. Any other status, or a null body, only hides
                                // the progress indicator.
                                if (mActivity.agreementCollection != null && mActivity.agreementCollection?.status == 20) {

                                    openEvents(type)

                                } else if (mActivity.agreementCollection != null && mActivity.agreementCollection?.status == 10) {

                                    mActivity.showAgreementDialog()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                            // Hides the progress indicator even when handling the response throws,
                            // so the spinner is not left running.
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())
                        }
                    } else if (response.code() == 404) {

                        if (isAdded) {

                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                            val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(requireContext())

                            alertDialogBuilder.setTitle(getString(R.string.Attention))

                            alertDialogBuilder.setCancelable(false)

                            alertDialogBuilder.setMessage(getString(R.string.agreement_error))

                            alertDialogBuilder.setPositiveButton(R.string.understood) { _, _ ->
                            }

                            alertDialogBuilder.show()
                        }
                    } else {

                        if (isAdded) {

                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                            try {

                                // The error body is expected to be JSON with a "message" field. A
                                // missing body or malformed JSON is caught below, and no dialog is
                                // shown, though the spinner is already hidden.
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

                override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {

                    if (isAdded) {

                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, requireActivity())

                        // t.message can be null, and toString turns it into the text "null" in the
                        // dialog.
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message.toString(),
                            requireContext()
                        )
                    }
                }

            })
    }

    internal fun getBannerPhoto(id: Int) {

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getBanner(AuthToken.getAuthHeader(mActivity, true), id).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {

                        // The output file is obtained before the body is checked for null, so it
                        // is requested even when nothing is written to it.
                        val file = saveNewOutputFile(".svg", id)

                        try {

                            // The response is saved with a ".svg" suffix, and
                            // SaveBannerPhotoAction receives the banner id to match the file back
                            // to its banner.
                            response.body()?.byteStream()?.let { stream ->
                                copyInputStreamToFile(
                                    file,
                                    stream,
                                    SaveBannerPhotoAction(this@MainFragment, id)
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

    private fun getHospitalPatients(eventType: String) {

        // Avoids showing the progress indicator a second time when an earlier request in the same
        // flow already left it visible.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {

            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        }

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getHospitalPatients(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(HospitalPatientsCallback(this@MainFragment, eventType))
    }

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
                                    SaveMenuIconAction(this@MainFragment)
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

    companion object {

        /**
         * Kept static with the fragment passed in explicitly. scannedQr changes only on RESULT_OK
         * with a "result_qr_code" extra. A cancelled scan keeps the previous value.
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
