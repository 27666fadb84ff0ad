/*
 * Shows the recorded history of one health indicator for the current person as a paged list, with
 * a unit header row, swipe-to-delete and an add action. onViewCreated parses the indicator model
 * from the fragment arguments, sets up the list and asks for the first page. Each successful
 * response appends to healthIndicators, which the adapter reads directly, and a scroll listener
 * asks for the next page near the end. skip, isLoading and isLastPage are shared by the scroll
 * listener, setRequestData and the callbacks, and clearData resets them together before a reload.
 * New records are added in HealthIndicatorAddActivity, and a RESULT_OK from it reloads the list
 * from the first page.
 */
package ab.damumed.healthPassport.healthIndicators

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusDictionaryModel
import ab.damumed.model.healthPassport.bus.HealthIndicatorBusListRequest
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusListModel
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.SwipeController
import ab.damumed.utils.SwipeControllerActions
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Must be hosted by MainActivity: onCreate casts its context to it, and every request reads
 * mActivity.person.id.
 */
class HealthIndicatorDynamicFragment : Fragment() {

    /**
     * Created in initRV and read by the scroll listener, so initRV must run before any response is
     * handled.
     */
    lateinit var manager: LinearLayoutManager
    lateinit var mActivity: MainActivity
    private lateinit var mView: View
    /**
     * Offset that setRequestData copies into each request, so it must be set before that call;
     * clearData resets it to 0.
     */
    var skip = 0
    private var swipeController: SwipeController? = null
    /**
     * True from the start of a request until its response is handled or fails; while it is true
     * the scroll listener starts no new page.
     */
    var isLoading: Boolean? = false
    /**
     * Set once a page comes back empty; after that, scrolling asks for no more pages until
     * clearData runs.
     */
    var isLastPage: Boolean? = false
    private var date = ""
    private var healthIndicatorId: Int = 0
    /**
     * The adapter holds this same list object, so new rows appear by appending here and then
     * notifying. Once the first page arrives, index 0 is the header row, so adapter positions
     * equal list indexes.
     */
    var healthIndicators: MutableList<HealthIndicatorsBusModel> = ArrayList()
    /**
     * Replaced in onViewCreated by the model parsed from the arguments; its dataType, unit and
     * indicatorData.decimals drive the menu, the header and how values are formatted.
     */
    private var healthIndicatorData = HealthIndicatorsBusDictionaryModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_health_indicator_dynamic, container, false)

        return mView
    }

    /**
     * Order matters: state is cleared, the indicator is parsed, initRV creates manager, and only
     * then is the first page requested. The "HealthIndicatorData" argument must hold the model as
     * JSON, the same form onOptionsItemSelected passes on with Gson.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.title = getString(R.string.my_health_indicators_record)

        clearData()
        val data = arguments?.getString("HealthIndicatorData") ?: ""
        healthIndicatorData =
            Gson().fromJson(
                data, HealthIndicatorsBusDictionaryModel::class.java
            )
        // The typeId of every request built by setRequestData comes from this id.
        healthIndicatorId = healthIndicatorData.id.toInt()

        mActivity.title = healthIndicatorData.name

        initRV()
        getHealthIndicatorsDynamic(setRequestData())
    }

    /**
     * Nulling the adapter makes the next successful response insert a fresh header and build a new
     * adapter over the new list, instead of notifying the old one.
     */
    private fun clearData() {
        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic)?.adapter = null

        date = ""
        isLastPage = false
        isLoading = false
        skip = 0
        healthIndicators = ArrayList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 5 matches the one used to start HealthIndicatorAddActivity; on RESULT_OK
        // the list is reloaded from offset 0 so the added record is fetched with the rest.
        when (requestCode) {
            5 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    clearData()
                    getHealthIndicatorsDynamic(setRequestData())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so mActivity is set before onViewCreated uses it; a host other
        // than MainActivity makes this cast throw ClassCastException.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.healthpassport_menu_add, menu)


        // dataType 5 hides the add action; every other value, null included, keeps it visible.
        if ((healthIndicatorData.dataType != null) &&
            (healthIndicatorData.dataType == 5)
        ) {
            menu.findItem(R.id.action_add).isVisible = false
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_add -> {
                // The add screen receives the same serialized indicator model and the person id as
                // a Long; its result returns to onActivityResult with code 5.
                val gson = Gson()
                val intent = Intent(mActivity, HealthIndicatorAddActivity::class.java)
                intent.putExtra("HealthIndicatorData", gson.toJson(healthIndicatorData))
                intent.putExtra("personId", mActivity.person.id.toLong())
                startActivityForResult(intent, 5)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Makes the host rebuild its options menu once this fragment and its add action are gone.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    /**
     * Fetches one page for the given request and merges it into the list. On 200 the records are
     * appended; the first page also gets a blank header model at index 0 and a new adapter, while
     * later pages only notify the inserted range. 401 recreates the activity, other codes show the
     * server's message from the JSON error body, and transport failures show a dialog, with a
     * retry offered on timeout.
     */
    @SuppressLint("CheckResult")
    fun getHealthIndicatorsDynamic(request: HealthIndicatorBusListRequest) {
        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)
        // Set before enqueueing so that a scroll during the call cannot start a second request for
        // the same offset.
        isLoading = true

        // A new API instance is built for each call, and the auth header is read from mActivity at
        // this point.
        val api = RemoteDataSource.buildApi(Api::class.java)
        val resultCall =
            api.getHealthIndicatorsList(getAuthHeaderLoggedIn(mActivity, true), request)

        resultCall.enqueue(object : Callback<HealthIndicatorsBusListModel> {
            override fun onResponse(
                call: Call<HealthIndicatorsBusListModel>,
                response: Response<HealthIndicatorsBusListModel>
            ) {
                when (response.code()) {
                    200 -> try {
                        // The response can arrive after the fragment has left its activity;
                        // requireView would then throw, so the result is dropped.
                        if (!isAdded) {
                            return
                        }
                        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        // Only an empty page marks the end of the data; a short but non-empty page
                        // does not, so one more request is made and comes back empty.
                        response.body()?.data?.let { result ->
                            if (result.size == 0) {
                                isLastPage = true

                            }
                        }

                        // Size before appending, used as the start of the inserted range. For
                        // example, with the header and 10 records held, this is 11, and a page of
                        // 10 gives notifyItemRangeInserted(11, 10).
                        val currentSize = healthIndicators.size

                        response.body()?.data?.let { healthIndicators.addAll(it) }

                        if (requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).adapter == null) {
                            // нулевой элемент — заголовок с единицей измерения
                            val headerModel =
                                HealthIndicatorsBusModel()

                            // Added after the records so it lands in front of them; with a first
                            // page of 10, the list becomes 11 items with the header at position 0.
                            healthIndicators.add(0, headerModel)

                            requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).adapter =
                                HealthIndicatorsDynamicAdapter(healthIndicators)
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).adapter!!.notifyItemRangeInserted(
                                currentSize, (healthIndicators.size) - currentSize
                            )
                        }

                        isLoading = false

                        // при прокрутке списка
                        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic)
                            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                                    super.onScrolled(rv, dx, dy)

                                    // Asks for the next page once the last visible row reaches the
                                    // end of the list.
                                    val firstVisibleItemPosition =
                                        manager.findFirstVisibleItemPosition()
                                    val visibleItemCount = manager.childCount
                                    val totalItemCount = manager.itemCount

                                    // The scroll-to-top button shows once the header row has
                                    // scrolled off.
                                    if (firstVisibleItemPosition >= 1) {
                                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                                            View.VISIBLE
                                    } else {
                                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                                            View.GONE
                                    }

                                    if (!isLoading!! && !isLastPage!!) {
                                        // With 11 items, 8 visible rows and the first visible row
                                        // at 3, 8 + 3 >= 11 triggers a load; a list of fewer than
                                        // 4 items never triggers one.
                                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                                            && firstVisibleItemPosition >= 0 &&
                                            totalItemCount >= 4
                                        ) {
                                            isLoading = true
                                            // skip is the number of records held (the header
                                            // excluded), so a page that failed is asked for again
                                            // and successive requests ask for skip 0, 10, 20 and
                                            // so on.
                                            skip = healthIndicators.size - 1

                                            getHealthIndicatorsDynamic(setRequestData())
                                        }
                                    }

                                }
                            })

                        // Scrolls back to the header row at position 0.
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp)
                            .setSafeOnClickListener {
                                requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic)
                                    .smoothScrollToPosition(0)
                            }

                        // After the first page the header is always in the list, so more than one
                        // item means at least one record.
                        if (healthIndicators.size > 1) {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                View.INVISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                View.VISIBLE
                        }

                    } catch (e: Exception) {
                        // Any exception while updating the view is only printed, and the list is
                        // left as it was.
                        e.printStackTrace()
                    }

                    401 -> {
                        // On 401 the activity is recreated, unless it is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    }

                    else -> {
                        isLoading = false
                        try {
                            // The error body is read as JSON with a message field; if the body is
                            // null, unparsable or has no message, the catch shows the exception
                            // text or a generic string instead.
                            val jObjError = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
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

            override fun onFailure(call: Call<HealthIndicatorsBusListModel>, t: Throwable) {
                isLoading = false
                if (isAdded) {
                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    // Being online separates server or transport errors from having no connection
                    // at all.
                    if (requireContext().isOnline()) {

                        if (t is SocketTimeoutException) {
                            // On a timeout, the dialog's action clones the call and enqueues it
                            // with this same callback, so the same page is requested again and
                            // handled the same way.
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention), getString(R.string.s_network_error), mActivity
                        )
                    }
                }
            }
        })
    }

    private fun initRV() {

        // Must run before the first request, since manager is lateinit and the scroll listener
        // reads it.
        manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).layoutManager = manager

        // The right action on a swiped row deletes that record. The position is used directly as
        // an index into healthIndicators, which works because the header sits in the list at 0.
        swipeController = SwipeController(object : SwipeControllerActions() {
            override fun onRightClicked(position: Int) {
                val item = healthIndicators[position]

                deleteHealthIndicator(item.uid!!, position, mActivity)
            }
        }, getString(R.string.delete))

        val itemTouchhelper = ItemTouchHelper(swipeController!!)
        itemTouchhelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic))

        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).addItemDecoration(
            DividerItemDecoration(
                requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).context,
                (requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).layoutManager as LinearLayoutManager).orientation
            )
        )

        // Lets the swipe controller draw its button on every frame the list draws.
        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    swipeController!!.onDraw(c)
                }
            })
    }

    /**
     * Deletes one record on the server by uid and, on 200, removes it from the list at the swiped
     * position. Errors are shown by the same rules as for loading, and the list changes only when
     * the code is 200.
     */
    private fun deleteHealthIndicator(
        uid: String, position: Int, context: Context
    ) {
        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val resultCall = api.deleteHealthIndicator(getAuthHeaderLoggedIn(context, true), uid)

        resultCall.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                when (response.code()) {
                    200 -> {
                        if (!isAdded) {
                            return
                        }
                        showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        // Removes the record from the shared list before notifying, then marks the
                        // range from position onward as changed so later rows rebind at their new
                        // positions.
                        healthIndicators.removeAt(position)
                        requireView().findViewById<RecyclerView>(R.id.rvHealthIndicatorsDynamic).let {
                            it.adapter?.notifyItemRemoved(position)
                            it.adapter?.notifyItemRangeChanged(
                                position,
                                it.adapter!!.itemCount
                            )
                        }

                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_sucsess_delete),
                            context
                        )
                    }

                    401 -> {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    }

                    else -> {
                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    context
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    context
                                )
                            }
                        }
                    }
                }
            }

            // Unlike loading, a timeout here is shown as an ordinary error with no retry.
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    if (requireContext().isOnline()) {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context
                        )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            context
                        )
                    }
                }
            }
        })
    }

    /**
     * Builds a page request for the current person and indicator, covering records up to the end
     * of today and starting at the current skip. The date part is formatted in the device locale
     * and T23:59:59 is appended, so toDate is the last second of the local day.
     */
    fun setRequestData(): HealthIndicatorBusListRequest {
        val request = HealthIndicatorBusListRequest()

        val calendar: Calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd'T'",
            Locale.getDefault()
        )

        val before = sdf.format(calendar.time) + "23:59:59"
        request.toDate = before

        request.personId = mActivity.person.id
        request.typeId = healthIndicatorId
        request.skip = skip
        // The page size of 10 records; skip counts the records already held.
        request.take = 10

        return request
    }

    /**
     * Renders the shared list with position 0 as the unit header and every other position as a
     * value row; it reads healthIndicatorData from the fragment, which is why it is an inner
     * class.
     */
    inner class HealthIndicatorsDynamicAdapter(private val mViewData: List<HealthIndicatorsBusModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var contentType = 0
        private val headerType = 1

        /**
         * The view type depends only on position, so whatever model sits at index 0 is drawn as
         * the header.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else contentType
        }

        override fun getItemCount(): Int {
            return mViewData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == contentType) {
                val inflater = LayoutInflater.from(parent.context)
                val holder = HealthIndicatorsDynamicViewHolder(inflater, parent)
                holder.itemView.tag = "normal"
                holder
            } else {
                val inflater = LayoutInflater.from(parent.context)
                val holder = HealthIndicatorsDynamicHeaderViewHolder(inflater, parent)
                holder.itemView.tag = "header"
                holder
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (getItemViewType(position) == contentType) {
                // The decimal separator is forced to '.' whatever the locale, and the '0.#'
                // pattern is widened for each value by setting maximumFractionDigits to the
                // rounded scale.
                val symbols = DecimalFormatSymbols(Locale.getDefault())
                symbols.decimalSeparator = '.'
                val df = DecimalFormat("0.#", symbols)

                // A configured decimals value is used unless dataType is 6. dataType 5 rounds to 2
                // places, and every other case shows the raw string. The "0.#" pattern shows up to
                // the rounded scale and drops trailing zeros. For example, 72.456 with decimals 2
                // becomes 72.46 and is shown as "72.46", and 72.50 as "72.5".
                if (healthIndicatorData.indicatorData.decimals != null && ((healthIndicatorData.dataType == null) || (healthIndicatorData.dataType != 6))
                ) {

                    val decimals: Int = healthIndicatorData.indicatorData.decimals!!

                    val numberName = mViewData[position].value?.toDouble()
                    val decNumber =
                        numberName?.let { BigDecimal(it) }?.setScale(decimals, RoundingMode.HALF_EVEN)
                    df.maximumFractionDigits = decNumber?.scale() ?: 0
                    holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                        df.format(decNumber).toString()
                } else {
                        if ((healthIndicatorData.dataType != null) && (healthIndicatorData.dataType == 5)
                        ) {

                            val numberName = mViewData[position].value?.toDouble()
                            val decNumber =
                                numberName?.let { BigDecimal(it) }?.setScale(2, RoundingMode.HALF_EVEN)
                            df.maximumFractionDigits = decNumber?.scale() ?: 0
                            holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                                df.format(decNumber).toString()
                        } else {
                                // Shown exactly as received, with no rounding.
                                holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                                    mViewData[position].value
                                }
                        }


                // The last three characters of formatedDate are dropped, so a 19-character value
                // shows its first 16; a null value shows an empty date.
                holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                    if (mViewData[position].formatedDate != null) mViewData[position].formatedDate!!.substring(
                        0, mViewData[position].formatedDate!!.length - 3
                    ) else ""

            } else {
                // The header row shows only the indicator's unit.
                holder.itemView.findViewById<TextView>(R.id.txtValue).text =
                    healthIndicatorData.unit
            }
        }
    }

    /**
     * Value row, inflated with the value and date text views.
     */
    inner class HealthIndicatorsDynamicViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.list_item_health_indicator_dynamic, parent, false
        )
    ) {
        val txtValue: TextView = itemView.findViewById(R.id.txtValue)
        val txtDate: TextView = itemView.findViewById(R.id.txtDate)
    }

    /**
     * Header row, whose txtValue shows the unit.
     */
    inner class HealthIndicatorsDynamicHeaderViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.list_item_h_i_unit, parent, false
        )
    ) {
        val txtValue: TextView = itemView.findViewById(R.id.txtValue)
    }
}
