/*
 * Runs the screen where a patient picks an offer, a date and a free time for a clinic visit, with
 * behaviour chosen by the integer receptionTypePosition from the arguments. onCreate decodes the
 * arguments, mostly Gson JSON, into mutable fields such as offers, refferal, dispansary, member
 * and offerId. onViewCreated then calls initViews, which wires buttons and starts loading:
 * findSelection when the user is authorized, otherwise getOffer from the arguments. Network
 * replies update shared state (clinic, chief, regPhones, offers, pos, currentDate), and some are
 * handled by helper callback classes that receive this fragment. Choosing an offer (pos) and a
 * calendar date (currentDate) leads to getOfferTimes, and a tapped time opens ConfirmReception
 * through MainActivity.runFragment.
 */
package ab.damumed.receptionDoctor

import okhttp3.ResponseBody

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.category.CategoryDataListModel
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.ProviderFeedbackModel
import ab.damumed.model.healthPassport.RefferalsChainModel
import ab.damumed.model.members.MemberFindRequestModel
import ab.damumed.model.members.MembersListModel
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.model.offer.OfferItemModel
import ab.damumed.model.offer.OfferModel
import ab.damumed.model.offer.OfferTimesRequestModel
import ab.damumed.model.offer.TimeModel
import ab.damumed.model.schedule.ScheduleRequestModel
import ab.damumed.model.searchClinic.SearchClinicProfileModel
import ab.damumed.model.searchDoctor.SearchDoctorProfileModel
import ab.damumed.model.selection.SelectionModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.Constant
import ab.damumed.utils.getSymbol

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ListAdapter

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_reception.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Child dialogs report back through the six Listener interfaces, so each dialog is shown with
 * childFragmentManager. Most state is held in public var fields, and the fragment itself is passed
 * to ReceptionSelectionCallback, ReceptionChainsCallback, OfferTimesCallback,
 * ReceptionScheduleCallback, OfferChainsCallback and PackageOffersCallback.
 */
