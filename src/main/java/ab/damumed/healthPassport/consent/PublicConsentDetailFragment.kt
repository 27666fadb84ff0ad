/*
 * Shows one consent agreement, looked up by the "uid" argument, and lets the user open its
 * document, accept it or reject it. onViewCreated starts findConsentAgreement only when uid is
 * present, and a successful body is stored in consent before initViews fills the card and wires
 * its buttons. Accepting goes through TermAcceptDialogFragment, whose onTermAcceptClick callback
 * calls acceptAgreement; rejecting goes through a confirm dialog to rejectAgreement, and both
 * reload the agreement on HTTP 200. The document button downloads the file, saves it through
 * getOutputFile and hands it to a chooser; most callbacks return early once the fragment is no
 * longer added.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.consent.AgreementModelListItemModel
import ab.damumed.model.consent.AgreementQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements TermAcceptDialogFragment.Listener so the accept dialog can report the confirmed
 * agreement id back through onTermAcceptClick.
 */
class PublicConsentDetailFragment : Fragment(), TermAcceptDialogFragment.Listener {

    /**
     * Set in onCreate by casting the context, so the fragment must be hosted by MainActivity; any
     * other host makes the cast throw ClassCastException.
     */
    private lateinit var mActivity: MainActivity

    /**
     * Taken from the "uid" argument; when it is null or empty no request is made and only the
     * no-records label is shown.
     */
    private var uid: String? = null
    /**
     * Holds the last agreement returned by the server; initViews reads only this field, and each
     * successful reload replaces it before initViews runs again.
     */
    var consent: AgreementModelListItemModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast happens in onCreate, so mActivity is ready before onViewCreated starts any
        // request that uses it for auth headers and dialogs.
        mActivity = context as MainActivity

