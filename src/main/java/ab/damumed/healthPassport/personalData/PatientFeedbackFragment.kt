/*
 * Shows the feedback entries returned by the API in a paged RecyclerView, fetching 20 rows at a
 * time and asking for the next page when the user scrolls to the end. onViewCreated resets the
 * paging state, builds the list, then requests the first page. Each successful response appends
 * its rows to the shared feedBacks model, and setAdapter either attaches the adapter or announces
 * the inserted range. The fields isLoading, isLastPage and skip are shared by the scroll listener,
 * the response callbacks, the delete call and endPageLoad, which rolls skip back when a next-page
 * request fails. Swiping a row offers delete, which calls the API and lowers skip by one, or edit,
 * which opens another screen with the row as JSON.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.offer.OfferChainsRequestModel
import ab.damumed.model.patientFeedback.PatientFeedbackModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AdvancedSwipeControllerWithIcons
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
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

class PatientFeedbackFragment : Fragment() {
    /**
     * The same object is handed to FeedbacksAdapter, so rows appended here appear in the list once
     * the adapter is notified. clearData replaces it before every new adapter is built.
     */
    var feedBacks = PatientFeedbackModel()
    /**
     * Set to true once a page comes back with no rows; from then on the scroll listener stops
     * asking for more.
     */
    var isLastPage: Boolean? = false
    private var isLoading: Boolean? = false
    /**
     * Offset sent as the request's skip value. It rises by 20 per requested page, falls by 1 per
     * deleted row, and endPageLoad takes 20 back off when a next-page request fails.
     */
    private var skip: Int = 0
    private lateinit var mActivity: MainActivity
    private lateinit var manager: LinearLayoutManager
    private lateinit var adapter: FeedbacksAdapter
    private var swipeController: AdvancedSwipeControllerWithIcons? = null
    /**
     * Only ever holds 0 in this class; initFeedBacksRV reads it to pick the scroll-to-top button's
     * first visibility.
     */
    private var firstVisiblePosition = 0
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other activity makes this cast throw a
        // ClassCastException.
        mActivity = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_data_fragment, container, false)
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = getString(R.string.patient_feedback)
        initViews()

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViews() {
        // Order matters here. clearData first detaches the old adapter and creates an empty
        // feedBacks. The new adapter then wraps that list and is attached at once, because the
        // RecyclerView no longer has one. Later pages reach setAdapter with an adapter already
        // present, so they only notify the inserted range.
        clearData()
        initFeedBacksRV()
        // skip is 0 after clearData, so this asks for rows 0 to 19. isLoading stays false for this
        // request, so endPageLoad treats its failure as no page load.
        getPatientFeedbacks(setRequestData())
    }

    private fun initFeedBacksRV() {
        adapter = FeedbacksAdapter(feedBacks, mActivity)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).layoutManager = manager
        if (requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter = adapter
        // Loads the next page once the end of the list is reached
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("UseRequireInsteadOfGet")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount is the number of rows currently laid out, and itemCount is the total
                // number of rows the adapter holds.
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val pastVisibleItems = manager.findFirstVisibleItemPosition()
                if (pastVisibleItems >= 1)
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                else
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                if (!isLoading!!)
                    if (!isLastPage!!)
                        // With 20 rows held, 6 on screen and the first visible at index 14, 6 + 14
                        // >= 20, so the end counts as reached.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount)
                            if (pastVisibleItems >= 0) {
                                // Lists shorter than 4 rows never ask for another page from here.
                                if (totalItemCount >= 4) {
                                    // This flag is set before the request so further scroll events
                                    // don't send the same page again. It is cleared in setAdapter,
                                    // when an empty page arrives, or when the request fails.
                                    isLoading = true
                                    // Moves the offset to the next page, for example from 0 to 20,
                                    // before setRequestData builds the request.
                                    skip += 20
                                    getPatientFeedbacks(setRequestData())
                                }
                            }
            }
        })
        val coursesControllerLeft: SwipeControllerActions =
            object : SwipeControllerActions() {
                override fun onRightClicked(position: Int) {
                    // Deletes by the row's own id. The position is passed along so the row can be
                    // removed from the list once the server confirms.
                    feedBacks.getData()?.get(position)?.let { id ->
                       deletePatientFeedback(id.getId(), position, mActivity)
                    }
                }
                override fun onSecondRightClicked(position: Int) {
                    val bundle = Bundle()
                    val gson = Gson()
                    bundle.putString("mode", "edit")
                    // The row is serialized with Gson and opened in "edit" mode. The click handler
                    // in onBindViewHolder uses the same keys with "read" mode.
                    bundle.putString("data", gson.toJson(feedBacks.getData()?.get(position)))
                    mActivity.runFragment("AddPatientFeedback", bundle)
                }
            }
        swipeController = AdvancedSwipeControllerWithIcons(coursesControllerLeft,mActivity)
        // ItemTouchHelper routes swipe gestures on the list to the swipe controller, which owns
        // the two button actions above.
        val itemTouchhelper = ItemTouchHelper(swipeController!!)
        itemTouchhelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvFeedbacks))
        val deCor = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).context,
            (requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).layoutManager as LinearLayoutManager).orientation
        )
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).addItemDecoration(deCor)
        // Each redraw of the list calls the swipe controller's onDraw with the list's canvas.
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).addItemDecoration(object : RecyclerView.ItemDecoration() {
            @SuppressLint("UseRequireInsteadOfGet")
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                swipeController!!.onDraw(c)
            }
        })
        // The scroll listener keeps this button in step afterwards, showing it once the first
        // visible row is past index 0.
        if (firstVisiblePosition >= 1)
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        else
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
        AlertDialog.setSafeOnClickListener(requireView().findViewById<FloatingActionButton>(R.id.btnListUp)) {
            // Resetting the field here means a later initFeedBacksRV starts with the button
            // hidden.
            requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    /**
     * mItems starts as the fragment's feedBacks object, so the adapter reads the live list that
     * the response callbacks append to.
     */
    inner class FeedbacksAdapter internal constructor(private var mItems: PatientFeedbackModel, private val context: Context) :
        RecyclerView.Adapter<FeedbacksViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbacksViewHolder {
            val mInflater = LayoutInflater.from(parent.context)
            return FeedbacksViewHolder(mInflater, parent)
        }

        override fun getItemViewType(position: Int): Int {
            // Rows with status 10 get type 0 and every other row gets 77. onCreateViewHolder
            // ignores the type, so both use the same layout.
            if (mItems.getData()?.get(position)?.getStatus() == 10)
                return 0
            return 77
        }

        override fun getItemCount(): Int {
            // The !! throws if the model has no list. clearData always sets an empty ArrayList
            // before an adapter is built.
            return mItems.getData()?.size!!
        }

        override fun onBindViewHolder(holder: FeedbacksViewHolder, position: Int) {
            // If the row or its chain type name is missing, the s_no_date string is shown instead.
            holder.itemView.findViewById<TextView>(R.id.txtName).text =
                mItems.getData()?.get(position)?.getChainTypeName()
                    ?: getString(R.string.s_no_date)

            holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                mItems.getData()?.get(position)?.getFormatedDate()
                    ?: getString(R.string.s_no_date)

            // The listener captures position at bind time. After a delete, the range-changed
            // notice rebinds the rows that follow, which keeps these captured positions current.
            holder.itemView.setOnClickListener {
                val bundle = Bundle()
                val gson = Gson()
                bundle.putString("mode", "read")
                // If no row exists at that position, an empty string is serialized in place of the
                // row.
                bundle.putString("data", gson.toJson(feedBacks.getData()?.get(position) ?: ""))
                mActivity.runFragment("AddPatientFeedback", bundle)
            }
        }

        fun setData(data: PatientFeedbackModel) {
            mItems = data
        }

        val data: PatientFeedbackModel
            get() {
                return mItems
            }
    }

    inner class FeedbacksViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_offer, parent, false))

    /**
     * Puts paging back at its start. Removing the adapter here is what lets initFeedBacksRV attach
     * a fresh one bound to the new empty list.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        feedBacks = PatientFeedbackModel()
        feedBacks.setData(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter = null
        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getPatientFeedbacks(data: OfferChainsRequestModel) {
        // Each callback below hides the indicator again, but only while the fragment is still
        // added.
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val token = AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        val myService = RemoteDataSource.buildApi(Api::class.java)
        val call = myService.getPatientFeedbacks(token, data)
        // Both callbacks do nothing once the fragment is detached, because requireView and
        // requireContext would throw.
        call.enqueue(object : Callback<PatientFeedbackModel> {

            override fun onFailure(call: Call<PatientFeedbackModel>, error: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // Rolls the offset back first. paged records whether this was a next-page
                    // request, so a retry can restore that state.
                    val paged = endPageLoad()
                    if (isOnline(requireContext()))
                        when (error) {
                            is SocketTimeoutException -> {
                                // On a timeout the dialog offers a retry. If a page was loading,
                                // skip goes back up by 20, for example 40 to 20 in endPageLoad and
                                // back to 40 here. That matches the body of the cloned call, which
                                // still carries the old skip. A Retrofit Call runs only once, so
                                // the retry needs clone.
                                mActivity.showSignInErrorDialog {
                                    if (paged) {
                                        isLoading = true
                                        skip += 20
                                    }
                                    call.clone().enqueue(this)
                                }
                            }
                            else -> {
                                // Any other failure shows the exception message, or a generic
                                // retry-later text if it has none.
                                val errorBody = error.message ?: getString(R.string.s_error_try_later)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorBody,
                                    mActivity)
                            }
                        }

                    else
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(call: Call<PatientFeedbackModel>, response: Response<PatientFeedbackModel>
            ) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // Only status 200 counts as success; every other code goes to the error branch
                    // below.
                    if (response.code() == 200) {
                        try {
                            val model = response.body()
                            if (model != null)
                                if (model.getData() != null) {
                                    // An empty page means there is nothing more to fetch. The flag
                                    // is cleared here because setAdapter is not reached on this
                                    // path.
                                    if (model.getData()!!.size == 0) {
                                        isLastPage = true
                                        isLoading = false
                                    }
                                    if (model.getData()!!.size > 0) {
                                        requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.GONE
                                        // The inserted range starts at the old size. With 20 rows
                                        // held and 20 arriving, rows 20 to 39 are announced.
                                        val listLenth: Int? = model.getData()?.size
                                        val firstPos: Int? = feedBacks.getData()?.size
                                        feedBacks.getData()
                                            ?.addAll(model.getData()!!)
                                        if (listLenth != null) {
                                            if (firstPos != null) {
                                                setAdapter(firstPos, listLenth)
                                            }
                                        }
                                    } else {
                                        // The no-records text appears only when the whole list is
                                        // empty, not when a later page simply comes back empty.
                                        if (feedBacks.getData()?.size == 0)
                                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                                    }
                                }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A failed status undoes the scroll listener's skip increase, so scrolling
                        // can ask for the same page again.
                        endPageLoad()
                        try {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            // The error body is expected to be JSON with a "message" field. If it
                            // is missing or unparsable, the catch shows the exception's own text.
                            val body = response.errorBody()!!
                            val errorMessage = body.string()
                            val errorObj = JSONObject(errorMessage)
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObj.getString("message"),
                                    mActivity)
                            }
                        } catch (e: Exception) {
                            if (isAdded)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity)
                        }
                    }
                }
            }
        })
    }

    /**
     * The context argument supplies both the auth header and the dialogs. The list change uses the
     * fragment's own views.
     */
    private fun deletePatientFeedback(patientFeedbackId: String, position: Int, context: Context) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.deletePatientFeedback(AuthToken.getAuthHeaderLoggedIn(context, true), patientFeedbackId)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.code() == 200) {
                        // The status is checked before isAdded, so a detached fragment ignores
                        // success here but still acts on a 401.
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        feedBacks.getData()?.removeAt(position)
                        // The server's later rows move up by one, so the next page starts one
                        // row earlier.
                        skip -= 1
                        // After the removal, the rows from position onward are marked changed so
                        // they rebind with their new positions. Deleting row 3 of 10 rebinds from
                        // index 3 with the new count of 9.
                        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter?.notifyItemRemoved(position)
                        requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter?.let {
                            it.notifyItemRangeChanged(
                                position,
                                requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter?.itemCount!!
                            )
                        }
                        if (feedBacks.getData()?.size == 0)
                            requireView().findViewById<TextView>(R.id.txtNoRecords).visibility = View.VISIBLE
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_sucsess_delete),
                            context
                        )
                    } else if (response.code() == 401) {
                        // A 401 rebuilds the whole activity, unless it is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // Same error-body handling as in getPatientFeedbacks: the "message"
                            // field if parsable, otherwise the exception text.
                            val body = response.errorBody()!!
                            val errorMessage = body.string()
                            val errorObj = JSONObject(errorMessage)
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObj.getString("message"),
                                    context)
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, error: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        // An offline device gets the network-error text; otherwise the failure's
                        // own message is shown.
                        if (isOnline(requireContext()))
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                error.message ?: getString(R.string.s_error_try_later),
                                context
                            )
                        else
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                context)
                    }
                }

            })
    }

    private fun setRequestData(): OfferChainsRequestModel {
        val requestModel = OfferChainsRequestModel()
        // The page size of 20 must match the step used for skip in the scroll listener, the
        // timeout retry and endPageLoad.
        requestModel.setTake(20)
        requestModel.setSkip(skip)
        return requestModel
    }

    /**
     * Called only after rows were appended to feedBacks. firstPos is the size before appending,
     * and listLength is the number of rows added.
     */
    internal fun setAdapter(firstPos: Int, listLength: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvFeedbacks).adapter = adapter
        else
            adapter.notifyItemRangeInserted(
                firstPos,
                listLength
            )
        // Clearing the flag here lets the scroll listener ask for the next page once the user
        // reaches the end again.
        isLoading = false
    }

    /**
     * Undoes the scroll listener's step when a next-page request fails, so the same page can be
     * asked for again. Returns whether a next page was loading.
     */
    private fun endPageLoad(): Boolean {
        // isLoading is true only while a scroll-started page or its retry is in flight. A failed
        // first page returns false and leaves skip at 0, while a failed page at skip 40 moves it
        // back to 20.
        if (isLoading != true) return false
        isLoading = false
        skip -= 20
        return true
    }
}
