/*
 * Shows a patient's examination results as a paged list and opens a chosen result's file in
 * another app. Pages of 20 are requested with skip and take. Each page is appended to the
 * researches list, which the adapter shares, and the adapter is told which range was inserted.
 * Reaching the end of the list sets isLoading, moves skip forward and asks for the next page;
 * resetPageRequest undoes that step when the request does not succeed. Tapping a row downloads its
 * record, picks a file extension from the Content-Type header, saves the file under the app's
 * files directory and offers it through a chooser.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.hospital.HospitalQueryModel
import ab.damumed.model.hospital.HospitalResearchItemModel
import ab.damumed.model.hospital.HospitalResearchModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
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
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_examinations_results.view.*
import kotlinx.android.synthetic.main.item_examinations_results.view.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExaminationsResultsFragment : Fragment() {

    /**
     * Set in onCreate from the host context. It supplies the auth header, dialogs, the files
     * directory and activity recreation on 401.
     */
    lateinit var mActivity: MainActivity
    /**
     * True while a page request is in flight, so the scroll listener sends no second request. It
     * is nullable but never set to null here, which the listener relies on when it reads it with
     * !!.
     */
    var isLoading: Boolean? = false
    /**
     * Becomes true once the server returns an empty page, and then scrolling asks for no more
     * pages until clearData runs.
     */
    var isLastPage: Boolean? = false

    private var patient: HospitalPatientModel? = null
    /**
     * The adapter holds this same list object, so items added here appear once the inserted range
     * is notified.
     */
    var researches: MutableList<HospitalResearchItemModel>? = null
    /**
     * Item offset of the next page request. It moves in steps of 20, matching take, so the third
     * page is sent with skip 40.
     */
    private var skip = 0
    private lateinit var manager :LinearLayoutManager
    private lateinit var adapter: ResearchesAdapter

    // Undoes the skip step of a page request that did not succeed, so scrolling can ask again.
    private fun resetPageRequest(){
        // Acts only while a scroll-triggered request is pending. The first load leaves isLoading
        // false, so a failed first page never drives skip below 0.
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * Resets paging to the first page with a fresh empty list. A non-null, empty list is what lets
     * the first response call setAdapter.
     */
    private fun clearData(){
        isLastPage = false
        isLoading = false
        skip = 0
        researches = ArrayList()
    }

    /**
     * Asks the server for one research record by id and, on success, saves the response body to a
     * file and opens it.
     */
    internal fun getHospitalResearchRecord(id: Long){
        // The progress indicator is shown only if it is not already visible, so a call made during
        // paging does not show it twice.
        if(!view!!.avi.isShown)
            AlertDialog.showProgress(view!!.avi,true,mActivity)

        val hospitalQuery = HospitalQueryModel(patient?.id, null, null, id)
        val api = RemoteDataSource.buildApi(Api::class.java)
        // The auth header is built from the current session on each call. The result arrives on
        // the callbacks below, which check isAdded because the fragment may be gone by then.
        api.getHospitalResearchRecord(AuthToken.getAuthHeaderLoggedIn(mActivity,true),hospitalQuery).enqueue(object: Callback<ResponseBody>{
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                if(isAdded){
                    AlertDialog.showProgress(view!!.avi,false,mActivity)
                    if (isOnline(requireContext())) {
                        // A timeout while online offers a retry; the retry clones the call and
                        // enqueues it with this same callback.
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog({
                                call.clone().enqueue(this)
                            })
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity)
                    }
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity)
                }
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {


                // A detached fragment has no view or context to show the file or the dialogs, so
                // the response is dropped.
                if(!isAdded)
                    return

                if(response.isSuccessful){
                    // The first matching media type picks the extension, and an unknown type gives
                    // an empty extension. For example, "application/pdf; charset=binary" contains
                    // "application/pdf" and yields ".pdf".
                    val fileExt = when{
                        response.headers()["Content-Type"]!!.contains("application/pdf") -> ".pdf"
                        response.headers()["Content-Type"]!!.contains("text/html") || response.headers()["Content-Type"]!!.contains("application/html") -> ".html"
                        response.headers()["Content-Type"]!!.contains("application/msword") -> ".doc"
                        response.headers()["Content-Type"]!!.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") -> ".docx"
                        response.headers()["Content-Type"]!!.contains("text/plain") -> ".txt"
                        response.headers()["Content-Type"]!!.contains("application/vnd.ms-excel") -> ".xls"
                        response.headers()["Content-Type"]!!.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> ".xlsx"
                        response.headers()["Content-Type"]!!.contains("image/png") -> ".png"
                        response.headers()["Content-Type"]!!.contains("image/gif") -> ".gif"
                        response.headers()["Content-Type"]!!.contains("image/jpeg") -> ".jpeg"
                        else-> ""
                    }

                    // The lambda passed to copyInputStreamToFile opens the saved file, and again
                    // does so only while the fragment is attached.
                    val outputFile = getOutputFile(fileExt)
                    if (outputFile != null)
                        response.body()?.byteStream()?.let { stream ->
                            copyInputStreamToFile(outputFile, stream) {
                                if (isAdded) {
                                    // The authority string must match the FileProvider declared
                                    // for the app. The content URI lets another app read a file in
                                    // app-private storage.
                                    val fileUri = FileProvider.getUriForFile(mActivity, "ab.damumed.fileprovider", outputFile)
                                        val mimeType = if(fileUri!=null) mActivity.contentResolver.getType(fileUri) else null
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    // This file URI only gates the block below; the intent carries
                                    // the content URI with a read grant.
                                    val uri = Uri.fromFile(outputFile)
                                    if (uri != null) {
                                        intent.setDataAndType(fileUri, mimeType)
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        // The chooser lets the user pick a viewer. When no app can
                                        // handle the intent, startActivity throws
                                        // ActivityNotFoundException and a short toast is shown.
                                        val chooser = Intent.createChooser(intent, getString(R.string.chooseProgram))
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        try {
                                            AlertDialog.showProgress(view!!.avi,false,mActivity)
                                            startActivity(chooser)
                                        } catch (ex: ActivityNotFoundException) {
                                            if(activity!=null)
                                                Toast.makeText(
                                                    activity,
                                                    R.string.program_not_found,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                        }
                                    }
                                }
                            }
                        }

                }
                else if(response.code() == 401){
                    // A 401 is handled by recreating the activity, unless it is already finishing.
                    if(!mActivity.isFinishing) mActivity.recreate()
                }
                else{
                    try {
                        // Error bodies are read as JSON with a "message" field. A body that is
                        // missing or is not JSON ends in the catch, which shows the exception text
                        // or a generic error.
                        val jsonObjError = JSONObject(response.errorBody()!!.string())
                        if(isAdded) {
                            AlertDialog.showProgress(
                                view!!.avi,
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObjError.getString("message"),
                                mActivity
                            )
                        }
                    }
                    catch (ex:Exception){
                        if(isAdded){
                            AlertDialog.showProgress(view?.avi,false,mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),ex.localizedMessage ?: getString(R.string.s_error_try_later),mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Requests the page at the current skip and appends it to the list. It is called once from
     * onViewCreated and then from the scroll listener.
     */
    private fun getHospitalResearches(){
        if(!view!!.avi.isShown)
            AlertDialog.showProgress(view!!.avi,true,mActivity)

        // Only the patient id is set, so this query lists researches rather than fetching one
        // record.
        val hospitalQuery = HospitalQueryModel(patient?.id)

        hospitalQuery.skip = skip
        hospitalQuery.take = 20

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getHospitalResearches(AuthToken.getAuthHeaderLoggedIn(mActivity,true),hospitalQuery).enqueue(object: Callback<HospitalResearchModel>{
            override fun onFailure(call: Call<HospitalResearchModel>, t: Throwable) {
                // Only a timeout retried through showSignInErrorDialog keeps the page pending.
                if (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext())) resetPageRequest()

                if(isAdded){
                    AlertDialog.showProgress(view!!.avi,false,mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog({
                                call.clone().enqueue(this)
                            })
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity)
                    }
                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity)
                }
            }
            override fun onResponse(call: Call<HospitalResearchModel>, response: Response<HospitalResearchModel>) {

                if(isAdded)
                    AlertDialog.showProgress(view!!.avi,false,mActivity)

                // Only 200 counts as success here; other 2xx codes fall through to the error
                // branch.
                if(response.code() == 200){
                    try {
                        val researchPage = response.body()
                        if(researchPage!=null){
                            // An empty data list marks the end. With isLastPage set, the next
                            // scroll request is never made.
                            if (researchPage.data != null && researchPage.data!!.isEmpty()) {
                                isLastPage = true
                                isLoading = false
                            }
                        }
                        if(researchPage?.data?.size!!>0){
                            view!!.txtNoRecords.visibility = View.GONE
                            // Before the append, positionStart holds the page size and itemCount
                            // the old list size. updateAdapter receives them as start and count:
                            // with 20 items shown and 20 new ones, the insert starts at 20 and
                            // covers 20 rows.
                            val positionStart = researchPage!!.data?.size
                            val itemCount = researches?.size
                            if (researches != null)
                                (researches as MutableList<HospitalResearchItemModel>).addAll(researchPage.data!!)
                            // The adapter is created only on the first non-empty page, while the
                            // list is still empty. Later pages only notify the existing adapter.
                            if(itemCount!=null && itemCount==0)
                                setAdapter()
                            if(positionStart!=null && itemCount!=null)
                                updateAdapter(itemCount,positionStart)
                        }
                        else{
                            // An empty first page still installs an adapter and shows the "no
                            // records" text.
                            if(researches!=null && researches?.size==0){
                                setAdapter()
                                view!!.txtNoRecords.visibility = View.VISIBLE
                            }
                        }
                    }
                    catch (ex:Exception){ex.printStackTrace()}
                }
                else if(response.code() == 401){
                    if(!mActivity.isFinishing) mActivity.recreate()
                }
                else{
                    // Any status other than 200 or 401 rolls back the skip step, so the same page
                    // can be requested again by scrolling.
                    resetPageRequest()
                    try {
                        if(isAdded) {
                            AlertDialog.showProgress(view!!.avi,false,mActivity)
                            val jsonObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jsonObjError.getString("message"),
                                mActivity
                            )
                        }
                    }
                    catch (ex:Exception){
                        ex.printStackTrace()
                        if(isAdded){
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),ex.localizedMessage ?: getString(R.string.s_error_try_later),mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Always returns a new File path inside filesDir/saved_files and creates the directory when it
     * is missing. The file is only created later, when data is copied to it.
     */
    internal fun getOutputFile(fileExt:String): File? {
        val storageDir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // The name is "Res_" followed by a stamp to the second and then the extension. Two records
        // saved in the same second get the same path.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val path = "${storageDir.path}${File.separator}Res_$timestamp$fileExt"
        return File(path)
    }

    /**
     * Attaches the shared list to the RecyclerView and installs the listener that loads further
     * pages near the end of the list.
     */
    internal fun setAdapter(){
        adapter = ResearchesAdapter(researches!!)
        manager = LinearLayoutManager(mActivity)
        view!!.rvExaminations.setHasFixedSize(true)
        view!!.rvExaminations.layoutManager = manager
        view!!.rvExaminations.adapter = adapter
        view!!.rvExaminations.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                if (!isLoading!!  ) {
                    if ( !isLastPage!!) {
                        // The last item is on screen when first plus visible reaches the total.
                        // For example, first 16 and visible 4 with 20 items gives 20 >= 20, so the
                        // page at skip 20 is requested. Lists with fewer than 4 items never page.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 4 ) {
                            // Set before the request so repeated onScrolled calls don't send the
                            // same page twice. It is cleared in updateAdapter, when an empty
                            // page arrives or when the request does not succeed.
                            isLoading = true
                            skip += 20
                            getHospitalResearches()
                        }
                    }
                }
            }
        })
    }

    /**
     * Tells the adapter about rows appended at positionStart and clears isLoading, so the next
     * scroll can request another page.
     */
    internal fun updateAdapter(positionStart:Int,itemCount:Int){
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        isLoading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity
        arguments?.let {
            val sPatient = it.getString("patient")
            // The patient arrives as JSON under "patient". Without that argument, patient stays
            // null and the queries send a null id.
            patient = Gson().fromJson(sPatient,HospitalPatientModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_examinations_results, container, false)
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.labResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each time the view is created, paging restarts from the first page with an empty list.
        clearData()
        getHospitalResearches()
    }

    /**
     * Binds the shared research list. Items are read by position from mItems, which is the
     * fragment's researches list.
     */
    inner class ResearchesAdapter(val mItems:List<HospitalResearchItemModel>) : RecyclerView.Adapter<ResearchesViewHolder>(){

        override fun getItemCount() = mItems.size

        override fun onBindViewHolder(holder: ResearchesViewHolder, position: Int) {
            holder.itemView.txtDate.text = mItems[position].  formattedDate
            holder.itemView.txtName.text = mItems[position].  name
            holder.itemView.txtPerformer.text = mItems[position].performer
            // Tapping anywhere on the row does the same as its watch button.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                holder.itemView.btnWatch.performClick()
            }

            AlertDialog.setSafeOnClickListener(holder.itemView.btnWatch) {
                // A row without an id does nothing when tapped. Otherwise its id is widened to
                // Long for the record request.
                mItems[position].id?.let {
                    getHospitalResearchRecord(it.toLong())
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResearchesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ResearchesViewHolder(inflater,parent)
        }
    }

    /**
     * Holds only the inflated row; rows are read through itemView's synthetic view properties when
     * bound.
     */
    inner class ResearchesViewHolder(inflater: LayoutInflater,parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_examinations_results,parent,false))
}
