/*
 * Shows the signed-in user's support requests in a RecyclerView, loaded page by page from the
 * remote API. initViews either rebuilds the list from requests already held or resets state and
 * fetches the first page. getRequests posts a TutorialsRequestModel carrying the current skip
 * offset; on success it appends the returned items to the shared requests list and then creates or
 * notifies the adapter. The scroll listener from attachPaging raises skip by 30 near the end of
 * the list, and releasePage rolls that back when a request fails, with isLoading gating both
 * paths.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.SupportTicketModel
import ab.damumed.model.tutorials.TutorialsRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_requests.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class RequestsListFragment : Fragment() {
    lateinit var mActivity: MainActivity
    lateinit var manager: LinearLayoutManager

    /**
     * Offset sent to the server, moving in steps of 30, so the first three pages use 0, 30 and 60.
     */
    var skip: Int = 0
    /**
     * True while a page request is in flight, so scroll events do not start a second one.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false
    /**
     * Accumulates every loaded page; the adapter holds this same object, so addAll on its data is
     * what the list shows.
     */
    var requests = SupportTicketModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, because the cast throws ClassCastException for any other
        // host.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_requests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = getString(R.string.requests)
        initViews()
    }

    /**
     * Detaching the adapter makes the next successful response build a fresh one over the new
     * empty list, starting again from page one.
     */
    private fun clearData() {
        rvRequests?.adapter = null
        isLastPage = false
        isLoading = false
        skip = 0
        requests = SupportTicketModel().apply { data = arrayListOf() }
    }

    private fun attachPaging() {
        rvRequests.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItemPosition =
                    manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                // Worked case: with 30 items, first visible position 24 and 6 children, 24 + 6 >=
                // 30, so the next page is requested; lists under 4 items never trigger it.
                if (!isLoading!!) {
                    if (!isLastPage!!) {
                        if ((visibleItemCount
                                    + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 4
                        ) {
                            // Set before skip moves and the call starts, so further scroll events
                            // during the request are ignored.
                            isLoading = true
                            skip += 30
                            getRequests(setRequestData())
                        }
                    }
                }
            }
        })
    }

    // Frees the page whose request did not succeed, so scrolling can ask for it again.
    private fun releasePage() {
        isLoading = false
        // The guard keeps skip from going below zero when the first page, at offset 0, fails.
        if (skip >= 30) skip -= 30
    }

    private fun initViews() {
        // When the view is recreated, for example after returning from a detail screen, held
        // requests are shown again without a network call.
        if (requests.data != null && requests.data.isNotEmpty()) {
            manager = LinearLayoutManager(mActivity)
            rvRequests.layoutManager = manager
            rvRequests.adapter = RequestsAdapter(requests, mActivity)
            attachPaging()
        } else {
            clearData()

            getRequests(setRequestData())
        }
    }


    fun getRequests(model: TutorialsRequestModel) {
        // The progress indicator is hidden again in the callback branches below.
        AlertDialog.showProgress(avi, true, mActivity)

        //provide that data was loading
        isLoading = true

        val api: Api = RemoteDataSource.buildApi(
            Api::class.java
        )


        val call =
            api.getSupportRequests(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)

        call.enqueue(object : Callback<SupportTicketModel> {

            override fun onFailure(call: Call<SupportTicketModel>, t: Throwable) {
                // The callback can arrive after the fragment is detached, and requireContext and
                // getString would then throw.
                if (!isAdded) return

                AlertDialog.showProgress(avi, false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // retry the same request once the user confirms
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else {
                        releasePage()
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            t.message ?: getString(R.string.s_error_try_later),
                            mActivity
                        )
                    }
                } else {
                    releasePage()
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }


            override fun onResponse(call: Call<SupportTicketModel>, response: Response<SupportTicketModel>) {

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200) {

                    try {
                        if (!isAdded) return

                        AlertDialog.showProgress(avi, false, mActivity)

                        if (response.body() != null) {

                            //get new requests
                            val new = response.body()

                            //if requests size > 0, append retrieved requests to the list
                            if (new?.data?.size!! > 0) {
                                // Any non-empty page hides the empty-list message; an empty page
                                // shows it instead.
                                txtNoRecords.visibility = View.INVISIBLE

                                // Worked case: 30 items held and 30 returned gives
                                // notifyItemRangeInserted(30, 30).
                                val curSize: Int = requests.data.size
                                requests.data.addAll(new.data)

                                //if adapter isn't set yet, create it
                                if (rvRequests.adapter == null) {
                                    // The first non-empty page creates the layout manager and
                                    // adapter, and later pages only notify the existing adapter.
                                    manager = LinearLayoutManager(mActivity)
                                    rvRequests.layoutManager = manager

                                    rvRequests.adapter = RequestsAdapter(requests, mActivity)

                                } else {
                                    rvRequests.adapter!!.notifyItemRangeInserted(
                                        curSize, requests.data.size - curSize
                                    )
                                }



                                //mark that we have already downloaded requests
                                isLoading = false

                                //pagination function
                                attachPaging()
                            } else {
                                txtNoRecords.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Exceptions here are only logged, so the user sees no message.
                        e.printStackTrace()
                    }
                } else {
                    // The page is released before the error body is parsed, so a parse failure
                    // below still leaves the offset rolled back.
                    releasePage()
                    try {
                        txtNoRecords.visibility = View.VISIBLE
                        val errorBody = response.errorBody()!!
                        // Expects a JSON object with a message field; a missing body, a non-JSON
                        // body or a missing field throws, and the catch below shows that
                        // exception's message instead.
                        val jObjError = JSONObject(errorBody.string())

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)

                                val title = getString(R.string.Attention)
                                val errorMessage = jObjError.getString("message")
                                AlertDialog.createOneButtonAlertDialog(
                                    title,
                                    errorMessage,
                                    mActivity
                                )
                            }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            val title =
                                getString(R.string.Attention)
                            val errorMessage = e.localizedMessage ?: getString(R.string.s_error_try_later)

                            AlertDialog.createOneButtonAlertDialog(
                                title,
                                errorMessage,
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Copies the current skip into a new request model, so it must be called after skip has been
     * updated, as the scroll listener does.
     */
    fun setRequestData() = TutorialsRequestModel().apply {
        skip = this@RequestsListFragment.skip
    }


    class RequestsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_request, parent, false))


    /**
     * Declared inner so the click handler can reach the fragment's mActivity; it reads mItems.data
     * live, so items appended to the shared list appear after a notify call.
     */
    inner class RequestsAdapter(
        val mItems: SupportTicketModel,
        private val context: Context,
    ) :
        RecyclerView.Adapter<RequestsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RequestsViewHolder(inflater, parent)
        }




        override fun onBindViewHolder(
            holder: RequestsViewHolder,
            position: Int
        ) {

            with(holder) {
                // Each row shows title, formatted date and status name from the item at this
                // position.
                itemView.findViewById<TextView>(R.id.txtName).text = mItems.data[position].title
                itemView.findViewById<TextView>(R.id.txtDate).text = mItems.data[position].formattedDate

                itemView.findViewById<TextView>(R.id.txtStatus).text = mItems.data[position].statusName
            }

            AlertDialog.setSafeOnClickListener(holder.itemView) {
                val bundle = Bundle()
                // The click opens the RequestsDetail screen, passing the ticket id converted to
                // Int and the ticket title as arguments.
                bundle.putInt("ticketId", mItems.data[position].id.toInt())
                bundle.putString("ticketName", mItems.data[position].title)
                mActivity.runFragment("RequestsDetail", bundle)

            }
        }

        /**
         * The count follows the shared list's size, which stays consistent because each addAll is
         * followed by notifyItemRangeInserted.
         */
        override fun getItemCount() = mItems.data.size
    }
}
