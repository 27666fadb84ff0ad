/*
 * Shows the user's assigned polyclinic: clinic details, a booking calendar with free time slots
 * for the current offer, lineup shortcuts, the chief's name, phone contacts, and entry points for
 * appeals, questions, referrals and feedback. An offer and a selection arrive as JSON arguments.
 * onViewCreated then starts several independent Retrofit calls whose callbacks write shared fields
 * and call initViews, which redraws from whatever offer, chain, member and area types are known at
 * that moment. The callbacks check isAdded before touching the binding, because onDestroyView
 * clears it. The calendar is built once per view and then drives getOfferTimes as the date
 * changes, while picked slots and lineup items are handed to MainActivity.runFragment.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.databinding.FragmentMyPolyclinicBinding
import ab.damumed.databinding.FragmentMyPolyclinicPhoneItemBinding
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.appeal.AppealAccessModel
import ab.damumed.model.appeal.AppealCreateModel
import ab.damumed.model.appeal.AppealModelItem
import ab.damumed.model.doctor.Contact
import ab.damumed.model.healthPassport.ProviderFeedbackModel
import ab.damumed.model.lineup.AreaTypeModel
import ab.damumed.model.lineup.LineupAccessModel
import ab.damumed.model.members.MemberFindRequestModel
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.pack.PackageHeaderModel
import ab.damumed.model.searchClinic.SearchClinicProfileModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.PhonesListDialogFragment
import ab.damumed.receptionDoctor.ReceptionRateDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.isOnline
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.Gson
import java.io.File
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
 * Implements the listener and callback interfaces of the dialogs and adapters it opens, so their
 * results come back through the override methods below (onRate, onSendAppeal, onSelectionUpdate,
 * onItemClicked, onLineupClicked and the rest).
 */
class MyPolyclinicFragment : Fragment(), ReceptionRateDialogFragment.Listener, SelectMPOfferDialogFragment.Listener, MyPolyclinicCalendarDialogFragment.Listener, LineupAdapter.Callback, ReceptionAppealDialogFragment.Listener, PhonesListDialogFragment.Listener, UpdateASelectionDialogFragment.Listener, LineupDialogFragment.Listener, LineupAllAdapter.Callback {
    /**
     * The offer whose slots the calendar shows. It is parsed from the "offer" argument and
     * replaced by onItemClicked. While it is null, initViews falls back to the chain's
     * organization and shows the no-schedule view instead of the calendar.
     */
    var offer: OfferBusModel? = null
    /**
     * Raw JSON of the "chain" argument, kept next to its parsed form in chain.
     */
    var strChain: String? = null
    private var _binding: FragmentMyPolyclinicBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws, which
     * is why every asynchronous callback checks isAdded first.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreate by casting the context, so the host activity must be a MainActivity or
     * the cast throws.
     */
    lateinit var mActivity: MainActivity

    /**
     * Full list from getTicketActions. Because fields outlive the view, a non-empty list on a
     * later onViewCreated means lineup access was already confirmed, and the access check is
     * skipped.
     */
    private var areaTypes: MutableList<AreaTypeModel>? = null
    /**
     * At most the first three entries of areaTypes, shown inline; the rest are reached through the
     * "all" button in setLineupMenu.
     */
    private var firstAreaTypes: MutableList<AreaTypeModel>? = null
    /**
     * Result of findMember. It survives view destruction, so when the view is recreated
     * onViewCreated draws at once instead of looking the member up again.
     */
    private var member: MemberModel? = null
    private var chain: SelectionModel? = null
    /**
     * Chief name parsed from the member profile by setViewChief and passed to the MyQuestions
     * screen.
     */
    private var chief: String? = null

    /**
     * Name from getPackageHeader (empty string when the body is null), passed as featureName when
     * the package view is tapped.
     */
    private var buttonTitle: String? = null
    /**
     * Day the slot grid shows. initViews sets it once, then calendar selection and the week arrows
     * move it; loadFreeTimesByDate reads it.
     */
    private lateinit var currentDate: Date
    /**
     * Optional upper bound for the calendar; initCalendar uses it only when it is set and not
     * later than the default two-month end.
     */
    private var eDate: Date? = null

