/*
 * Shows the signed-in user's health-passport events as a paged list, with a filter screen and a
 * detail screen. On first display it loads chain types from the server, keeps those outside a
 * fixed default set in filteredChainTypes, then asks for events 20 at a time from offset skip. A
 * scroll listener requests the next page, and a filter result resets paging and reloads. The views
 * list is shared with EventsAdapter by reference, so each page is appended to it before the
 * adapter is notified. isLoading and isLastPage gate paging, and skip is rolled back when a
 * next-page request fails.
 */
package ab.damumed.healthPassport.events

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainTypeModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.ViewsListModel
import ab.damumed.model.healthPassport.ViewsModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.SortedMap

/**
 * Implements EventsDetailFragment.Listener so the detail screen can push feedback changes back
 * into the loaded list.
 */
class EventsFragment : Fragment(), EventsDetailFragment.Listener {

    private lateinit var adapter: EventsAdapter
    internal lateinit var manager: LinearLayoutManager
    internal lateinit var mActivity: MainActivity
    private lateinit var mView: View

    /**
     * The one list the adapter reads. Pages are appended here and then announced with
     * notifyItemRangeInserted, so the two must stay in step.
     */
    internal val views: MutableList<ViewsModel> = ArrayList()
    private var expandableListAdapter: EventsAdapter? = null
    private var sortedGroups: SortedMap<String, List<ViewsModel>> ?= null
    private var sortedKeys: Array<String>? = null

    /**
     * Server chain type ids not in the default set, used whenever no explicit type filter is set.
     * clearData leaves it untouched, so once filled it serves every later reload.
     */
    internal val filteredChainTypes = mutableListOf<Int>()
    /**
     * Saved on item click and read again in initOrdersRV, so the scroll-to-top button keeps its
     * state when the view is rebuilt.
     */
    internal var firstVisiblePosition: Int = 0
    /**
     * Set once a page comes back empty; the scroll listener then stops asking for more.
     */
    internal var isLastPage: Boolean = false
    /**
     * True while a next-page request is in flight. It blocks a second request from the scroll
     * listener, and setAdapter clears it.
     */
    internal var isLoading: Boolean = false

