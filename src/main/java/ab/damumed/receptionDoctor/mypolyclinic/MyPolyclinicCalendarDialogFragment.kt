/*
 * Shows a bottom sheet where the user picks a day for an offer on a horizontal calendar, loads
 * that day's free time slots from the API, and passes the chosen slot back to a listener. The
 * offer comes in as JSON in the fragment arguments. onViewCreated parses it, chooses the starting
 * day and calls initCalendar, which builds the calendar and shows the slots already stored in the
 * offer. Each day the user selects sets currentDate and calls getOfferTimes, which replaces
 * offer.times and rebuilds the grid through loadFreeTimesByDate. The schedule button instead calls
 * getOfferTime, which moves the calendar's range and selection. Tapping a slot bundles the offer,
 * the slot times and the day, sends them to the listener and dismisses the sheet.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentMyPolyclinicCalendarDialogBinding
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel
import ab.damumed.model.offer.bus.Time
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MainActivity, and the host or the parent fragment must implement Listener,
 * because onAttach and onCreate cast to both without checks.
 */
class MyPolyclinicCalendarDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentMyPolyclinicCalendarDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var isInitCalendar = false
    /**
     * Set in onCreate by casting the context, so a host that is not MainActivity fails there with
     * a ClassCastException.
     */
    lateinit var mActivity: MainActivity

    private var offer: OfferBusModel? = null
    private var hCalendar: HorizontalCalendar? = null
    /**
     * Holds the day selected on the calendar. It is read by the schedule button, the slot grid
     * filter and the slot click handler, and overwritten on every onDateSelected.
     */
    private lateinit var currentDate: Date

    private var mListener: Listener? = null
    private var member: MemberModel? = null
    private var eDate: Date? = null

    /**
     * The bundle carries the keys offerData (offer JSON), offerTime, offerEndTime and offerDate
     * (yyyy-MM-dd).
     */
    interface Listener {
        fun onDateTimeChecked(bundle: Bundle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity. Whichever is chosen must implement
        // Listener, or the cast throws a ClassCastException.
        mListener = if (parentFragment != null) parentFragment as Listener else context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the dialog is created, which is why it sits in onCreate rather than in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
        mActivity = (context as MainActivity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded with at least two thirds of the screen height
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            // The sheet container only exists once the dialog is shown, so it is looked up inside
            // the show listener.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val screenHeight = resources.displayMetrics.heightPixels
            // For example, a screen 2400 px tall gives a minimum sheet height of 1600 px.
            val minHeight = screenHeight * 2 / 3
            bottomSheet.minimumHeight = minHeight
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the same params object back makes the view request a new layout with the
            // WRAP_CONTENT height.
            bottomSheet.layoutParams = bottomSheet.layoutParams
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            // With collapsing skipped, dragging the sheet down hides it instead of stopping at a
            // peek height.
            behavior.setSkipCollapsed(true)

        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyPolyclinicCalendarDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no "offer" argument the string is empty, and Gson returns null for empty input. In
        // that case offer stays null and the null-safe calls below simply find no times.
        val offerData = arguments?.getString("offer") ?: ""

        offer = Gson().fromJson(offerData, OfferBusModel::class.java)

        // The guard keeps the selected day when the view is recreated while this fragment instance
        // survives.
        if (!::currentDate.isInitialized) {
            // Starts on the calendarDate of the offer's first slot when it has slots; otherwise,
            // or when that date is null, it starts on the current moment.
            currentDate = if(!offer?.times.isNullOrEmpty()) offer?.times?.get(0)?.calendarDate ?: Calendar.getInstance().time
            else Calendar.getInstance().time
        }

        initCalendar()

        binding.btnCancel.setSafeOnClickListener { dismiss() }
        binding.btnFindSchedule.setSafeOnClickListener {
            // The request date uses the pattern year-month-dayThour:minute:second with no zone,
            // formatted in the device's default locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            getOfferTime(offer, sdf.format(currentDate));
        }

        binding.imgClose.setSafeOnClickListener { dismiss() }

    }

    /**
     * Asks the server for a single Time for the offer from the given day. On success it re-ranges
     * the calendar from today to two months after the returned calendarEndDate and selects the
     * returned calendarDate. Every failure path shows the same "no date found" alert.
     */
    private fun getOfferTime(model: OfferBusModel?, date: String) {
        val request = OfferTimesBusRequestModel()
        request.receptionDate = date
        request.offerId = model?.id

        AlertDialog.showProgress(binding.avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTime(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            request
        ).enqueue(object : Callback<Time> {

            override fun onFailure(call: Call<Time>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)

                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_no_date_found),
                        mActivity
                    )
                }
            }

            override fun onResponse(call: Call<Time>, response: Response<Time>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)

                            if (response.body() != null) {
                                val time = response.body()
                                // If calendarDate or calendarEndDate is null, the matching
                                // Calendar keeps the current moment.
                                val calendarDateFrom = Calendar.getInstance()
                                val rangeStart = Calendar.getInstance()

                                time?.calendarDate?.let {
                                    calendarDateFrom.time = it
                                }

                                val calendarDateTo = Calendar.getInstance()

                                time?.calendarEndDate?.let {
                                    calendarDateTo.time = it
                                }

                                // For example, an end date on the 10th of one month extends the
                                // range to the 10th of the month two months later.
                                calendarDateTo.add(Calendar.MONTH, 2)

                                hCalendar?.setRange(rangeStart, calendarDateTo)
                                hCalendar?.selectDate(calendarDateFrom, true)
                                hCalendar?.refresh()

                            } else {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_no_date_found),
                                    mActivity
                                )
                            }
                        }
                    } catch (ex: Exception) {
                        // Errors while updating the view are only printed, with no alert.
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        // The error body is parsed as JSON only as a check. A null or non-JSON
                        // body goes to the catch block, which shows the same alert, so the user
                        // sees one message either way.
                        val messages = response.errorBody()!!.string()

                        JSONObject(messages)

                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_no_date_found),
                                mActivity
                            )
                        }
                    } catch (ex: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_no_date_found),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Fetches the list of free slots for the offer on the given day. The result replaces
     * offer.times, so the grid and the bundle sent to the listener reflect the last day that was
     * loaded.
     */
    private fun getOfferTimes(model: OfferBusModel?, date: String) {
        val request = OfferTimesBusRequestModel()
        request.receptionDate = date
        request.offerId = model?.id

        AlertDialog.showProgress(binding.avi, true, requireActivity())

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTimes(
            AuthToken.getAuthHeaderLoggedIn(requireContext(), true),
            request
        ).enqueue(object : Callback<List<Time>> {

            override fun onFailure(call: Call<List<Time>>, t: Throwable) {
                if (isAdded) {

                    AlertDialog.showProgress(binding.avi, false, requireActivity())

                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Let the user retry the same request
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can be executed only once, so the retry clones
                                // it and re-enqueues it with this same callback.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                requireActivity()
                            )
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            requireActivity()
                        )
                    }

                }
            }

            override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, requireActivity())

                            // Times are cleared first, so a null or empty body leaves no slots
                            // from the previously selected day.
                            model?.times = arrayListOf()

                            if (response.body() != null && response.body()!!.isNotEmpty()) {
                                model?.times = response.body()
                                binding.txtNoFreeTime.visibility = View.GONE
                                binding.btnFindSchedule.visibility = View.GONE
                                loadFreeTimesByDate()
                            } else {
                                binding.txtNoFreeTime.visibility = View.VISIBLE
                                binding.txtNoFreeTime.text = getString(R.string.d_no_time_in_this_date)
                                binding.btnFindSchedule.visibility = View.VISIBLE
                                loadFreeTimesByDate()
                            }

                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        // On a non-200 response the grid is rebuilt from whatever offer.times
                        // currently holds, and the empty-day hint is shown.
                        binding.txtNoFreeTime.visibility = View.VISIBLE
                        binding.txtNoFreeTime.text = getString(R.string.d_no_time_in_this_date)
                        binding.btnFindSchedule.visibility = View.VISIBLE
                        loadFreeTimesByDate()
                        val messages = response.errorBody()!!.string()

                        // The server's "message" field becomes the alert text. A missing body,
                        // invalid JSON or a missing key lands in the catch block, which shows the
                        // exception text instead.
                        val jObjError = JSONObject(messages)

                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, requireActivity())

                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                requireActivity()
                            )
                        }
                    } catch (ex: Exception) {

                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, requireActivity())
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                ex.localizedMessage ?: getString(R.string.s_error_try_later),
                                requireActivity()
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the calendar with a range from now to two months ahead and currentDate preselected.
     * It also registers the listener that reloads slots on each selection and renders the first
     * grid.
     */
    private fun initCalendar() {
        val startDate = Calendar.getInstance()
        startDate.time = currentDate
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.MONTH, 2)

        // eDate only shortens the range: it replaces the end when it is not later than the
        // two-month limit.
        eDate?.let{
            if (!it.after(endDate.time)) {
                endDate.time = eDate
            }
        }

        // The range starts at the current moment, not at currentDate, so days before today cannot
        // be scrolled to.
        val rangeStart = Calendar.getInstance()

        hCalendar = HorizontalCalendar.Builder(binding.root, R.id.calendarView)
            .range(rangeStart, endDate)
            .defaultSelectedDate(startDate)
            .datesNumberOnScreen(7)
            .configure()
            .showTopText(true)
            .formatTopText("EEE")
            .showBottomText(false)
            .end()
            .build()

        // "LLLL yyyy" gives the standalone month name and the year for the header.
        val sdf = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
        binding.txtCalendarDate.text = sdf.format(currentDate)
        isInitCalendar = true

        hCalendar?.setCalendarListener(object : HorizontalCalendarListener {

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {
            }

            override fun onDateSelected(date: Calendar, position: Int) {
                // Each selection updates the header and starts a network request for that day's
                // slots.
                currentDate = date.time
                binding.txtCalendarDate.text = sdf.format(currentDate)

                val sdfRent = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

                getOfferTimes(offer, sdfRent.format(currentDate))
            }

            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                return true
            }
        })

        // The first grid comes from the times included in the offer argument, with no request
        // made.
        loadFreeTimesByDate()
    }

    // Shows the free times of the offer for the currently selected date
    private fun loadFreeTimesByDate() {
        // Both lists are filled in the same loop. The grid shows only begin times, and the click
        // handler reads the end time at the same index.
        val timesFrom = arrayListOf<String>()
        val timesTo = arrayListOf<String>()

        val cDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        offer?.times?.forEach { item ->
            if (item?.formattedDate == cDate.format(currentDate)) {
                item?.beginTime?.let {
                    timesFrom.add(it)
                }

                item?.endTime?.let {
                    timesTo.add(it)
                }
            }
        }

        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(
                requireContext(),
                R.layout.cell_free_date,
                R.id.txt_free_time,
                timesFrom
            )

        binding.gvMain.adapter = adapter
        // AUTO_FIT lets the GridView choose the column count from its width.
        binding.gvMain.numColumns = GridView.AUTO_FIT
        binding.gvMain.setExpanded(true)

        // An empty day shows the hint and the schedule button, which calls getOfferTime to find a
        // day with a schedule.
        if (timesFrom.size > 0) {
            binding.txtNoFreeTime.visibility = View.GONE
            binding.btnFindSchedule.visibility = View.GONE
        } else {
            binding.txtNoFreeTime.text = getString(R.string.d_no_time_in_this_date)
            binding.txtNoFreeTime.visibility = View.VISIBLE
            binding.btnFindSchedule.visibility = View.VISIBLE
        }

        binding.viewCalendarCont.visibility = View.VISIBLE

        // The offer, including times from the latest fetch, is serialized again so the listener
        // receives the current slots along with the chosen times and day.
        binding.gvMain.setOnItemClickListener { _, _, i, _ ->
            val gson = Gson()
            val bundle = Bundle()

            bundle.putString("offerData", gson.toJson(offer))

            bundle.putString("offerTime", timesFrom[i])
            bundle.putString("offerEndTime", timesTo[i])
            bundle.putString("offerDate", cDate.format(currentDate))

            mListener?.onDateTimeChecked(bundle)
            isInitCalendar = false
            // Dismissal happens after the callback, so the listener receives the bundle before the
            // sheet closes.
            dismiss()
        }

    }
}
