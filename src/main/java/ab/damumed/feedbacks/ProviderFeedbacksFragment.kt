/*
 * Shows a paged list of feedback records for the account holder or a selected family member,
 * fetched twenty at a time from the remote Api. initViews resets the paging state, wraps the fresh
 * feedBacks model in FeedbacksAdapter and requests the first page. After that, the scroll listener
 * raises skip by 20 and asks for the next page when the end of the list is visible. The response
 * callback appends to feedBacks.data, which the adapter reads, while isLoading, isLastPage and
 * skip coordinate paging. Tapping a row opens a detail screen with that item serialized as JSON.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.feedbacks.ProviderFeedbackDataModel
import ab.damumed.model.feedbacks.ProviderFeedbacksRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProviderFeedbacksFragment : Fragment() {
    lateinit var mActivity: MainActivity
    /**
     * clearData replaces this object, and the adapter keeps whichever instance exists when
     * initFeedBacksRV runs, so rows appended to that object's data are what the list shows.
     */
    var feedBacks = ProviderFeedbackDataModel()
    private lateinit var adapter: FeedbacksAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Both flags are nullable but only ever set to true or false here, and the scroll listener
     * unwraps them with !!; isLoading blocks a second page request while one is in flight, and
     * isLastPage stops paging once a page comes back empty.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false
    /**
     * This field starts at 0 and is only assigned 0 by the list-up button; the scroll listener
     * uses its own local value instead.
     */
    private var firstVisiblePosition: Int = 0
    /**
     * Offset sent with each request, growing by 20 per page (0, 20, 40) and dropping by 20 when
     * rollbackPage runs.
     */
    private var skip = 0
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless MainActivity hosts the fragment.
        mActivity = context as MainActivity
        arguments?.let {
            title = it.getString("featureName").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feedbacks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = title
        initViews()
    }

    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        feedBacks = ProviderFeedbackDataModel()
        // data gets an empty list so the adapter's getItemCount, which unwraps data with !!,
        // returns 0 instead of throwing.
        feedBacks.data = ArrayList()
        // Removing the old adapter lets initFeedBacksRV attach the new one, because it only sets
        // an adapter when none is present.
        requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).adapter = null
        requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
    }

    private fun initViews() {
        // clearData must run before initFeedBacksRV so the new adapter wraps the freshly reset
        // feedBacks object and not the previous one.
        clearData()
        initFeedBacksRV()
        getProviderFeedbacks(setRequestData())
    }

    private fun getProviderFeedbacks(model: ProviderFeedbacksRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val service: Api = RemoteDataSource.buildApi(Api::class.java)
        val authHeader = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        // The call runs asynchronously, and each callback first checks isAdded, so a reply that
        // arrives after the fragment is detached touches no views.
        service.getProviderFeedbacks(authHeader, model).enqueue(object : Callback<ProviderFeedbackDataModel> {
            override fun onFailure(call: Call<ProviderFeedbackDataModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        mActivity
                    )
                    if (isOnline(requireContext())) {
                        // On a timeout the offset is kept; the lambda given to
                        // showSignInErrorDialog re-sends a clone of the same request with this
                        // callback, so isLoading stays set until that retry finishes.
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            // Other failures while online restore the previous offset and show the
                            // exception message, or a generic error if there is none.
                            rollbackPage()
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        rollbackPage()
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<ProviderFeedbackDataModel>, response: Response<ProviderFeedbackDataModel>) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        requireView().findViewById(R.id.avi),
                        false,
                        mActivity
                    )
                    // Only status 200 counts as success; every other code, including other 2xx
                    // codes, goes to the error branch.
                    if (response.code() == 200) {
                        // A null body is treated as an empty page.
                        try {
                            (response.body()?.data ?: mutableListOf()).let { list ->
                                if (list.size == 0) {
                                    // An empty page marks the end of the data, so the scroll
                                    // listener stops asking for more.
                                    isLastPage = true
                                    isLoading = false
                                }
                                if (list.size > 0) {
                                    requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE

                                    // The size before appending is the index of the first new row;
                                    // for example, 20 loaded plus a page of 20 gives
                                    // notifyItemRangeInserted(20, 20) for rows 20 to 39.
                                    val size = feedBacks.data?.size
                                    feedBacks.data?.addAll(list)
                                    if (size != null) {
                                        setAdapter(size, list.size)
                                    }
                                } else if (feedBacks.data?.size == 0) {
                                    // The no-records panel appears only when an empty page arrives
                                    // and nothing has been loaded yet.
                                    requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            rollbackPage()
                            e.printStackTrace()
                        }
                    } else {
                        rollbackPage()
                        try {
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                mActivity
                            )
                            // A JSON error body with a message field is expected; a missing body
                            // (the !! throws) or text that is not JSON falls to the catch, which
                            // shows the exception text instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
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
            }
        })
    }

    // Undoes the offset step of a failed page request so that scrolling can ask for it again.
    private fun rollbackPage() {
        // Only a scroll-triggered request sets isLoading, so a failed first page, sent with
        // isLoading false, leaves skip at 0.
        if (isLoading == true) {
            skip -= 20
            isLoading = false
        }
    }

    private fun initFeedBacksRV() {
        adapter = FeedbacksAdapter(feedBacks)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).layoutManager = manager

        // clearData removed any earlier adapter, so this attaches the new one.
        if (requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // This local shadows the field of the same name, so scrolling never updates the
                // field.
                val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                // The list-up button appears once the first row has scrolled off screen.
                if (firstVisiblePosition >= 1) {
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                }

                // Load the next page once the end of the list is reached
                if (!isLoading!!) {
                    if (!isLastPage!!) {
                        // For example, with 5 rows visible, the first at index 15 and 20 loaded, 5
                        // + 15 >= 20 triggers the next page; lists with fewer than 4 rows never
                        // page.
                        if (visibleItemCount + firstVisiblePosition >= totalItemCount &&
                            firstVisiblePosition >= 0 &&
                            totalItemCount >= 4) {
                            // isLoading is set before the request so later scroll events cannot
                            // send a second request for the same offset.
                            isLoading = true
                            skip += 20
                            getProviderFeedbacks(setRequestData())
                        }
                    }
                }
            }
        })

        // The field is always 0 at this point, so the button starts hidden.
        if (firstVisiblePosition >= 1) {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
        }

        AlertDialog.setSafeOnClickListener(requireView().findViewById(R.id.btnListUp)) {
            requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    /**
     * size is the row count before the append and size1 the number of rows added. With no adapter
     * attached it attaches one instead of notifying, and either way it clears isLoading so paging
     * can go on.
     */
    internal fun setAdapter(size: Int, size1: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvProviderFeedbacks).adapter = adapter
        } else {
            adapter.notifyItemRangeInserted(size, size1)
        }
        isLoading = false
    }

    /**
     * Rows come straight from the model passed in, so rows appended to its data appear after the
     * insert notification.
     */
    inner class FeedbacksAdapter(private var mItems: ProviderFeedbackDataModel) : RecyclerView.Adapter<FeedbacksViewHolder>() {
        override fun getItemCount(): Int {
            // Throws if data is null; clearData sets it to a list before any adapter is created.
            return mItems.data!!.size
        }

        override fun onBindViewHolder(holder: FeedbacksViewHolder, position: Int) {
            // Missing fields fall back to a no-data text for the date and to empty text for clinic
            // name and note.
            holder.itemView.findViewById<TextView>(R.id.txtDateTime).text =
                mItems.data?.get(position)?.formatedDate ?: getString(R.string.no_data)
            holder.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                mItems.data?.get(position)?.provider?.name ?: ""
            holder.itemView.findViewById<TextView>(R.id.txtNote).text =
                mItems.data?.get(position)?.note ?: ""
            val array = mItems.data?.get(position)?.activities
            // Shows the number of activities through the answers string, or a no-info text when
            // there are none.
            if (array != null && array.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.txtAnswers).text = getString(R.string.answers, array.size.toString())
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtAnswers).text = getString(R.string.no_info)
            }

            // The listener captures the bound position, serializes that item with Gson under the
            // key feedback and opens ProviderFeedbacksDetail through runFragment.
            holder.itemView.setOnClickListener {
                val bundle = Bundle()
                val gson = Gson()
                bundle.putString("feedback", gson.toJson(mItems.data?.get(position) ?: ""))
                mActivity.runFragment("ProviderFeedbacksDetail", bundle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbacksViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return FeedbacksViewHolder(inflater, parent)
        }
    }

    private fun setRequestData(): ProviderFeedbacksRequestModel {
        var personId: Int? = null

        // Position 0 selects the account holder, and any other position n maps to family entry n -
        // 1, so position 2 picks family[1]; if family is null or the entry has no id, personId
        // stays null.
        if (mActivity.currentPersonPosition == 0) {
            personId = mActivity.accountData.id
        } else {
            mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.id?.let {
                personId = it.toInt()
            }
        }
        val model = ProviderFeedbacksRequestModel()
        // take is fixed at 20, matching the 20-step changes to skip in the scroll listener and
        // rollbackPage.
        model.take = 20
        model.skip = skip
        model.personId = personId

        return model
    }

    /**
     * Inflates item_feedbacks only; the adapter looks up and fills the row's views on each bind.
     */
    inner class FeedbacksViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feedbacks, parent, false))
}
