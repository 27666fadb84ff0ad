/*
 * Shows one paid diagnostic offer from a chosen clinic and lets the user pick a free appointment
 * slot or go straight to reservation. onCreate reads the service, clinic, category and region from
 * the arguments. initViews then either requests the matching partner offer or, when offer is
 * already set, fills the screen through setViewService, which ends by calling setViewTime. For
 * offers of type 1 a horizontal calendar is built once, and loadFreeTimesByDate lists that day's
 * times in a grid; picking a slot opens the confirmation screen with the offer as JSON. Server
 * replies arrive through callback objects that are given this fragment.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.model.partner.offer.Offer
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.model.partner.offer.OfferQueryModel
import ab.damumed.model.partner.service.ServiceModelListModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.getSymbol

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/// Экран записи на платную диагностику.
class PaidDiagnosticReceptionFragment : Fragment(), SelectPaidOfferDialogFragment.Listener {

    /**
     * Offer on display together with its free times. While it is null, initViews asks the server
     * for it. Being internal, it can be read and set by other classes in the same module.
     */
    internal var offer: OfferPartnerTimeModel? = null

    /**
     * Parsed from the "service" argument. Its name is the screen title and its id is sent as
     * positionId in both offer queries.
     */
    var service: ServiceModelListModelItem? = null
    /**
     * Parsed from the "clinic" argument. It supplies the name, the address and map coordinates
     * shown on screen, and the providerId used in the queries.
     */
    private var clinic: ClinicModelListModelItem? = null
    /**
     * Read with Bundle.getInt, so a missing key gives 0. findPartnerOffer drops the region filter
     * for 0 and -1, while findPartnerOffers always sends it.
     */
    private var regionId: Int? = null
    /**
     * Also 0 when absent; findPartnerOffer then leaves the category filter unset.
     */
    private var categoryId: Int? = null

    /**
     * Holds the calendar only after initCalendar has built it. Until then, the safe calls in
     * getOfferTime's reply do nothing.
     */
    internal var hCalendar: HorizontalCalendar? = null
    /**
     * The selected day. It is formatted as yyyy-MM-dd to filter the offer's times and as
     * yyyy-MM-dd'T'HH:mm:ss for server requests. It is filled lazily with the offer's
     * calendarDate, or with now when the offer has no times.
     */
    private var currentDate: Date? = null
    /**
     * Optional upper limit for the calendar. initCalendar uses it only when it falls before the
     * default two-month end.
     */
    private var eDate: Date? = null
    /**
     * Keeps setViewService from building a second calendar when it runs again. It is cleared when
     * a slot is chosen, so the calendar is rebuilt after returning.
     */
    private var isInitCalendar: Boolean = false
    /**
     * Set in onCreate by casting context, so the fragment must be hosted by MainActivity or the
     * cast throws.
     */
    internal lateinit var mActivity: MainActivity


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_paid_diagnostic_reception, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses requireView(), so it can only run once onCreateView has returned the
        // inflated layout.
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first because later calls such as runFragment and the auth header helpers read
        // mActivity.
        mActivity = context as MainActivity
        val args = getArguments()
        if (args != null) {
            // The service and clinic arrive as JSON strings and are rebuilt with Gson.
            service = Gson().fromJson(args.getString("service"), ServiceModelListModelItem::class.java)
            clinic = Gson().fromJson(args.getString("clinic"), ClinicModelListModelItem::class.java)
            categoryId = args.getInt("categoryId")
            regionId = args.getInt("regionId")
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume so the title comes back after returning from another screen.
        // It is empty when service is null.
        mActivity.setTitle(service?.name ?: "")
    }

    private fun initViews() {
        // The first display triggers a request. When offer is already present, for example after
        // the view is recreated on the same instance, the screen is redrawn without a network
        // call.
        if (offer == null) {
            findPartnerOffer()
        } else {
            setViewService()
        }

        val btnFindSchedule = requireView().findViewById<Button>(R.id.btnFindSchedule)
        btnFindSchedule.setSafeOnClickListener {
            // Uses the same default as setViewTime: now when the offer has no times, otherwise its
            // calendarDate, or now if that is null.
            if (currentDate == null) {
                currentDate = if (offer?.times == null || offer?.times.isNullOrEmpty()) Calendar.getInstance().time else offer?.calendarDate ?: Calendar.getInstance().time
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val time = sdf.format(currentDate)
            // Asks the server for the nearest available date. The reply moves the calendar's range
            // and selection rather than filling the grid directly.
            getOfferTime(offer, time)
        }

        val btnReservation = requireView().findViewById<Button>(R.id.btnReservation)
        btnReservation.setSafeOnClickListener {
            val bundle = Bundle()
            // Gson serialises the whole offer; a null offer is written as the JSON literal null.
            bundle.putString("offerData", Gson().toJson(offer))
            mActivity.runFragment("Reservation", bundle)
        }

        val btnBack = requireView().findViewById<Button>(R.id.btnBack)
        btnBack.setSafeOnClickListener {
            mActivity.onBackPressedDispatcher.onBackPressed()
        }

        val viewOtherServices = requireView().findViewById<Button>(R.id.viewOtherServices)
        viewOtherServices.setSafeOnClickListener {
            // Requests up to 1000 offers for this provider and position. This class implements
            // SelectPaidOfferDialogFragment.Listener, so a chosen offer comes back through
            // onItemClicked.
            findPartnerOffers()
        }
    }

    /**
     * Fills every section of the offer card and hides each section that has no data, then passes
     * control to setViewTime. It can run more than once; click listeners are simply assigned again
     * each time.
     */
    internal fun setViewService() {
        requireView().findViewById<TextView>(R.id.txtClinic).text = clinic?.name
        if (clinic?.address != null && !clinic!!.address!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtClinicAddress).text = clinic?.address ?: "";
            requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.VISIBLE;
        } else {
            requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE;
        }
        // The position name and date range are joined by a space. Missing parts become empty
        // strings, so the text may be just a single space.
        requireView().findViewById<TextView>(R.id.txtService).setText((offer?.offer?.position ?: "") + ' ' + (offer?.offer?.getDateRange(requireContext()) ?: ""))

        if (offer?.offer?.description != null && !offer!!.offer!!.description!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtDescription).setText(offer?.offer?.description ?: "");
            requireView().findViewById<LinearLayout>(R.id.viewDescription).setVisibility(View.VISIBLE);
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewDescription).setVisibility(View.GONE);
        }

        if (offer?.offer?.address != null && !offer!!.offer!!.address!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtOfferAddress).text = offer?.offer?.address ?: "";
            requireView().findViewById<LinearLayout>(R.id.viewOfferAddress).visibility = View.VISIBLE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewOfferAddress).visibility = View.GONE;
        }

        // Coordinates take precedence: with both present the intent is geo:lat,lng. With only an
        // address it becomes geo:0,0?q= followed by the URI-encoded address. With neither, a tap
        // does nothing.
        requireView().findViewById<TextView>(R.id.txtOfferAddress).setSafeOnClickListener {
            val latitude = offer?.offer?.latitude;
            val longitude = offer?.offer?.longitude;
            val address = offer?.offer?.address;
            val intent: Intent? = if (latitude != null && latitude.isNotEmpty() && longitude != null && longitude.isNotEmpty()) {
                val uri = "geo:$latitude,$longitude";
                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            } else if (address != null && address.isNotEmpty()) {
                val uriString = "geo:0,0?q=" + Uri.encode(address)
                Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
            } else {
                // Оба варианта отсутствуют
                null
            }

            if (intent != null) {
                // resolveActivity is checked first because startActivity throws when no app can
                // handle the intent; a toast is shown instead.
                if (intent.resolveActivity(mActivity.packageManager) != null) {
                    startActivity(intent);
                } else {
                    // Если нет приложений, которые могут обработать `ACTION_VIEW`
                    Toast.makeText(requireContext(), getString(R.string.s_no_app_for_map), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Uses the same coordinate-then-address rule as the offer address, but with the clinic's
        // own fields.
        requireView().findViewById<TextView>(R.id.txtClinicAddress).setSafeOnClickListener {
            val latitude = clinic?.latitude;
            val longitude = clinic?.longitude;
            val address = clinic?.address;

            val intent: Intent?
            if (latitude != null && latitude.isNotEmpty() && longitude != null && longitude.isNotEmpty()) {
                val uri = "geo:$latitude,$longitude";
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            } else if (address != null && address.isNotEmpty()) {
                val uriString = "geo:0,0?q=" + Uri.encode(address);
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            } else {
                // Оба варианта отсутствуют
                intent = null;
            }

            if (intent != null) {
                if (intent.resolveActivity(mActivity.packageManager) != null) {
                    startActivity(intent);
                } else {
                    // Если нет приложений, которые могут обработать `ACTION_VIEW`
                    Toast.makeText(requireContext(), getString(R.string.s_no_app_for_map), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Groups thousands and keeps at most two decimals, so 12500.5 prints as 12,500.5 with
        // English separators. The separators follow the default locale, and the currency symbol
        // comes from getSymbol.
        val df = DecimalFormat("#,###.##");
        if (offer?.offer?.price != null) {
            requireView().findViewById<TextView>(R.id.txtPrice).text = df.format(offer?.offer?.price)+ ' ' + getSymbol(offer?.offer?.currency);
            requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.VISIBLE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.GONE;
        }

        // Only the first schedule is shown inline. Tapping the row opens a dialog listing all of
        // them.
        if (offer?.offer?.schedules != null && offer?.offer?.schedules?.isNotEmpty() == true) {
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.VISIBLE;
            requireView().findViewById<TextView>(R.id.txtRegime).text = offer?.offer?.schedules?.get(0)?.schedule;

            requireView().findViewById<LinearLayout>(R.id.viewRegime).setSafeOnClickListener {
                val scheduleValues = ArrayList<String>()
                for (schedule in offer?.offer?.schedules ?: ArrayList()) {
                    // Null schedule texts become empty rows, so the dialog has one row for each
                    // schedule.
                    scheduleValues.add(schedule.schedule ?: "")
                }
                val title = getString(R.string.s_work_regime)
                val actionRegimeDialogFragment = ActionRegimeDialogFragment.newInstance(scheduleValues, title)

                actionRegimeDialogFragment.show(childFragmentManager, "dialog");
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.GONE;
        }

        // Going by the strings used, 1 means online, 2 means online and in person, and 3 means in
        // person. Any other value hides the row.
        if (offer?.offer?.distanceType == 2) {
            requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE;
            requireView().findViewById<TextView>(R.id.txtOnline).text = getString(R.string.s_distance_online_in_person);
            requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_distance_online_in_person, null));
        } else if (offer?.offer?.distanceType == 3) {
            requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE;
            requireView().findViewById<TextView>(R.id.txtOnline).text = getString(R.string.s_distance_in_person);
            requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_distance_in_person, null));
        } else if (offer?.offer?.distanceType == 1) {
            requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE;
            requireView().findViewById<TextView>(R.id.txtOnline).text = getString(R.string.s_distance_online);
            requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_distance_online, null));
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.GONE;
        }

        // The prepayment block shows only when prepay is above zero. A prepay of 30 is displayed
        // as 30%, and the penalty line adds the timepoint and the penalty percentage.
        if (offer?.offer?.paymentData != null && offer?.offer?.paymentData?.prepay != null) {
            if (offer?.offer?.paymentData?.prepay!! > 0) {
                requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.VISIBLE;
                requireView().findViewById<TextView>(R.id.txtPenalty1).text = getString(R.string.s_prepay_info, offer?.offer?.paymentData?.prepay.toString() + '%');
                requireView().findViewById<TextView>(R.id.txtPenalty2).text = getString(R.string.s_prepay_penalty, offer?.offer?.paymentData?.timepoint.toString(), offer?.offer?.paymentData?.penalty.toString() + '%');
            } else {
                requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE;
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE;
        }

        // These panels are revealed only after all fields above have been filled, so a half-filled
        // card is never visible.
        requireView().findViewById<RelativeLayout>(R.id.viewService).visibility = View.VISIBLE;
        requireView().findViewById<Button>(R.id.btnBack).visibility = View.VISIBLE;
        requireView().findViewById<Button>(R.id.viewOtherServices).visibility = View.VISIBLE;
        setViewTime();
    }

    /**
     * Type 1 offers are booked by time slot, so the calendar is shown. Type 2 offers hide the
     * calendar and show the reservation button. For any other type both areas keep their current
     * visibility.
     */
    private fun setViewTime() {
        if (offer?.type != null && offer?.type == 1) {
            requireView().findViewById<LinearLayout>(R.id.viewReservation).visibility = View.GONE
            // An offer without a date has nothing to show in a calendar. The no-free-time message
            // and the find-schedule button let the user ask for the nearest date instead.
            if (offer?.date != null && !offer?.date.isNullOrEmpty()) {
                if (currentDate == null) {
                    currentDate = if (offer?.times == null || offer?.times.isNullOrEmpty()) Calendar.getInstance().time else offer?.calendarDate ?: Calendar.getInstance().time
                }
                // Because of the flag, repeated calls leave the existing calendar and its listener
                // in place.
                if (!isInitCalendar) {
                    initCalendar()
                }
            } else {
                requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = getString(R.string.s_no_free_time)
                requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE;
                requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE;
            }
        } else if (offer?.type != null && offer?.type == 2) {
            requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.GONE;
            requireView().findViewById<LinearLayout>(R.id.viewReservation).visibility = View.VISIBLE;
        }
    }

    /**
     * Builds the calendar from today to two months ahead, or to eDate if that comes earlier, with
     * currentDate selected and seven days per screen. For example, an eDate ten days away shortens
     * the range, while one three months away is ignored.
     */
    private fun initCalendar() {
        val startDate = Calendar.getInstance()
        startDate.time = currentDate

        val endDate = Calendar.getInstance()
        endDate.add(Calendar.MONTH, 2)
        if (eDate != null) {
            if (!eDate!!.after(endDate.getTime())) {
                endDate.time = eDate
            }
        }

        val todayDate = Calendar.getInstance()

        val horizontalCalendar: HorizontalCalendar = HorizontalCalendar.Builder(mActivity, R.id.calendarView)
            .range(todayDate, endDate)
            .defaultSelectedDate(startDate)
            .datesNumberOnScreen(7)
            .configure()
            .showTopText(true)
            .formatTopText("EEE")
            .showBottomText(false)
            .end()
            .build()

        val locale = Locale.getDefault()
        val dateFormat = SimpleDateFormat("MMMM yyyy", locale);

        // The header shows the month and year of currentDate and is updated on every date
        // selection.
        requireView().findViewById<TextView>(R.id.txtCalendarDate).text = dateFormat.format(this@PaidDiagnosticReceptionFragment.currentDate);
        // Set before the listener is attached so that setViewService will not start a second
        // build.
        isInitCalendar = true
        horizontalCalendar.setCalendarListener(object : HorizontalCalendarListener {
            // Each selection updates currentDate and the header, then requests that day's times.
            // The reply is handled by PaidDiagnosticReceptionFragmentOfferTimesCallback.
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time
                requireView().findViewById<TextView>(R.id.txtCalendarDate).text = dateFormat.format(currentDate)
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

                val time = sdf.format(currentDate)

                getOfferTimes(offer, time)
            }

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {

            }

            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                // Returning true consumes the long click, so nothing else reacts to it.
                return true
            }
        })
        hCalendar = horizontalCalendar
        // The first grid is filled from the times already in offer, with no extra request.
        loadFreeTimesByDate()
    }

    /**
     * Lists the begin times from offer.times whose formattedDate equals currentDate, for display
     * in the grid. End times are collected alongside them so that a grid position can be mapped
     * back to its slot.
     */
    internal fun loadFreeTimesByDate() {
        val timeSource: MutableList<String> = ArrayList<String>()
        val timeEndSource: MutableList<String> = ArrayList<String>()

        val locale = Locale.getDefault()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)

        if (offer != null && offer?.times != null) {
            for (time: Time in offer!!.times!!) {
                // This is a plain string comparison, so formattedDate must use exactly the
                // yyyy-MM-dd pattern to match.
                if (time.formattedDate == dateFormat.format(currentDate)) {
                    if (time.beginTime != null) {
                        timeSource.add(time.beginTime!!)
                    }
                    if (time.endTime != null) {
                        timeEndSource.add(time.endTime!!)
                    }
                }
            }
        }

        // The grid shows begin times only. The end times are read by position when a cell is
        // tapped.
        val listAdapter: ArrayAdapter<String> = ArrayAdapter(mActivity, R.layout.simple_list_item_1, R.id.textView, timeSource)

        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).adapter = listAdapter
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).numColumns = GridView.AUTO_FIT
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).setExpanded(true);

        // With at least one slot, the no-free-time message and the find-schedule button are
        // hidden. Otherwise they offer a search for another date.
        if (timeSource.size > 0) {
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = getString(R.string.s_no_free_time);
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE;
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE;

        // The tapped position indexes both time lists. The confirmation screen receives the offer
        // JSON, the start and end times, and the date as yyyy-MM-dd.
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val gson = Gson()
            val bundle = Bundle()
            bundle.putString("offerData", gson.toJson(offer));
            bundle.putString("offerTime", timeSource[position])
            bundle.putString("offerEndTime", timeEndSource[position])
            bundle.putString("offerDate", dateFormat.format(currentDate))
            mActivity.runFragment("ConfirmPaidReception", bundle)
            // Cleared so the calendar is built again when the user returns to this screen.
            isInitCalendar = false
        }
    }

    /**
     * Receives the offer chosen in SelectPaidOfferDialogFragment. Offers without an id are
     * ignored; otherwise the full offer is loaded by its id converted to Int.
     */
    override fun onItemClicked(offer: Offer?) {
        if (offer?.id != null) {
            findPartnerOfferItem(offer.id!!.toInt())
        }
    }

    /**
     * Queries the single offer for this clinic's provider and this service position. Region is
     * sent only when it is not -1 or 0, and category only when it is not 0. A spinner is shown and
     * the reply goes to PartnerOfferCallback.
     */
    private fun findPartnerOffer() {
        val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        var req = OfferQueryModel()
        if (regionId != -1 && regionId != 0) {
            req.ateId = regionId
        }
        req.providerId = clinic?.providerId
        if (categoryId != 0) {
            req.categoryId = categoryId
        }
        req.positionId = service?.id
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findPartnerOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req).enqueue(PartnerOfferCallback(this));
    }

    private fun findPartnerOffers() {
        val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        // Unlike findPartnerOffer, this query has no category filter and always sends regionId,
        // asking for up to 1000 results.
        var req = OfferQueryModel()
        req.providerId = clinic?.providerId
        req.positionId = service?.id
        req.ateId = regionId
        req.take = 1000
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findPartnerOffers(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req).enqueue(PartnerOffersCallback(this));

    }

    /**
     * Loads one offer by id with a spinner shown; PartnerOfferItemCallback receives the reply.
     */
    private fun findPartnerOfferItem(id: Int) {
        val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findPartnerOfferItem(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id).enqueue(PartnerOfferItemCallback(this));
    }

    /**
     * Requests the nearest available reception date for the offer from date s. On success it only
     * moves the calendar; any failure shows a no-date-found alert.
     */
    private fun getOfferTime(selectOfferItem: OfferPartnerTimeModel?, s: String) {
        val req = OfferTimesBusRequestModel()
        req.receptionDate = s
        req.offerId = selectOfferItem?.offer?.id

        val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPartnerOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req).enqueue(
            object : Callback<Time> {
                override fun onFailure(call: Call<Time>, t: Throwable) {
                    // The reply can arrive after the fragment has been detached, when getString
                    // and view access would fail, so nothing is done in that case.
                    if (!isAdded)
                        return
                    val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity);
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity);
                }

                override fun onResponse(call: Call<Time>, response: Response<Time>) {
                    @Suppress("IfThenToElvis")
                    if (response.code() == 200) {
                        try {
                            if (!isAdded)
                                return

                            val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity);
                            val result = response.body()
                            if (result != null) {

                                val currentSystemDate = Calendar.getInstance()
                                val startDate = Calendar.getInstance()
                                // A missing calendarDate leaves startDate at now.
                                if (result.calendarDate != null) {
                                    startDate.time = result.calendarDate!!
                                }

                                val endDate = Calendar.getInstance()
                                if (result.calendarEndDate != null) {
                                    endDate.time = result.calendarEndDate!!
                                }
                                // The end is two months after calendarEndDate, or after now when
                                // that is missing. For example, a calendarEndDate at the end of
                                // next month gives a range ending two months later.
                                endDate.add(Calendar.MONTH, 2)

                                // The range starts at the current time, so earlier days cannot be
                                // selected. selectDate then moves the view to the server's date.
                                hCalendar?.setRange(currentSystemDate, endDate)
                                hCalendar?.selectDate(startDate, true)
                                hCalendar?.refresh()
                            } else {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity);
                            }
                        } catch (ex: Exception) {
                            // Exceptions are only printed, so the calendar is left unchanged.
                            ex.printStackTrace()
                        }
                    } else {
                        // Any status other than 200 gets the same no-date-found alert, but only
                        // while the fragment is attached.
                        try {
                            if (isAdded) {
                                run {
                                    val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                    AlertDialog.showProgress(avi, false, mActivity);
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity);
                                }
                            }
                        } catch (ignored: Exception) {
                            if (isAdded) {
                                run {
                                    val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
                                    AlertDialog.showProgress(avi, false, mActivity);
                                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity);
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds the same request as getOfferTime but calls a different endpoint. The reply goes to a
     * separate callback that receives this fragment and the selected offer.
     */
    private fun getOfferTimes(selOfferItem: OfferPartnerTimeModel?, s: String) {
        val req = OfferTimesBusRequestModel()
        req.receptionDate = s
        req.offerId = selOfferItem?.offer?.id

        val avi = view?.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPartnerOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req).enqueue(PaidDiagnosticReceptionFragmentOfferTimesCallback(this, selOfferItem));
    }
}
