/*
 * Shows a paged list of owners fetched from the server, ten rows per request, in a RecyclerView.
 * onViewCreated calls initViews, which either shows the owners the fragment already holds or
 * resets state and starts the first getOwners call. The scroll listener set up in initMembersRV
 * asks for the next page when the user reaches the end. getOwners appends the rows to owners,
 * which the adapter shares, and setAdapter reports the inserted range. skip, isLoading and
 * isLastPage are shared by the listener, the network callback and endPageLoad, so the listener
 * starts at most one next-page request at a time.
 */
package ab.damumed.healthPassport.personalData.access

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.access.OwnersItemModel
import ab.damumed.model.healthPassport.access.OwnersModel
import ab.damumed.model.healthPassport.access.OwnersRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_owners.*
import kotlinx.android.synthetic.main.owners_rv_item.view.*

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OwnersFragment : Fragment() {

    /**
     * Offset sent with each request. The scroll listener raises it by 10 before a next-page
     * request, and endPageLoad lowers it again when that request fails.
     */
    private var skip = 0
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: OwnersAdapter

    lateinit var mActivity: MainActivity
    /**
     * Rows loaded so far. OwnersAdapter holds this same list object, so addAll in getOwners
     * changes what the adapter shows.
     */
    var owners = mutableListOf<OwnersItemModel>()

    /**
     * Nullable, but only ever set to true or false, which is why the scroll listener reads it with
     * !!.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the host context is a MainActivity, which handles the title,
        // navigation and dialogs.
        mActivity = context as MainActivity
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_owners, container, false)
    }

    override fun onResume() {
        super.onResume()
        mActivity.setTitle(getString(R.string.consentToSee))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun clearData() {
        skip = 0
        isLoading = false
        isLastPage = false
        // owners now points to a new list, so the adapter must be rebuilt by initMembersRV, as
        // initViews does next. The old adapter would still show the old list.
        owners = mutableListOf()
        rvOwners.adapter = null
        txtNoRecords.visibility = View.GONE
    }

    private fun getOwners() {
        AlertDialog.showProgress(avi, true, mActivity)

        // Asks for ten rows starting at skip; for example, skip 20 asks for the window that starts
        // at row 20.
        val request = OwnersRequestModel(skip = skip, take = 10)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOwners(AuthToken.getAuthHeaderLoggedIn(mActivity,true),request).enqueue(object: Callback<OwnersModel>{
            override fun onResponse(call: Call<OwnersModel>, response: Response<OwnersModel>) {
                // The reply can arrive after the fragment is detached, when touching views or
                // calling getString would throw, so it returns early.
                if (!isAdded)
                    return
                AlertDialog.showProgress(avi, false, mActivity)
                when(response.code()){
                    200 -> {
                        try{
                            if (!isAdded)
                                return
                            AlertDialog.showProgress(avi, false, mActivity)
                            if (response.body() != null){
                                val body = response.body()
                                // An empty or missing page marks the end, so the scroll listener
                                // stops requesting.
                                if (body?.data.isNullOrEmpty()){
                                    isLastPage = true
                                    isLoading = false
                                }
                                if (body != null && !body.data.isNullOrEmpty()){
                                    txtNoRecords.visibility = View.GONE
                                    val size = body.data?.size
                                    val listSize = owners.size
                                    // On the first page the list is set up before rows are added,
                                    // so the first insert starts at position 0.
                                    if (listSize == 0){
                                        initMembersRV()
                                    }
                                    owners.addAll(body.data!!)
                                    if (size != null){
                                        // Example: 10 rows are held and 7 arrive, so rows 10 to 16
                                        // are reported as inserted and row 9 is rebound.
                                        setAdapter(listSize, size)
                                    }
                                } else {
                                    // The no-records text appears only when nothing has ever
                                    // loaded. A later empty page leaves the shown rows as they
                                    // are.
                                    if (owners.isEmpty()){
                                        initMembersRV()
                                        txtNoRecords.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    401 -> {
                        if (!mActivity.isFinishing) {
                            // An unauthorized reply recreates the activity instead of showing an
                            // error.
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // After a failed next page, skip and isLoading return to their values
                        // before the scroll, so scrolling again asks for the same page.
                        endPageLoad()
                        try {
                            // The error body is read as JSON with a message field. If it is
                            // missing or unreadable, the catch shows the exception text instead.
                            val errorBody = response.errorBody()!!.string()
                            val jObjError = JSONObject(errorBody)
                            if (isAdded){
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    jObjError.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            if(isAdded){
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),mActivity)
                            }
                        }
                    }
                }
            }
            override fun onFailure(call: Call<OwnersModel>, t: Throwable) {
                if (!isAdded)
                    return
                AlertDialog.showProgress(avi, false, mActivity)
                // paged records whether this was a next-page request, so a retry can restore the
                // state that endPageLoad just reset.
                val paged = endPageLoad()
                if (isOnline(requireContext())){
                    if (t is SocketTimeoutException){
                        // Only a timeout while online offers a retry. The callback resends the
                        // same request with clone, because a Retrofit Call can run only once. It
                        // also puts back the next-page state; for example, skip goes from 10 to 0
                        // and back to 10.
                        mActivity.showSignInErrorDialog {
                            if (paged) {
                                isLoading = true
                                skip += 10
                            }
                            call.clone().enqueue(this)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }
        })
    }

    /**
     * Builds a new adapter over the current owners list and adds a scroll listener. It is called
     * from initViews and again in getOwners when the first page arrives or turns out empty.
     */
    internal fun initMembersRV(){
        adapter = OwnersAdapter(owners)
        manager = LinearLayoutManager(mActivity)
        rvOwners.setHasFixedSize(true)
        rvOwners.layoutManager = manager
        rvOwners.adapter = adapter
        rvOwners.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pastVisibleItems: Int
                val visibleItemCount: Int
                val totalItemCount: Int

                visibleItemCount = manager.childCount
                totalItemCount = manager.itemCount
                pastVisibleItems = manager.findFirstVisibleItemPosition()

                // isLoading is set before each page request, so repeated scroll events cannot
                // start a second request for the same page. It is cleared in setAdapter, when an
                // empty page arrives, or when the request fails.
                if (!isLoading!! && !isLastPage!!) {
                    // The end is reached when the visible rows run to the last item. For example,
                    // first visible position 5 plus 5 visible rows reaches a total of 10.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // A list of fewer than four rows never asks for more.
                        if (pastVisibleItems >= 0 && totalItemCount >= 4) {
                            isLoading = true
                            skip += 10
                            getOwners()
                        }
                    }
                }
            }
        })
    }

    private fun initViews() {
        // A list kept from an earlier view is shown again without a new request. Otherwise state
        // is reset and the first page is fetched.
        if (owners.isNotEmpty()) {
            initMembersRV()
        } else {
            clearData()
            initMembersRV()
            getOwners()
        }
    }

    internal fun setAdapter(fromPos: Int, toPos: Int) {
        // The second argument is used as a count: toPos gets the page size, not an end index.
        adapter.notifyItemRangeInserted(fromPos, toPos)
        // The former last row is rebound so its footer is hidden.
        if (fromPos > 0) adapter.notifyItemChanged(fromPos - 1)
        isLoading = false
    }

    /**
     * Undoes the scroll listener's step when a next-page request fails, so the same page can be
     * asked for again. Returns whether a next page was loading.
     */
    private fun endPageLoad(): Boolean {
        // During the first page load isLoading is false, so skip stays at 0 and false is returned.
        if (isLoading != true) return false
        isLoading = false
        skip -= 10
        return true
    }

    /**
     * Binds each owner as one row. mItems is the fragment's owners list itself, not a copy made
     * here.
     */
    inner class OwnersAdapter(val mItems: List<OwnersItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return OwnersViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // The row title shows the name followed by the region in parentheses.
            holder.itemView.txtName.text = "${mItems[position].name} (${mItems[position].region})"
            holder.itemView.txtInfo.text =
                getString(R.string.owner_record_count_info_template, mItems[position].amount.toString())

            // Only the current last row shows the footer.
            holder.itemView.viewFooter.visibility = if (itemCount - 1 == position) View.VISIBLE else View.GONE

            // The click uses the position captured when the row was bound. It opens the Events
            // screen and passes organizationId only when the owner has an id.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                val bundle = Bundle()
                mItems[position].id?.let { bundle.putLong("organizationId", it.toLong()) }
                mActivity.runFragment("Events", bundle)
            }
        }
    }

    inner class OwnersViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.owners_rv_item, parent, false))
}
