/*
 * Shows a hospital patient's treatment events for one day, picked on a horizontal calendar, as a
 * list that loads more rows as it scrolls. When the view is created, findHospitalCard loads the
 * patient's card. A successful reply runs initViews and initCalendar, which build the calendar
 * starting at the card's date and load today's events. getHospitalEvents asks the server for pages
 * of 20 and appends each page to events, which the adapter reads directly. The paging state is
 * shared by the date listener, the scroll listener and the request callbacks: skip, isLoading,
 * isLastPage and the identity of the events list. Picking a date resets that state through
 * clearData, and replies that belong to an earlier list are ignored.
 */
package ab.damumed.hospital

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.hospital.HospitalCardModel
import ab.damumed.model.hospital.HospitalEventItemModel
import ab.damumed.model.hospital.HospitalEventModel
import ab.damumed.model.hospital.HospitalPatientModel
import ab.damumed.model.hospital.HospitalQueryModel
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TreatmentPlanFragment : Fragment() {

    /**
     * Set in onCreate from the fragment's context, so the host must be a MainActivity or the cast
     * fails.
     */
    private lateinit var mActivity: MainActivity

    private var card: HospitalCardModel? = null
    private var patient: HospitalPatientModel? = null

    private var hCalendar: HorizontalCalendar? = null

    /**
     * Set by initViews to the present moment before initCalendar reads it. After that, the date
     * listener and the scroll listener read it to build each request's date.
     */
    private lateinit var currentDate: Date
    private var eDate: Date? = null

    /**
     * Offset of the next page, counted in items. It moves in steps of 20, the same as the take
     * sent in getHospitalEvents: 0, then 20, then 40.
     */
    private var skip = 0

    private lateinit var manager: LinearLayoutManager
    /**
     * True only while a next page requested by the scroll listener is pending. updateAdapter,
     * onPageFailed or an empty page clear it.
     */
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    private var isInitCalendar = false

    /**
     * Null until the first clearData. It is always replaced and never emptied in place, so the
     * list's identity marks which date a reply belongs to.
     */
    private var events: MutableList<HospitalEventItemModel>? = null

    private lateinit var adapter: EventsAdapter

    /**
     * Run before every first-page request. It restarts paging at offset 0 and gives the date a new
     * empty list, which makes any reply still pending for the old list stale.
     */
    private fun clearData() {
        isLastPage = false
        isLoading = false
        skip = 0
        events = ArrayList()
    }

    /**
     * Holds no cached views, so onBindViewHolder looks up each TextView in the row every time it
     * binds.
     */
    inner class EventsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_treatment, parent, false))

    /**
     * Keeps a reference to the list, not a copy. Items appended to events appear once the matching
     * range is notified.
     */
    inner class EventsAdapter(private val mItems: List<HospitalEventItemModel>) :
        RecyclerView.Adapter<EventsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
            return EventsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }

        override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                mItems[position].formattedDate

            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems[position].name

            // The recommendation line is hidden when the value is null or empty and shown
            // otherwise. A recycled row always gets its visibility reset either way.
            if (mItems[position].recommendation != null && mItems[position].recommendation!!.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.txtRecommendation).text =
                    mItems[position].recommendation

                holder.itemView.findViewById<TextView>(R.id.txtRecommendation).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtRecommendation).visibility =
                    View.GONE
            }

            holder.itemView.findViewById<TextView>(R.id.txtStatus).text =
                mItems[position].statusName

            // Colour of the status text
            val dateColor = if (mItems[position].status == 10) {
                R.color.course_planned_status
            } else if (mItems[position].status == 20) {
                R.color.course_started_status
            } else if (mItems[position].status == 30) {
                R.color.course_ended_status
            } else {
                R.color.course_canceled_status
            }

            // Colour of the date, name and recommendation texts
            val color = if (mItems[position].status == 10 || mItems[position].status == 20) {
                R.color.course_started_status
            } else if (mItems[position].status == 30) {
                R.color.course_ended_status
            } else {
                R.color.course_canceled_status
            }

            holder.itemView.findViewById<TextView>(R.id.txtRecommendation)
                .setTextColor(ContextCompat.getColor(requireContext(), color))

            holder.itemView.findViewById<TextView>(R.id.txtDate)
                .setTextColor(ContextCompat.getColor(requireContext(), color))

            holder.itemView.findViewById<TextView>(R.id.txtName)
                .setTextColor(ContextCompat.getColor(requireContext(), color))

            holder.itemView.findViewById<TextView>(R.id.txtStatus)
                .setTextColor(ContextCompat.getColor(requireContext(), dateColor))

            // Only status 20 gets the round check drawn at the start of the status text.
            if (mItems[position].status == 20) {
                holder.itemView.findViewById<TextView>(R.id.txtStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_round_blue),
                        null,
                        null,
                        null
                    )
            } else {
                // A reused row may still carry the check from a status-20 item.
                holder.itemView.findViewById<TextView>(R.id.txtStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * First request of the screen. Its success is the only path that builds the calendar and loads
     * events.
     */
    private fun findHospitalCard() {
        // The progress indicator is started only if it is not already on screen.
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {
            AlertDialog.showProgress(
                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                true,
                mActivity
            )
        }

        // Sends the patient id from the arguments. If the fragment had no arguments, the id sent
        // is null.
        val hospitalQueryModel = HospitalQueryModel(patient?.id)

        RemoteDataSource.buildApi(Api::class.java)
            .findHospitalCard(
                AuthToken.getAuthHeaderLoggedIn(
                    mActivity,
                    true
                ), hospitalQueryModel
            ).enqueue(object : Callback<HospitalCardModel> {
            override fun onFailure(call: Call<HospitalCardModel>, t: Throwable) {
                // The reply can arrive after the fragment has left its activity. requireView and
                // requireContext would then throw, so the callback stops here.
                if (!isAdded) {
                    return
                }
                AlertDialog.showProgress(
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    mActivity
                )
                // When the device is offline, it shows the generic network message instead of the
                // exception text.
                if (requireContext().isOnline()) {
                    if (t is SocketTimeoutException) {
                        mActivity.showSignInErrorDialog {
                            // A Retrofit call runs only once, so the retry offered by the dialog
                            // enqueues a clone of it with this same callback.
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

            override fun onResponse(
                call: Call<HospitalCardModel>,
                response: Response<HospitalCardModel>
            ) {
                if (isAdded) {
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                }

                if (response.code() == 200) {
                    try {
                        // Any exception from building the calendar, including a view that is
                        // already gone, is caught here and only printed.
                        card = response.body()

                        initViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // A 401 shows no message; it recreates the hosting activity unless it is
                    // already finishing.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        // Error bodies are read as JSON with a "message" field. A body that does
                        // not parse shows the exception's text instead.
                        val jObject =
                            JSONObject(
                                response.errorBody()!!.string()
                            )
                        if (isAdded) {
                            AlertDialog.showProgress(
                                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                false,
                                mActivity
                            )
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObject.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    /**
     * Loads one page of events for the given date at the current skip. The first page of a date
     * replaces the adapter, and later pages are inserted after the existing rows.
     */
    private fun getHospitalEvents(date: String) {
        if (!requireView().findViewById<AVLoadingIndicatorView>(R.id.avi).isShown) {
            AlertDialog.showProgress(
                requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                true,
                mActivity
            )
        }

        val hospitalQueryModel = HospitalQueryModel(patient?.id, null, date)
        // Page size. The scroll listener and onPageFailed move skip by the same 20.
        hospitalQueryModel.take = 20
        hospitalQueryModel.skip = skip
        // The list of the date asked for. clearData gives a newly picked date a new list, so a reply
        // for an earlier pick is told apart and dropped.
        val requestEvents = events

        RemoteDataSource.buildApi(Api::class.java)
            .getHospitalEvents(
                AuthToken.getAuthHeaderLoggedIn(mActivity, true),
                hospitalQueryModel
            )
            .enqueue(object : Callback<HospitalEventModel> {
                override fun onFailure(call: Call<HospitalEventModel>, t: Throwable) {
                    // A stale reply returns before hiding the progress indicator, so the indicator
                    // stays for the newer request.
                    if (!isAdded || requestEvents !== events) {
                        return
                    }
                    AlertDialog.showProgress(
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        mActivity
                    )
                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // A timeout offers a retry of the same page and does not call
                            // onPageFailed, so skip and isLoading stay as they were until the
                            // retry replies. The retry keeps the same requestEvents, so it is
                            // still dropped if the date changed meanwhile.
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        } else {
                            // onPageFailed rolls back only a next-page load. A failed first page
                            // leaves skip at 0.
                            onPageFailed()
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    } else {
                        onPageFailed()
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }

                override fun onResponse(
                    call: Call<HospitalEventModel>,
                    response: Response<HospitalEventModel>
                ) {
                    if (requestEvents !== events) return
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                            false,
                            mActivity
                        )
                    }

                    if (response.code() == 200) {
                        try {
                            val model = response.body()

                            // An empty page marks the end of the list for this date and releases
                            // the scroll listener for good, until clearData runs.
                            if (model != null && model.data != null && model.data?.size == 0) {
                                isLastPage = true
                                isLoading = false
                            }

                            // A null body or null data list throws here and lands in the catch
                            // below, which only prints the trace.
                            if (model?.data?.size!! > 0) {
                                requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.GONE

                                val newPage = model.data?.size
                                val oldPage = events?.size

                                events?.addAll(model.data!!)

                                // The first rows for this list get a new adapter bound to it,
                                // because the old adapter still holds the previous date's list.
                                if (oldPage == 0) {
                                    setAdapter()
                                }

                                // Example: with 20 rows shown and a page of 20 arriving, rows 20
                                // to 39 are reported as inserted. On a first page, the range
                                // starts at 0.
                                if (oldPage != null && newPage != null) {
                                    updateAdapter(oldPage, newPage)
                                }
                            } else {
                                // An empty first page still swaps in a new adapter on the empty
                                // list, which removes the previous date's rows, and then shows the
                                // no-records view. An empty later page changes nothing on screen.
                                if (events != null && events!!.size == 0) {
                                    setAdapter()
                                    requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                        View.VISIBLE
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        // Runs before the error body is parsed, so the page rollback happens even
                        // when parsing fails.
                        onPageFailed()
                        try {
                            val jObject =
                                JSONObject(
                                    response.errorBody()!!.string()
                                )
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    }
                }
            })
    }

    /**
     * The calendar runs from the card's date to two months after now. If the card is null or gives
     * no calendar, the start falls back to now. If eDate is set and not later than that end, the
     * range ends at eDate instead.
     */
    private fun initCalendar() {
        val startCal: Calendar = Calendar.getInstance()
        startCal.time = currentDate

        val endCal = Calendar.getInstance()
        endCal.add(Calendar.MONTH, 2)

        eDate?.let {
            if (!it.after(endCal.time)) {
                endCal.time = it
            }
        }

        val beginDateCalendar: Calendar = card?.stringToCalendar() ?: Calendar.getInstance()

        val horizontalCalendar = HorizontalCalendar.Builder(mActivity, R.id.viewCalendar)
            .range(beginDateCalendar, endCal)
            .defaultSelectedDate(startCal)
            .datesNumberOnScreen(7)
            .configure()
            .showTopText(true)
            .formatTopText("EEE")
            .showBottomText(false)
            .end()
            .build()

        // The header above the calendar shows the month name and four-digit year of the selected
        // date, in the device locale.
        val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        requireView().findViewById<TextView>(R.id.txtCalendarDate).text =
            dateFormat.format(currentDate)

        isInitCalendar = true

        horizontalCalendar.setCalendarListener(object : HorizontalCalendarListener {
            // Each pick resets paging and requests the first page for the new date. Replies still
            // pending for the earlier date are then dropped by their list check.
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time

                requireView().findViewById<TextView>(R.id.txtCalendarDate).text =
                    dateFormat.format(currentDate)

                clearData()

                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val formattedDate = dateFormat.format(currentDate)
                getHospitalEvents(formattedDate)
            }

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {
            }

            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                return true
            }
        })
        hCalendar = horizontalCalendar

        requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE

        // Must come before the first load: while events is still null, requestEvents would be null
        // and a page's rows would have no list to go into.
        clearData()

        val dateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val formattedDate = dateFormat2.format(currentDate)
        getHospitalEvents(formattedDate)
    }

    private fun initViews() {
        currentDate = Calendar.getInstance().time

        initCalendar()
    }

    /**
     * Also adds a scroll listener to the RecyclerView each time it runs, and that listener reads
     * the manager created here.
     */
    private fun setAdapter() {
        adapter = EventsAdapter(events!!)

        manager = LinearLayoutManager(mActivity)

        requireView().findViewById<RecyclerView>(R.id.rvTreatments).apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@TreatmentPlanFragment.adapter
        }

        requireView().findViewById<RecyclerView>(R.id.rvTreatments)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount: Int = manager.childCount
                    // Returns -1 when no row is visible, which the check below excludes.
                    val pastVisiblesItems = manager.findFirstVisibleItemPosition()
                    val totalItemCount = manager.itemCount

                    // Load the next page once the end of the list is reached
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (!isLoading && !isLastPage) {
                            // Lists shorter than 4 rows never request a next page.
                            if ((pastVisiblesItems) >= 0 && totalItemCount >= 4) {
                                // Set before the request so further scroll events do not send a
                                // second request for the same page.
                                isLoading = true
                                skip += 20

                                val dateFormat =
                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                val formattedDate = dateFormat.format(currentDate)
                                getHospitalEvents(formattedDate)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Only the new range is reported. isLoading is cleared last, which lets the scroll listener
     * ask for the next page again.
     */
    private fun updateAdapter(positionStart: Int, itemCount: Int) {
        adapter.notifyItemRangeInserted(positionStart, itemCount)
        isLoading = false
    }

    // A failed next-page request frees the scroll listener and steps skip back so the same page is
    // requested again.
    private fun onPageFailed() {
        // A failure of the first page, when isLoading is false, leaves skip untouched.
        if (isLoading) {
            isLoading = false
            skip -= 20
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null assertion throws if the fragment has no context yet.
        mActivity = (context as MainActivity?)!!

        if (arguments != null) {
            val patientString = arguments?.getString("patient")
            // The patient comes from the "patient" argument as JSON. Without arguments, patient
            // stays null.
            patient = Gson().fromJson(patientString, HospitalPatientModel::class.java)
        }

        mActivity.title = getString(R.string.treatment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_treatment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The title is set again on every resume, not only in onCreate.
        mActivity.title = getString(R.string.treatment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the loading chain here, because findHospitalCard needs the created view for its
        // progress indicator.
        findHospitalCard()
    }
}