        arguments?.let {
            uid = it.getString("uid")
        }
        mActivity.title = getString(2131887030)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131493214, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Either a request is sent, or the no-records label is made visible at once; the card is
        // left as the layout defines it.
        if (!uid.isNullOrEmpty()) findConsentAgreement()
        else requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
    }

    /**
     * Builds the query from uid and enqueues it; the response branches are 200 with a body (fill
     * the card), 200 without a body or 204 (show no records), 401 (recreate the activity) and
     * anything else (show the server's message).
     */
    private fun findConsentAgreement() {
        val queryModel = AgreementQueryModel(uid)

        // The progress indicator stays up until a callback hides it; each branch below hides it
        // except the 401 branch, which recreates the activity instead.
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val call = RemoteDataSource.buildApi(Api::class.java)
            .findConsentAgreement(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)

        call.enqueue(object : Callback<AgreementModelListItemModel> {
            override fun onFailure(call: Call<AgreementModelListItemModel>, t: Throwable) {
                // The callback can arrive after the fragment was removed, and requireView or
                // requireContext would then throw, so it returns first.
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                // Only when the device reports itself online is the failure treated as a
                // server-side problem; offline it always shows the generic network error.
                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException)
                        // A Retrofit Call runs only once, so the retry clones it and enqueues the
                        // clone with this same callback, letting a timed-out request be repeated
                        // any number of times.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                } else
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
            }

            override fun onResponse(
                call: Call<AgreementModelListItemModel>,
                response: Response<AgreementModelListItemModel>
            ) {
                // Only the code is checked here; a 200 can still carry a null body, which is
                // handled as "no records" just like a 204.
                if (response.code() == 200) {
                    try {
                        // The return sits inside the try, so it leaves onResponse entirely when
                        // the fragment is detached.
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (response.body() != null) {
                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
                            // consent is assigned before initViews because initViews reads the
                            // field rather than taking a parameter.
                            consent = response.body()
                            initViews()
                        } else {
                            requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility =
                                View.VISIBLE
                        }
                    } catch (e: Exception) {
                        // Any exception from view lookups or from initViews is only printed; the
                        // screen stays as it was.
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                    requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.GONE
                } else if (response.code() == 401) {
                    // On 401 the activity is recreated unless it is already finishing; the view is
                    // not touched and the progress indicator is not hidden here.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        // The error body must be JSON with a "message" field; a missing body,
                        // invalid JSON or a missing key all land in the catch below.
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            jObjError.getString("message"),
                            mActivity
                        )
                    } catch (e: Exception) {
                        // The fallback dialog shows the exception's own text, or the generic
                        // retry-later string when that text is null.
                        if (!isAdded) return
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            if (e.localizedMessage != null) e.localizedMessage!! else getString(
                                R.string.s_error_try_later
                            ),
                            mActivity
                        )
                    }
                }
            }
        })
    }

    /**
     * Must run while the view exists, since every line uses requireView; it sets the texts and
     * status icon, attaches click handlers to the three buttons, and toggles card versus
     * no-records visibility.
     */
    internal fun initViews() {
        if (consent != null) {
            requireView().findViewById<TextView>(R.id.txtOfferDate).text = consent?.formattedDate
            requireView().findViewById<TextView>(R.id.txtOfferName).text = consent?.name
            requireView().findViewById<TextView>(R.id.txtOfferOrganization).text =
                consent?.organizationName


            // The status line carries the expiry only when status is not 20 and expireDate is
            // non-empty; for example status 10 with an expireDate gets the formatted string with
            // statusName and formattedExpireDate, while status 20 gets statusName alone even if an
            // expiry exists. A null status also counts as "not 20".
            if (consent?.status != 20 && !consent?.expireDate.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.txtOfferStatus).text =
                    getString(
                        2131887370,
                        consent?.statusName,
                        consent?.formattedExpireDate
                    )
            } else
                requireView().findViewById<TextView>(R.id.txtOfferStatus).text = consent?.statusName
            // Only status 0 offers accept and decline; for every other status both buttons are
            // hidden and a left icon is set on the status text.
            if (consent?.status == 0) {
                requireView().findViewById<Button>(R.id.btnOfferApply).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnOfferCancel).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.btnOfferApply).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnOfferCancel).visibility = View.GONE
                if (consent != null) {
                    // Status 10 gets one icon; every other non-zero status, including null, gets
                    // the other.
                    if (consent?.status == 10) {
                        requireView().findViewById<TextView>(R.id.txtOfferStatus)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(requireContext(), 2131231321),
                                null, null, null
                            )
                    } else {
                        requireView().findViewById<TextView>(R.id.txtOfferStatus)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(requireContext(), 2131231017),
                                null, null, null
                            )
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.txtOfferStatus)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(requireContext(), 2131231017),
                            null, null, null
                        )
                }
            }

            // The document button passes the id as Int; when consent or its id is null the click
            // does nothing.
            AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnOfferAction)) {
                consent?.id?.let { getConsentAgreementFile(it.toInt()) }
            }

            // Packs everything the accept dialog shows: title, term content from the activity, the
            // user's full name and identity code, the button label, and the agreement id.
            AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnOfferApply)) {
                val arguments = Bundle()
                arguments.putString("title", getString(2131887029))
                arguments.putString("term", mActivity.term?.content)
                arguments.putString("term", mActivity.term?.content)
                arguments.putString("fullName", mActivity.accountData.getFullNameWithSecond())
                arguments.putString("iin", mActivity.accountData.identityCode)
                arguments.putString("buttonName", getString(2131886573))
                if (consent?.id != null)
                    // termId is put only when the id exists; without it the dialog receives no
                    // termId key at all.
                    arguments.putInt("termId", consent?.id!!.toInt())

                val dialogFragment = TermAcceptDialogFragment()
                // The dialog cannot be dismissed by back or outside taps, so the user must use its
                // own buttons.
                dialogFragment.isCancelable = false
                dialogFragment.arguments = arguments
                // Added through childFragmentManager, which makes this fragment the dialog's
                // parent; it is added with an empty tag and no container.
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(dialogFragment, "")
                transaction.commit()
            }

            // Declining first asks for confirmation; the dialog cannot be cancelled by tapping
            // outside, so one of its two buttons must be chosen.
            AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnOfferCancel)) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.Attention))
                builder.setCancelable(false)
                builder.setMessage(getString(2131886415))
                builder.setPositiveButton(
                    2131886612
                ) { _, _ -> consent?.id?.let { rejectAgreement(it.toInt()) } }
                // The negative button just closes the dialog and nothing is sent.
                builder.setNegativeButton(2131886509) { _, _ -> }
                val alertDialog = builder.create()
                alertDialog.show()
            }

            // Set after all wiring so the card appears already filled and clickable.
            requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
        } else {
            // Reached only when consent is null, which swaps the card for the no-records label.
            requireView().findViewById<CardView>(R.id.viewConsent).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
        }
    }

    /**
     * Sends the acceptance for the given id; on 200 it reloads through findConsentAgreement so the
     * card shows the new status and buttons, on other codes it shows the server's message, and a
     * failed call only hides the progress indicator.
     */
    private fun acceptAgreement(agreementId: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val call = RemoteDataSource.buildApi(Api::class.java)
            .acceptAgreement(AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementId)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                // A network failure hides the progress indicator and shows no message.
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                        // findConsentAgreement shows the progress indicator again for the reload,
                        // right after it was hidden above.
                        findConsentAgreement()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    }
                } else {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    // When the error body cannot be read as JSON with a "message" field, the
                    // exception is only printed and no dialog appears.
                    try {
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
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
     * Same flow as acceptAgreement, but it calls the rejection endpoint; on 200 the reload shows
     * the agreement's updated state.
     */
    private fun rejectAgreement(agreementId: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val call = RemoteDataSource.buildApi(Api::class.java)
            .rejectAgreement(AuthToken.getAuthHeaderLoggedIn(mActivity, true), agreementId)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                // As with acceptance, a network failure hides the progress indicator and shows no
                // message.
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                        findConsentAgreement()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    }
                } else {
                    if (!isAdded) return
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    try {
                        val jObjError =
                            JSONObject(response.errorBody()!!.string())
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
     * Downloads the agreement's document by id, saves it under the app's files directory and
     * offers it to other apps through a chooser; errors use the same dialogs and timeout retry as
     * findConsentAgreement.
     */
    private fun getConsentAgreementFile(id: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val call = RemoteDataSource.buildApi(Api::class.java)
            .getConsentAgreementFile(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException)
                        // Timeouts again retry through a cloned call enqueued with this same
                        // callback.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                } else
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // One isAdded check at the top covers both the success and error branches.
                if (!isAdded) return
                if (response.isSuccessful) {
                    var fileType = ""
                    // The extension comes from the first listed MIME type found as a substring of
                    // Content-Type, in this order; for example "text/html; charset=utf-8" gives
                    // ".html". A type not listed leaves fileType empty, so the saved file has no
                    // extension.
                    when {
                        response.headers()["Content-Type"]!!
                            .contains("application/pdf") -> fileType = ".pdf"
                        response.headers()["Content-Type"]!!
                            .contains("text/html") -> fileType = ".html"
                        response.headers()["Content-Type"]!!
                            .contains("application/html") -> fileType = ".html"
                        response.headers()["Content-Type"]!!
                            .contains("application/msword") -> fileType = ".doc"
                        response.headers()["Content-Type"]!!
                            .contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> fileType =
                            ".docx"
                        response.headers()["Content-Type"]!!
                            .contains("text/plain") -> fileType = ".txt"
                        response.headers()["Content-Type"]!!
                            .contains("application/vnd.ms-excel") -> fileType = ".xls"
                        response.headers()["Content-Type"]!!
                            .contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> fileType =
                            ".xlsx"
                        response.headers()["Content-Type"]!!
                            .contains("image/png") -> fileType = ".png"
                        response.headers()["Content-Type"]!!
                            .contains("image/gif") -> fileType = ".gif"
                        response.headers()["Content-Type"]!!
                            .contains("image/jpeg") -> fileType = ".jpeg"
                    }

                    // The output path is picked before the body is checked, but nothing is written
                    // to it when the body is null.
                    val file = getOutputFile(fileType)
                    // A null body only hides the progress indicator; no file is opened and no
                    // message is shown.
                    if (response.body() == null)
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    response.body()?.byteStream()?.let { stream ->
                        copyInputStreamToFile(file, stream) {
                            if (isAdded) {
                                // A content URI is needed because the file is in app-private
                                // storage; the authority must match a FileProvider declared by the
                                // app whose paths include saved_files, otherwise getUriForFile
                                // throws IllegalArgumentException.
                                val fileURI = FileProvider.getUriForFile(
                                    mActivity,
                                    "ab.damumed.fileprovider",
                                    file
                                )
                                // FileProvider derives the type from the file's extension, so the
                                // fileType chosen above decides which apps can open it; an unknown
                                // or missing extension yields application/octet-stream.
                                val mime =
                                    if (fileURI != null) mActivity.contentResolver.getType(fileURI) else null

                                val intent = Intent(Intent.ACTION_VIEW)
                                if (Uri.fromFile(file) != null) {
                                    intent.setDataAndType(fileURI, mime)
                                    // The read grant lets whichever app is picked open the content
                                    // URI without any storage permission.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                    val receiverIntent = Intent.createChooser(
                                        intent,
                                        getString(2131887040)
                                    )
                                    // The chooser is started with NEW_TASK so the viewer opens in
                                    // its own task.
                                    receiverIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                                    try {
                                        AlertDialog.showProgress(
                                            requireView().findViewById(R.id.avi),
                                            false,
                                            mActivity
                                        )
                                        // The progress indicator is hidden just before launch. If
                                        // the chooser cannot be started, a toast is shown
                                        // instead.
                                        startActivity(receiverIntent)
                                    } catch (e: ActivityNotFoundException) {
                                        // The toast needs a live activity, so it is skipped when
                                        // the fragment has already been detached.
                                        if (activity != null)
                                            Toast.makeText(
                                                activity, 2131886968,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A 401 recreates the activity and returns before any error body is parsed;
                    // the progress indicator is not hidden.
                    if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                        return
                    }

                    try {
                        val jObjError =
                            JSONObject(
                                response.errorBody()!!.string()
                            )
                        // The message is shown only while the fragment is still added; otherwise
                        // the parsed error is dropped.
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        // Reached when the error body is missing, is not JSON or has no "message";
                        // it shows the exception text or the retry-later string.
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                if (e.localizedMessage != null) e.localizedMessage!! else getString(
                                    R.string.s_error_try_later
                                ),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Ensures filesDir/saved_files exists, then builds the name "DOC_" plus a yyyyMMdd_HHmmss
     * timestamp plus the extension, for example "DOC_<stamp>.pdf". Two downloads with the same
     * extension in the same second map to the same path.
     */
    internal fun getOutputFile(fileType: String): File {
        val directory = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!directory.exists()) directory.mkdirs()

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val mediaFile = File(directory.path + File.separator + "DOC_" + timeStamp + fileType)

        return mediaFile
    }

    /**
     * Called by the accept dialog with the agreement id it was given as termId; it sends the
     * acceptance, and the reload that follows refreshes the card.
     */
    override fun onTermAcceptClick(id: Int) {
        acceptAgreement(id)
    }

    /**
     * Closing the dialog needs no action here; the agreement stays as last loaded.
     */
    override fun onCloseClick() {

    }
}
