/*
 * Shows a clinic area with a bookable doctor offer. The user can pick a day on a horizontal date
 * strip and tap a free time to go on to confirmation. The fragment arguments carry the offer and
 * the selection chain as JSON. When an offer is present, initViews shows its clinic, service, work
 * regime and date strip. Otherwise it shows the chain's organization and looks up that
 * organization's member record to offer registry phones and a rating dialog. The state shared
 * across methods is offer, currentDate and isInitCalendar: network callbacks replace offer or
 * offer.times, then call initViews or loadFreeTimesByDate to redraw from them. Each callback
 * checks isAdded before touching the view and hides the progress indicator that its request
 * showed.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.healthPassport.ProviderFeedbackModel
import ab.damumed.model.members.MemberFindRequestModel
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel
import ab.damumed.model.offer.bus.Schedule
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.searchClinic.SearchClinicProfileModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.PhonesListDialogFragment
import ab.damumed.receptionDoctor.ReceptionRateDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.isOnline
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host must be a MainActivity, because onCreate casts the context to it and initViews reads
 * its account data and current person position. The three listener interfaces are the return paths
 * from the offer picker, the rating dialog and the phone list sheet.
 */
class AreaDoctorFragment : Fragment(), SelectOfferDialogFragment.Listener,
    ReceptionRateDialogFragment.Listener, PhonesListDialogFragment.Listener {

    /**
     * Assigned in onCreate, so no method may touch it before then.
     */
    internal lateinit var mActivity: MainActivity
    /**
     * Null selects the no-schedule layout in initViews. It is replaced by onItemClicked and
     * findOffer, and its times list is replaced in place by getOfferTimes.
     */
    internal var offer: OfferBusModel? = null
    /**
     * Raw chain JSON exactly as it came in the arguments, kept next to its parsed form.
     */
    internal var strChain: String? = null

    /**
     * Supplies the organization name, address and id and the area name for the no-offer layout,
     * findMember and the note built by onRate.
     */
    private var chain: SelectionModel? = null

    /**
     * Null until initCalendar runs, so the safe calls in getOfferTime do nothing if no strip has
     * been built yet.
     */
    private var hCalendar: HorizontalCalendar? = null
    /**
     * The selected day. It is set once per fragment instance in initViews, from the first slot's
     * date or today, and after that only by a date selection. Because of this it survives view
     * recreation and offer changes.
     */
    private lateinit var currentDate: Date
    private var eDate: Date? = null

    /**
     * Guards against building the date strip twice on the same view. It is reset for each new view
     * so the strip is rebuilt when the user returns, by whatever path they left.
     */
    private var isInitCalendar: Boolean = false
    /**
     * Stays null until findMember gets a 200 response. onRate reads its providerId.
     */
    private var member: MemberModel? = null

    /**
     * Parses the arguments once per fragment instance, so a recreated view reuses the same offer
     * and chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A host other than MainActivity makes this cast throw.
        mActivity = context as MainActivity

        val bundle = arguments

        if (bundle != null) {
            val strOffer = bundle.getString("offer")
            strChain = bundle.getString("chain")

            // Gson returns null for a null JSON string, so a missing "chain" or "offer" key leaves
            // the field null and the no-offer path is taken.
            chain = Gson().fromJson(strChain, SelectionModel::class.java)
            offer = Gson().fromJson<OfferBusModel>(strOffer, OfferBusModel::class.java)
        }

        mActivity.setTitle(getString(R.string.title_area_doctor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_area_doctor, container, false)
    }

    /**
     * initViews needs the view, because every lookup goes through requireView, so it can only run
     * from here onward.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isInitCalendar = false
        initViews()
    }

    /**
     * Called when the user picks an offer in the SelectOfferDialogFragment opened by findOffers.
     * currentDate is already set by the first initViews, so the new offer's times are requested
     * for the day the user had selected, not for the new offer's first slot.
     */
    override fun onItemClicked(offer: OfferBusModel?) {
        this.offer = offer

        // Redraws for the new offer before the fetch. If this is the first offer since the view
        // was created, this also builds the date strip.
        initViews()

        val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val strReceptionDate = formatDate.format(this.currentDate)

        // The reply replaces offer.times and refreshes the time grid through loadFreeTimesByDate.
        getOfferTimes(this.offer, strReceptionDate)
    }

    /**
     * Called with the number the user picked in PhonesListDialogFragment, and places the call
     * directly with ACTION_CALL.
     */
    override fun onMenuItemClicked(value: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$value")

        // Without CALL_PHONE permission it only asks for it, with request code 1, and does not
        // dial. The user has to pick the number again after granting.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, arrayOf(Manifest.permission.CALL_PHONE), 1)
        } else {
            try {
                startActivity(intent)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Appends two blank lines, then the organization and area names, so the feedback carries the
     * location. For example, the note "ok" becomes "ok", an empty line, the organization name and
     * the area name on separate lines.
     */
    override fun onRate(note: String) {
        val body = ProviderFeedbackModel()
        body.providerId = member?.providerId
        body.note = note + "\n\n" + (chain?.organization?.name) + "\n" + (chain?.area?.name)

        saveProviderFeedback(body)
    }

    /**
     * Redraws the header and the offer or no-offer layout from the current state. It is called
     * from onViewCreated, from onItemClicked and after findOffer succeeds. Click handlers are
     * bound again on every call.
     */
    internal fun initViews() {
        // Position 0 is the account holder and position n > 0 is family entry n - 1. For example,
        // position 2 shows family[1].
        requireView().findViewById<TextView>(R.id.txtFio).text = if (mActivity.currentPersonPosition == 0) {
            mActivity.accountData.fullNameWithSecond
        } else {
            mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.fullNameWithSecond
        }

        if (offer != null) {
            // Initialised only once, so a later offer or a return from the confirm screen keeps
            // the day the user chose.
            if (!::currentDate.isInitialized) {
                // Opens on the first listed slot's day. It falls back to today when there are no
                // times or that slot has no date.
                currentDate = if (offer?.times?.isNotEmpty() == true) {
                    offer?.times?.get(0)?.calendarDate ?: Calendar.getInstance().time
                } else {
                    Calendar.getInstance().time
                }
            }

            // Clinic and area on two lines, with empty text for a missing part.
            requireView().findViewById<TextView>(R.id.txtArea).text = (offer?.clinic
                ?: "") + "\n" + (offer?.area ?: "")
            requireView().findViewById<TextView>(R.id.txtAddress).text = offer?.address ?: ""
            // Position, then a space and the date range, with the description on a second line.
            requireView().findViewById<TextView>(R.id.txtService).text = (offer?.position
                ?: "") + " " + (offer?.getDateRange(requireContext()) ?: "") + "\n" + (offer?.description
                ?: "")

            // Only the first schedule is shown inline. Tapping the row opens the full list in
            // ActionRegimeDialogFragment.
            if (offer?.profile?.schedules != null && offer?.profile?.schedules?.isNotEmpty() == true) {
                requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtRegime).text = offer?.profile?.schedules?.get(0)?.schedule

                AlertDialog.setSafeOnClickListener(requireView().findViewById<LinearLayout>(R.id.viewRegime)) {
                    val list = ArrayList<String>()

                    val schedules = offer?.profile?.schedules ?: ArrayList<Schedule>()

                    for (schedule in schedules) {
                        // A null schedule becomes an empty line, so the dialog lists one row per
                        // entry.
                        list.add(schedule?.schedule ?: "")
                    }

                    val dialog = ActionRegimeDialogFragment.newInstance(list, getString(R.string.s_work_regime))
                    dialog.show(childFragmentManager, "dialog")
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.GONE
            }

            // The strip is built once per view. A second initViews on the same view, such as after
            // picking another offer, reuses it.
            if (!isInitCalendar) {
                initCalendar()
            }

            requireView().findViewById<LinearLayout>(R.id.viewService).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewReception).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
        } else {
            // The no-offer branch still initialises currentDate to today, so the schedule search
            // and a later findOffer have a day to work from.
            if (!::currentDate.isInitialized) {
                currentDate = Calendar.getInstance().time
            }

            requireView().findViewById<TextView>(R.id.txtArea).text = (chain?.organization?.name) + "\n" + (chain?.area?.name)
            requireView().findViewById<TextView>(R.id.txtAddress).text = chain?.organization?.address
                ?: ""

            requireView().findViewById<LinearLayout>(R.id.viewService).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewReception).visibility = View.VISIBLE

            // Fills the registry phones button and the no-schedule message. It runs each time this
            // branch is drawn.
            findMember(chain?.organization?.id)

            // The dialog receives an empty member as JSON. The rating comes back through onRate,
            // which uses the member field fetched by findMember. commitAllowingStateLoss lets the
            // dialog be added even after the state has been saved.
            AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnRate)) {
                val bundle = Bundle()
                bundle.putString("member", Gson().toJson(MemberModel()))

                val dialog = ReceptionRateDialogFragment()
                dialog.isCancelable = true
                dialog.arguments = bundle
                val ft = childFragmentManager.beginTransaction()
                ft.add(dialog, "")
                ft.commitAllowingStateLoss()
            }
        }

        // Sends the offer id and the selected day to getOfferTime, whose reply moves the date
        // strip to the returned day.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnFindSchedule)) {
            val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val strReceptionDate = formatDate.format(this.currentDate)

            getOfferTime(offer, strReceptionDate)
        }

        // Loads the home-visit offer and opens the calling-doctor screen with it.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnCallDoctor)) {
            findCallingOffer()
        }

        // Asks the server to refresh the selection. On success this leads to findOffer, which
        // redraws with the found offer.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnUpdateSelection)) {
            updateSelection()
        }

        // Lists the available offers in a picker. The user's choice returns through onItemClicked.
        AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnCheckSchedule)) {
            findOffers()
        }

    }

    /**
     * Rebuilds the time grid from offer.times for currentDate alone, without a network call. Begin
     * times fill the grid, and end times go into a second list that the click handler reads at the
     * same index.
     */
    internal fun loadFreeTimesByDate() {
        val listBeginTime = ArrayList<String>()
        val listEndTime = ArrayList<String>()

        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Matching is plain string equality, so formattedDate must use the same yyyy-MM-dd
        // pattern. For example, a slot on the selected day is kept and a slot on the next day is
        // skipped. A null offer or null times list yields an empty grid.
        offer?.times?.forEach { interval ->
            if (interval?.formattedDate == format.format(currentDate)) {
                interval?.beginTime?.let { listBeginTime.add(it) }
                interval?.endTime?.let { listEndTime.add(it) }
            }
        }

        val adapterTime = ArrayAdapter<String>(mActivity, R.layout.list_offer_item_area_item, R.id.txtTitle, listBeginTime)
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).adapter = adapterTime
        // The column count follows the grid width.
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).numColumns = GridView.AUTO_FIT
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).isExpanded = true

        // When the day has slots, the grid stands alone. With none, the no-free-time text and the
        // schedule search button are shown. The no-schedule panel is hidden either way.
        if (listBeginTime.size > 0) {
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
        } else {
           requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = getString(R.string.error_no_free_time)
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
        }

        // Shows the strip container once there is a day to show, even if that day has no times.
        requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE

        // Passes the whole offer as JSON, with the tapped begin time, its end time and the day, to
        // the ConfirmOffer screen.
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).setOnItemClickListener { _, _, i, _ ->
            val gson = Gson()
            val bundle = Bundle()
            bundle.putString("offerData", gson.toJson(offer))
            bundle.putString("offerTime", listBeginTime[i])
            bundle.putString("offerEndTime", listEndTime[i])
            bundle.putString("offerDate", format.format(currentDate))
            mActivity.runFragment("ConfirmOffer", bundle)

            isInitCalendar = false
        }
    }

    /**
     * Builds the date strip on the current view. It runs from today to two months ahead, shows
     * seven days at a time with weekday abbreviations and starts on currentDate. It then draws the
     * grid for that day.
     */
    private fun initCalendar() {
        val startDate = Calendar.getInstance()
        startDate.time = currentDate

        val endDate = Calendar.getInstance()
        endDate.add(Calendar.MONTH, 2)

        if (eDate != null) {
            if (!eDate!!.after(endDate.time)) {
                endDate.time = eDate!!
            }
        }

        // The range always starts today, while startDate only sets the initially selected day.
        val mStartDate = Calendar.getInstance()

        hCalendar = HorizontalCalendar.Builder(mActivity, R.id.calendarView)
                .range(mStartDate, endDate)
                .defaultSelectedDate(startDate)
                .datesNumberOnScreen(7)
                .configure()
                .showTopText(true)
                .formatTopText("EEE")
                .showBottomText(false)
                .end()
                .build()

        val locale = Locale.getDefault()

        // The header shows the full month name and year of the selected day. The selection
        // listener below updates it.
        val format = SimpleDateFormat("MMMM yyyy", locale)
        requireView().findViewById<TextView>(R.id.txtCalendarDate).text = format.format(currentDate)

        // Set before the listener and the first grid draw, so a nested initViews from this point
        // on does not build a second strip.
        isInitCalendar = true

        hCalendar?.setCalendarListener(object : HorizontalCalendarListener {
            // Each selection moves currentDate, updates the header and fetches times for the new
            // day. The grid is redrawn when that reply arrives.
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time

                requireView().findViewById<TextView>(R.id.txtCalendarDate).text = format.format(currentDate)

                val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val strReceptionDate = formatDate.format(currentDate)

                getOfferTimes(offer, strReceptionDate)
            }

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {

            }

            // Returning true consumes the long click with no action.
            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                return true
            }
        })

        // The first draw uses whatever times the offer already holds, since no request has run yet
        // for this strip.
        loadFreeTimesByDate()
    }

    /**
     * Looks up the organization's member record by its id, with sourceType and memberType both set
     * to 1. The reply sets the member used by onRate, the registry phones button and the
     * no-schedule message.
     */
    private fun findMember(organizationId: Long?) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val model = MemberFindRequestModel()
        model.sourceType = 1
        model.memberType = 1
        model.sourceId = organizationId.toString()

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findMember(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<MemberModel?> {
            override fun onResponse(call: Call<MemberModel?>, response: Response<MemberModel?>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                            member = response.body()

                            var chief = ""

                            if (member?.profile != null) {
                                // The profile arrives as a nested JSON string and is parsed
                                // separately to read the chief's name. A missing name gives an
                                // empty string.
                                chief = Gson().fromJson(member?.profile, SearchClinicProfileModel::class.java).chief
                                        ?: ""
                            }

                            val listPhone = ArrayList<String>()

                            if (member?.contacts != null) {
                                for (contact in member?.contacts!!) {
                                    // Only contacts with unitType 1 go into the phone list.
                                    if (contact.unitType == 1) {
                                        contact.value?.let { listPhone.add(it) }
                                    }
                                }
                            }

                            // With no matching contacts, the call button is hidden rather than
                            // opening an empty list.
                            if (listPhone.isEmpty()) {
                                requireView().findViewById<Button>(R.id.btnCallReg).visibility = View.GONE
                            } else {
                                AlertDialog.setSafeOnClickListener(requireView().findViewById<Button>(R.id.btnCallReg)) {
                                    // The sheet reports back through onAttach's parent fragment, this one.
                                    val dialog = PhonesListDialogFragment.newInstance(listPhone)
                                    dialog.show(childFragmentManager, "dialog_phones")
                                }

                                requireView().findViewById<Button>(R.id.btnCallReg).visibility = View.VISIBLE
                            }

                            // The message is formatted with the chief's name, which is empty when
                            // the profile has none.
                            requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text = getString(R.string.care_no_reg_schedule, chief)

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                        requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text = getString(R.string.care_no_reg_schedule, "")
                        requireView().findViewById<Button>(R.id.btnCallReg).visibility = View.GONE
                    }
                } else {
                    // Any other status gets the same empty layout and, if the error body parses,
                    // the server's message in a dialog.
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text = getString(R.string.care_no_reg_schedule, "")
                            requireView().findViewById<Button>(R.id.btnCallReg).visibility = View.GONE

                            // Error bodies are expected as JSON with a "message" field. If parsing
                            // fails, the exception is only logged and no dialog is shown.
                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            // A network failure gets the empty layout silently, with no dialog.
            override fun onFailure(call: Call<MemberModel?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text = getString(R.string.care_no_reg_schedule, "")
                    requireView().findViewById<Button>(R.id.btnCallReg).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Sends the feedback built by onRate. A 200 response shows a thank-you message. Other statuses
     * show the server's "message", or the generic try-later text when the body cannot be read. A
     * network failure only hides the progress indicator.
     */
    private fun saveProviderFeedback(body: ProviderFeedbackModel?) {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.saveProviderFeedback(AuthToken.getAuthHeaderLoggedIn(mActivity, true), body).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_provider_feedback_message), mActivity)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_error_try_later), mActivity)
                        }

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (!isAdded) return
                AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
            }
        })
    }

    /**
     * Asks the server to redo the selection, with no request body. A 200 response shows success
     * and then loads the resulting offer through findOffer. A 204 response shows the failure
     * message. A 401 response recreates the activity. Other statuses show the server's message, or
     * the exception text if parsing fails.
     */
    private fun updateSelection() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateSelection(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    if (response.code() == 200) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_selection_find_succsess_message), mActivity)

                        // Starts a second request, which shows its own progress indicator. Its
                        // success replaces offer and redraws.
                        findOffer()
                    } else if (response.code() == 204) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_selection_find_failed_message), mActivity)
                    } else if (response.code() == 401) {
                        // Session expired: restart the activity
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {

                        try {
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), requireContext())
                            }

                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), requireContext())
                            }
                        }

                    }

                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    // The online check separates a failure with connectivity, which shows the
                    // throwable's message, from being offline, which shows the network error text.
                    if (isOnline(requireContext())) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                    }
                }
            }
        })
    }

    /**
     * Requests one Time for the offer and day. On success, the strip range is reset to run from
     * today to the returned end date (or today) plus two months, and the returned date (or today)
     * is selected. For example, an end date one month from today gives a range ending three months
     * from today. A null body or any non-200 status shows the no-date dialog.
     */
    private fun getOfferTime(offer: OfferBusModel?, strReceptionDate: String) {
        val model = OfferTimesBusRequestModel()
        model.receptionDate = strReceptionDate
        model.offerId = offer?.id

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<Time?> {
            override fun onResponse(call: Call<Time?>, response: Response<Time?>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                            val time = response.body()

                            if (time != null) {
                                val start = java.util.Calendar.getInstance()
                                val rangeStart = java.util.Calendar.getInstance()

                                if (time.calendarDate != null) {
                                    start.time = time.calendarDate!!
                                }

                                val endDate = java.util.Calendar.getInstance()

                                if (time.calendarEndDate != null) {
                                    endDate.time = time.calendarEndDate!!
                                }

                                // Two months are added on top of the returned end date, not on top
                                // of today.
                                endDate.add(java.util.Calendar.MONTH, 2)
                                hCalendar?.setRange(rangeStart, endDate)
                                hCalendar?.selectDate(start, true)
                                hCalendar?.refresh()
                            } else {
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        // The error body is only checked to see whether it parses. Both the parse
                        // and the fail outcome show the same no-date dialog.
                        JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                        }

                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Time?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                }
            }
        })
    }

    /**
     * Requests all Times for the offer and day. A 200 response replaces the times list on the
     * offer object that callers pass in, which is always this.offer in the calls shown. The grid
     * is redrawn after any response. On a non-200 status it shows the old times filtered to the
     * new day.
     */
    private fun getOfferTimes(
            offer: OfferBusModel?,
        strReceptionDate: String
    ) {
        val model = OfferTimesBusRequestModel()
        model.receptionDate = strReceptionDate
        model.offerId = offer?.id

        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<List<Time>> {
            override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    if (response.code() == 200) {
                        offer?.times = response.body()
                    }

                    loadFreeTimesByDate()
                }
            }

            // A network failure leaves both the times and the grid unchanged.
            override fun onFailure(call: Call<List<Time>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                }
            }
        })
    }

    /**
     * Loads the offer for the current selection. A 200 response replaces offer and redraws. A
     * first offer switches the layout from no-schedule to the offer view and builds the strip,
     * keeping the currentDate already set to today. Other statuses and failures only hide the
     * progress indicator.
     */
    private fun findOffer() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<OfferBusModel?> {
            override fun onResponse(call: Call<OfferBusModel?>, response: Response<OfferBusModel?>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    if (response.code() == 200) {
                        offer = response.body()
                        initViews()
                    }
                }
            }

            override fun onFailure(call: Call<OfferBusModel?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                }
            }
        })
    }

    /**
     * Fetches the candidate offers. The picker opens only for a 200 response with a non-empty
     * list. Otherwise only the progress indicator is hidden.
     */
    private fun findOffers() {
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findOffers(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<List<OfferBusModel>> {
            override fun onResponse(call: Call<List<OfferBusModel>>, response: Response<List<OfferBusModel>>) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)

                    val offers = response.body()

                    if (response.code() == 200 && !offers.isNullOrEmpty()) {
                        // The picker takes the offers as JSON and reports back to its parent fragment.
                        val dialog = SelectOfferDialogFragment.newInstance(Gson().toJson(offers))
                        dialog.show(childFragmentManager, "dialog_offers")
                    }
                }
            }

            override fun onFailure(call: Call<List<OfferBusModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, mActivity)
                }
            }
        })
    }

    /**
     * Loads the offer for a doctor's home visit and opens the calling-doctor screen with it.
     */
    private fun findCallingOffer() {
        // The progress indicator is shown here and not hidden in this method. That is left to the
        // callback, which is given this fragment.
        AlertDialog.showProgress(requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findCallingOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(AreaDoctorCallingOfferCallback(this))
    }
}