class ReceptionFragment : Fragment(), SelectScheduleDialogFragment.Listener,
    SelectSpecialDialogFragment.Listener, PhonesListDialogFragment.Listener,
    ReceptionRateDialogFragment.Listener, NoScheduleDialogFragment.Listener,
    ChangedPriceDialogFragment.Listener {
    /**
     * Root view inflated in onCreateView and kept for the fragment's lifetime.
     */
    private lateinit var mView: View
    /**
     * Assigned in onCreate by casting the context, so a host that is not a MainActivity makes that
     * cast throw ClassCastException.
     */
    lateinit var mActivity: MainActivity
    /**
     * Clinic or member returned by findMember or getClinic; null until one of them answers, and
     * null after a 204 reply with no body. onRate and the rating sheet read it.
     */
    var clinic: MemberModel? = null
    /**
     * End date of the selected offer. The calendar range is cut to it when it falls before two
     * months from now.
     */
    var eDate: Date? = null
    /**
     * Date whose free times are requested and shown. initViews sets it to now, date selection
     * moves it, and offer changes reset it to now; reading it before initViews throws, since it is
     * lateinit.
     */
    lateinit var currentDate: Date
    /**
     * Built once by initCalendar and later re-ranged by getOffer, onItemClicked and getOfferTime.
     */
    lateinit var horizontalCalendar: HorizontalCalendar
    /**
     * Set true by initCalendar and reset to false by initViews, so getOffer builds the calendar
     * only once per view.
     */
    var isInitCalendar: Boolean = false
    /**
     * Screen mode read from the arguments. The code checks the values 0, 1, 3, 4 and 5; any other
     * value takes the default branches.
     */
    var receptionTypePosition: Int? = null
    /**
     * Attachment data whose area id (mode 0) or organization id (mode 1) is sent in offer queries
     * when no member or dispensary applies.
     */
    var attachmentData: SelectionModel = SelectionModel()
    /**
     * Offers the user can choose from, indexed by pos. Mode 5 seeds it with the single repeatOffer
     * argument, and getOffer replaces it with a one-item list.
     */
    var offers: OfferModel = OfferModel()
    /**
     * Paid offers handed in by mode 1. When this list is non-empty, the group icon shows and
     * tapping the schedule selector goes back instead of opening a picker.
     */
    private var paidOffers: OfferModel = OfferModel()
    /**
     * Index into offers.data of the selected offer; -1 means none, and then calendar date changes
     * load no times.
     */
    var pos = -1
    /**
     * Categories offered in the specialty picker; categoryPosition is the chosen index into its
     * data and stays -1 until a pick.
     */
    private var categories: CategoryDataListModel = CategoryDataListModel()
    private var categoryPosition = -1
    var address = ""
    /**
     * Feature code from the mode-1 arguments. Any non-null, non-zero value sends time requests to
     * the package endpoints, 60 switches deliveryType to 3, and 0, 5 and 60 are never sent as a
     * query filter.
     */
    var featureType: Int? = null
    /**
     * Shown in the mode-1 feedback note below the clinic name.
     */
    private var featureName: String? = null
    /**
     * Passed to ConfirmReception with the chosen time.
     */
    var fullName = ""
    /**
     * Referral chain parsed from the RefferalDetailInfo argument in mode 3. It supplies
     * externalCase for the chain query and sender and receiver text for notes.
     */
    var refferal: RefferalsChainModel = RefferalsChainModel()
    /**
     * From the paid argument, defaulting to true. It picks the screen title and lets a time tap
     * proceed to booking even when a specific offerId was given.
     */
    private var isPaid = true
    /**
     * Registry phone numbers collected from clinic contacts. findMember and getClinic start it as
     * a fresh empty list before each lookup.
     */
    var regPhones = mutableListOf<String>()
    /**
     * Chief name from the clinic profile, passed to NoScheduleDialogFragment. getOffer sets it to
     * "" until getClinic overwrites it.
     */
    var chief: String? = null
    /**
     * Root member from the mode-1 arguments. When non-null, its id outranks dispensary or
     * attachment data as memberRootId in offer queries.
     */
    var member: MemberModel? = null
    /**
     * Starts as an empty non-null object and is replaced from the dispansaryData argument in mode
     * 1. While non-null, the queries send its code as sickCode and the root comes from the
     * clinic's sourceId.
     */
    var dispansary: DispensaryItemModel? = DispensaryItemModel()
    /**
     * Clinic list from mode 1, defaulting to an empty model. The check-clinic button acts only
     * when it has data.
     */
    var clinics: MembersListModel = MembersListModel()
    /**
     * When true, time taps show an error dialog instead of booking, time requests use the package
     * endpoints, and unauthorized users do not see the name block.
     */
    var isWorkSchedule = false
    /**
     * Offer id from the arguments. Bundle.getInt yields 0 when the key is missing, so the code
     * treats null and 0, and in time taps also -1, as no specific offer.
     */
    var offerId: Int? = null
    /**
     * Navigation kept for onContinueClick; that method runs it once and then clears it.
     */
    private var continueAction: (() -> Unit)? = null
    /**
     * Reset to false each time onItemClicked selects a new offer.
     */
    var agreementWasShow = false

    companion object {
        /**
         * Puts only receptionTypePosition in the arguments, so onCreate reads offerId as 0 and
         * paid as true, and the mode-specific JSON keys stay absent.
         */
        @JvmStatic
        fun newInstance(receptionTypePosition: Int): ReceptionFragment {
            val frag = ReceptionFragment()
            val args = Bundle()
            args.putInt("receptionTypePosition", receptionTypePosition)
            frag.arguments = args

            return frag
        }
    }

    /**
     * For request code 115, any result other than RESULT_OK leaves this screen by a back press;
     * every other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            115 -> {
                if (resultCode != Activity.RESULT_OK) {
                    mActivity.onBackPressed()
                }
            }
        }
    }

    /**
     * Opens the rating bottom sheet with the current clinic serialized to JSON; the sheet answers
     * through onRate.
     */
    override fun onRateClick() {
        val args = Bundle()
        args.putString("member", Gson().toJson(clinic))
        val bottomSheetDialogFragment = ReceptionRateDialogFragment()
        bottomSheetDialogFragment.isCancelable = true
        bottomSheetDialogFragment.arguments = args
        val manager: FragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(bottomSheetDialogFragment, "")
        fragmentTransaction.commit()
    }

    /**
     * Builds a feedback note from the user's text, a blank line, and context lines chosen by mode,
     * then sends it. In mode 3, for example, the note "late" with receiver "R" and service "S"
     * becomes "late\n\nR\nS". An empty note sends nothing. providerId comes from clinic in every
     * branch, so it is null while no clinic has loaded.
     */
    override fun onRate(note: String) {
        if (note.isEmpty()) {
            return
        }

        val feedback = ProviderFeedbackModel()
        when (receptionTypePosition) {
            0 -> {
                // Mode 0 without an offer id uses the attachment text; with an offer id, it adds
                // the clinic name and the service line instead.
                if (offerId == null || offerId == 0) {
                    feedback.providerId = clinic?.providerId
                    feedback.note = note + "\n\n" + txtAttachment.text.toString()
                } else {
                    feedback.providerId = clinic?.providerId
                    feedback.note =
                        note + "\n\n" + clinic?.name + "\n" + txtService.text.toString()
                }
            }
            1 -> {
                feedback.providerId = clinic?.providerId
                // The dispensary name is added as a third line only while dispansary is non-null.
                feedback.note = if (dispansary != null) {
                    "$note\n\n${clinic?.name}\n$featureName\n${dispansary?.name}"
                } else {
                    "$note\n\n${clinic?.name}\n${featureName}"
                }
            }
            3 -> {
                feedback.providerId = clinic?.providerId
                feedback.note = "$note\n\n${refferal.receiverOrganization}\n${refferal.service}"
            }
            else -> {
                feedback.providerId = clinic?.providerId
                feedback.note = note + "\n\n" + txtAttachment.text.toString()
            }
        }

        saveProviderFeedback(feedback)
    }

    /**
     * Runs the pending action at most once per assignment, because it is cleared right after the
     * call.
     */
    override fun onContinueClick() {
        continueAction?.invoke()
        continueAction = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Synthetic view accessors used by initViews resolve through this inflated view, so the
        // views are ready only from onViewCreated on.
        val view = inflater.inflate(R.layout.fragment_reception, container, false)
        mView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Copies the arguments into fields before the view exists, so initViews and the first network
     * calls already see mode, offer id and paid flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val gson = Gson()

            // Bundle.getInt returns 0 when the key is missing, which takes the default branches.
            receptionTypePosition = it.getInt("receptionTypePosition")
            // Mode 5 wraps the single repeatOffer in an OfferModel, so code that indexes
            // offers.data works unchanged.
            if (receptionTypePosition == 5) {
                val repeatOffer =
                    gson.fromJson(it.getString("repeatOffer"), OfferItemModel::class.java)
                val repeatOfferModel = OfferModel()
                repeatOfferModel.data = ArrayList()
                repeatOfferModel.data!!.add(repeatOffer)
                offers = repeatOfferModel
            }
            if (receptionTypePosition == 3) {
                refferal = gson.fromJson(
                    it.getString("RefferalDetailInfo"),
                    RefferalsChainModel::class.java
                )
            }
            if (receptionTypePosition == 1) {
                dispansary = gson.fromJson(
                    it.getString("dispansaryData"),
                    DispensaryItemModel::class.java
                )
                featureType = it.getInt("featureType")
                featureName = it.getString("featureName")
                member = gson.fromJson(it.getString("member"), MemberModel::class.java)
                // A missing members or paidOffers key becomes "" for Gson, and the elvis operator
                // then falls back to a new empty model.
                clinics = gson.fromJson(
                    it.getString("members") ?: "",
                    MembersListModel::class.java
                ) ?: MembersListModel()
                paidOffers = gson.fromJson(
                    it.getString("paidOffers") ?: "",
                    OfferModel::class.java
                ) ?: OfferModel()
                isWorkSchedule = it.getBoolean("isWorkSchedule")
            }
            // Read in every mode, so a missing key gives 0, which the rest of the code treats as
            // no specific offer.
            offerId = it.getInt("offerId")

            isPaid = it.getBoolean("paid", true)
        }
        // Relies on the host being a MainActivity, because runFragment, showLoginDialog,
        // authorized and accountData are used from it.
        mActivity = context as MainActivity
    }

    /**
     * Opens the phone list dialog with the current regPhones.
     */
    override fun onPhoneClick() {
        PhonesListDialogFragment.newInstance(
            regPhones as ArrayList<String>
        ).show(childFragmentManager, "dialog")
    }

    /**
     * Order matters: title and widgets first, then click handlers that read pos and offers, then
     * currentDate, and the data load last, so replies find every handler and date already set.
     */
    private fun initViews() {
        if (isPaid) {
            mActivity.title = getString(R.string.paid_reception)
        } else {
            mActivity.title = getString(R.string.doctor_reception)
        }
        isInitCalendar = false

        // Tints the rating bar. API 29 and newer use BlendModeColorFilterCompat; older versions
        // use the PorterDuff overload of setColorFilter with the same colour.
        val progress = ratingBar.progressDrawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progress.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor("#27B085"),
                    BlendModeCompat.SRC_ATOP
                )
        } else {
            progress.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
        }

        setViewSelectSchedule()
        // Without a preset offer, modes 1 and 4 hide both selectors and only wire the specialty
        // picker.
        if (offerId == null || offerId == 0) {
            if (receptionTypePosition == 1) {
                viewSelectSpecial.visibility = View.GONE
                viewSelectSchedule.visibility = View.GONE
                setViewSelectSpecial()
            } else if (receptionTypePosition == 4) {
                viewSelectSpecial.visibility = View.GONE
                viewSelectSchedule.visibility = View.GONE
                setViewSelectSpecial()
            }
        }

        // Time requests and the loadFreeTimesByDate filter both use this date, so it must be set
        // before any offer loads.
        currentDate = Calendar.getInstance().time

        // Asks the server for the next date with free time for the offer at pos. Modes 5 and 3
        // pass -1 so the whole offer is sent; other modes send its id. pos must point at an offer
        // when this button is tapped.
        btnFindSchedule.setSafeOnClickListener {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            if (receptionTypePosition == 5 || receptionTypePosition == 3) {
                getOfferTime(-1, offers.data!![pos], sdf.format(currentDate))
            } else {
                getOfferTime(offers.data!![pos].id!!.toInt(), offers.data!![pos], sdf.format(currentDate))
            }
        }

        // Reservation always uses the first offer in the list.
        btnReservation.setSafeOnClickListener {
            val args = Bundle()
            args.putString("offerData", Gson().toJson(offers.data!![0]))
            mActivity.runFragment("Reservation", args)
        }

        // The check-schedule block appears only in mode 5, and its button just goes back.
        if (receptionTypePosition == 5) {
            viewCheckSchedule.visibility = View.VISIBLE
        } else {
            viewCheckSchedule.visibility = View.GONE
        }
        btnCheckSchedule.setSafeOnClickListener {
            mActivity.onBackPressed()
        }

        setViewSelectClinic()

        // Authorized users start with findSelection, whose reply is handled by
        // ReceptionSelectionCallback. Unauthorized users skip it and load the offer straight from
        // the scheduleOffer argument.
        if (mActivity.authorized) {
            findSelection()
        } else {
            if (isWorkSchedule) {
                viewFIO.visibility = View.GONE
            } else {
                viewFIO.visibility = View.VISIBLE
            }
            offerId?.let { getOffer(it) }
        }
    }

    /**
     * Builds the doctor offer query for the current mode. Example: mode 1 with featureType 60,
     * member null and dispansary non-null gives position types [1, 5], memberRootSourceId from
     * clinic.sourceId, price range 0 to 0, no featureType filter, deliveryType 3, offerType 1 and
     * take 500.
     */
    fun getDoctorReceptionRequest(): OfferItemListQueryModel {
        val offerItemListQueryModel = OfferItemListQueryModel()
        // Only modes other than 0, 1 and 4 are limited to the account's ateId.
        if (receptionTypePosition != 0 && receptionTypePosition != 1 && receptionTypePosition != 4) {
            offerItemListQueryModel.ateId = mActivity.accountData.ateId
        }
        val types = 1
        offerItemListQueryModel.positionTypes = ArrayList()
        when (receptionTypePosition) {
            0 -> {
                offerItemListQueryModel.positionTypes!!.add(Constant.unitType.HouseholdDoctorReception.index)
                // toString on a null area id yields the text "null", which is then sent as
                // memberSourceId.
                offerItemListQueryModel.memberSourceId = attachmentData.area?.id.toString()
                offerItemListQueryModel.memberSourceType = types
                offerItemListQueryModel.memberType = Constant.memberType.Area.index
                // priceTo 0.0 limits mode 0 to free offers.
                offerItemListQueryModel.priceTo = 0.0
            }
            1 -> {
                offerItemListQueryModel.positionTypes!!.add(types)
                offerItemListQueryModel.positionTypes!!.add(5)
                offerItemListQueryModel.memberSourceType = types
                // Root choice order: member id, then clinic sourceId when a dispensary is set,
                // then the attachment organization id.
                if (member != null) {
                    offerItemListQueryModel.memberRootId = member!!.id
                } else if (dispansary != null) {
                    offerItemListQueryModel.memberRootSourceId = clinic?.sourceId.toString()
                } else {
                    offerItemListQueryModel.memberRootSourceId =
                        attachmentData.organization?.id.toString()
                }
                offerItemListQueryModel.priceFrom = 0.0
                offerItemListQueryModel.priceTo = 0.0

                if (dispansary != null) {
                    offerItemListQueryModel.sickCode = dispansary?.code
                }
                if (featureType != null && featureType != 0 && featureType != 60 && featureType != 5) {
                    offerItemListQueryModel.featureType = featureType
                }
            }
        }
        // featureType 60 selects delivery type 3; every other value, including null, uses Pickup.
        if (featureType == 60) {
            offerItemListQueryModel.deliveryType = 3
        } else {
            offerItemListQueryModel.deliveryType = Constant.deliveryType.Pickup.index
        }

        offerItemListQueryModel.offerType = types
        // At most 500 offers are asked for in one request.
        offerItemListQueryModel.take = 500

        return offerItemListQueryModel
    }

    /**
     * Keeps only the times of the offer at position whose formattedDate equals currentDate
     * formatted as yyyy-MM-dd. An offer with no times shows the "no free time" text and the
     * find-schedule button.
     */
    fun loadFreeTimesByDate(position: Int) {
        val items = mutableListOf<String>()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // An offer with null times yields an empty list and falls into the no-free-time branch
        // below.
        if (offers.data!![position].times != null) {
            for (item in offers.data!![position].times!!) {
                // Dates are compared as yyyy-MM-dd strings, so a time matches when its
                // formattedDate is the same calendar day as currentDate, whatever the hour.
                if (item.formattedDate == sdf.format(currentDate)) {
                    items.add(item.beginTime)
                }
            }
        }
        val arrayAdapter: ListAdapter = ArrayAdapter(
            mActivity,
            R.layout.grid_item, R.id.txt, items
        )
        gvMain.adapter = arrayAdapter
        // The column count follows the grid's width.
        gvMain.numColumns = GridView.AUTO_FIT
        gvMain.isExpanded = true
        // With times present, the no-time text, the find button and the no-schedule view are
        // hidden; with none, the text and the find button show.
        if (items.size > 0) {
            txtNoFreeTime.visibility = View.GONE
            btnFindSchedule.visibility = View.GONE
            viewNoSchedule.visibility = View.GONE
        } else {
            txtNoFreeTime.text = getString(R.string.no_free_time)
            txtNoFreeTime.visibility = View.VISIBLE
            btnFindSchedule.visibility = View.VISIBLE
            viewNoSchedule.visibility = View.GONE
        }
        // A tap leads to one of four outcomes: an error for work schedules, booking when no
        // specific offer was given or the screen is paid, a login prompt for guests, or otherwise
        // the no-schedule sheet with the chief and phones.
        gvMain.setOnItemClickListener { _, _, index, _ ->
            if (isWorkSchedule) {
                AlertDialog.createOneButtonAlertDialog(
                    getString(R.string.Attention),
                    getString(R.string.s_reception_error_message),
                    requireContext()
                )
            } else {
                if (offerId == null || offerId == 0 || offerId == -1 || isPaid) {
                    if (mActivity.authorized) {
                        val gson = Gson()
                        val args = Bundle()
                        // ConfirmReception receives the offer JSON, the tapped time string, the
                        // day, the attachment text, the full name and an address. The address
                        // falls back to the provider name when the member address is null or
                        // empty.
                        args.putString("offerData", gson.toJson(offers.data!![position]))
                        args.putString("offerTime", items[index])
                        args.putString("offerDate", sdf.format(currentDate))
                        args.putString("attachmentText", txtAttachment.text.toString())
                        args.putString("fullName", fullName)
                        if (offers.data!![position].member.address?.isNotEmpty() == true) {
                            args.putString("address", offers.data!![position].member.address)
                        } else {
                            args.putString("address", offers.data!![position].member.provider.name)
                        }

                        // The referral sender is passed as customerSourceId only when it exists,
                        // in practice in mode 3.
                        if (refferal.senderOrganization != null) {
                            args.putString(
                                "customerSourceId",
                                refferal.senderOrganization.toString()
                            )
                        }
                        // featureType is passed only when it is non-null and non-zero;
                        // receptionTypePosition is always passed and must be non-null here.
                        if (featureType != null && featureType != 0) {
                            args.putInt("featureType", featureType!!)
                        }
                        args.putInt("receptionTypePosition", receptionTypePosition!!)

                        // Both branches open ConfirmReception right away. A paid offer with a
                        // positive id also keeps the action in continueAction, so a later
                        // onContinueClick opens it once more and then clears it.
                        if ((offers.data!![position].price != null && offers.data!![position].price!!.toDouble() > 0.0) && offers.data!![position].id != null && offers.data!![position].id!!.toInt() > 0) {
                            continueAction = { mActivity.runFragment("ConfirmReception", args) }
                            continueAction?.invoke()
                        } else {
                            mActivity.runFragment("ConfirmReception", args)
                        }
                    } else {
                        val message = getString(R.string.s_login_message_reception)
                        mActivity.showLoginDialog(message)
                    }
                } else {
                    val args = Bundle()
                    args.putString("chief", chief)
                    args.putStringArrayList("phones", regPhones as ArrayList<String>)
                    val bottomSheetDialogFragment = NoScheduleDialogFragment()
                    bottomSheetDialogFragment.isCancelable = true
                    bottomSheetDialogFragment.arguments = args
                    val manager: FragmentManager = childFragmentManager
                    val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                    fragmentTransaction.add(bottomSheetDialogFragment, "")
                    fragmentTransaction.commit()
                }
            }
        }
    }

    /**
     * Parses member.profile as doctor profile JSON and shows the first schedule entry. A null,
     * "null" or missing entry hides the block, and a null profile leaves the block as it was.
     */
    fun setViewRegime(item: OfferItemModel) {
        if (item.member.profile != null) {
            val profile = Gson().fromJson(
                item.member.profile,
                SearchDoctorProfileModel::class.java
            )
            if (profile.schedules != null && profile.schedules!!.isNotEmpty() && profile.schedules!![0]?.schedule != "null") {
                viewRegime.visibility = View.VISIBLE
                txtRegime.text = profile.schedules!![0]?.schedule
                viewRegime.setSafeOnClickListener {
                    runOfferRegimeDialog(profile)
                }
            } else {
                viewRegime.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the regime sheet for the given profile, anchored to viewRegime.
     */
    private fun runOfferRegimeDialog(profile: SearchDoctorProfileModel) {
        // The work-regime sheet lists the profile's schedules.
        RegimeDialogAction(profile, this).invoke(viewRegime)
    }

    /**
     * Builds the one-offer list from the scheduleOffer argument, fills clinic, address, regime,
     * service, online and price views, resets the calendar and starts loading times. Any exception
     * is printed and swallowed, so views set before the failure stay as they are.
     */
    fun getOffer(offerId: Int) {
        try {
            val gson = Gson()
            val model = gson.fromJson(
                arguments?.getString("scheduleOffer"),
                OfferItemModel::class.java
            )
            viewSelectSchedule.visibility = View.VISIBLE
            offers = OfferModel()
            offers.data = ArrayList()
            offers.data!!.add(model)
            // A null provider name shows as an empty string.
            txtAttachment.text = model.member.provider.name ?: ""
            if (model.member.address.isNullOrEmpty()) {
                txtClinicAddress.visibility = View.GONE
            } else {
                txtClinicAddress.visibility = View.VISIBLE
                txtClinicAddress.text = model.member.address
            }
            // Clinic details, chief and registry phones arrive later through getClinic's callback.
            getClinic(model.member.providerId!!.toInt())

            if (model.member.profile != null) {
                val profile =
                    gson.fromJson(
                        model.member.profile,
                        SearchDoctorProfileModel::class.java
                    )
                if (profile.schedules != null && profile.schedules!!.isNotEmpty() && profile.schedules!![0]?.schedule != "null") {
                    viewRegime.visibility = View.VISIBLE
                    txtRegime.text = profile.schedules!![0]?.schedule
                    viewRegime.setSafeOnClickListener {
                        runOfferRegimeDialog(profile)
                    }
                } else {
                    viewRegime.visibility = View.GONE
                }

                // Cleared here while the profile exists; getClinic's reply sets it to the clinic
                // profile's chief.
                chief = ""
            }
            // The list was built with one item just above, so this block runs for every offer that
            // parsed.
            if (offers.data!!.size == 1) {
                txtSchedule.text = offers.data!![0].member.name
                txtService.visibility = View.VISIBLE
                currentDate = Calendar.getInstance().time
                val description = offers.data!![0].position.description ?: ""
                // Service line: position name and date range, with the description on a second
                // line when it is not empty.
                txtService.text = if (description.isEmpty()) {
                    "${offers.data!![0].position.name} ${offers.data!![0].getDateRange(mActivity)}"
                } else {
                    "${offers.data!![0].position.name} ${offers.data!![0].getDateRange(mActivity)}\n${description}"
                }

                if (paidOffers.data.isNullOrEmpty()) {
                    imgGroup.visibility = View.GONE
                }
                setViewOnline(0)
                setViewPrice(0)

                // A non-null endDate makes formattedEndDate the calendar's end limit.
                eDate = if (offers.data!![0].endDate != null) {
                    offers.data!![0].formattedEndDate
                } else {
                    null
                }

                // Built only on the first load; afterwards isInitCalendar is true and the range
                // reset below runs.
                if (!isInitCalendar) {
                    initCalendar()
                }
                if (isInitCalendar) {
                    val beginCalendar = Calendar.getInstance()
                    beginCalendar.time = currentDate
                    // The range end is two months from now, pulled back to eDate when eDate is not
                    // after it. Example: an eDate ten days away ends the range in ten days, and
                    // one five months away leaves it at two months.
                    val finalCalendar = Calendar.getInstance()
                    finalCalendar.add(Calendar.MONTH, 2)
                    val beginScheduleCalendar = Calendar.getInstance()
                    val finalScheduleCalendar = Calendar.getInstance()
                    if (eDate != null) {
                        if (eDate!!.after(finalCalendar.time)) {
                            // nothing
                        } else {
                            finalCalendar.time = eDate
                        }
                    }
                    // finalScheduleCalendar was created as now, so currentDate returns to today in
                    // step with goToday.
                    currentDate = finalScheduleCalendar.time
                    horizontalCalendar.goToday(true)
                    horizontalCalendar.setRange(beginScheduleCalendar, finalCalendar)
                    val sdfCalendarTime = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                    txtCalendarDate.text = sdfCalendarTime.format(currentDate)
                    horizontalCalendar.refresh()
                }

                val today = Calendar.getInstance().time
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                pos = 0
                // Offers with a non-zero sourceType load their times by id; sourceType 0 looks up
                // the member's schedule with findSchedule instead.
                if (model.sourceType != 0) {
                    getOfferTimes(
                        offers.data!![0].id!!.toInt(),
                        offers.data!![pos],
                        pos,
                        sdf.format(today)
                    )
                } else {
                    findSchedule(model, sdf.format(today))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the group icon when paid offers exist. A tap then goes back to them; otherwise it
     * opens the schedule picker, but only when there is more than one offer. The picker answers
     * through onItemClicked.
     */
    private fun setViewSelectSchedule() {
        if (!paidOffers.data.isNullOrEmpty()) {
            imgGroup.visibility = View.VISIBLE
        } else {
            imgGroup.visibility = View.GONE
        }
        viewSelectSchedule.setSafeOnClickListener {
            if (!paidOffers.data.isNullOrEmpty()) {
                mActivity.onBackPressed()
            } else {
                if (offers.data != null && offers.data!!.size > 1) {
                    val gson = Gson()
                    SelectScheduleDialogFragment.newInstance(gson.toJson(offers))
                        .show(childFragmentManager, "dialog")
                }
            }


        }
    }

    /**
     * Category query for the account's ateId with parentId 1.
     */
    private fun getCategoryReceptionRequest(): OfferItemListQueryModel {
        val offerItemListQueryModel = OfferItemListQueryModel()
        offerItemListQueryModel.ateId = mActivity.accountData.ateId
        offerItemListQueryModel.parentId = 1

        return offerItemListQueryModel
    }

    /**
     * Clears the previous offer's header, rating and time grid, records the chosen category, and
     * loads package offers for the current mode. The index must be within categories.data.
     */
    override fun onSpecialItemClicked(item: Int) {
        viewSelectSchedule.visibility = View.GONE
        txtService.visibility = View.GONE
        txtService.text = ""
        txtSchedule.text = ""
        ratingBar.visibility = View.GONE
        gvMain.adapter = null
        categoryPosition = item
        txtSpecial.text = categories.data[categoryPosition].name
        getPackageOffers(getPackageReceptionRequest())
    }

    private fun setViewSelectSpecial() {
        // The picker opens only when there is more than one category, since a single one leaves
        // nothing to choose.
        viewSelectSpecial.setSafeOnClickListener {
            if (categories.data.size > 1) {
                val gson = Gson()
                SelectSpecialDialogFragment.newInstance(gson.toJson(categories))
                    .show(childFragmentManager, "dialog")
            }
        }
    }

    /**
     * With clinic data present, the button pops one screen when a fragment tagged CHECK_CLINIC is
     * in the activity's manager, and three screens otherwise.
     */
    private fun setViewSelectClinic() {
        btnCheckClinic.setSafeOnClickListener {
            if (!clinics.data.isNullOrEmpty()) {
                val withoutAttachment =
                    requireActivity().supportFragmentManager.findFragmentByTag("CHECK_CLINIC")
                requireActivity().supportFragmentManager.findFragmentByTag("CHECK_PAID_CLINIC")
                if (withoutAttachment != null) {
                    mActivity.onBackPressed()
                } else {
                    mActivity.onBackPressed()
                    mActivity.onBackPressed()
                    mActivity.onBackPressed()
                }
            }
        }
    }

    /**
     * Loads the user's attachment selection with the logged-in auth header;
     * ReceptionSelectionCallback handles the reply.
     */
    private fun findSelection() {
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.findSelection(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
            .enqueue(ReceptionSelectionCallback(this))
    }

    /**
     * Requests referral chains of type 1 without feedbacks; ReceptionChainsCallback handles the
     * reply.
     */
    fun getChains() {
        AlertDialog.showProgress(avi, true, mActivity)
        val req = ChainsModel()
        req.excludeFeedbacks = true
        req.chainTypes = ArrayList()
        (req.chainTypes as ArrayList<Int>).add(1)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.getChains(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
            .enqueue(ReceptionChainsCallback(this))
    }

    /**
     * Requests free times for one day. An id of -1 or 0 embeds the whole offer and other ids send
     * just the id. The package endpoint serves non-zero featureType or work schedules, the special
     * endpoint serves modes 5 and 3, and any other case sends nothing and hides the spinner.
     * OfferTimesCallback receives the position.
     */
    fun getOfferTimes(offerId: Int, offerItemModel: OfferItemModel, position: Int, date: String) {
        val req = OfferTimesRequestModel()
        req.receptionDate = date
        if (offerId == -1 || offerId == 0) {
            req.offer = offerItemModel
        } else {
            req.offerId = offerId
        }

        AlertDialog.showProgress(avi, true, mActivity)
        var call: Call<List<TimeModel>>? = null
        if ((featureType != null && featureType != 0) || isWorkSchedule) {
            val api = RemoteDataSource.buildApi(Api::class.java)
            call = api.getPackageOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
        } else if (receptionTypePosition == 5 || receptionTypePosition == 3) {
            val api = RemoteDataSource.buildApi(Api::class.java)
            call = api.getSpecialOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
        }
        if (call == null) AlertDialog.showProgress(avi, false, mActivity)
        call?.enqueue(OfferTimesCallback(this, position))
    }

    /**
     * Asks the server for the first date with free time, choosing the endpoint the same way
     * getOfferTimes does, and moves the calendar to the returned date.
     */
    private fun getOfferTime(offerId: Int, offerItemModel: OfferItemModel, date: String) {
        val req = OfferTimesRequestModel()
        req.receptionDate = date
        if (offerId == -1 || offerId == 0) {
            req.offer = offerItemModel
        } else {
            req.offerId = offerId
        }

        AlertDialog.showProgress(avi, true, mActivity)
        var call: Call<TimeModel>? = null
        if ((featureType != null && featureType != 0) || isWorkSchedule) {
            val api = RemoteDataSource.buildApi(Api::class.java)
            call = api.getPackageOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
        } else if (receptionTypePosition == 5 || receptionTypePosition == 3) {
            val api = RemoteDataSource.buildApi(Api::class.java)
            call = api.getSpecialOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
        }
        if (call == null) AlertDialog.showProgress(avi, false, mActivity)
        call?.enqueue(object : Callback<TimeModel> {
            override fun onResponse(call: Call<TimeModel>, response: Response<TimeModel>) {
                if (response.code() == 200) {
                    try {
                        // The reply can arrive after the fragment is detached, so views and
                        // getString are touched only while it is added.
                        if (!isAdded) {
                            return
                        }
                        AlertDialog.showProgress(avi, false, mActivity)
                        if (response.body() != null) {
                            // The range starts now and ends two months after calendarEndDate, or
                            // two months after now when none is given. The selected day is
                            // calendarDate, or now when that is missing.
                            val beginDate = Calendar.getInstance()
                            val rangeStart = Calendar.getInstance()
                            if (response.body()!!.calendarDate != null) {
                                beginDate.time = response.body()!!.calendarDate
                            }
                            val rangeEnd = Calendar.getInstance()
                            if (response.body()?.calendarEndDate != null) {
                                rangeEnd.time = response.body()!!.calendarEndDate
                            }
                            rangeEnd.add(Calendar.MONTH, 2)
                            horizontalCalendar.setRange(rangeStart, rangeEnd)
                            horizontalCalendar.selectDate(beginDate, true)
                            horizontalCalendar.refresh()
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_no_date_found),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        // Parsing the error body; invalid JSON falls through to the catch below
                        JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_no_date_found),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_no_date_found),
                                mActivity
                            )
                        }
                    }
                }
            }

            // A network failure shows the same no-date message, but only while the fragment is
            // attached.
            override fun onFailure(call: Call<TimeModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    AlertDialog.createOneButtonAlertDialog(
                        getString(R.string.Attention),
                        getString(R.string.s_no_date_found),
                        mActivity
                    )
                }
            }
        })
    }

    /**
     * Looks up the schedule by the offer's memberId; ReceptionScheduleCallback gets the date
     * string the times should use.
     */
    private fun findSchedule(offerItemModel: OfferItemModel, date: String) {
        AlertDialog.showProgress(avi, true, mActivity)
        val req = ScheduleRequestModel()
        req.memberId = offerItemModel.memberId

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.findSchedule(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
            .enqueue(ReceptionScheduleCallback(this, date))
    }

    /**
     * distanceType 1, 2 or 3 shows the matching remote channel label; any other value leaves
     * viewOnline as it was, hidden or shown.
     */
    fun setViewOnline(position: Int) {
        when (offers.data!![position].distanceType) {
            2 -> {
                viewOnline.visibility = View.VISIBLE
                txtOnline.text = getString(R.string.mobile_application)
            }
            3 -> {
                viewOnline.visibility = View.VISIBLE
                txtOnline.text = getString(R.string.sms_messanger)
            }
            1 -> {
                viewOnline.visibility = View.VISIBLE
                txtOnline.text = getString(R.string.online_call)
            }
        }
    }

    /**
     * A positive price with offerType 1 is shown as an amount with a currency symbol; in an
     * English locale 12345.5 formats as "12,345.5". A positive price with another offerType shows
     * the free-of-charge text, and a null or zero price hides the block.
     */
    fun setViewPrice(position: Int) {
        val format = DecimalFormat("#,###.##")
        if (offers.data!![position].price != null && offers.data!![position].price!!.toDouble() > 0.0) {
            viewPrice.visibility = View.VISIBLE
            if (offers.data!![position].offerType == 1) {
                txtPrice.text =
                    "${format.format(offers.data!![position].price!!.toDouble())} ${
                        getSymbol(offers.data!![position].currency)
                    }"
            } else {
                txtPrice.text = getString(R.string.free_of_charge)
            }
        } else {
            viewPrice.visibility = View.GONE
        }
    }

    /**
     * Query for referral offers over today to three months and one day later. The pattern fixes
     * the time part to midnight, so a query made on the 10th runs from the 10th at midnight to the
     * 11th three months later, with sourceId set to the referral's externalCase.
     */
    private fun getChainReceptionRequest(): OfferItemListQueryModel {
        val cal = Calendar.getInstance()
        val today = cal.time
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
        val currentDate = sdf.format(today)
        cal.add(Calendar.MONTH, 3)
        cal.add(Calendar.DATE, 1)
        val monthLater = sdf.format(cal.time)

        val offerItemListQueryModel = OfferItemListQueryModel()
        offerItemListQueryModel.sourceId = refferal.externalCase
        offerItemListQueryModel.beginDate = currentDate
        offerItemListQueryModel.endDate = monthLater

        return offerItemListQueryModel
    }

    /**
     * Loads offers for a referral chain; OfferChainsCallback handles the reply.
     */
    private fun getOfferChains(offerItemListQueryModel: OfferItemListQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.getOfferReferral(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerItemListQueryModel)
            .enqueue(OfferChainsCallback(this))
    }

    /**
     * Same member, area and sickCode rules as getDoctorReceptionRequest, but without position
     * types, delivery type, offer type or the mode-1 price range, with only the take limit of 500
     * added.
     */
    private fun getPackageReceptionRequest(): OfferItemListQueryModel {
        val offerItemListQueryModel = OfferItemListQueryModel()
        if (receptionTypePosition != 0 && receptionTypePosition != 1 && receptionTypePosition != 4) {
            offerItemListQueryModel.ateId = mActivity.accountData.ateId
        }
        when (receptionTypePosition) {
            0 -> {
                val types = 1
                offerItemListQueryModel.memberSourceId = attachmentData.area?.id.toString()
                offerItemListQueryModel.memberSourceType = types
                offerItemListQueryModel.memberType = Constant.memberType.Area.index
                offerItemListQueryModel.priceTo = 0.0
            }
            1 -> {
                if (member != null) {
                    offerItemListQueryModel.memberRootId = member!!.id
                } else if (dispansary != null) {
                    offerItemListQueryModel.memberRootSourceId = clinic?.sourceId.toString()
                } else {
                    offerItemListQueryModel.memberRootSourceId =
                        attachmentData.organization?.id.toString()
                }

                if (dispansary != null) {
                    offerItemListQueryModel.sickCode = dispansary?.code
                }
                if (featureType != null && featureType != 0 && featureType != 60 && featureType != 5) {
                    offerItemListQueryModel.featureType = featureType
                }
            }
        }

        offerItemListQueryModel.take = 500

        return offerItemListQueryModel
    }

    /**
     * Fetches the offer list for the given query; PackageOffersCallback handles the reply.
     */
    fun getPackageOffers(offerItemListQueryModel: OfferItemListQueryModel) {
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.getOfferList(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerItemListQueryModel)
            .enqueue(PackageOffersCallback(this))
    }

    /**
     * Finds the member by sourceId with source and member type 1, fills clinic, chief and phones,
     * wires the call and rate buttons, and then starts the next load. That load is getOffer when
     * offerId is set, package offers in mode 1 with a feature, or referral offers in mode 3.
     */
    fun findMember(sourceId: String) {
        AlertDialog.showProgress(avi, true, mActivity)
        regPhones = mutableListOf()
        val req = MemberFindRequestModel()
        req.sourceType = 1
        req.memberType = 1
        req.sourceId = sourceId

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.findMember(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
            .enqueue(object : Callback<MemberModel> {
                // A failed call only hides the spinner; no message is shown.
                override fun onFailure(call: Call<MemberModel>, t: Throwable) {
                    AlertDialog.showProgress(avi, false, mActivity)
                }

                override fun onResponse(call: Call<MemberModel>, response: Response<MemberModel>) {
                    // 204 counts as success, and then clinic becomes null and none of the profile
                    // or contact steps run.
                    if (response.code() == 200 || response.code() == 204) {
                        try {
                            if (!isAdded) {
                                return
                            }
                            AlertDialog.showProgress(avi, false, mActivity)
                            clinic = response.body()

                            if (clinic?.profile != null) {
                                val profile =
                                    Gson().fromJson(
                                        clinic!!.profile,
                                        SearchClinicProfileModel::class.java
                                    )
                                chief = profile.chief ?: ""
                            }

                            // Only contacts with unitType 1 and a non-null value count as registry
                            // phones.
                            if (clinic?.contacts != null) {
                                for (item in clinic?.contacts!!) {
                                    if (item.unitType != null && item.unitType == 1) {
                                        if (item.value != null) {
                                            regPhones.add(item.value!!)
                                        }
                                    }
                                }
                            }
                            if (regPhones.isNotEmpty()) {
                                // The dialog gets a copy of regPhones taken when the button is
                                // tapped.
                                btnCallReg.setSafeOnClickListener {
                                    PhonesListDialogFragment.newInstance(
                                        ArrayList(regPhones),
                                        null
                                    ).show(
                                        childFragmentManager,
                                        "dialog"
                                    )
                                }
                                btnCallReg.visibility = View.VISIBLE
                            } else {
                                btnCallReg.visibility = View.GONE
                            }

                            btnRate.setSafeOnClickListener {
                                val args = Bundle()
                                args.putString("member", Gson().toJson(clinic))
                                val bottomSheetDialogFragment = ReceptionRateDialogFragment()
                                bottomSheetDialogFragment.isCancelable = true
                                bottomSheetDialogFragment.arguments = args
                                val manager: FragmentManager = childFragmentManager
                                val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                                fragmentTransaction.add(bottomSheetDialogFragment, "")
                                fragmentTransaction.commit()
                            }

                            // This reply is what starts offer loading for the preset-offer case
                            // and for modes 1 and 3.
                            if (offerId != null && offerId != 0) {
                                getOffer(offerId!!)
                            } else if (receptionTypePosition == 1) {
                                if (featureType != null && featureType != 0) {
                                    getPackageOffers(getPackageReceptionRequest())
                                }
                            } else if (receptionTypePosition == 3) {
                                getOfferChains(getChainReceptionRequest())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A JSON error body shows its "message" field. A body that is not JSON
                        // shows the exception text or a generic message.
                        if (isAdded) {
                            try {
                                AlertDialog.showProgress(avi, false, mActivity)
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(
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
     * Fetches the clinic by providerId and fills clinic, chief, registry phones and the call
     * button. Unlike findMember, it wires no rate button and starts no further load.
     */
    private fun getClinic(memberId: Int) {
        AlertDialog.showProgress(avi, true, mActivity)
        regPhones = mutableListOf()
        val req = MemberFindRequestModel()
        req.providerId = memberId

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        // A non-200 reply shows the server's message field, or the parse error text, while the
        // fragment is attached.
        api.findClinic(AuthToken.getAuthHeaderLoggedIn(mActivity, true), req)
            .enqueue(object : Callback<MemberModel> {
                override fun onFailure(call: Call<MemberModel>, t: Throwable) {
                    AlertDialog.showProgress(avi, false, mActivity)
                }

                override fun onResponse(call: Call<MemberModel>, response: Response<MemberModel>) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) {
                                return
                            }
                            AlertDialog.showProgress(avi, false, mActivity)
                            clinic = response.body()

                            if (clinic?.profile != null) {
                                val profile =
                                    Gson().fromJson(
                                        clinic!!.profile,
                                        SearchClinicProfileModel::class.java
                                    )
                                chief = profile.chief ?: ""
                            }

                            if (clinic?.contacts != null) {
                                for (item in clinic?.contacts!!) {
                                    if (item.unitType != null && item.unitType == 1) {
                                        if (item.value != null) {
                                            regPhones.add(item.value!!)
                                        }
                                    }
                                }
                            }
                            if (regPhones.isNotEmpty()) {
                                btnCallReg.setSafeOnClickListener {
                                    PhonesListDialogFragment.newInstance(
                                        ArrayList(regPhones),
                                        null
                                    ).show(
                                        childFragmentManager,
                                        "dialog"
                                    )
                                }
                                btnCallReg.visibility = View.VISIBLE
                            } else {
                                btnCallReg.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (isAdded) {
                            try {
                                AlertDialog.showProgress(avi, false, mActivity)
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(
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
     * Builds the week-strip calendar with seven dates on screen and weekday names on top. The
     * range runs from now to two months ahead, cut to eDate when eDate is earlier, and currentDate
     * starts selected. Its listener keeps currentDate and the month header in sync with the
     * selection.
     */
    fun initCalendar() {
        val beginCalendar = Calendar.getInstance()
        beginCalendar.time = currentDate
        val finalCalendar = Calendar.getInstance()
        finalCalendar.add(Calendar.MONTH, 2)
        if (eDate != null) {
            if (eDate!!.after(finalCalendar.time)) {
                // nothing
            } else {
                finalCalendar.time = eDate
            }
        }
        val initialCalendar = Calendar.getInstance()

        horizontalCalendar = HorizontalCalendar.Builder(mActivity, R.id.calendarView)
            .range(initialCalendar, finalCalendar)
            .defaultSelectedDate(beginCalendar)
            .datesNumberOnScreen(7)
            .configure()
            .showTopText(true)
            .formatTopText("EEE")
            .showBottomText(false)
            .end()
            .build()
        // The header shows the month and year of currentDate in the default locale.
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        txtCalendarDate.text = sdf.format(currentDate)
        isInitCalendar = true

        horizontalCalendar.setCalendarListener(object : HorizontalCalendarListener {
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time
                txtCalendarDate.text = sdf.format(currentDate)
                val sdfOfferTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // No offer is selected yet when pos is -1, so only the header changes. Otherwise
                // modes 5 and 3 send the whole offer (-1) and other modes send the offer id.
                if (pos != -1) {
                    if (receptionTypePosition == 5 || receptionTypePosition == 3) {
                        getOfferTimes(
                            -1,
                            offers.data!![pos],
                            pos,
                            sdfOfferTime.format(currentDate)
                        )
                    } else {
                        getOfferTimes(
                            offers.data!![pos].id!!.toInt(),
                            offers.data!![pos],
                            pos,
                            sdfOfferTime.format(currentDate)
                        )
                    }
                }
            }

            // Long clicks are consumed and do nothing else.
            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {

                return true
            }

            override fun onCalendarScroll(
                calendarView: HorizontalCalendarView,
                dx: Int,
                dy: Int
            ) {
            }
        })
    }

    /**
     * Called when the schedule picker returns an index. It fills the header, rating, address,
     * online, price and regime for that offer, resets the calendar to today, records pos, and
     * loads today's times by the offer's id. member.rate must be non-null here.
     */
    override fun onItemClicked(position: Int) {
        txtSchedule.text = offers.data!![position].member.name
        txtService.visibility = View.VISIBLE
        val description = offers.data!![position].position.description ?: ""
        txtService.text = if (description.isEmpty()) {
            "${offers.data!![position].position.name} ${offers.data!![position].getDateRange(mActivity)}"
        } else {
            "${offers.data!![position].position.name} ${offers.data!![position].getDateRange(mActivity)}\n${description}"
        }
        viewCalendarCont.visibility = View.VISIBLE
        ratingBar.rating = offers.data!![position].member.rate!!.toFloat()
        if (offers.data!![position].member.address.isNullOrEmpty()) {
            txtClinicAddress.visibility = View.GONE
        } else {
            txtClinicAddress.visibility = View.VISIBLE
            txtClinicAddress.text = offers.data!![position].member.address
        }
        agreementWasShow = false
        setViewOnline(position)
        setViewPrice(position)
        setViewRegime(offers.data!![position])

        eDate = if (offers.data!![position].endDate != null) {
            offers.data!![position].formattedEndDate
        } else {
            null
        }

        if (isInitCalendar) {
            val beginCalendar = Calendar.getInstance()
            beginCalendar.time = currentDate
            val finalCalendar = Calendar.getInstance()
            finalCalendar.add(Calendar.MONTH, 2)
            val beginScheduleCalendar = Calendar.getInstance()
            val finalScheduleCalendar = Calendar.getInstance()
            if (eDate != null) {
                if (eDate!!.after(finalCalendar.time)) {
                    // nothing
                } else {
                    finalCalendar.time = eDate
                }
            }
            // finalScheduleCalendar holds the current time, so the selection and the time request
            // both start from today.
            currentDate = finalScheduleCalendar.time
            horizontalCalendar.goToday(true)
            horizontalCalendar.setRange(beginScheduleCalendar, finalCalendar)
            val sdfCalendarTime = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
            txtCalendarDate.text = sdfCalendarTime.format(currentDate)
            horizontalCalendar.refresh()
        }

        val sdfOfferTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // pos must be updated before the request so later calendar selections load this offer.
        pos = position
        getOfferTimes(
            offers.data!![pos].id!!.toInt(),
            offers.data!![pos],
            position,
            sdfOfferTime.format(currentDate)
        )
    }

    /**
     * Dials the chosen number directly. Without the CALL_PHONE permission it only asks for it,
     * with request code 1, and the user must tap the number again once it is granted. Errors from
     * startActivity are ignored.
     */
    override fun onMenuItemClicked(value: String) {
        val call = Intent(Intent.ACTION_CALL, Uri.parse("tel:$value"))
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                mActivity, arrayOf(Manifest.permission.CALL_PHONE),
                1
            )
        } else {
            try {
                startActivity(call)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the feedback. A 200 reply shows the confirmation text, and other codes show the
     * server's message or the parse error.
     */
    private fun saveProviderFeedback(model: ProviderFeedbackModel) {
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        api.saveProviderFeedback(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.code() == 200) {
                        try {
                            if (!isAdded) {
                                return
                            }
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_provider_feedback_message),
                                mActivity
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (isAdded) {
                            try {
                                AlertDialog.showProgress(avi, false, mActivity)
                                val jObjError = JSONObject(response.errorBody()!!.string())
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }

                // A network failure only hides the spinner; no message is shown.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            })
    }
}
