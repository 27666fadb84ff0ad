/*
 * Shows the result of a scanned QR code as HTML in a web view, or a message when there is nothing
 * to show. The fragment arguments carry the scan mode, the raw QR text and an optional source.
 * setData turns them into a QrCodeModel, and one of two builders makes a request body from it:
 * findDocument is used when source is empty, sendQr otherwise. Both network callbacks hide the
 * progress indicator and then either load the returned HTML or show the "no records" text. They
 * re-create the activity on 401 and show an alert for other errors. The builders read scanMode,
 * qrCodeDataStr and qrCodeData, so setData must fill those fields before either builder runs.
 */
package ab.damumed.checkDocument

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentCheckDocumentResultBinding
import ab.damumed.model.document.FindDocumentModel
import ab.damumed.model.document.FindDocumentRequestModel
import ab.damumed.model.document.QrCodeModel
import ab.damumed.model.quickresponse.QuickResponseDocumentModel
import ab.damumed.model.quickresponse.QuickResponseResponseModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.Base64

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckDocumentResultFragment : Fragment() {

    /**
     * Host activity, set in onCreate and used for the title, account data, dialogs and the auth
     * header.
     */
    private lateinit var mActivity: MainActivity
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws NullPointerException outside that window.
     */
    private var _binding: FragmentCheckDocumentResultBinding? = null

    private val binding get() = _binding!!

    /**
     * Copied from the arguments in setData; it selects the branch there and the region rule in
     * both request builders.
     */
    private var scanMode: String? = ""
    private var qrCodeDataStr: String? = ""
    /**
     * Starts empty. SickList and Recipe replace it with JSON parsed from the QR text, while
     * Bracelet and SanitaryBook set its region and type field by field.
     */
    private var qrCodeData: QrCodeModel = QrCodeModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCheckDocumentResultBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy reachable
        // while it lives on in the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        mActivity.title = getString(R.string.doc_on_paper)
        initViews()
    }

    private fun initViews() {
        // setData only enqueues requests, so their callbacks on the main thread run after this
        // method returns, and the dark setting below is already in place when the HTML loads.
        setData()
        if (mActivity.isDarkThemeOn() && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Force dark rendering of the web view content
            WebSettingsCompat.setForceDark(
                binding.webView.settings,
                WebSettingsCompat.FORCE_DARK_ON
            )
        }
    }

    /**
     * Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the other bits in
     * uiMode do not affect the result; UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED give false.
     */
    fun Context.isDarkThemeOn(): Boolean {
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    private fun setData() {
        // Without arguments no request is made and the layout stays as inflated.
        val arguments = arguments ?: return
        val gson = Gson()

        scanMode = arguments.getString("scanMode")
        qrCodeDataStr = arguments.getString("qrCodeData")
        // An empty or missing source selects findDocument; any non-empty source selects sendQr.
        val source = arguments.getString("source")

        // A missing QR argument, or a scanMode outside the three branches below, leaves the screen
        // without a request.
        if (qrCodeDataStr != null) {

            when (scanMode) {
                "SickList", "Recipe" -> {
                    try {
                        // Gson throws on malformed JSON. The catch below shows the read error
                        // instead of starting a request, and it also catches exceptions from the
                        // request setup.
                        qrCodeData = gson.fromJson(qrCodeDataStr, QrCodeModel::class.java)
                        if (source.isNullOrEmpty()) {
                            findDocument(setRequestData())
                        } else {
                            sendQr(setRequestQRData())
                        }
                    } catch (e: Exception) {
                        binding.txtNoRecords.text = getString(R.string.qr_code_read_error)
                        binding.txtNoRecords.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                }

                "Bracelet" -> {
                    // Bracelet codes take the region from the logged-in account and a fixed type;
                    // the QR text itself is sent unparsed as the query.
                    qrCodeData.region = mActivity.accountData.ateId
                    qrCodeData.type = "PatientProfile"
                    if (source.isNullOrEmpty()) {
                        findDocument(setRequestData())
                    } else {
                        sendQr(setRequestQRData())
                    }
                }

                "SanitaryBook" -> {
                    // Bundle.getInt returns 0 when "regionId" is absent, so a missing value is
                    // sent as region 0.
                    qrCodeData.region = arguments.getInt("regionId")
                    qrCodeData.type = "WorkPermission"
                    if (source.isNullOrEmpty()) {
                        findDocument(setRequestData())
                    } else {
                        sendQr(setRequestQRData())
                    }
                }

            }
        }
    }

    /**
     * Builds the find-document body from the fields filled in setData.
     */
    private fun setRequestData(): FindDocumentRequestModel {
        val findDocumentRequestModel = FindDocumentRequestModel()
        // SanitaryBook regions are passed unchanged. All other modes go through getNewRegionId;
        // for example, a Bracelet account with ateId 5 sends ateId 8.
        if (scanMode == "SanitaryBook") {
            findDocumentRequestModel.ateId = qrCodeData.region
        } else {
            findDocumentRequestModel.ateId = getNewRegionId(qrCodeData.region)
        }
        findDocumentRequestModel.documentType = qrCodeData.type
        // The whole raw QR string is sent as the query, not the parsed fields.
        findDocumentRequestModel.query = qrCodeDataStr

        return findDocumentRequestModel
    }

    /**
     * Follows the same region rule as setRequestData but builds the quick-response body, with the
     * raw QR text as code and a fixed quickResponseType.
     */
    private fun setRequestQRData(): QuickResponseDocumentModel {
        val quickResponseDocumentModel = QuickResponseDocumentModel()
        if (scanMode == "SanitaryBook") {
            quickResponseDocumentModel.ateId = qrCodeData.region
        } else {
            quickResponseDocumentModel.ateId = getNewRegionId(qrCodeData.region)
        }
        quickResponseDocumentModel.documentType = qrCodeData.type
        quickResponseDocumentModel.code = qrCodeDataStr
        quickResponseDocumentModel.quickResponseType = 3

        return quickResponseDocumentModel
    }

    // Maps the region id read from the QR code to the ATE id expected by the server
    private fun getNewRegionId(oldRegionId: Int?): Int? {
        // Traced values: 5 gives 8, 14 gives 6, and 16 and 18 map to themselves. A null input, 11,
        // 19, 0 or anything above 22 falls to else, so the request carries a null ateId.
        return when (oldRegionId) {
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 8
            6 -> 7
            7 -> 9
            8 -> 10
            9 -> 11
            10 -> 12
            12 -> 13
            13 -> 14
            14 -> 6
            15 -> 17
            16 -> 16
            17 -> 15
            18 -> 18
            20 -> 19
            21 -> 20
            22 -> 21
            else -> {
                null

            }
        }
    }

    /**
     * Posts the find request and renders the document HTML, or a message, once the response
     * arrives.
     */
    private fun findDocument(model: FindDocumentRequestModel) {

        // The indicator is hidden again in every branch below except 401.
        AlertDialog.showProgress(binding.avi, true, mActivity)

        val apiService: Api = RemoteDataSource.buildApi(
            Api::class.java
        )
        // enqueue runs the call off the main thread, and the callbacks may arrive after the
        // fragment has left its activity, so each one checks isAdded before touching views or
        // resources.
        apiService.findDocument(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<FindDocumentModel> {
                override fun onResponse(
                    call: Call<FindDocumentModel>,
                    response: Response<FindDocumentModel>
                ) {
                    // HTML is loaded only for a 200 with non-null documentData; a 200 with a null
                    // body hides the progress and shows nothing else.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                if (response.body() != null) {
                                    val body = response.body()
                                    if (body?.documentData != null) {
                                        binding.txtNoRecords.visibility = View.GONE
                                        // From Q on, the HTML is Base64-encoded and loaded with
                                        // the "base64" encoding, so characters such as '#' or '%'
                                        // in it are not read as URL syntax. Below Q the raw string
                                        // goes through loadDataWithBaseURL with UTF-8.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // Kotlin's toByteArray uses UTF-8, which matches the
                                            // charset declared in the MIME type passed to
                                            // loadData.
                                            val data: String =
                                                Base64.getEncoder().encodeToString(
                                                    body.documentData.toByteArray()
                                                )

                                            binding.webView.loadData(
                                                data,
                                                "text/html; charset=UTF-8",
                                                "base64"
                                            )
                                        } else {
                                            binding.webView.loadDataWithBaseURL(
                                                null,
                                                body.documentData,
                                                "text/html",
                                                "UTF-8",
                                                null
                                            )
                                        }
                                        // The web view is made visible only after load has been
                                        // requested; the "no records" text was hidden just before.
                                        binding.webView.visibility = View.VISIBLE
                                    } else {
                                        binding.txtNoRecords.text =
                                            getString(R.string.no_records_found)
                                        binding.txtNoRecords.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions here are only logged, so the screen keeps whatever state
                            // it reached.
                            e.printStackTrace()
                        }
                    } else if (response.code() == 204) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            binding.txtNoRecords.text = getString(R.string.no_records_found)
                            binding.txtNoRecords.visibility = View.VISIBLE
                        }
                    } else if (response.code() == 401) {
                        // A 401 re-creates the host activity unless it is already finishing; no
                        // message is shown.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Other codes expect a JSON error body with a "message" key. A missing
                            // body, invalid JSON or a missing key throws, and the catch then shows
                            // the "no records" text instead.
                            val jObjError =
                                JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity
                                )
                            }

                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                binding.txtNoRecords.text = getString(R.string.no_records_found)
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<FindDocumentModel>,
                    t: Throwable
                ) {
                    // Handles transport failures, where there is no HTTP response at all.
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                        // When the device is offline the generic network message is shown,
                        // whatever the throwable.
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // A Retrofit Call can run only once, so the retry clones it
                                    // and re-enqueues it with this same callback object; repeated
                                    // timeouts can retry again.
                                    call.clone().enqueue(this)
                                }
                            } else {
                                // Uses the throwable's own message, or the generic network text
                                // when it has none.
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_network_error), mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), mActivity
                            )
                        }
                    }
                }

            })
    }

    /**
     * Mirrors findDocument but posts to the quick-response endpoint and renders quickResponseData.
     */
    private fun sendQr(model: QuickResponseDocumentModel) {

        AlertDialog.showProgress(binding.avi, true, mActivity)

        val apiService: Api = RemoteDataSource.buildApi(
            Api::class.java
        )
        // Same auth header as findDocument; the same asynchronous delivery and isAdded checks
        // apply.
        apiService.sendQuickResponse(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<QuickResponseResponseModel> {
                override fun onResponse(
                    call: Call<QuickResponseResponseModel>,
                    response: Response<QuickResponseResponseModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                if (response.body() != null) {
                                    val body = response.body()
                                    if (body?.quickResponseData != null) {
                                        binding.txtNoRecords.visibility = View.GONE
                                        // data keeps the nullable type of the field, so both load
                                        // branches below use safe calls on it.
                                        val data = body.quickResponseData
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                            binding.webView.loadData(
                                                Base64.getEncoder().encodeToString(
                                                    data?.toByteArray()
                                                ),
                                                "text/html; charset=UTF-8",
                                                "base64"
                                            )
                                        } else {
                                            // Below Q the HTML goes through loadDataWithBaseURL,
                                            // and let skips the load when data is null.
                                            data?.let {
                                                binding.webView.loadDataWithBaseURL(
                                                    null,
                                                    it,
                                                    "text/html",
                                                    "UTF-8",
                                                    null
                                                )
                                            }
                                        }
                                        binding.webView.visibility = View.VISIBLE
                                    } else {
                                        binding.txtNoRecords.text =
                                            getString(R.string.no_records_found)
                                        binding.txtNoRecords.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 204) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            binding.txtNoRecords.text = getString(R.string.no_records_found)
                            binding.txtNoRecords.visibility = View.VISIBLE
                        }
                    } else if (response.code() == 401) {
                        // A 401 re-creates the activity without hiding the progress or showing a
                        // message.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Any failure to read the error body or its "message" key falls back
                            // to the "no records" text.
                            val jObjError =
                                JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity
                                )
                            }

                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(binding.avi, false, mActivity)
                                binding.txtNoRecords.text = getString(R.string.no_records_found)
                                binding.txtNoRecords.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<QuickResponseResponseModel>,
                    t: Throwable
                ) {
                    // Same failure handling as findDocument: offline, timeout with retry, or an
                    // alert with the throwable's message.
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    // The clone is needed because the failed call cannot be
                                    // enqueued a second time.
                                    call.clone().enqueue(this)
                                }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_network_error), mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error), mActivity
                            )
                        }
                    }
                }

            })
    }

}
