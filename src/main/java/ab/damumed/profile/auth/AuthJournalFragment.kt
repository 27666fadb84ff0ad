/*
 * Shows a paged list of sign-in journal entries, fetched from the server twenty at a time.
 * onViewCreated resets the paging state and asks for the first page. A successful response appends
 * its items to logs, builds the adapter when the list was empty, and notifies the inserted range.
 * setAdapter installs a scroll listener that raises skip by 20 and asks for the next page when the
 * end of the list is visible, guarded by isLoading and isLastPage. A failed request rolls skip
 * back through resetLoading, and a 401 recreates the host activity.
 */
package ab.damumed.profile.auth

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.signin.ListQueryModel
import ab.damumed.model.signin.LogModelListItemModel
import ab.damumed.model.signin.LogModelListModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class AuthJournalFragment : Fragment() {

    /**
     * Set in onCreate by casting the fragment's context. Used for the title, the dialogs, the auth
     * header and the layout manager.
     */
    internal lateinit var mActivity: MainActivity

    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: LogsAdapter
    /**
     * The adapter keeps a reference to this same list object, so items appended here appear once
     * notifyItemRangeInserted is called.
     */
    var logs = mutableListOf<LogModelListItemModel>()
    /**
     * Offset of the page being requested. It only changes in steps of 20.
     */
    private var skip = 0
    /**
     * True only while a scroll-triggered page request is in flight. It is never set to null, so
     * the !! reads below do not fail.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mActivity = context as MainActivity
        mActivity.title = getString(R.string.auth_journal)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_appointments_list, viewGroup, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // A view created again for the same fragment instance reloads from the first page, instead
        // of continuing from the old skip and list.
        clearData()
        getLogs()
    }

    private fun clearData(){
        isLoading = false
        isLastPage = false
        skip = 0
        logs = mutableListOf()
    }


    private fun getLogs(){
        val body = ListQueryModel()
        // The body keeps the skip used for this request, and the timeout retry reads it back.
        body.skip = skip
        body.take = 20

        val avi: AVLoadingIndicatorView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        val call = api.getLogs(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            body
        )
        call.enqueue(object : Callback<LogModelListModel> {
            override fun onResponse(call: Call<LogModelListModel>, response: Response<LogModelListModel>){
                if (response.code() == 200) { //OK
                    try {
                        // The response can arrive after the fragment is detached, when requireView
                        // would throw.
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            val model = response.body()
                            model?.let{
                                // An empty page marks the end of the data and stops the scroll
                                // listener from asking for more.
                                if(model.data != null &&model.data!!.size == 0){
                                    isLastPage = true
                                    isLoading = false
                                }
                            }
                            val addSize: Int? = model?.data?.size
                            if(addSize!! > 0){
                                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
                                // New items are inserted starting at the old size. For example,
                                // with 20 items held and 20 more received, the adapter is notified
                                // of range (20, 20).
                                val start = model!!.data?.size
                                val curSize = logs.size
                                logs.addAll(model.data!!)
                                // The first non-empty page builds the adapter over logs. The range
                                // notification that follows then covers positions from 0.
                                if(curSize == 0){
                                    setAdapter()
                                }
                                start?.let { updateAdapter(curSize, it) }
                            }
                            else if(logs.size == 0){
                                // An empty first page still gets an adapter over the empty list,
                                // and the no-records text is shown.
                                setAdapter()
                                requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    if(!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    resetLoading()
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            // The error body is read as JSON with a "message" field. Any parse
                            // failure falls to the catch, which shows the exception text or a
                            // generic error.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<LogModelListModel>, t: Throwable) {
                resetLoading()
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // On timeout the user may retry. A Retrofit Call runs only once, so a
                            // clone is enqueued with this same callback, the page it asks for
                            // marked as loading again.
                            mActivity.showSignInErrorDialog {
                                // resetLoading at the start of onFailure already took 20 off skip,
                                // so skip is restored from the request body. With body.skip 40,
                                // skip drops to 20 and is set back to 40. The first page (skip 0)
                                // keeps isLoading false, so a later failure cannot push skip below
                                // zero.
                                skip = body.skip ?: 0
                                isLoading = skip > 0
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }
        })
    }

    fun setAdapter() {
        adapter = LogsAdapter(logs)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvLogs).apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@AuthJournalFragment.adapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvLogs).addOnScrollListener(object :
            RecyclerView.OnScrollListener(){

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPos = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                if(!isLoading!!){
                    // The next page is requested once the last visible position reaches the item
                    // count. For example, with 20 items, the first visible at 14 and 6 visible, 20
                    // >= 20 triggers a request with skip 20. Lists of fewer than 4 items never
                    // page.
                    if(!isLastPage!! && (visibleItemCount + firstVisibleItemPos) >= totalItemCount && firstVisibleItemPos >= 0 && totalItemCount >= 4){
                        isLoading = true
                        skip += 20
                        getLogs()
                    }
                }
            }
        })
    }

    fun updateAdapter(start: Int, count: Int) {
        // Clearing isLoading after the insertion lets the listener ask for the next page.
        adapter.notifyItemRangeInserted(start, count)
        isLoading = false
    }

    /** A page request that failed is given up, so that scrolling asks for the same page again. */
    private fun resetLoading() {
        // isLoading is true only for requests started by scrolling, so a failed first page leaves
        // skip at 0.
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    inner class LogsViewHolder
    constructor(inflater:LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.auth_journal_item, parent, false))

    /**
     * It binds directly from the list it was given, which is the fragment's logs.
     */
    inner class LogsAdapter(private var mItems: List<LogModelListItemModel>) :
        RecyclerView.Adapter<LogsViewHolder>() {

        public override fun onBindViewHolder(holder: LogsViewHolder, position: Int) {
            // Each row shows the entry's formatted date and status name.
            holder.itemView.findViewById<TextView>(R.id.txtDateTime).text = mItems[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = mItems[position].statusName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return LogsViewHolder(layoutInflater, parent)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }
}
