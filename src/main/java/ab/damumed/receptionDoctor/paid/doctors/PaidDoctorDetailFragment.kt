/*
 * Shows a paid specialist's profile and one of their offers, lets the user book a free time slot,
 * and adds the doctor to or removes them from favorites. Loading starts in onViewCreated with a
 * specialist request. Further requests (favorite lookup, clinic, offers, offer count, photo) are
 * separate methods, and the fields doctor, clinic, offer, isFavorite and favoriteId hold the data
 * that initViews, loadImage and setViewService read to fill the screen. setViewService ends in
 * setViewTime, which builds the horizontal calendar once. Picking a date there asks the server for
 * times, and loadFreeTimesByDate lists the slots whose day matches currentDate. The inline
 * callbacks check isAdded before touching views, since a reply can arrive after the fragment has
 * left its activity.
 */
package ab.damumed.receptionDoctor.paid.doctors

import okhttp3.ResponseBody

import androidx.core.content.ContextCompat

import androidx.core.content.res.ResourcesCompat

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.horizontalcalendar.HorizontalCalendar
import ab.damumed.horizontalcalendar.HorizontalCalendarView
import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener
import ab.damumed.model.favorite.FavoriteFindRequestModel
import ab.damumed.model.favorite.FavoriteItemModel
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.model.partner.IndicatorQueryModel
import ab.damumed.model.partner.offer.Offer
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.model.partner.offer.OfferQueryModel
import ab.damumed.model.partner.specialist.SpecialistModelListModelItem
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.paid.SelectPaidOfferDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.ExpandableHeightGridView
import ab.damumed.utils.copyInputStreamToFile
import ab.damumed.utils.getSymbol

import android.annotation.SuppressLint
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements SelectPaidOfferDialogFragment.Listener, so the offer picker opened through
 * findPartnerOffers can report the chosen offer back through onItemClicked.
 */