    /**
     * Null or empty means no explicit filter, so getViews falls back to filteredChainTypes.
     */
    private var filteredTypes: IntArray? = null //from navigation attrib
    private var uniqueTypes: IntArray? = null
    /**
     * Offset of the next page sent to the server; it moves in steps of 20, the page size used in
     * getViews.
     */
    private var skip = 0
    /**
     * getLong gives 0 for a missing key, and getViews treats 0 as no organization filter.
     */
    private var organizationId: Long? = null
    private var maxDateEnd: String ?= null
    private var minDateBegin: String ?= null
    private var mItemPosition: Int = 0
    private var dateBegin: String ?= null
    private var dateEnd: String ?= null
    private var menu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_health_passport_events, container, false)
        return mView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.homeworks, menu)
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The host is cast to MainActivity here, and every later call into the activity relies on that
     * cast. Arguments are read once per fragment instance, not per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        if (arguments != null) {
            filteredTypes = requireArguments().getIntArray("filteredTypes")
            organizationId = requireArguments().getLong("organizationId")
        }
        setHasOptionsMenu(true)
    }

    /**
     * Request code 3 matches the one used in onOptionsItemSelected. A missing extra leaves the
     * field null, so dropping a date in the filter clears that bound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                filteredTypes = null
                filteredTypes = data.getIntArrayExtra("filteredTypes")
                dateBegin = data.getStringExtra("dateBegin")
                dateEnd = data.getStringExtra("dateEnd")

                // Resets paging and detaches the adapter before the new query, so the first result
                // page reattaches it instead of being appended to old rows.
                clearData()

                // With no type filter, getViews needs filteredChainTypes, so those are fetched
                // first if they are not loaded yet; getChainTypes then calls getViews itself.
                if (filteredTypes == null && filteredChainTypes.isEmpty()) getChainTypes()
                else getViews()
            }
        }
    }

    override fun onDestroy() {
        // Lets the activity rebuild its options menu without the filter item this fragment
        // inflated.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * Passes the current bounds and selections to the filter screen so it can preselect them. Null
     * values and empty arrays are left out, not sent as empty extras.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.homeworksFilter) {
            val intent = Intent(mActivity, EventsFilterActivity::class.java)
            if (maxDateEnd != null) intent.putExtra("maxDateEnd", maxDateEnd)
            if (dateEnd != null) intent.putExtra("dateEnd", dateEnd)
            if (minDateBegin != null) intent.putExtra("minDateBegin", minDateBegin)
            if (dateBegin != null) intent.putExtra("dateBegin", dateBegin)
            if (uniqueTypes != null && uniqueTypes!!.isNotEmpty()) intent.putExtra("uniqueTypes", uniqueTypes)
            if (filteredTypes != null && filteredTypes!!.isNotEmpty()) intent.putExtra("filteredTypes", filteredTypes)
            startActivityForResult(intent, 3)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.title = getString(R.string.title_events)

        if (filteredTypes != null && filteredTypes!!.isNotEmpty()) {
            if (filteredTypes!!.contains(2)) {

            } else if (filteredTypes!!.contains(49)) {

            } else if (filteredTypes!!.contains(9)) {

            } else if (filteredTypes!!.contains(51)) {

            } else if (filteredTypes!!.contains(53)) {

            } else if (filteredTypes!!.contains(54)) {

            } else if (filteredTypes!!.contains(34)) {

            }   else if (filteredTypes!!.contains(4)) {

            } else {

            }

        }

        // When the fragment instance keeps its loaded list but gets a new view, the rows are
        // rebound without another request. Otherwise paging is reset and loading starts with the
        // chain types.
        if (views.isNotEmpty()) initOrdersRV() else{
            clearData()
            initOrdersRV()

            val calendar: Calendar = Calendar.getInstance()
            val dateEndValue = calendar.time
            @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
            calendar.add(Calendar.MONTH, -3)
            val dateBeginValue = calendar.time

            getChainTypes()
        }
    }

    /**
     * Returns paging to its first page and hides the empty placeholder. Setting the RecyclerView
     * adapter to null is what makes setAdapter attach rather than notify on the next result.
     */
    private fun clearData(){
        isLastPage = false
        isLoading = false
        skip = 0

        views.clear()

        requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvEvents).adapter = null
    }

    /**
     * Fetches all chain types, keeps those outside the default set, and only then loads the first
     * page, because getViews depends on the result.
     */
    private fun getChainTypes(){
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getChainTypes(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<List<ChainTypeModel>> {
            override fun onResponse(call: Call<List<ChainTypeModel>>, response: Response<List<ChainTypeModel>>) {
                // The progress indicator is hidden only while the fragment is attached, since
                // requireView would throw otherwise.
                if (isAdded) AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                if (response.code() == 200) {
                    try {
                        if (!isAdded) return
                        val chains = ChainsModel()
                        chains.chainTypes = ArrayList()
                        (chains.chainTypes as ArrayList<Int>).addAll(listOf(1,19,17,20,21,22,18,5,35,40))
                        // Remember every received chain type that is not in the default set
                        val chainTypes = response.body()
                        if (chainTypes != null) {
                            for (chainType in chainTypes) {
                                // Example: a response with ids 1, 7 and 40 adds only 7, because 1
                                // and 40 are in the default list.
                                if (chains.chainTypes?.contains(chainType.id)!!.not()) filteredChainTypes.add(chainType.id)
                            }
                        }

                        getViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // An unauthorized reply restarts the activity instead of showing an error.
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    try {
                        // The error body is expected to be JSON with a message field. A missing
                        // body or unparsable JSON falls into the catch below, which shows the
                        // exception text instead.
                        val responseString = response.errorBody()!!.string()
                        val errorJson = JSONObject(responseString)

                        if (!isAdded) return

                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                errorJson.getString("message"), mActivity)

                    } catch (e: Exception) {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<List<ChainTypeModel>>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        // On a timeout the user is offered a retry, which resends a clone of the
                        // call because a Retrofit Call can be run only once.
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                } else {
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }

            }

        })
    }

    /**
     * Builds the request body from the current filter, dates and offset, and sends it. The
     * response is either appended to views or marks the end of the list.
     */
    internal fun getViews(){
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val chains = ChainsModel()

        chains.chainTypes = ArrayList()

        // Explicit filter types take priority. A null or empty filter sends the chain types
        // gathered by getChainTypes.
        if (filteredTypes != null){
            if (filteredTypes!!.isNotEmpty()){
                (chains.chainTypes as ArrayList<Int>).addAll(filteredTypes!!.toList())
            } else {
                (chains.chainTypes as ArrayList<Int>).addAll(filteredChainTypes)
            }
        } else {
            (chains.chainTypes as ArrayList<Int>).addAll(filteredChainTypes)
        }

        chains.beginDate = dateBegin
        chains.endDate = dateEnd
        chains.skip = skip
        chains.take = 20
        chains.excludeFeedbacks = false
        // Zero, the value stored for a missing argument, leaves the organization unset in the
        // body.
        if (organizationId != 0L) chains.organizationId = organizationId

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getViews(AuthToken.getAuthHeaderLoggedIn(mActivity, true), chains).enqueue(object : Callback<ViewsListModel> {
            override fun onResponse(call: Call<ViewsListModel>, response: Response<ViewsListModel>) {
                if (response.code() == 200) {
                    try {
                        if (!isAdded) {
                            // A next-page request that returns after the fragment is detached
                            // undoes its offset step, so skip matches what views actually holds.
                            if (isLoading) { isLoading = false; skip -= 20 }
                            return
                        }
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        val results = response.body()
                        // An empty page ends paging for this query.
                        if (results != null && results.data!= null && results.data!!.isEmpty()) {
                            isLastPage = true
                            isLoading = false
                        }

                        if (results != null && results.data != null && results.data!!.isNotEmpty()) {
                            val size: Int? = results.data?.size

                            // Example: with 20 rows loaded and a page of 20 received,
                            // setAdapter(20, 20) announces rows 20 to 39.
                            val oldSize = views.size

                            views.addAll(results.data!!)

                            if (size != null) {
                                if (oldSize != null) {
                                    setAdapter(oldSize, size)
                                }
                            }
                        } else if (views.isEmpty()) {
                            // The placeholder is shown only when the first page is empty; an empty
                            // later page keeps the rows already shown.
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) mActivity.recreate()
                } else {
                    // Any other error code undoes the page step taken by the scroll listener, so
                    // the same page is asked for again on the next scroll.
                    if (isLoading) { isLoading = false; skip -= 20 }
                    try {
                        val responseString = response.errorBody()!!.string()
                        val errorJson = JSONObject(responseString)

                        if (!isAdded) return

                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                errorJson.getString("message"), mActivity)

                    } catch (e: Exception) {
                        if (!isAdded) return
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }


            override fun onFailure(call: Call<ViewsListModel>, t: Throwable) {
                // A timeout offers to re-send this same page, so the step stays until it lands.
                if (isLoading && (!isAdded || t !is SocketTimeoutException || !isOnline(requireContext()))) { isLoading = false; skip -= 20 }
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                if (isOnline(requireContext())) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                    } else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                } else {
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }

        })
    }

    /**
     * Builds a new adapter over the shared views list and attaches it only if the RecyclerView has
     * none. Each call also adds one more scroll listener to the RecyclerView.
     */
    private fun initOrdersRV() {
        adapter = EventsAdapter(views)
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvEvents).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvEvents).layoutManager = manager
        if (requireView().findViewById<RecyclerView>(R.id.rvEvents).adapter == null)
            requireView().findViewById<RecyclerView>(R.id.rvEvents).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvEvents).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                val pastVisibleItem = manager.findFirstVisibleItemPosition()

                // The scroll-to-top button appears once the first row has scrolled off.
                if (pastVisibleItem >= 1) {
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
                }
                if (!isLoading && !isLastPage) {
                    // Triggers when the last visible row reaches the end. Example: 20 items, first
                    // visible 14 and 6 on screen gives 14 + 6 = 20, which is at least 20, so skip
                    // becomes 20 and the next page is requested. Lists shorter than 4 items never
                    // page.
                    if (visibleItemCount + pastVisibleItem >= totalItemCount && pastVisibleItem >= 0 && totalItemCount>=4) {
                        isLoading = true
                        skip += 20
                        getViews()
                    }
                }
            }
        })
        // Restores the button from the position saved before going to the detail screen, since no
        // scroll event fires on a rebuilt view.
        if (firstVisiblePosition >= 1) {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.GONE
        }
        AlertDialog.setSafeOnClickListener(requireView().findViewById<FloatingActionButton>(R.id.btnListUp)) {
            requireView().findViewById<RecyclerView>(R.id.rvEvents).smoothScrollToPosition(0)
            firstVisiblePosition = 0
        }
    }

    private fun setExAdapter(items: List<ViewsModel>) {
    }

    /**
     * Attaches the adapter when clearData has detached it, which binds the whole list at once;
     * otherwise only the new range is announced. Clearing isLoading lets the scroll listener ask
     * for the next page.
     */
    internal fun setAdapter(oldSize: Int, size: Int) {
        if (requireView().findViewById<RecyclerView>(R.id.rvEvents).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvEvents).adapter = adapter
        } else {
            adapter.notifyItemRangeInserted(oldSize, size)
        }
        isLoading = false
    }

    /**
     * Updates every row with the same id in place and sets feedbackContentType to 3. The adapter
     * is not notified here, so the change shows when those rows are bound again.
     */
    override fun onFeedbackUpdated(mViewData: ViewsModel) {
        for (item in views){
            if (mViewData.id == item.id){
                item.feedbackContentType = 3
                item.feedbacks = mViewData.feedbacks
            }
        }
    }

    /**
     * Holds a reference to the fragment's views list, so items appended there are visible through
     * getItemCount without copying.
     */
    inner class EventsAdapter(private val mItems: List<ViewsModel>)
        : RecyclerView.Adapter<EventsViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtValue).text = mItems[position].description ?: getString(R.string.no_data)

            holder.itemView.findViewById<TextView>(R.id.txtDate).text = mItems[position].formattedDate ?: ""

            val items = mItems[position].items

            // Only the first two entries of items are shown. For each one, an empty value or the
            // text None shows the no-data string, and a boolean shows yes only for the exact text
            // True.
            if (items != null && items.isNotEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtTitle1).text = items[0]?.description

                val value = items[0]?.value
                if (value.isNullOrEmpty() || value == "None") {
                    holder.itemView.findViewById<TextView>(R.id.txtValue1).text = getString(R.string.no_data)
                }else {
                    if (items[0]?.type == "boolean"){
                        holder.itemView.findViewById<TextView>(R.id.txtValue1).text = if (items[0].value == "True") getString(R.string.yes) else getString(R.string.no)
                    } else if (items[0]?.type == "datetime"){
                        // Datetime entries show valueDate rather than value, falling back to the
                        // no-data string.
                        holder.itemView.findViewById<TextView>(R.id.txtValue1).text = items[0]?.valueDate ?: getString(R.string.no_data)
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.txtValue1).text = value
                    }
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues).visibility = View.GONE
            }

            if (items != null && items.size > 1) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues2).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtTitle2).text = items[1]?.description

                val value = items[1]?.value
                if (value.isNullOrEmpty() || value == "None") {
                    holder.itemView.findViewById<TextView>(R.id.txtValue2).text = getString(R.string.no_data)
                } else {
                    if (items[1]?.type == "boolean"){
                        holder.itemView.findViewById<TextView>(R.id.txtValue2).text = if (items[1].value == "True") getString(R.string.yes) else getString(R.string.no)
                    } else if (items[1]?.type == "datetime"){
                        holder.itemView.findViewById<TextView>(R.id.txtValue2).text = items[1]?.valueDate ?: getString(R.string.no_data)
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.txtValue2).text = value
                    }
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewValues2).visibility = View.GONE
            }

            // Picks the icon by resource name from the event type. getIdentifier returns 0 when
            // there is no such drawable, and then the image is cleared.
            val drawableResourceId: Int = resources.getIdentifier("drawable/ic_chain_${mItems[position].type}", null, mActivity.packageName)
            if (drawableResourceId != 0) Glide.with(mActivity).load(drawableResourceId).into(holder.itemView.findViewById<ImageView>(R.id.imgMainItem))
            else Glide.with(mActivity).clear(holder.itemView.findViewById<ImageView>(R.id.imgMainItem))

            // The rating bar's layer 0 is the background and layers 1 and 2 are secondary and
            // primary progress; they are tinted on every bind because the drawable comes from the
            // row layout.
            val stars = holder.itemView.findViewById<RatingBar>(R.id.ratingBar).progressDrawable as LayerDrawable
            stars.getDrawable(0).setColorFilter(Color.parseColor("#CFD6DC"), PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(1).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(2).setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)

            // The bar shows the average of all feedback rates, and a missing rate counts as 0.
            // Example: rates 4, 5 and null give (4 + 5 + 0) / 3 = 3.0. The rating block is hidden
            // when feedbacks is null or empty.
            if (mItems[position].feedbacks != null){
                if (mItems[position].feedbacks != null && mItems[position].feedbacks!!.isNotEmpty()){
                    holder.itemView.findViewById<LinearLayout>(R.id.viewRating).visibility = View.VISIBLE

                    if (mItems[position].feedbacks != null && mItems[position].feedbacks!!.size == 1){
                        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = (mItems[position].feedbacks?.get(0)?.rate ?: 0).toFloat()
                    } else if (mItems[position].feedbacks!!.size > 1){
                        var ratingString = 0f
                        for (ratingItem in mItems[position].feedbacks!!){
                            ratingString += (ratingItem.rate ?: 0).toFloat()
                        }
                        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating = ratingString / mItems[position].feedbacks!!.size
                    }
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewRating).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewRating).visibility = View.GONE
            }

            // Saves the scroll position for the return trip and passes the tapped event to the
            // detail screen as JSON. The position is the one captured when this row was bound. The
            // current access_token is also stored under event_token in TinyDB.
            AlertDialog.setSafeOnClickListener(holder.itemView) {
                firstVisiblePosition = manager.findFirstVisibleItemPosition()

                val gson = Gson()
                val bundle = Bundle()
                bundle.putString("EventsDetailInfo", gson.toJson(mItems[position]))

                val tinyDB = TinyDB(this@EventsFragment.requireContext())
                tinyDB.putString("event_token", tinyDB.getString("access_token"))

                mActivity.runFragment("EventsDetail", bundle)
            }
        }

        /**
         * Every bind looks its views up with findViewById on itemView, so the holder itself keeps
         * no view references.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return EventsViewHolder(layoutInflater, parent)
        }
    }

    inner class EventsViewHolder(inflater: LayoutInflater, parent: ViewGroup)
        : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_health_passport_events_list, parent, false))
}
