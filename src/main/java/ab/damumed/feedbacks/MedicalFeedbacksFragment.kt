/*
 * Shows medical feedback entries in a paged list loaded twenty at a time from the remote API, and
 * lets the user filter them by chain type through a separate filter screen. When the view is
 * created, the paging state is reset, the RecyclerView is built with a scroll listener, and the
 * first page is requested. The scroll listener raises skip by 20 and requests the next page once
 * the end of the list is on screen. Each page is appended to the shared feedBacks list, which the
 * adapter reads by reference, so setAdapter only has to attach the adapter or announce the
 * inserted range. isLoading, isLastPage and skip form the paging state: a failed request rolls
 * skip back through resetPaging, an empty page ends paging, and a filter result clears everything
 * and loads again.
 */
package ab.damumed.feedbacks

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.healthPassport.events.EventsFilterActivity
import ab.damumed.model.feedbacks.MedicalFeedbackModel
import ab.damumed.model.feedbacks.MedicalFeedbackRequestModel
import ab.damumed.model.healthPassport.ChainTypeModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken
import ab.damumed.utils.Constant
import ab.damumed.utils.isOnline

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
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

/**
 * Must be hosted by a MainActivity, because onCreate casts the context and later code calls its
 * runFragment, showSignInErrorDialog and recreate.
 */
class MedicalFeedbacksFragment : Fragment() {

    internal lateinit var mActivity: MainActivity

    /**
     * Chain type ids chosen on the filter screen; when this is null or empty, no chainTypes filter
     * goes into the request.
     */
    private var filteredTypes: IntArray? = null
    private var title: String = ""
    /**
     * Starts at 0 and is only set back to 0 by the list-up button, so the check after the list is
     * built hides that button.
     */
    private var firstVisiblePosition = 0
    /**
     * Holds every page loaded so far, and the adapter keeps a reference to this same object, so
     * replacing it needs a new FeedbacksAdapter, as initViews and onActivityResult do.
     */
    internal var feedBacks = MedicalFeedbackModel()

    /**
     * True while a page request started by the scroll listener is in flight; the listener unwraps
     * it with !!, so it has to stay non-null.
     */
    internal var isLoading: Boolean? = false

    private lateinit var manager: LinearLayoutManager

    private lateinit var adapter: FeedbacksAdapter

    private var uniqueTypes:IntArray? = null
    /**
     * Filled by getChainTypes with each returned id that is outside its exclusion list; clearData
     * does not empty it.
     */
    internal val filteredChainTypes = mutableListOf<Int>()
    internal var isLastPage: Boolean? = false

    /**
     * dateBegin and dateEnd are read from the filter screen's result, and all four dates are sent
     * back in the next filter intent when they are set.
     */
    private var dateBegin: String? = null
    private var dateEnd: String? = null
    private var minDateBegin: String? = null
    private var maxDateEnd: String? = null
    /**
     * Offset of the next page; it moves in steps of 20 to match the take set in setRequestData.
     */
    private var skip = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws a ClassCastException if the host is anything other than MainActivity.
        mActivity = context as MainActivity
        arguments?.let {
            // When the key is missing, toString on the null result gives the text "null" as the
            // title.
            title = arguments?.getString("featureName").toString()
        }
        // Without this call, onCreateOptionsMenu is not called and the filter menu item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medical_feedbacks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = title