    /**
     * Null until initCalendar runs and reset in onDestroyView, so the safe calls on it in late
     * callbacks do nothing once the view is gone.
     */
    private var hCalendar: HorizontalCalendar? = null
    /**
     * Keeps initViews from building a second calendar on the same view; cleared with the view so a
     * recreated view gets a fresh one.
     */
    private var isInitCalendar = false
    private var phone: Contact? = null
    /**
     * Parsed by getPhones from the organization's comma-separated contacts; phone holds the first
     * entry or null.
     */
    private var phones: MutableList<Contact>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after attach, so context is non-null here.
        mActivity = context as MainActivity
        val args = arguments
        if (args != null) {
            val strOffer = args.getString("offer")
            strChain = args.getString("chain")
            // Gson returns null for a null JSON string, so a missing argument leaves chain or
            // offer null rather than failing.
            chain = Gson().fromJson(strChain, SelectionModel::class.java)
            offer = Gson().fromJson(strOffer, OfferBusModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentMyPolyclinicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; the calendar fields are
        // reset in the same step because the calendar was built on that hierarchy.
        _binding = null

        hCalendar = null
        isInitCalendar = false
    }

    /**
     * Switching to another offer: redraw for it, jump the calendar to today, then ask the server
     * for the offer's date range, whose response moves the selection to the first available day.
     */
    override fun onItemClicked(offer: OfferBusModel) {
        this.offer = offer
        initViews()

        // Same timestamp pattern as the one the calendar listener sends to getOfferTimes, so both
        // requests carry receptionDate in one format.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val receptionDate = calendar.time

        // Selecting today first gives the calendar a valid position while the getOfferTime request
        // is still pending.
        hCalendar?.selectDate(Calendar.getInstance(), true)
        getOfferTime(this.offer, sdf.format(receptionDate))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A member kept from an earlier view can be drawn straight away; otherwise the lookup by
        // organization id calls initViews when it returns.
        if (member != null) {
            initViews()
        } else {
            findMember(chain?.organization?.id?.toLong())
        }
        // Non-empty area types mean access was confirmed before, so they are only reloaded; on
        // first creation checkLineup decides whether to load them at all.
        if (!areaTypes.isNullOrEmpty()) {
            getAreaTypes()
        } else {
            checkLineup()
        }
        getGreeting()

        checkAppeal()

        // Parsing phones after initViews is harmless: initViews reads phones only inside the phone
        // click listener, which runs later.
        getPhones()
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.your_doctor)
    }

    /**
     * Passes the chosen date and time straight on to the confirmation screen.
     */
    override fun onDateTimeChecked(bundle: Bundle) {
        mActivity.runFragment("ConfirmOffer", bundle)
    }

