/*
 * Shows a patient's hospital documents in a list and lets the user open a document's file or start
 * signing it. Each resume starts a chain: findHospitalCard posts the patient id, stores the
 * returned card and then calls getHospitalDocuments, whose non-empty result is kept in documents
 * and bound through setAdapter into DocumentsAdapter. A row's button sends that document's id to
 * hospitalSignatureAndroid, which opens the returned text as a link, or to
 * getHospitalDocumentFile, which saves the response bytes under filesDir and offers them to a
 * viewer. Every request carries the id of patient, parsed in onCreate, and shares the avi spinner,
 * the timeout retry dialog and the JSON error dialog. A 401 recreates the host activity in every
 * call except the signing one.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalCardModel
import ab.damumed.model.hospital.HospitalDocumentModel
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.hospital.HospitalQueryModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isDeviceHuawei
import ab.damumed.utils.isGooglePlayServicesAvailable
import ab.damumed.utils.isOnline

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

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

class HospitalDocumentsFragment : Fragment() {

    /**
     * Holds the last non-empty list from getHospitalDocuments. An empty or null response leaves
     * this value and the bound adapter as they were, and only makes the no-records view visible.
     */
    private var documents: List<HospitalDocumentModel>? = null
    /**
     * Set on each 200 from the card lookup, even when the body is null; the document request
     * follows either way.
     */
    private var card: HospitalCardModel? = null
    /**
     * Its id is the patientId of every request here. If the "patient" argument is missing, this
     * stays null and requests go out with a null patientId.
     */
    private var patient: HospitalPatientModel? = null
    /**
     * Assigned in onCreate by casting the context. It supplies the auth header and dialogs, and it
     * is the activity that a 401 recreates.
     */
    private lateinit var mActivity: MainActivity

    /**
     * Inflates the row layout without caching child views, so onBindViewHolder looks up each view
     * by id on every bind.
     */
    inner class DocumentsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_hospital_document_card, parent, false))

    /**
     * Wraps a fixed list. setAdapter builds a new instance on each load instead of updating this
     * one.
     */
    inner class DocumentsAdapter(private val mItems: List<HospitalDocumentModel>) : RecyclerView.Adapter<DocumentsViewHolder>() {
        override fun getItemCount(): Int = mItems.size

        override fun onBindViewHolder(holder: DocumentsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].name
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = mItems[position].statusName
            // A status of 10 gives the button the signing label and clears the status icon. Any
            // other status gets the view label and draws bg_status_view to the left of the status
            // text.
            if (mItems[position].status == 10) {
                holder.itemView.findViewById<Button>(R.id.btnAction).text = getString(R.string.signing)
                holder.itemView.findViewById<TextView>(R.id.txtStatus).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                holder.itemView.findViewById<Button>(R.id.btnAction).text = getString(R.string.view_our_document)
                holder.itemView.findViewById<TextView>(R.id.txtStatus).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.bg_status_view), null, null, null)
            }

            // The click block reads mItems[position] when tapped, using the position captured at
            // bind. Status 10 goes to hospitalSignatureAndroid and every other status goes to
            // getHospitalDocumentFile. A row whose id is null does nothing.
            AlertDialog.setSafeOnClickListener(holder.itemView.findViewById<Button>(R.id.btnAction)) {
                if (mItems[position].status == 10) {
                    mItems[position].id?.let { (hospitalSignatureAndroid(it.toInt())) }
                } else {
                    mItems[position].id?.let { (getHospitalDocumentFile(it.toInt())) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentsViewHolder {
            return DocumentsViewHolder(LayoutInflater.from(parent.context), parent)
        }
    }

    /**
     * Looks up the patient's hospital card and, on a 200, starts the document request. The card
     * call must finish first, because getHospitalDocuments is only ever started from its success
     * branch.
     */
    private fun findHospitalCard() {
        // The spinner is shown only if it is not already visible, so calls that run in a chain do
        // not show it twice.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val requestBody = HospitalQueryModel()
        requestBody.patientId = patient?.id
        val call = RemoteDataSource.buildApi(Api::class.java).findHospitalCard(AuthToken.getAuthHeaderLoggedIn(mActivity, true), requestBody)
        call.enqueue(object : Callback<HospitalCardModel> {
            override fun onFailure(call: Call<HospitalCardModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        // A timeout opens the sign-in error dialog. Its action re-enqueues a clone
                        // of the call with this same callback, so the retry passes through the
                        // same handling. A Retrofit Call can be executed only once, which is why
                        // it is cloned.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<HospitalCardModel>, response: Response<HospitalCardModel>) {
                // The spinner is hidden only while the fragment is attached, but the status switch
                // below still runs when it is not.
                if (isAdded) AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when (response.code()) {
                    200 -> {
                        try {
                            // getHospitalDocuments calls requireView, which throws
                            // IllegalStateException once the view is gone. The catch below only
                            // prints that exception, so the chain stops quietly.
                            card = response.body()
                            getHospitalDocuments()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The activity is recreated on a 401 unless it is already finishing.
                    401 -> if (!mActivity.isFinishing) mActivity.recreate()
                    else -> {
                        try {
                            // The error body is expected to be JSON with a "message" field.
                            // Anything else shows the exception's text.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            }

        })
    }

    /**
     * Fetches the patient's document list. A non-empty result hides the no-records view, replaces
     * documents and rebinds the RecyclerView.
     */
    private fun getHospitalDocuments() {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val requestBody = HospitalQueryModel(patient?.id)
        val call = RemoteDataSource.buildApi(Api::class.java).getHospitalDocuments(AuthToken.getAuthHeaderLoggedIn(mActivity, true), requestBody)
        call.enqueue(object : Callback<List<HospitalDocumentModel>> {
            override fun onFailure(call: Call<List<HospitalDocumentModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<List<HospitalDocumentModel>>, response: Response<List<HospitalDocumentModel>>) {
                if (isAdded) AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                when (response.code()) {
                    200 -> {
                        try {
                            val list = response.body()
                            // Both a null body and an empty list take the else branch and show the
                            // no-records view.
                            if (!list.isNullOrEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
                                documents = list
                                setAdapter()
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    401 -> if (!mActivity.isFinishing) mActivity.recreate()
                    else -> {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Downloads one document's file and offers it to an app that can view it. The id is passed as
     * the sixth positional argument of HospitalQueryModel, after four nulls, so the order of that
     * constructor's parameters matters here.
     */
    private fun getHospitalDocumentFile(id: Int) {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown)
            AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val requestBody = HospitalQueryModel(
            patient?.id, null, null, null, null, id
        )
        val call = RemoteDataSource.buildApi(Api::class.java).getHospitalDocumentFile(AuthToken.getAuthHeaderLoggedIn(mActivity, true), requestBody)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Returns early when detached, so neither the spinner nor any dialog is touched
                // after the fragment leaves.
                if (!isAdded) return

                when {
                    response.isSuccessful -> {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        // Each check is a substring match tried in order, so parameters do not
                        // matter. For example, "application/pdf; charset=UTF-8" gives ".pdf". An
                        // unlisted type, such as "application/zip", gives an empty extension.
                        val mimeType = response.headers()["Content-Type"]!!
                        val extension = when {
                            mimeType.contains("application/pdf") -> ".pdf"
                            mimeType.contains("text/html") || mimeType.contains("application/html") -> ".html"
                            mimeType.contains("application/msword") -> ".doc"
                            mimeType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                            mimeType.contains("text/plain") -> ".txt"
                            mimeType.contains("application/vnd.ms-excel") -> ".xls"
                            mimeType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                            mimeType.contains("image/png") -> ".png"
                            mimeType.contains("image/gif") -> ".gif"
                            mimeType.contains("image/jpeg") -> ".jpeg"
                            else -> ""
                        }
                        // The file lands in filesDir/saved_files with a timestamped name.
                        val outputFile: File = getOutputFile(extension)
                        val stream = response.body()?.byteStream()
                        if (outputFile != null && stream != null) {
                            // The trailing block passed to copyInputStreamToFile builds and starts
                            // the viewer intent for the written file. It checks isAdded again
                            // before using the fragment.
                            copyInputStreamToFile(outputFile, stream) {
                                if (isAdded) {
                                    // The authority must match a FileProvider declared with a path
                                    // that covers filesDir/saved_files; otherwise getUriForFile
                                    // throws IllegalArgumentException.
                                    val uri = FileProvider.getUriForFile(mActivity, "ab.damumed.fileprovider", outputFile)
                                    val mime: String?
                                    mime = if (uri != null) {
                                        // The type comes from the content resolver for the
                                        // provider URI. FileProvider derives it from the file's
                                        // extension, so the extension chosen above decides which
                                        // apps are offered.
                                        mActivity.contentResolver.getType(uri)
                                    } else {
                                        null
                                    }
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    if (Uri.fromFile(outputFile) != null) {
                                        intent.setDataAndType(uri, mime)
                                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        val chooser = Intent.createChooser(intent, getString(R.string.file_chooser_title))
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        try {
                                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                            startActivity(chooser)
                                        } catch (e: ActivityNotFoundException) {
                                            // With no app able to open the type, the user gets a
                                            // short toast instead of a dialog.
                                            if (activity != null) Toast.makeText(activity, R.string.no_application_found_to_open_the_file, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                // The error body is expected to be JSON with a "message" field.
                                // Any other body, or a missing one, falls to the catch and shows
                                // the exception's text.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Ensures filesDir/saved_files exists and returns a path in it named Doc_ followed by the
     * current time and ext. The file itself is not created here. An empty ext gives a name with no
     * extension. A null ext is appended as the text "null", though the one caller here always
     * passes a non-null string.
     */
    fun getOutputFile(ext: String?): File {
        val directory = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The time has one-second resolution and uses the default locale. Two downloads in the
        // same second therefore get the same path.
        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val path: String = directory.path + File.separator + "Doc_" + date + ext
        return File(path)
    }

    /**
     * Requests a signing link for one document and opens it with ACTION_VIEW. The endpoint is
     * chosen by the device check and by whether Play services are available. The request body has
     * the same shape as the one used for the file download.
     */
    private fun hospitalSignatureAndroid(id: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())
        val requestBody = HospitalQueryModel(
            patient?.id, null, null, null, null, id
        )
        // Huawei devices without Google Play services use a separate signing endpoint
        val call = if (isDeviceHuawei() && !isGooglePlayServicesAvailable(requireActivity().applicationContext)) {
            RemoteDataSource.buildApi(Api::class.java).hospitalSignatureHuawei(
                AuthToken.getAuthHeaderLoggedIn(requireContext(), true), requestBody
            )
        } else {
            RemoteDataSource.buildApi(Api::class.java).hospitalSignatureAndroid(
                AuthToken.getAuthHeaderLoggedIn(requireContext(), true), requestBody
            )
        }
        // The failure handling matches the other calls, but this method passes requireActivity to
        // the spinner where the others pass mActivity.
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                when (response.code()) {
                    200 -> {
                        try {
                            // Inside the try, this return leaves onResponse, so a detached
                            // fragment starts no activity.
                            if (!isAdded) return
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                            // The whole response body is read as text and parsed as the URI to
                            // open. If the body is missing or no app handles the URI, the
                            // exception is caught below and only hides the spinner, with no
                            // message shown.
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(response.body()?.string()))
                            startActivity(browserIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                        }
                    }
                    else -> {
                        // This call has no 401 branch, so a 401 shows the error dialog like any
                        // other non-200 code instead of recreating the activity.
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, requireActivity())
                            try {
                                // Expects a JSON error body with a "message" field; any other body
                                // falls to the catch and its generic message.
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a new adapter over documents and a new LinearLayoutManager on each call. If documents
     * is null, the adapter is null and the RecyclerView shows nothing.
     */
    private fun setAdapter() {
        val adapter = documents?.let { DocumentsAdapter(it) }
        val layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvDocuments).run {
            // Fixed size is declared because the list's content does not change the RecyclerView's
            // own dimensions.
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
    }

    /**
     * Reads the arguments once, when the fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be a MainActivity; any other host throws ClassCastException
        // here.
        mActivity = context as MainActivity
        arguments?.let {
            // The argument holds a HospitalPatientModel serialized as JSON. If the key is absent,
            // getString returns null and Gson returns null, so patient stays null.
            patient = Gson().fromJson(it.getString("patient"), HospitalPatientModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hospital_documents, container, false)
    }

    /**
     * The whole chain reloads on every resume, for example after returning from the signing page
     * or a file viewer. This refreshes statuses, and it also shows the spinner again each time.
     */
    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.hospital_documents)
        findHospitalCard()
    }
}