        initViews()
    }

    /**
     * Needs the view to exist. It detaches the adapter so that the next attach starts from an
     * empty list.
     */
    private fun clearData() {

        isLastPage = false
        isLoading = false

        skip = 0

        feedBacks = MedicalFeedbackModel()
        // An empty list is set explicitly because getItemCount unwraps data with !! and the
        // response handler appends to it.
        feedBacks.data = ArrayList()

        view!!.findViewById<RecyclerView>(R.id.rvMedicalFeedbacks).adapter = null

        view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
    }

    /**
     * clearData has to run before initFeedBacksRV, because the new adapter wraps the fresh
     * feedBacks object that clearData creates.
     */
    private fun initViews() {

        clearData()

        initFeedBacksRV()

        getMedicalFeedbacks(setRequestData())
    }

    /**
     * Example: with filteredTypes [3, 7] and skip 40, the request carries chainTypes [3, 7], take
     * 20 and skip 40. An empty array leaves chainTypes at the model's default.
     */
    internal fun setRequestData(): MedicalFeedbackRequestModel {
        val requestModel = MedicalFeedbackRequestModel()
        filteredTypes?.let { if (it.isNotEmpty()) requestModel.chainTypes = ArrayList(filteredTypes!!.toList()) }

        requestModel.take = 20
        requestModel.skip = skip

        return requestModel
    }

    private fun initFeedBacksRV() {
        adapter = FeedbacksAdapter(feedBacks)
        manager = LinearLayoutManager(mActivity)

        with(view!!.findViewById<RecyclerView>(R.id.rvMedicalFeedbacks)) {
            setHasFixedSize(true)
            layoutManager = manager
            // Inside with, the bare adapter is the RecyclerView's property, so the qualified name
            // is needed to reach the fragment's field. clearData has just nulled the view's
            // adapter, so it is attached here, and the first page then goes through the
            // notifyItemRangeInserted branch of setAdapter.
            if (adapter == null) {
                adapter = this@MedicalFeedbacksFragment.adapter
            }

            // The listener is added each time initFeedBacksRV runs, and initViews calls it once
            // per created view.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val firstPosition = manager.findFirstVisibleItemPosition()

                    // The list-up button is shown once the first row has scrolled off the top.
                    if (firstPosition >= 1) {
                        view!!.findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                    }

                    if (!isLoading!!) {

                        if (!isLastPage!!) {
                            // Fires when the last item is on screen, e.g. 20 loaded, first visible
                            // 14, 6 visible gives 20 >= 20, so skip becomes 20. Lists under 4
                            // items never page. The isLoading gate above blocks a second request
                            // until setAdapter, an empty page or a failed request clears it.
                            if ((visibleItemCount + firstPosition) >= totalItemCount && firstPosition >= 0 && totalItemCount >= 4) {
                                // isLoading is set before skip grows, so that resetPaging can undo
                                // exactly this one step if the request fails.
                                isLoading = true
                                skip += 20

                                getMedicalFeedbacks(setRequestData())
                            }
                        }
                    }
                }
            })
        }

        if (firstVisiblePosition >= 1) {
            view!!.findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
        }

        // Scrolling back to the top does not reload anything; only the button's visibility follows
        // the scroll listener.
        view!!.findViewById<FloatingActionButton>(R.id.btnListUp).setSafeOnClickListener {
            view!!.findViewById<RecyclerView>(R.id.rvMedicalFeedbacks).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    /**
     * Holds no view references, so every bind looks its views up by id on itemView.
     */
    inner class FeedbacksViewHolder internal constructor(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.fragment_medical_feedbacks_item,
            parent,
            false
        )
    )

    /**
     * Reads rows through the shared model, so rows appended to feedBacks.data appear only after
     * setAdapter attaches or notifies.
     */
    inner class FeedbacksAdapter(private var mItems: MedicalFeedbackModel) : RecyclerView.Adapter<FeedbacksViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): FeedbacksViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val holder = FeedbacksViewHolder(inflater, parent)

            return holder
        }

        override fun onBindViewHolder(holder: FeedbacksViewHolder, i: Int) {
            // Falls back to the s_no_date text when either the entry or its formatted date is
            // null.
            holder.itemView.findViewById<TextView>(R.id.txtDateTime).text = mItems.data?.get(i)?.formatedDate ?: getString(R.string.s_no_date)

            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems.data?.get(i)?.formatedChainDate ?: getString(R.string.s_no_date)

            holder.itemView.findViewById<TextView>(R.id.txtChainName).text = mItems.data?.get(i)?.chainTypeName ?: ""

            holder.itemView.findViewById<TextView>(R.id.txtType).text = mItems.data?.get(i)?.feedbackTypeName ?: ""

            // The note row is set in both branches, because a recycled row keeps the visibility
            // from its earlier binding.
            if (mItems.data?.get(i)?.comment.isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewNote).visibility = View.GONE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewNote).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtNote).text = mItems.data?.get(i)?.comment ?: ""
            }

            // The RatingBar's progress drawable is a LayerDrawable whose layers are the
            // background, the secondary progress and the progress. The last two get the same tint,
            // so partial and full stars look alike.
            val stars = holder.itemView.findViewById<RatingBar>(R.id.ratingBar).progressDrawable as LayerDrawable
            stars.getDrawable(0).setColorFilter(Color.parseColor("#CFD6DC"),
                                                PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(1).setColorFilter(Color.parseColor("#27B085"),
                                                PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(2).setColorFilter(Color.parseColor("#27B085"),
                                                PorterDuff.Mode.SRC_ATOP)

            // A missing rate shows zero stars.
            val rate = mItems.data?.get(i)?.rate ?: 0

            holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = rate.toFloat()

            // The answer count is the size of activities. For example, three activities give
            // made_answers formatted with "3".
            if (!mItems.data?.get(i)?.activities.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.txtAnswers).text = getString(R.string.made_answers, mItems.data?.get(i)?.activities?.size.toString())
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtAnswers).text = getString(R.string.s_no_answers)
            }

            // The tapped entry is serialized with Gson under the "data" key and handed to
            // MainActivity to open the "MedicalFeedbacksDetail" screen.
            holder.itemView.setOnClickListener {
                val bundle = Bundle()

                bundle.putString("data", Gson().toJson(mItems.data?.get(i) ?: ""))

                mActivity.runFragment("MedicalFeedbacksDetail", bundle)
            }

        }

        override fun getItemCount(): Int {
            // Relies on data being non-null, which clearData ensures before any adapter is built.
            return mItems.data?.size!!
        }
    }

    /**
     * Loads the chain types, keeps in filteredChainTypes the ids that are not excluded, and then
     * requests a feedback page itself. Only onActivityResult calls it, and only when no type
     * filter is known.
     */
    private fun getChainTypes(){
        view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        val call = api.getChainTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true))

        call.enqueue(object : Callback<List<ChainTypeModel>> {
            override fun onFailure(call: Call<List<ChainTypeModel>>, t: Throwable) {

                // Callbacks can arrive after the fragment is detached, and the view!! lookups
                // below would then throw.
                if (!isAdded) return

                view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A Retrofit Call can be executed only once, so the retry enqueues a
                            // clone with this same callback.
                            call.clone().enqueue(this)
                        }
                    } else {
                        createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }

            override fun onResponse(
                call: Call<List<ChainTypeModel>>,
                response: Response<List<ChainTypeModel>>
            ) {
                if (!isAdded) return

                view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)

                when (response.code()) {
                    200 -> {
                        if (!isAdded) return

                        try {
                            var filteredTypeModel = ChainsModel()

                            // chain types in this list are not added to filteredChainTypes
                            filteredTypeModel.chainTypes = ArrayList()
                            filteredTypeModel.chainTypes!!.addAll(
                                listOf(
                                    1,
                                    19,
                                    17,
                                    20,
                                    21,
                                    22,
                                    18,
                                    5,
                                    35,
                                    40
                                )
                            )

                            if (!response.body().isNullOrEmpty()) {
                                response.body()!!.forEach {
                                    if (!filteredTypeModel.chainTypes!!.contains(it.id)) {
                                        // Example: for returned ids 1, 2 and 3, only 2 and 3 are
                                        // added, because 1 is in the exclusion list. A null id
                                        // throws, and the catch below prints it and skips the
                                        // feedback request.
                                        filteredChainTypes.add(it.id!!)
                                    }
                                }
                            }

                            getMedicalFeedbacks(setRequestData())

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    401 -> {
                        // A 401 recreates the activity unless it is already finishing.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    }
                    else -> {
                        try {
                            // The error body is expected to be JSON with a "message" key. A
                            // missing body, bad JSON or a missing key falls through to the catch,
                            // which shows the exception's message.
                            val json = JSONObject(response.errorBody()!!.string())

                            if (!isAdded) return

                            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                json.getString("message"),
                                mActivity
                            )
                        } catch (e: Exception) {
                            if (!isAdded) return

                            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }

        })
    }

    /**
     * One callback serves both the first page and every later page. The response decides whether
     * the adapter is attached or notified, and a failure rolls paging back.
     */
    internal fun getMedicalFeedbacks(data: MedicalFeedbackRequestModel) {
        view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        val call = api.getMedicalFeedbacks(AuthToken.getAuthHeaderLoggedIn(mActivity, true), data)

        call.enqueue(object : Callback<MedicalFeedbackModel> {
            override fun onFailure(call: Call<MedicalFeedbackModel>, t: Throwable) {

                if (!isAdded) return

                view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // On a timeout, isLoading and skip are left as they are, so the retried
                        // call continues the same page.
                        mActivity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else {
                        // Other failures undo the skip step, so the next scroll asks for the same
                        // offset again.
                        resetPaging()
                        createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                } else {
                    resetPaging()
                    createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_network_error),
                        mActivity
                    )
                }
            }

            override fun onResponse(
                call: Call<MedicalFeedbackModel>,
                response: Response<MedicalFeedbackModel>
            ) {
                if (!isAdded) return

                view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)

                when (response.code()) {
                    200 -> {
                        try {

                            (response.body()?.data ?: listOf()).also { response ->
                                if (response.size == 0) {
                                    // An empty page, including an empty first page, ends paging
                                    // and reopens the loading gate.
                                    isLastPage = true
                                    isLoading = false
                                }

                                if (response.size > 0) {

                                    view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE

                                    // The size before addAll is where the insertion starts. For
                                    // example, with 20 held and 20 arriving, setAdapter(20, 20)
                                    // announces positions 20 to 39.
                                    val oldSize = feedBacks.data?.size

                                    val newSize = response.size

                                    feedBacks.data?.addAll(response)

                                    oldSize?.let { setAdapter(it, newSize) }

                                } else {
                                    // The no-records view appears only when nothing has been
                                    // loaded at all, so an empty later page keeps the rows already
                                    // shown.
                                    if (feedBacks.data?.size == 0) {
                                        view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            // A failure while handling a successful body is treated like a failed
                            // request for paging.
                            resetPaging()
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        // Paging is rolled back before the error dialog, so any status other than
                        // 200 lets the same page be requested again.
                        resetPaging()
                        try {

                            view!!.findViewById<AVLoadingIndicatorView>(R.id.avi).showProgress(false, mActivity)
                            val json = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    json.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                createOneButtonAlertDialog(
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

    /**
     * Attaches the adapter if clearData left the view without one, otherwise announces the new
     * range. Both branches clear isLoading, which reopens the scroll listener's gate.
     */
    internal fun setAdapter(oldSize: Int, newSize: Int) {
        if (view!!.findViewById<RecyclerView>(R.id.rvMedicalFeedbacks).adapter == null) {
            view!!.findViewById<RecyclerView>(R.id.rvMedicalFeedbacks).adapter = adapter
        } else adapter.notifyItemRangeInserted(oldSize, newSize)

        isLoading = false
    }

    /**
     * Acts only while a scroll-triggered request is pending. A failed first page therefore leaves
     * skip at 0, while a failed page at skip 40 returns it to 20.
     */
    private fun resetPaging() {
        if (isLoading == true) {
            isLoading = false
            skip -= 20
        }
    }

    /**
     * Runs only because onCreate called setHasOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_medical_feedbacks, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The menu_bookmark item opens the filter screen with the current dates and type arrays. Each
     * extra is sent only when it is set, and arrays only when they are non-empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_bookmark -> {

                val filterIntent = Intent(mActivity, EventsFilterActivity::class.java)

                if (maxDateEnd != null) {
                    filterIntent.putExtra("maxDateEnd", maxDateEnd)
                }


                if (dateEnd != null) {
                    filterIntent.putExtra("dateEnd", dateEnd)
                }

                if (minDateBegin != null) {
                    filterIntent.putExtra("minDateBegin", minDateBegin)
                }

                if (dateBegin != null) {
                    filterIntent.putExtra("dateBegin", dateBegin)
                }

                if( uniqueTypes != null) if (uniqueTypes!!.isNotEmpty()) filterIntent.putExtra(
                    "uniqueTypes",
                    uniqueTypes
                )

                if (filteredTypes != null) if (filteredTypes!!.isNotEmpty()) filterIntent.putExtra("filteredTypes",
                    filteredTypes
                )

                // The flag is passed as the String "true", not as a Boolean extra.
                filterIntent.putExtra("isFeedbacks", "true")

                // The result comes back through onActivityResult under the same request code.
                startActivityForResult(filterIntent, Constant.REQUEST_EVENTS_FILTER)

                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed to startActivityForResult in onOptionsItemSelected.
        if (requestCode == Constant.REQUEST_EVENTS_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                filteredTypes = null

                // When the result has no filteredTypes extra, this reads as null, which drops the
                // chain-type filter from the next request.
                filteredTypes = data.getIntArrayExtra("filteredTypes")

                dateBegin = data.getStringExtra("dateBegin")

                dateEnd = data.getStringExtra("dateEnd")

                // Resets paging and the list before the new filter's first page is requested; the
                // adapter is rebuilt over the new list, which setAdapter then attaches.
                clearData()
                // clearData replaced feedBacks, so the old adapter would point at the discarded
                // list.
                adapter = FeedbacksAdapter(feedBacks)

               // Chain types are fetched only when there is neither a chosen filter nor a loaded
               // chain list. getChainTypes then requests the page itself, so the two branches
               // never both request one.
               if (filteredTypes == null && filteredChainTypes.isEmpty()) {
                   getChainTypes()
               } else {
                   getMedicalFeedbacks(setRequestData())
               }
            }
        }
    }

}
