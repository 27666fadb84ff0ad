/*
 * Shows the posts of one help-desk ticket as a list and opens a tapped post in its own screen.
 * onCreate copies the ticket id and name from the fragment arguments into fields. onViewCreated
 * sets the activity title and starts the request, and the Retrofit callback either fills the
 * RecyclerView through the inner adapter or shows the no-records text. A server error, a timeout
 * and an offline state each lead to a dialog. The adapter reads ticketId, ticketName and mActivity
 * from the enclosing fragment when a row is tapped.
 */
package ab.damumed.helpdesk

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.helpdesk.SupportPostModel
import ab.damumed.model.helpdesk.SupportPostRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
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

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestsDetailFragment : Fragment() {
    private val posts = mutableListOf<SupportPostModel>()
    lateinit var mActivity: MainActivity
    /**
     * Stays null when the fragment has no arguments; with arguments but no "ticketId" key,
     * Bundle.getInt gives 0.
     */
    var ticketId: Int? = null
    var ticketName: String = ""

    /**
     * Sends the ticket id with the logged-in auth header and turns on the spinner, which every
     * path through the callback below turns off again while the fragment is still added.
     */
    private fun getRequestPosts() {
        val requestBody = SupportPostRequestModel()
        requestBody.ticketId = ticketId
        val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getSupportPosts(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), requestBody
        )
            .enqueue(object : Callback<List<SupportPostModel>> {
                override fun onResponse(
                    call: Call<List<SupportPostModel>>,
                    response: Response<List<SupportPostModel>>
                ) {
                    // Only status 200 counts as success; any other code goes to the branch that
                    // reads the error body as JSON.
                    if (response.code() == 200) {
                        try {
                            // The reply can arrive after the fragment is detached, when view would
                            // be null and getString would throw, so the UI is touched only while
                            // isAdded.
                            if (isAdded) {
                                val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                if (response.body() != null) {
                                    val p = response.body()
                                    // A non-empty list hides txtNoRecords and gets a fresh adapter
                                    // on each load; an empty list shows the no-records text
                                    // instead.
                                    if (p != null && p.isNotEmpty()) {
                                        view!!.findViewById<TextView>(R.id.txtNoRecords).visibility = View.INVISIBLE
                                        view!!.findViewById<RecyclerView>(R.id.rvPosts).layoutManager = LinearLayoutManager(mActivity)
                                        view!!.findViewById<RecyclerView>(R.id.rvPosts).adapter =
                                            RequestsAdapter(p)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            view!!.findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                            // Expects an error body such as {"message": "..."}; a missing body,
                            // non-JSON text or an absent "message" key throws into the catch
                            // below.
                            val jObjError =
                                JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(
                                        R.string.Attention
                                    ),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            // Falls back to the exception's own message, or to the generic
                            // try-later text when it has none.
                            if (isAdded) {
                                AlertDialog.showProgress(view?.findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention), if (e.localizedMessage != null) e.localizedMessage!! else getString(
                                        R.string.s_error_try_later
                                    ), mActivity
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<SupportPostModel>>, t: Throwable) {
                    if (isAdded) {
                        val avi = view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avi, false, mActivity)
                        // Uses the connection state to tell a lost network, which gets the fixed
                        // network-error text, apart from other failures.
                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // Retry sends the same request again with this callback
                                mActivity.showSignInErrorDialog {
                                    // clone() is needed because a Retrofit Call can be enqueued
                                    // only once.
                                    call.clone().enqueue(this)
                                }
                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    t.message ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                mActivity
                            )
                        }
                    }
                }
            })
    }

    private fun initViews() {
        getRequestPosts()
    }

    /**
     * Only inflates item_help_desk; its views are looked up by id each time a row is bound.
     */
    class RequestsViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_help_desk, parent, false))


    /**
     * Declared inner so the click handler can reach the fragment's ticketId, ticketName and
     * mActivity.
     */
    internal inner class RequestsAdapter(val mItems: List<SupportPostModel>) : RecyclerView.Adapter<RequestsViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RequestsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RequestsViewHolder(inflater, parent)
        }

        override fun onBindViewHolder(holder: RequestsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems[position].formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].user
            // Always appends "..." to the post text, whatever its length.
            holder.itemView.findViewById<TextView>(R.id.txtValue).text = mItems[position].text+"..."
            holder.itemView.setSafeOnClickListener {
                val bundle = Bundle()
                // The whole post is passed to the RequestsPostDetail screen as JSON under "post",
                // together with the ticket id and name. The ticket id is added only when it is not
                // null.
                bundle.putString("post", Gson().toJson(mItems[position]))
                ticketId?.let { id -> bundle.putInt("ticketId", id) }
                bundle.putString("ticketName",ticketName)
                mActivity.runFragment("RequestsPostDetail", bundle)
            }
        }

        override fun getItemCount(): Int {
            return mItems.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the host is MainActivity; any other host makes this cast throw a
        // ClassCastException.
        mActivity = context as MainActivity
        val args = arguments
        if(args!=null){
            // A missing or null "ticketName" becomes an empty string, so the title and the bundle
            // for the detail screen never get null.
            ticketName=args.getString("ticketName")?.let { it } ?: ""
            ticketId=args.getInt("ticketId")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_requests_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreate having already filled ticketName from the arguments.
        mActivity.setTitle(ticketName)
        // Runs on every view creation, so coming back to this fragment from the back stack loads
        // the posts again.
        initViews()
    }
}