class PaidDoctorDetailFragment : Fragment(),
    SelectPaidOfferDialogFragment.Listener {
    /**
     * Read from the "doctorId" argument in onCreate and sent as the id in getPartnerSpecialist,
     * the first request this screen makes.
     */
    private var doctorId: Int? = null
    /**
     * Read from the "categoryId" argument. A missing key comes back as 0, which findPartnerOffer
     * treats as "no category filter".
     */
    private var categoryId: Int? = null
    /**
     * The specialist shown on screen. Its id is used as memberId for favorites, offers and the
     * photo file, and its providerId scopes the clinic and offer queries.
     */
    var doctor: SpecialistModelListModelItem? = null
    /**
     * The clinic whose coordinates or address are opened in a map app when txtAddress is tapped.
     */
    var clinic: ClinicModelListModelItem? = null
    /**
     * The offer currently shown. Its type picks calendar or reservation mode in setViewTime, its
     * times feed loadFreeTimesByDate, and it is passed as JSON to the booking screens.
     */
    var offer: OfferPartnerTimeModel? = null

    /**
     * Decides what the favorite button does: true means a tap calls deleteFavorite, false means it
     * calls saveFavorite. findFavorite sets it together with favoriteId.
     */
    var isFavorite = false
    /**
     * The server id of the favorite record, needed by deleteFavorite. It is null whenever
     * findFavorite found no favorite.
     */
    var favoriteId: Int? = null

    /**
     * Stays null until initCalendar runs, so the range update in getOfferTime is skipped through
     * the safe calls until then.
     */
    var hCalendar: HorizontalCalendar? = null
    /**
     * The selected day. It is force-unwrapped in initCalendar and loadFreeTimesByDate, so
     * setViewTime and the find-schedule button give it a default before either can run.
     */
    private var currentDate: Date? = null
    /**
     * Optional cap on the calendar's last day. initCalendar uses it only when it falls on or
     * before two months from now.
     */
    private var eDate: Date? = null

    lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any host other than MainActivity. Every
        // later call relies on mActivity for auth headers, progress and navigation.
        mActivity = context as MainActivity
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so after this block doctorId and
            // categoryId are non-null whenever arguments exist.
            doctorId = it.getInt("doctorId")
            categoryId = it.getInt("categoryId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paid_doctor_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because getPartnerSpecialist starts with requireView() to
        // show the progress indicator.
        getPartnerSpecialist()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back after returning from the reservation or
        // confirmation screens.
        mActivity.setTitle(getString(R.string.title_doctor_detail))
    }

    /**
     * Asks how many offers exist for this offer's member and provider, and shows the "other
     * services" button only when there is more than one to choose from.
     */
    fun countPartnerOffer() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val queryModel = OfferQueryModel()
        // memberId comes from the offer's own data here, while findPartnerOffer and
        // findPartnerOffers use doctor.id.
        queryModel.memberId = offer?.offer?.memberId
        queryModel.providerId = doctor?.providerId

        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.countPartnerOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)
            ?.enqueue(object : Callback<Int> {
                override fun onFailure(call: Call<Int>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        requireView().findViewById<Button>(R.id.viewOtherServices).visibility =
                            View.GONE
                    }
                }

                override fun onResponse(call: Call<Int>, response: Response<Int>) {
                    when (response.code()) {
                        200 -> {
                            try {
                                if (!isAdded) return
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                val resultCount = response.body()
                                // A null body on a 200 reply hides the progress but leaves the
                                // button's visibility as it was.
                                if (resultCount != null) {
                                    // For example, a count of 2 shows the button, while a count of
                                    // 1 (only the current offer) or 0 hides it.
                                    if (resultCount > 1)
                                        requireView().findViewById<Button>(R.id.viewOtherServices).visibility = View.VISIBLE
                                    else requireView().findViewById<Button>(R.id.viewOtherServices).visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                requireView().findViewById<Button>(R.id.viewOtherServices).visibility = View.GONE
                            }
                        }
                        else -> {
                            if (!isAdded) return
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            requireView().findViewById<Button>(R.id.viewOtherServices).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Removes the favorite identified by favoriteId. The reply, and any change to isFavorite, is
     * handled by DeleteFavoriteCallback.
     */
    private fun deleteFavorite() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.deleteFavorite(AuthToken.getAuthHeaderLoggedIn(mActivity, true), favoriteId)
            ?.enqueue(DeleteFavoriteCallback(this))
    }

    /**
     * Checks whether the doctor is already a favorite and sets isFavorite, favoriteId and the
     * button's label and icon to match. It shows no progress indicator, so none is hidden in its
     * callbacks.
     */
    fun findFavorite() {
        val queryModel = FavoriteFindRequestModel()
        queryModel.memberId = doctor?.id

        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.findFavorite(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)?.enqueue(object : Callback<FavoriteItemModel> {
            override fun onFailure(call: Call<FavoriteItemModel>, t: Throwable) {
                if (isAdded) {
                    // A network failure is shown the same way as "not a favorite", so the next tap
                    // tries to save.
                    isFavorite = false
                    favoriteId = null
                    requireView().findViewById<TextView>(R.id.txtAddToFavorite).text = getString(R.string.text_add_to_favorite)
                    requireView().findViewById<TextView>(R.id.txtAddToFavorite)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_border),
                            null,
                            null,
                            null
                        )
                }
            }

            override fun onResponse(call: Call<FavoriteItemModel>, response: Response<FavoriteItemModel>) {
                when (response.code()) {
                    200 -> {
                        try {
                            if (!isAdded) return
                            val result: FavoriteItemModel? = response.body()
                            // Any 200 reply counts as a favorite, even with an empty body. In that
                            // case favoriteId stays null.
                            isFavorite = true
                            favoriteId = result?.id
                            requireView().findViewById<TextView>(R.id.txtAddToFavorite).text = getString(R.string.text_delete_from_favorite)
                            requireView().findViewById<TextView>(R.id.txtAddToFavorite)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark),
                                    null,
                                    null,
                                    null
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        // Every non-200 code, such as not-found, resets the state to "not a
                        // favorite".
                        if (!isAdded) return
                        isFavorite = false
                        favoriteId = null
                        requireView().findViewById<TextView>(R.id.txtAddToFavorite).text = getString(R.string.text_add_to_favorite)
                        requireView().findViewById<TextView>(R.id.txtAddToFavorite)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_border),
                                null,
                                null,
                                null
                            )
                    }
                }
            }
        })
    }

    /**
     * Looks up the clinic for the doctor's provider. FindPartnerClinicCallback receives the reply.
     */
    fun findPartnerClinic() {
        val queryModel = IndicatorQueryModel()
        queryModel.providerId = doctor?.providerId
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.findPartnerClinic(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)
            ?.enqueue(FindPartnerClinicCallback(this))
    }

    /**
     * Requests the offer for this doctor and provider, optionally narrowed to a category.
     * FindPartnerOfferCallback receives the reply.
     */
    fun findPartnerOffer() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val queryModel = OfferQueryModel()
        queryModel.providerId = doctor?.providerId
        queryModel.memberId = doctor?.id
        // The category is copied unless it is 0. For example, 5 is sent as 5, while 0 leaves the
        // model's own default in place. A null categoryId also passes the check, so null is
        // assigned.
        if (categoryId == null || categoryId != 0) queryModel.categoryId = categoryId
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.findPartnerOffer(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)
            ?.enqueue(FindPartnerOfferCallback(this))
    }

    /**
     * Loads the full data of one offer picked in the offer dialog. PartnerOfferItemCallback
     * receives the reply.
     */
    private fun findPartnerOfferItem(id: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.findPartnerOfferItem(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            ?.enqueue(PartnerOfferItemCallback(this))
    }

    /**
     * Fetches the doctor's offers for the picker that "other services" opens, with no category
     * filter and take set to 1000 so the whole list comes back in one page.
     */
    private fun findPartnerOffers() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val queryModel = OfferQueryModel()
        queryModel.providerId = doctor?.providerId
        queryModel.memberId = doctor?.id
        queryModel.take = 1000
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.findPartnerOffers(AuthToken.getAuthHeaderLoggedIn(mActivity, true), queryModel)
            ?.enqueue(PartnerOffersCallback(this))
    }

    /**
     * Asks the server for the nearest schedule around the given date. It then moves the calendar's
     * range and selection to match, or shows a "no date found" alert.
     */
    private fun getOfferTime(item: OfferPartnerTimeModel?, date: String) {
        val offerBusRequestModel = OfferTimesBusRequestModel()
        offerBusRequestModel.receptionDate = date
        offerBusRequestModel.offerId = item?.offer?.id
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.getPartnerOfferTime(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerBusRequestModel)
            ?.enqueue(object : Callback<Time> {
                override fun onFailure(call: Call<Time>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_no_date_found),
                            mActivity
                        )
                    }
                }

                override fun onResponse(call: Call<Time>, response: Response<Time>) {
                    when (response.code()) {
                        200 -> {
                            try {
                                if (!isAdded) return
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                                val result: Time? = response.body()
                                if (result != null) {
                                    // sDate and maxDate start from now and are replaced by the
                                    // server's dates when present, while minDate always stays now,
                                    // so past days cannot be picked.
                                    val sDate = Calendar.getInstance()
                                    val minDate = Calendar.getInstance()
                                    if (result.calendarDate != null) sDate.time = result.calendarDate!!

                                    val maxDate = Calendar.getInstance()
                                    if (result.calendarEndDate != null) maxDate.time =
                                        result.calendarEndDate!!
                                    // The end is extended by two months. For example, a server end
                                    // date on the 10th of one month gives a last selectable day on
                                    // the 10th two months later.
                                    maxDate.add(Calendar.MONTH, 2)
                                    hCalendar?.setRange(minDate, maxDate)
                                    // Selecting with the second argument true can fire
                                    // onDateSelected in the listener set by initCalendar, which in
                                    // turn loads times for that day through getOfferTimes.
                                    hCalendar?.selectDate(sDate, true)
                                    hCalendar?.refresh()
                                } else
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        getString(R.string.s_no_date_found),
                                        mActivity
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> {
                            // Any other status code gets the same alert. The catch repeats it in
                            // case the first attempt throws after the progress is hidden.
                            try {
                                if (!isAdded) return
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    mActivity
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_no_date_found),
                                    mActivity
                                )
                            } catch (e: Exception) {
                                if (isAdded) {
                                    AlertDialog.showProgress(
                                        requireView().findViewById(R.id.avi),
                                        false,
                                        mActivity
                                    )
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        getString(R.string.s_no_date_found),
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
     * Requests the free times of the given offer on the given day. OfferTimesCallback receives
     * both the reply and the offer it belongs to.
     */
    private fun getOfferTimes(item: OfferPartnerTimeModel?, date: String) {
        val offerBusRequestModel = OfferTimesBusRequestModel()
        offerBusRequestModel.receptionDate = date
        offerBusRequestModel.offerId = item?.offer?.id
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.getPartnerOfferTimes(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerBusRequestModel)
            ?.enqueue(OfferTimesCallback(this, item))
    }

    /**
     * First request of the screen, made from onViewCreated. PartnerSpecialistCallback handles the
     * specialist it returns.
     */
    private fun getPartnerSpecialist() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.getPartnerSpecialist(AuthToken.getAuthHeaderLoggedIn(mActivity, true), doctorId)
            ?.enqueue(PartnerSpecialistCallback(this))
    }

    /**
     * Downloads the specialist's photo into the file named by saveSpecialistNewOutputFile.
     * SpecialistPhotoLoader is handed to the copy, so loading the saved image is left to it.
     */
    private fun getPartnerSpecialistPhoto(id: Int) {
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.getPartnerSpecialistPhoto(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            ?.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // A non-success reply writes nothing. Since the file is never created, the
                    // next loadImage call downloads again.
                    if (response.isSuccessful) {
                        val photo = saveSpecialistNewOutputFile(".jpg", id)
                        try {
                            response.body()?.byteStream()?.let {
                                copyInputStreamToFile(
                                    photo,
                                    it,
                                    SpecialistPhotoLoader(this@PaidDoctorDetailFragment, id)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Builds the horizontal calendar around currentDate and wires date selection to getOfferTimes.
     * It must run after currentDate is set, and setViewTime runs it only while isInitCalendar is
     * false.
     */
    @SuppressLint("SetTextI18n")
    private fun initCalendar() {
        val startDate = Calendar.getInstance()
        // Throws if currentDate is null. setViewTime assigns a default just before calling this.
        startDate.time = currentDate!!

        val endDate = Calendar.getInstance()
        // The end is two months from now, or eDate when that is earlier. For example, an eDate
        // three weeks away shortens the calendar to three weeks, while one four months away is
        // ignored.
        endDate.add(Calendar.MONTH, 2)
        if (eDate != null) {
            if (!eDate!!.after(endDate.time)) endDate.time = eDate

        }

        // The calendar starts today, even when startDate is a later day taken from the offer.
        val minDate: Calendar = Calendar.getInstance()
        // Seven days fit on screen, each labelled with a short weekday name ("EEE") above the
        // number and nothing below.
        val calendar = HorizontalCalendar.Builder(mActivity, R.id.calendarView)
            .range(minDate, endDate)
            .defaultSelectedDate(startDate)
            .datesNumberOnScreen(7)
            .configure()
            .showTopText(true)
            .formatTopText("EEE")
            .showBottomText(false)
            .end()
            .build()

        // The header shows the selected month and year in the device locale, and it is updated
        // again on each date change.
        val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        requireView().findViewById<TextView>(R.id.txtCalendarDate).text = format.format(currentDate!!)

        // Set before the listener is attached, so a second setViewTime during this screen's life
        // does not build another calendar.
        isInitCalendar = true
        calendar.calendarListener = object : HorizontalCalendarListener {
            override fun onDateSelected(date: Calendar, position: Int) {
                currentDate = date.time
                requireView().findViewById<TextView>(R.id.txtCalendarDate).text = format.format(currentDate!!)
                // The server receives a local time stamp such as a year-month-day, then "T", then
                // hours, minutes and seconds, with no time zone.
                val currentDateStr = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(currentDate!!)
                getOfferTimes(offer, currentDateStr)
            }

            override fun onCalendarScroll(calendarView: HorizontalCalendarView, dx: Int, dy: Int) {}

            // Returning true marks the long click as handled, so nothing else reacts to it.
            override fun onDateLongClicked(date: Calendar, position: Int): Boolean {
                return true
            }
        }
        hCalendar = calendar
        // Shows the slots already held in offer.times for the start day without waiting for a date
        // selection.
        loadFreeTimesByDate()
    }

    /**
     * Fills the doctor header from doctor and attaches click handlers for favorite, map, schedule
     * search, reservation and other services. It reads the current fields on each tap, so later
     * changes to offer or clinic are picked up without calling this again.
     */
    fun initViews() {
        requireView().findViewById<TextView>(R.id.txtName).text = doctor?.name
        requireView().findViewById<TextView>(R.id.txtCategory).text = doctor?.category
        if (doctor?.note.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.txtNote).visibility = View.GONE
        else {
            requireView().findViewById<TextView>(R.id.txtNote).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtNote).text = doctor?.note
        }

        // Drops trailing zero decimals and groups thousands. For example, 12500.5 is shown as
        // "12,500.5" (separators follow the default locale), and 3000.0 as "3,000".
        val df = DecimalFormat("#,###.##")
        // The info line and address link appear only when the doctor has at least one service.
        // With services null or 0, both are hidden.
        if (doctor?.services != null && doctor?.services!! > 0) {
            requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtInfo).text = getString(
                R.string.text_doctor_amount2,
                doctor?.services ?: "",
                if (doctor?.price != null) df.format(doctor?.price) else ""
            )
        } else {
            requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtAddress).visibility = View.GONE
        }

        // The label set by findFavorite and the value of isFavorite decide whether a tap saves or
        // deletes.
        requireView().findViewById<TextView>(R.id.txtAddToFavorite).setSafeOnClickListener {
            if (isFavorite) deleteFavorite()
            else saveFavorite()
        }

        requireView().findViewById<TextView>(R.id.txtAddress).setSafeOnClickListener {
            var gmmIntentUri: Uri? = null
            // Coordinates win over the address. A clinic with only an address gets a "geo:0,0?q="
            // search with the address URL-encoded, and a clinic with neither makes the tap do
            // nothing.
            if (!clinic?.latitude.isNullOrEmpty() && !clinic?.longitude.isNullOrEmpty()) gmmIntentUri =
                Uri.parse("geo:" + clinic?.latitude + "," + clinic?.longitude)
            else if (!clinic?.address.isNullOrEmpty()) gmmIntentUri =
                Uri.parse("geo:0,0?q=" + Uri.encode(clinic?.address))
            if (gmmIntentUri != null) {
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // A toast is shown instead of starting the intent when no installed app can open a
                // geo URI.
                if (mapIntent.resolveActivity(mActivity.packageManager) != null) startActivity(
                    mapIntent
                )
                else Toast.makeText(requireContext(), getString(R.string.text_err_load_map), Toast.LENGTH_SHORT).show()
            }
        }
        requireView().findViewById<Button>(R.id.btnFindSchedule).setSafeOnClickListener {
            // Without a selected day, the offer's calendarDate is used if it has times, and today
            // otherwise.
            if (currentDate == null) currentDate =
                if (offer?.times.isNullOrEmpty()) Calendar.getInstance().time
                else offer?.calendarDate ?: Calendar.getInstance().time

            val currentDateStr =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(currentDate!!)

            getOfferTime(offer, currentDateStr)
        }
        requireView().findViewById<Button>(R.id.btnReservation).setSafeOnClickListener {
            val args = Bundle()
            // The reservation screen gets the whole offer as JSON under "offerData", which is the
            // path used for type 2 offers.
            args.putString("offerData", Gson().toJson(offer))
            mActivity.runFragment("Reservation", args)
        }
        // This button is visible only when countPartnerOffer found more than one offer.
        requireView().findViewById<Button>(R.id.viewOtherServices).setSafeOnClickListener {
            findPartnerOffers()
        }
    }

    /**
     * Prevents setViewTime from rebuilding the calendar. loadFreeTimesByDate clears it when a slot
     * is chosen, so returning to this screen builds the calendar again.
     */
    private var isInitCalendar = false

    /**
     * Lists the begin times from offer.times whose formattedDate equals currentDate as
     * "yyyy-MM-dd", and toggles the empty-state message and search button. End times are kept in a
     * parallel list read by the same position.
     */
    fun loadFreeTimesByDate() {
        val times = arrayListOf<String>()
        val eTimes = arrayListOf<String>()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        offer?.times?.let {
            for (i in it) {
                // The match is a string comparison, so formattedDate must use exactly the
                // "yyyy-MM-dd" pattern for any slot to appear.
                if (i.formattedDate == format.format(currentDate!!)) {
                    i.beginTime?.let { initTime -> times.add(initTime) }
                    i.endTime?.let { initTime -> eTimes.add(initTime) }
                }
            }
        }

        val adapter = ArrayAdapter(mActivity, R.layout.item_time, R.id.txtTime, times)
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).adapter = adapter
        // The column count follows the available width.
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).setNumColumns(GridView.AUTO_FIT)
        // Expanded mode lets the grid take its full height inside the scrolling layout instead of
        // scrolling on its own.
        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).setExpanded(true)

        // With no slot that day, the search button appears so the user can jump to the next day
        // that has a schedule through getOfferTime.
        if (times.size > 0) {
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtNoFreeTime).text =
                getString(R.string.text_attention_no_data)
            requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE

        requireView().findViewById<ExpandableHeightGridView>(R.id.gvMain).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val gson = Gson()
                val args = Bundle()
                args.putString("offerData", gson.toJson(offer))
                // The begin and end times of the tapped slot, read from the two lists by the same
                // position, go to the confirmation screen along with the offer and the day.
                args.putString("offerTime", times[position])
                args.putString("offerEndTime", eTimes[position])
                args.putString("offerDate", format.format(currentDate!!))
                mActivity.runFragment("ConfirmPaidReception", args)
                // Cleared so the calendar is rebuilt by setViewTime after the user comes back from
                // confirmation.
                isInitCalendar = false
            }
    }

    /**
     * Shows the specialist photo from the local cache file when it exists and downloads it
     * otherwise. The tap handler opens the full photo only when that file exists.
     */
    @SuppressLint("SetTextI18n")
    fun loadImage() {
        // The cache file is keyed by doctor id, so a photo downloaded once is reused on later
        // visits without a request.
        if (doctor?.id != null && saveSpecialistNewOutputFile(
                ".jpg",
                doctor?.id!!.toInt()
            ).exists()
        ) {
            Glide.with(requireContext())
                .load(
                    if (doctor?.id != null)
                        saveSpecialistNewOutputFile(
                            ".jpg",
                            doctor?.id!!.toInt()
                        ).absolutePath
                    else ""
                )
                .centerCrop()
                .placeholder(R.drawable.ic_person_default)
                .into(requireView().findViewById(R.id.imgClinic))
        } else
            doctor?.id?.let { id ->
                getPartnerSpecialistPhoto(
                    id.toInt()
                )
            }

        // Tapping before the download finishes does nothing, because the file does not exist yet.
        requireView().findViewById<ImageView>(R.id.imgClinic).setSafeOnClickListener {
            if (doctor?.id != null && saveSpecialistNewOutputFile(
                    ".jpg",
                    doctor?.id!!.toInt()
                ).exists()
            ) {
                val args = Bundle()
                args.putString(
                    "photo",
                    if (doctor?.id != null)
                        saveSpecialistNewOutputFile(
                            ".jpg",
                            doctor?.id!!.toInt()
                        ).absolutePath
                    else ""
                )
                val dialog = SpecialistPhotoDialogFragment()
                dialog.isCancelable = true
                dialog.arguments = args
                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                // The dialog is added to the child fragment manager with an empty tag and receives
                // the file path under "photo".
                transaction.add(dialog, "")
                transaction.commit()
            }
        }
    }

    /**
     * Creates a favorite for the logged-in account and this doctor, stamped with the current local
     * time. SaveFavoriteCallback receives the reply.
     */
    private fun saveFavorite() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val cDate = Calendar.getInstance()
        val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(cDate.time)
        val favoriteItem = FavoriteItemModel()
        favoriteItem.accountId = mActivity.accountData.id
        favoriteItem.memberId = doctor?.id
        favoriteItem.createDate = currentDate
        val api = RemoteDataSource.buildApi(Api::class.java)
        api?.saveFavorite(AuthToken.getAuthHeaderLoggedIn(mActivity, true), favoriteItem)
            ?.enqueue(SaveFavoriteCallback(this))
    }

    /**
     * Returns the cache path for a specialist photo and creates the "saved_files" folder if
     * needed. The file itself is only named here, not created.
     */
    fun saveSpecialistNewOutputFile(ext: String, id: Int): File {
        val rootPath = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!rootPath.exists()) rootPath.mkdirs()
        // For example, id 42 and ext ".jpg" give "<filesDir>/saved_files/spec_42.jpg".
        return File(rootPath.path + File.separator + "spec_" + id + ext)
    }

    /**
     * Fills the offer card from offer: title, description, address, price, work regime, visit type
     * and prepayment terms. Each part is hidden when its data is missing, and it finishes by
     * calling setViewTime.
     */
    @SuppressLint("SetTextI18n")
    fun setViewService() {
        // The title is the position and date range joined by a space. Either part becomes an empty
        // string when absent.
        requireView().findViewById<TextView>(R.id.txtService).text =
            (offer?.offer?.position ?: "") + " " +
                    (offer?.offer?.getDateRange(requireContext()) ?: "")
        if (offer?.offer?.description.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.txtDescription).visibility = View.GONE
        else {
            requireView().findViewById<TextView>(R.id.txtDescription).text =
                offer?.offer?.description ?: ""
            requireView().findViewById<TextView>(R.id.txtDescription).visibility = View.VISIBLE
        }
        if (offer?.offer?.address.isNullOrEmpty()) requireView().findViewById<LinearLayout>(R.id.viewOfferAddress).visibility = View.GONE
        else {
            requireView().findViewById<TextView>(R.id.txtOfferAddress).text =
                offer?.offer?.address ?: ""
            requireView().findViewById<LinearLayout>(R.id.viewOfferAddress).visibility = View.VISIBLE
        }
        // Same map logic as the clinic address, but using the offer's own coordinates or address.
        requireView().findViewById<LinearLayout>(R.id.viewOfferAddress).setSafeOnClickListener {
            var gmmIntentUri: Uri? = null
            if (!offer?.offer?.latitude.isNullOrEmpty() && !offer?.offer?.longitude.isNullOrEmpty()) gmmIntentUri =
                Uri.parse("geo:" + offer?.offer?.latitude + "," + offer?.offer?.longitude)
            else if (!offer?.offer?.address.isNullOrEmpty()) gmmIntentUri =
                Uri.parse("geo:0,0?q=" + Uri.encode(offer?.offer?.address))
            if (gmmIntentUri != null) {
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                if (mapIntent.resolveActivity(mActivity.packageManager) != null) startActivity(
                    mapIntent
                )
                else Toast.makeText(requireContext(), getString(R.string.text_err_load_map), Toast.LENGTH_SHORT).show()
            }
        }
        if (offer?.offer?.price != null) {
            val df = DecimalFormat("#,###.##")
            requireView().findViewById<TextView>(R.id.txtPrice).text =
                "${df.format(offer?.offer?.price)} ${getSymbol(offer?.offer?.currency)}"
            requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.VISIBLE
        } else requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.GONE
        // Only the first schedule is shown inline. A tap opens a dialog listing every schedule,
        // with null entries shown as empty strings.
        if (offer?.offer?.schedules != null && offer?.offer?.schedules!!.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtRegime).text =
                offer?.offer?.schedules!![0].schedule
            requireView().findViewById<LinearLayout>(R.id.viewRegime).setSafeOnClickListener {
                val dialog = ActionRegimeDialogFragment.newInstance(
                    ArrayList(offer?.offer?.schedules?.map { item -> item.schedule ?: "" }
                        ?: ArrayList()), getString(R.string.s_work_regime)
                )
                dialog.show(childFragmentManager, "dialog")
            }
        } else requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.GONE
        // Visit type codes 1, 2 and 3 each set their own label and icon. Any other value,
        // including null, hides the row.
        when (offer?.offer?.distanceType) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.text_remote_reception)
                requireView().findViewById<ImageView>(R.id.imgOnline)
                    .setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_house,
                            null
                        )
                    )
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.text_online)
                requireView().findViewById<ImageView>(R.id.imgOnline)
                    .setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_usb,
                            null
                        )
                    )
            }
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.text_house_reception)
                requireView().findViewById<ImageView>(R.id.imgOnline)
                    .setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_usb_off,
                            null
                        )
                    )
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.GONE
            }
        }

        // Prepayment terms appear only when prepay is above 0. For example, prepay 30 shows "30%"
        // in the first line, with the timepoint and penalty percent in the second.
        if (offer?.offer?.paymentData != null && offer?.offer?.paymentData?.prepay != null && offer?.offer?.paymentData?.prepay!! > 0) {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtPenalty1).text =
                getString(R.string.text_penalty_prepay, "${offer?.offer?.paymentData?.prepay}%")
            requireView().findViewById<TextView>(R.id.txtPenalty2).text =
                getString(
                    R.string.text_penalty_timepoint,
                    offer?.offer?.paymentData?.timepoint.toString(),
                    "${offer?.offer?.paymentData?.penalty}%"
                )
        } else requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.viewService).visibility = View.VISIBLE

        setViewTime()
    }

    /**
     * Type 1 offers book through calendar slots, and type 2 offers through the reservation button.
     * For other types neither section is changed.
     */
    private fun setViewTime() {
        if (offer != null && offer?.type == 1) {
            requireView().findViewById<LinearLayout>(R.id.viewReservation).visibility = View.GONE
            // An offer with no date shows the empty-state message and search button inside the
            // calendar container, without building the calendar.
            if (offer?.date.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.txtNoFreeTime).text =
                    getString(R.string.text_attention_no_data)
                requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE
            } else {
                if (currentDate == null) {
                    currentDate =
                        if (offer?.times.isNullOrEmpty()) Calendar.getInstance().time
                        else offer?.calendarDate ?: Calendar.getInstance().time
                }
                // The calendar is built only once per pass, as guarded by isInitCalendar.
                if (!isInitCalendar) initCalendar()
            }
        } else if (offer != null && offer?.type == 2) {
            requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewReservation).visibility = View.VISIBLE
        }
    }

    /**
     * Called by SelectPaidOfferDialogFragment when an offer is chosen. A null offer or id is
     * ignored. Otherwise the full offer is loaded through findPartnerOfferItem.
     */
    override fun onItemClicked(item: Offer?) {
        item?.id?.let { findPartnerOfferItem(it.toInt()) }
    }
}