    /**
     * Asks whether the user may contact the chief. Access shows the chief section; no access or an
     * error hides the lineup or chief section and redraws.
     */
    private fun checkAppeal() {
        // The progress view is shared by all requests here; each call shows it only when hidden,
        // and the first response to finish hides it while others may still be running.
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.checkAppeal(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<AppealAccessModel> {
            override fun onResponse(call: Call<AppealAccessModel>, response: Response<AppealAccessModel>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        val appealAccessModel = response.body()
                        // hasAccess is compared with true so that a null value counts as no
                        // access.
                        if (appealAccessModel != null && appealAccessModel.hasAccess == true) {
                            binding.viewChief.visibility = View.VISIBLE
                        } else {
                            binding.viewChief.visibility = View.GONE
                            initViews()
                        }
                    } else if (response.code() == 401) {
                        // 401 is handled by recreating the activity, unless it is already
                        // finishing, where recreate would be pointless.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            binding.viewLineup.visibility = View.GONE

                            // Error bodies are expected to be JSON with a "message" field. A
                            // missing body, non-JSON text or a missing key throws into the catch
                            // below, which shows the exception text instead and skips the
                            // initViews call after it.
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                            initViews()
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            // Transport failure: hide the lineup, still draw the screen, then explain. isOnline
            // chooses between the server's message and a generic network error.
            override fun onFailure(call: Call<AppealAccessModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    binding.viewLineup.visibility = View.GONE
                    initViews()
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * Asks whether lineup booking is available. If it is, getAreaTypes loads and shows the menu;
     * otherwise the lineup section is hidden and the screen redrawn.
     */
    private fun checkLineup() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.checkLineup(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<LineupAccessModel> {
            override fun onResponse(call: Call<LineupAccessModel>, response: Response<LineupAccessModel>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        val lineupAccessModel = response.body()
                        if (lineupAccessModel != null && lineupAccessModel.isAvailable == true) {
                            getAreaTypes()
                        } else {
                            binding.viewLineup.visibility = View.GONE
                            initViews()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            binding.viewLineup.visibility = View.GONE

                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                            initViews()
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<LineupAccessModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    binding.viewLineup.visibility = View.GONE
                    initViews()
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * Sends the question written in the appeal dialog (see onSendAppeal). Success shows a
     * confirmation; an error shows the server's "message".
     */
    private fun createAppeal(appealCreateModel: AppealCreateModel) {
        if (binding.avi.visibility != View.VISIBLE) {
            AlertDialog.showProgress(binding.avi, true, mActivity)
        }
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.createAppeal(AuthToken.getAuthHeaderLoggedIn(mActivity, true), appealCreateModel).enqueue(object : Callback<AppealModelItem> {
            override fun onResponse(call: Call<AppealModelItem>, response: Response<AppealModelItem>) {
                // Here isAdded is checked inside each branch, so a response that arrives after the
                // view is gone shows nothing.
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_ur_question_sent), mActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), mActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<AppealModelItem>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message
                                ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * Request for a doctor home call; CallingOfferCallback receives this fragment and handles the
     * response and the progress view.
     */
    private fun findCallingOffer() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findCallingOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(CallingOfferCallback(this@MyPolyclinicFragment))
    }

    /**
     * Looks up the member behind the selected organization. A 200 stores it and redraws; a 204
     * only hides progress and leaves member null; other codes show the server message.
     */
    private fun findMember(sourceId: Long?) {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val memberFindRequestModel = MemberFindRequestModel()
        // Fixed codes sent with every lookup; sourceId carries the organization id as text.
        memberFindRequestModel.sourceType = 1
        memberFindRequestModel.memberType = 1
        memberFindRequestModel.sourceId = sourceId.toString()

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findMember(AuthToken.getAuthHeaderLoggedIn(mActivity, true), memberFindRequestModel).enqueue(object : Callback<MemberModel> {
            override fun onResponse(call: Call<MemberModel>, response: Response<MemberModel>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            // The body may still be null on 200, in which case initViews draws the
                            // organization fallback without chief or rating.
                            member = response.body()
                            initViews()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                    }
                } else {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), mActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Failures only hide the progress view; no alert is shown.
            override fun onFailure(call: Call<MemberModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                }
            }
        })
    }

    /**
     * Reloads the user's offer after a successful selection update; OfferCallback handles the
     * response.
     */
    private fun findOffer() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(OfferCallback(this@MyPolyclinicFragment))
    }

    /**
     * Loads the list of offers when the service row is tapped; OffersCallback handles the
     * response.
     */
    private fun findOffers() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.findOffers(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(OffersCallback(this@MyPolyclinicFragment))
    }

    /**
     * Loads the lineup menu entries. On 200 it keeps the full list, cuts the inline list to three
     * and shows the lineup section.
     */
    private fun getAreaTypes() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getTicketActions(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<List<AreaTypeModel>> {
            override fun onResponse(call: Call<List<AreaTypeModel>>, response: Response<List<AreaTypeModel>>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        // The response list is cast to a mutable list so it can be stored in the
                        // field.
                        areaTypes = response.body() as MutableList<AreaTypeModel>?
                        firstAreaTypes = ArrayList()
                        // With five entries, indices 0, 1 and 2 are copied and setLineupMenu shows
                        // the "all" button for the other two; with three or fewer the same list
                        // object is used as is.
                        if ((areaTypes?.size ?: 0) > 3) {
                            for (i in 0 until 3) {
                                areaTypes?.get(i)?.let {
                                    firstAreaTypes?.add(it)
                                }
                            }
                        } else {
                            firstAreaTypes = areaTypes
                        }

                        firstAreaTypes?.let { setLineupMenu(it) }
                        binding.viewLineup.visibility = View.VISIBLE
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            binding.viewLineup.visibility = View.GONE

                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                            initViews()
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<AreaTypeModel>>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    binding.viewLineup.visibility = View.GONE
                    initViews()
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * Loads a plain-text greeting into txtGreeting. The progress view is shown unconditionally
     * here, unlike most other requests.
     */
    private fun getGreeting() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getGreeting(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        // The body is read as a raw string, not JSON.
                        val greeting = response.body()?.string()
                        binding.txtGreeting.text = greeting

                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())

                }
            }
        })
    }

    /**
     * Asks for the offer's available date range. The calendar is limited to now through the range
     * end plus two months, and the range start is selected.
     */
    private fun getOfferTime(offer: OfferBusModel?, receptionDate: String) {
        val offerTimesRequestModel = OfferTimesBusRequestModel()
        offerTimesRequestModel.receptionDate = receptionDate
        offerTimesRequestModel.offerId = offer?.id
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerTimesRequestModel).enqueue(object : Callback<Time> {
            override fun onResponse(call: Call<Time>, response: Response<Time>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val time = response.body()
                            if (time != null) {
                                // Both start and end default to now when the server leaves the
                                // dates out.
                                val start = Calendar.getInstance()
                                // minDate is now, so days before today cannot be selected.
                                val minDate = Calendar.getInstance()
                                if (time.calendarDate != null) start.time = time.calendarDate
                                val end = Calendar.getInstance()
                                if (time.calendarEndDate != null) end.time = time.calendarEndDate
                                // If calendarEndDate is 20 days ahead, the calendar end becomes 20
                                // days plus two months ahead; without it, now plus two months.
                                end.add(Calendar.MONTH, 2)
                                hCalendar?.setRange(minDate, end)
                                // selectDate(start, true) moves the selection to the first
                                // available day, replacing the earlier jump to today.
                                hCalendar?.selectDate(start, true)
                                hCalendar?.refresh()
                            } else {
                                // A 200 with an empty body is reported as no available date.
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Time>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_no_date_found), mActivity)
                }
            }
        })
    }

    /**
     * Loads the slots for one day. OfferTimesCallback receives this fragment and the offer; the
     * progress view is shown only if it is hidden.
     */
    private fun getOfferTimes(offer: OfferBusModel?, receptionDate: String) {
        val offerTimesRequestModel = OfferTimesBusRequestModel()
        offerTimesRequestModel.receptionDate = receptionDate
        offerTimesRequestModel.offerId = offer?.id
        if (binding.avi.visibility != View.VISIBLE)
            AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerTimesRequestModel).enqueue(OfferTimesCallback(this@MyPolyclinicFragment, offer))
    }

    /**
     * Loads the package header whose name becomes the package button title and the featureName
     * passed to the package screen.
     */
    private fun getPackageHeader() {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPackageHeader(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<PackageHeaderModel?> {
            override fun onResponse(call: Call<PackageHeaderModel?>, response: Response<PackageHeaderModel?>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        val model = response.body()
                        buttonTitle = model?.name ?: ""
                        binding.txtOSMS.text = buttonTitle
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PackageHeaderModel?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)

                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * Downloads the package header icon into a local file; this request uses
     * AuthToken.getAuthHeader rather than the logged-in variant used elsewhere.
     */
    private fun getPackageHeaderIcon() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getPackageHeaderIcon(AuthToken.getAuthHeader(mActivity, true)).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        // id here is the Fragment's id, since Callback has no such member, so the
                        // file name follows this fragment.
                        val destination = saveNewOutputIconFile(id)

                        val factory = DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)
                                .build()
                        try {
                            // The body stream is copied into the destination; the loader gets this
                            // fragment, a cross-fade factory and the file, so the image can be
                            // shown after the copy.
                            response.body()?.byteStream()?.let { copyInputStreamToFile(destination, it, PackageHeaderIconLoader(this@MyPolyclinicFragment, factory, destination)) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            }

            // Download failures are ignored; the screen works without the icon.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            }
        })
    }

    /**
     * Parses the organization's contacts text into labelled numbers, with no network call. Nothing
     * changes when the text is null or empty.
     */
    private fun getPhones() {
        if (!chain?.organization?.contacts.isNullOrEmpty()) {
            val contactsStr = chain?.organization?.contacts
            // Entries are comma-separated and trimmed, so "Reception +7 700 000 00 00, 8 800 000"
            // gives two entries.
            val contactsArr = contactsStr?.split(",")?.map { it.trim() }
            val contactsList = ArrayList<String>(contactsArr ?: emptyList())

            // optional label followed by a phone number
            val regex = Regex("^(.*?)(\\+?\\d[\\d\\s()-]+)$")
            val parsedContacts = mutableListOf<Pair<String?, String>>()

            contactsList.forEach { entry ->
                val match = regex.find(entry)
                if (match != null) {
                    val label = match.groupValues[1]
                    val number = match.groupValues[2]
                    // "Reception +7 700 000 00 00" gives label "Reception" and that number; an
                    // entry that is only a number gives a null label.
                    parsedContacts.add(
                            (label.trim().ifEmpty { null }) to number.trim()
                    )
                }
            }
            // The list is rebuilt on each call, replacing any earlier parse.
            phones = mutableListOf()
            for ((label, number) in parsedContacts) {
                phones?.add(Contact(0, 1, label, number))
            }
            phone = phones?.firstOrNull()
        }
    }

    /**
     * Builds the horizontal calendar on the current view, from today to two months ahead with
     * currentDate selected, and wires date selection, long-press and the week-step arrows on the
     * month label.
     */
    private fun initCalendar() {
        val start = Calendar.getInstance()
        start.time = currentDate
        val end = Calendar.getInstance()
        // The default end is two months from now, not from currentDate.
        end.add(Calendar.MONTH, 2)
        if (eDate != null) {
            // eDate shortens the range only; a later eDate leaves the two-month end in place.
            if (!eDate!!.after(end.time))
                end.time = eDate
        }
        val minDate = Calendar.getInstance()
        // Seven days fit on screen, each showing its weekday abbreviation ("EEE") above the number
        // and no text below.
        val calendar = HorizontalCalendar.Builder(binding.root, R.id.calendarView)
                .range(minDate, end)
                .defaultSelectedDate(start)
                .datesNumberOnScreen(7)
                .configure()
                .showTopText(true)
                .formatTopText("EEE")
                .showBottomText(false)
                .end()
                .build()

        // "LLLL" is the standalone month name, so the label reads as month and year in the device
        // locale.
        val month = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
        binding.txtCalendarDate.text = month.format(currentDate)
        isInitCalendar = true
        calendar.setCalendarListener(object : HorizontalCalendarListener {
            // Each selection updates currentDate and the label, then asks the server for that
            // day's slots in the same timestamp format as onItemClicked.
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time
                binding.txtCalendarDate.text = month.format(currentDate)
                val receptionDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                getOfferTimes(offer, receptionDate.format(currentDate))
            }

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {
            }

            // Returning true consumes long presses so they do nothing.
            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                return true
            }
        })
        // tapping the left/right drawable moves the selection one week back/forward
        binding.txtCalendarDate.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Index 0 is the start drawable. A touch counts as a tap on it when x is within
                // paddingStart plus its width plus 40 px: with 16 px padding and a 24 px icon, x
                // up to 80.
                var drawable = binding.txtCalendarDate.compoundDrawables[0]
                if (drawable != null && event.x <= (binding.txtCalendarDate.paddingStart + drawable.bounds.width()
                                + 40)) {
                    val cal = Calendar.getInstance()
                    cal.time = currentDate
                    cal.add(Calendar.WEEK_OF_MONTH, -1)
                    // A week back that lands before minDate (the moment the calendar was built) is
                    // swallowed without moving.
                    if (cal.time.before(minDate.time)) return@setOnTouchListener true
                    currentDate = cal.time
                    calendar.selectDate(cal, true)
                    return@setOnTouchListener true
                }
                // Index 2 is the end drawable. With a 400 px label, 16 px end padding and a 24 px
                // icon, touches at x of 320 or more step a week forward.
                drawable = binding.txtCalendarDate.compoundDrawables[2]
                if (drawable != null && event.x >= (binding.txtCalendarDate.width - binding.txtCalendarDate.paddingEnd
                                - drawable.bounds.width() - 40)) {
                    val cal = Calendar.getInstance()
                    cal.time = currentDate
                    cal.add(Calendar.WEEK_OF_MONTH, 1)
                    // A week forward past the calendar end is swallowed the same way.
                    if (cal.time.after(end.time)) return@setOnTouchListener true
                    currentDate = cal.time
                    calendar.selectDate(cal, true)
                    calendar.refresh()
                    return@setOnTouchListener true
                }
            }
            // Touches outside both hit zones return false so the label's normal click handling
            // still runs.
            false
        }
        // The grid is filled straight away from slots already in the offer, for the initial
        // currentDate.
        hCalendar = calendar
        loadFreeTimesByDate()
    }

    /**
     * Redraws the whole screen from the current fields and is called again after each response
     * that changes them. Either the offer branch (slots and calendar) or the organization branch
     * (no-schedule view) runs, then the shared parts and click listeners.
     */
    fun initViews() {
        if (offer != null) {
            // Name and address are joined with a newline: clinic "A" and address "B" give "A\nB",
            // and when both are empty the location row is hidden.
            val clinicName = if (!offer!!.clinic.isNullOrEmpty()) offer!!.clinic else ""
            val clinicAddress = if (!offer!!.address.isNullOrEmpty()) "\n" + offer!!.address else ""
            val info = clinicName + clinicAddress
            binding.txtMoLocation.visibility = if (info.isEmpty()) View.GONE else View.VISIBLE
            binding.txtMoLocation.text = info

            // The phone row appears only when the organization has contacts text, matching what
            // getPhones parses.
            binding.txtMoPhone.visibility = if (chain?.organization?.contacts.isNullOrEmpty())View.GONE else View.VISIBLE

            binding.txtArea.text = getString(R.string.mfs_cabinet, offer!!.area)
            binding.txtArea1.text = getString(R.string.mfs_cabinet, offer!!.area)
            var distance = ""
            // distanceType 1, 2 and 3 choose the clinic, home-visit and doctor-house labels; any
            // other value leaves the type text empty.
            distance = when (offer!!.distanceType) {
                2 -> getString(R.string.home_visit)
                3 -> getString(R.string.doctor_house)
                1 -> getString(R.string.clinic)
                else -> ""
            }
            binding.txtService.text = offer!!.description
            binding.txtType.text = distance

            binding.viewRegime.visibility = View.VISIBLE
            // Only the first schedule line is shown here; tapping the regime view lists them all.
            binding.txtRegime.text = offer!!.profile?.schedules?.get(0)?.schedule
            if (!offer!!.times.isNullOrEmpty()) {
                binding.txtTime.visibility = View.VISIBLE
                binding.viewNoFreeTime.visibility = View.GONE
            } else {
                binding.txtTime.visibility = View.GONE
                binding.viewNoFreeTime.visibility = View.VISIBLE
            }
            binding.viewNoSchedule.visibility = View.GONE
            // currentDate is set once per fragment instance: the first slot's calendarDate, or now
            // when there are no slots or that date is null. Later redraws keep the day the user
            // moved to.
            if (!this::currentDate.isInitialized) {
                currentDate = if (!offer!!.times.isNullOrEmpty()) offer!!.times!![0]?.calendarDate
                        ?: Calendar.getInstance().time
                else Calendar.getInstance().time
            }
            // The guard prevents a second calendar on the same view, since initViews runs after
            // several responses.
            if (!isInitCalendar)
                initCalendar()
            binding.viewCalendarCont.visibility = View.VISIBLE
        } else {
            // Without an offer the organization and area from the selection fill the header, and
            // the calendar gives way to the no-schedule message.
            val clinicName = if (!chain?.organization?.name.isNullOrEmpty()) chain?.organization?.name else ""
            val clinicAddress = if (!chain?.organization?.address.isNullOrEmpty()) "\n" + chain?.organization?.address else ""
            val info = clinicName + clinicAddress
            binding.txtMoLocation.visibility = if (info.isEmpty()) View.GONE else View.VISIBLE
            binding.txtMoLocation.text = info
            binding.txtMoPhone.visibility = if (chain?.organization?.contacts.isNullOrEmpty())View.GONE else View.VISIBLE

            binding.txtArea.text = getString(R.string.mfs_cabinet, chain?.area?.name)
            binding.txtArea1.text = getString(R.string.mfs_cabinet, chain?.area?.name)

            binding.viewService.visibility = View.GONE

            binding.viewRegime.visibility = View.GONE
            binding.viewNoSchedule.visibility = View.VISIBLE
            binding.txtTime.visibility = View.GONE

            binding.viewCalendarCont.visibility = View.GONE

            setViewNoSchedule()
        }

        setViewChief()

        // The inline lineup is redrawn from firstAreaTypes so a redraw does not wipe a menu loaded
        // earlier.
        if (!firstAreaTypes.isNullOrEmpty()) {
            setLineupMenu(firstAreaTypes!!)

            binding.viewLineup.visibility = View.VISIBLE
        } else {
            binding.viewLineup.visibility = View.GONE
        }
        // Listeners are set again on every redraw; each assignment replaces the previous one, so
        // repeated calls do not stack handlers.
        binding.viewRegime.setSafeOnClickListener {
            val regimes = ArrayList<String>()
            if (offer?.profile?.schedules != null) {
                offer?.profile?.schedules?.forEach {
                    regimes.add(it?.schedule ?: "")
                }
            }
            // Empty strings stand in for null schedules so the dialog keeps one row per schedule
            // entry.
            val fragment = ActionRegimeDialogFragment.newInstance(regimes, getString(R.string.s_work_regime))
            fragment.show(childFragmentManager, "dialog")
        }
        binding.viewService.setSafeOnClickListener {
            findOffers()
        }
        binding.btnUpdate.setSafeOnClickListener {
            updateSelection()
        }
        binding.btnCallDoctor.setSafeOnClickListener {
            findCallingOffer()
        }
        binding.viewOSMS.setSafeOnClickListener {
            val bundle = Bundle()
            bundle.putString("featureName", buttonTitle)
            mActivity.runFragment("Package", bundle)
        }
        binding.btnAsk.setSafeOnClickListener {
            // Added through a transaction with commitAllowingStateLoss so a tap just before state
            // saving does not throw; the dialog reports back through onSendAppeal.
            val fragment = ReceptionAppealDialogFragment().apply {
                isCancelable = true
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, "")
            transaction.commitAllowingStateLoss()
        }
        binding.btnQuestions.setSafeOnClickListener {
            val bundle = Bundle()
            // organizationId is put only when the selection has one; chief may be null before the
            // member is known.
            chain?.organization?.id?.toLong()?.let { organizationId -> bundle.putLong("organizationId", organizationId) }
            bundle.putString("chief", chief)
            mActivity.runFragment("MyQuestions", bundle)
        }
        binding.txtMoPhone.setSafeOnClickListener {
            val names = ArrayList<String>()
            val nums = ArrayList<String>()
            // With no parsed phones the tap does nothing. The two lists are built side by side
            // from each contact's value and typeName, so index i in one matches index i in the
            // other.
            if (phones != null) {
                phones!!.forEach {
                    names.add(it.value ?: "")
                    nums.add(it.typeName ?: "")
                }
                val fragment = PhonesListDialogFragment.newInstance(names, nums)
                fragment.show(childFragmentManager, "dialog")
            }
        }
        binding.viewReferrals.setSafeOnClickListener {
            val bundle = Bundle()
            // featureType 3 is passed to the referrals screen as is.
            bundle.putInt("featureType", 3)
            mActivity.runFragment("RefferalReceptionDoctor", bundle)
        }
        binding.txtMoLocation.setSafeOnClickListener {
            // Opens the selection update dialog; confirming it comes back through
            // onSelectionUpdate.
            val fragment = UpdateASelectionDialogFragment().apply {
                isCancelable = true
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, "")
            transaction.commitAllowingStateLoss()
        }
        binding.mainView.visibility = View.VISIBLE
    }

    /**
     * Fills the time grid with the start times of the slots that fall on currentDate, using the
     * slots already held in the offer.
     */
    fun loadFreeTimesByDate() {
        val beginTimes = ArrayList<String>()
        val endTimes = ArrayList<String>()
        // The slots shown in the grid, in grid order, so a tap books the slot it shows.
        val dayTimes = ArrayList<Time?>()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        if (offer?.times != null) {
            for (i in offer!!.times!!.indices) {
                val time = offer!!.times!![i]
                // Slots are matched by their formattedDate text against currentDate formatted as
                // "yyyy-MM-dd", so only slots of the same calendar day pass.
                if (time?.formattedDate == dateFormat.format(currentDate)) {
                    // A slot enters the grid only with a beginTime, and dayTimes grows in the same
                    // step. If slots A (09:00) and B (no beginTime) and C (10:00) match, the grid
                    // shows 09:00 and 10:00 and dayTimes holds A and C, so tapping cell 1 books C.
                    if (time?.beginTime != null) {
                        beginTimes.add(time.beginTime!!)
                        dayTimes.add(time)
                    }
                    if (time?.endTime != null)
                        endTimes.add(time.endTime!!)
                }
            }
        }
        // Each cell shows one begin-time string in txtTimeGrid of grid_time_item.
        val adapter = ArrayAdapter(requireContext(), R.layout.grid_time_item, R.id.txtTimeGrid, beginTimes)
        binding.gvMain.adapter = adapter
        binding.gvMain.numColumns = GridView.AUTO_FIT
        binding.gvMain.isExpanded = true
        // Visibility depends on whether the offer has any slots at all, not on the slots of this
        // day.
        if (!offer?.times.isNullOrEmpty()) {
            binding.txtTime.visibility = View.VISIBLE
            binding.viewNoFreeTime.visibility = View.GONE
        } else {
            binding.txtTime.visibility = View.GONE
            binding.viewNoFreeTime.visibility = View.VISIBLE
        }
        binding.viewCalendarCont.visibility = View.VISIBLE
        // A tap sends the whole offer as JSON plus the tapped slot's begin time, end time and date
        // to the confirmation screen.
        binding.gvMain.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            val gson = Gson()
            val bundle = Bundle()
            bundle.putString("offerData", gson.toJson(offer))
            bundle.putString("offerTime", dayTimes[i]?.beginTime)
            bundle.putString("offerEndTime", dayTimes[i]?.endTime)
            // The first ten characters of beginDate are sent as the date.
            val date = dayTimes[i]?.beginDate?.substring(0, 10)
            bundle.putString("offerDate", date)
            mActivity.runFragment("ConfirmOffer", bundle)
        }
    }

    /**
     * Builds the icon path in the app's files directory, creating the saved_files folder if
     * needed. The file itself is not created: an id of 5 gives saved_files/os_5.svg.
     */
    private fun saveNewOutputIconFile(
        fragmentId: Int
    ): File {
        val filesDir = mActivity.filesDir
        val savedFilesDir = File(filesDir?.absolutePath, "saved_files")
        if (!savedFilesDir.exists()) {
            savedFilesDir.mkdirs()
        }
        val fileName = "os_" + fragmentId
        val imagePath = savedFilesDir.path + File.separator + fileName + ".svg"
        return File(imagePath)
    }

    /**
     * Sends the rating note built in onRate; success shows a thank-you message and errors show the
     * server's "message".
     */
    private fun saveProviderFeedback(providerFeedbackModel: ProviderFeedbackModel) {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.saveProviderFeedback(AuthToken.getAuthHeaderLoggedIn(mActivity, true), providerFeedbackModel).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_provider_feedback_message), mActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (isAdded) {
                        try {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), mActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Failures only hide the progress view.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                }
            }
        })
    }

    /**
     * Reads the chief name from the member profile, which is stored as a JSON string and parsed
     * with Gson. The name is kept in the chief field and shown when non-empty; nothing changes
     * while the member or its profile is unknown.
     */
    private fun setViewChief() {
        if (member?.profile != null) {
            chief = Gson().fromJson(member?.profile, SearchClinicProfileModel::class.java).chief
                    ?: ""

            if (chief.isNullOrEmpty()) binding.txtChief.visibility = View.GONE else {
                binding.txtChief.text = chief
                binding.txtChief.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the no-schedule view: the message names the chief, and the rate button appears only
     * when a member is known.
     */
    private fun setViewNoSchedule() {
        val numbers = ArrayList<String>()
        // A local chief, separate from the field, so this view works even before setViewChief has
        // run; it falls back to an empty name.
        var chief = ""
        if (member?.profile != null)
            chief = Gson().fromJson(member?.profile, SearchClinicProfileModel::class.java).chief
                    ?: ""

        // Collects the values of contacts whose unitType is 1.
        if (member?.contacts != null) {
            member?.contacts!!.forEach {
                if (it.unitType == 1) {
                    it.value?.let { value -> numbers.add(value) }
                }
            }
        }
        if (member != null) binding.viewRate.visibility = View.VISIBLE else binding.viewRate.visibility = View.GONE

        binding.txtNoScheduleMessage.text = getString(R.string.there_is_no_schedule, chief)
        // The rating dialog receives the member as JSON; the rating comes back through onRate.
        binding.btnRate.setSafeOnClickListener {
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            val fragment = ReceptionRateDialogFragment()
            fragment.isCancelable = true
            fragment.arguments = bundle
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(fragment, "")
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Asks the server to redo the user's selection. A 200 confirms and reloads the offer, a 204
     * reports that nothing was found, and 401 recreates the activity.
     */
    private fun updateSelection() {
        if (binding.avi.visibility != View.VISIBLE) AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateSelection(AuthToken.getAuthHeaderLoggedIn(requireContext(), true)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (response.code() == 200) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_selection_find_succsess_message), mActivity)
                        findOffer()
                    } else if (response.code() == 204) {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_selection_find_failed_message), mActivity)
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            val error = response.errorBody()!!.string()
                            val jsonError = JSONObject(error)
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonError.getString("message"), requireContext())
                        } catch (e: Exception) {
                            if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage
                                    ?: getString(R.string.s_error_try_later), requireContext())
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext()))
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), requireContext())
                    else AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), requireContext())
                }
            }
        })
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    override fun onMenuItemClicked(value: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value"))
        requireContext().startActivity(intent)
    }

    /**
     * Builds feedback for the member's provider. The note gets the organization and area appended:
     * "Polite" with organization "X" and area "5" becomes "Polite\n\nX\n5".
     */
    override fun onRate(note: String) {
        val providerFeedbackModel = ProviderFeedbackModel()
        providerFeedbackModel.providerId = member?.providerId
        val name = chain?.organization?.name
        providerFeedbackModel.note = "$note\n\n$name\n${chain?.area?.name}"
        saveProviderFeedback(providerFeedbackModel)
    }

    override fun onSelectionUpdate() {
        updateSelection()
    }

    /**
     * Wraps the question text in an appeal of type 1 addressed to the selected organization.
     */
    override fun onSendAppeal(note: String) {
        val appealModel = AppealCreateModel()
        appealModel.organizationId = chain?.organization?.id
        appealModel.appealType = 1
        appealModel.comment = note

        createAppeal(appealModel)
    }

    /**
     * Lists contacts with their type and number; a row tap is handled by PhoneDialClickListener
     * with this fragment.
     */
    inner class PhonesAdapter(private var mItems: List<Contact>) : RecyclerView.Adapter<PhonesAdapter.PhonesViewHolder>() {
        override fun onBindViewHolder(holder: PhonesViewHolder, itemPosition: Int) {
            val item = mItems[itemPosition]
            holder.binding.tvType.text = item.typeName
            holder.binding.tvNumber.text = item.value
            holder.itemView.setSafeOnClickListener(PhoneDialClickListener(item, this@MyPolyclinicFragment))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhonesViewHolder {
            val binding = FragmentMyPolyclinicPhoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhonesViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mItems.size
        }


        inner class PhonesViewHolder(val binding: FragmentMyPolyclinicPhoneItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Lineup entries of type 1 open the tickets screen; every other type opens the areas screen
     * with the entry's name and id (as a string).
     */
    override fun onLineupItemClick(resId: Int, item: AreaTypeModel) {
        when (item.type) {
            1 -> mActivity.runFragment("Tickets", null)
            else -> {
                val bundle = Bundle()
                bundle.putString("featureName", item.name)
                bundle.putString("type", item.id.toString())
                mActivity.runFragment("Areas", bundle)
            }
        }
    }

    /**
     * Shows the given entries in a horizontal list and sets the "all" button that opens the full
     * areaTypes list in a dialog.
     */
    fun setLineupMenu(list: List<AreaTypeModel>) {
        // The "all" button appears only when the full list is longer than the three shown inline;
        // while areaTypes is null its visibility is left unchanged.
        if (this.areaTypes != null) {
            if (this.areaTypes!!.size > 3)
                binding.viewLineupAll.visibility = View.VISIBLE
            else
                binding.viewLineupAll.visibility = View.GONE
        }

        binding.viewLineupAll.setSafeOnClickListener {
            // The dialog receives the full list as JSON, not just the inline part.
            val fragment = LineupDialogFragment.newInstance(Gson().toJson(this.areaTypes))
            fragment.show(childFragmentManager, "dialog")
        }
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        val adapter = LineupAllAdapter(requireContext(), list, this)
        binding.rvLineup.layoutManager = layoutManager
        binding.rvLineup.adapter = adapter
    }

    /**
     * Same routing as onLineupItemClick, for entries picked in the full-list dialog.
     */
    override fun onLineupClicked(item: AreaTypeModel) {
        when (item.type) {
            1 -> mActivity.runFragment("Tickets", null)
            else -> {
                val bundle = Bundle()
                bundle.putString("featureName", item.name)
                bundle.putString("type", item.id.toString())
                mActivity.runFragment("Areas", bundle)
            }
        }
    }
}
