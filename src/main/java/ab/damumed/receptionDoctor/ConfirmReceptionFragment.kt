/*
 * Shows a confirmation screen for one chosen time slot of an offer and submits the booking.
 * onCreate unpacks the offer JSON, the chosen date and time, and the display labels from the
 * arguments. onViewCreated then fills the labels, the price, the rating and the
 * remote-consultation switch, and may ask the server for a fresher price. Tapping save checks that
 * the account has a phone, finds the slot whose beginDate matches the chosen date and time, builds
 * a PreOrderModel and posts it to a package or special endpoint chosen by receptionTypePosition. A
 * successful post returns an order id; once the user confirms the dialog, that order is loaded,
 * the back stack is cleared and the order detail screen opens.
 */
package ab.damumed.receptionDoctor

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.healthPassport.PatientChainModel
import ab.damumed.model.offer.OfferItemModel
import ab.damumed.model.order.DeliveryModel
import ab.damumed.model.order.OrderFamilyItemModel
import ab.damumed.model.order.OrderModel
import ab.damumed.model.order.PreOrderModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.Constant
import ab.damumed.utils.getSymbol
import ab.damumed.utils.hideKeyboard
import ab.damumed.utils.isOnline

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields are set once in onCreate; offer.price may later change in getOfferPrice. Views are looked
 * up through requireView() on each use, so any helper that touches a view must run after
 * onViewCreated and while the view still exists. Every network callback checks isAdded before
 * touching views, because a response can arrive after the fragment is gone.
 */
class ConfirmReceptionFragment : Fragment() {
    /**
     * The host activity, cast in onCreate. All network headers, dialogs, account data and
     * navigation go through it.
     */
    lateinit var mActivity: MainActivity
    private lateinit var mView: View
    /**
     * The raw offer JSON as passed in; it is parsed once into offer.
     */
    private var offerData: String? = ""
    /**
     * setTimePosition joins this to date with a T and appends :00. It must therefore hold exactly
     * the part of a slot's beginDate that follows the T, without the seconds.
     */
    private var time: String? = ""
    /**
     * Expected in yyyy-MM-dd form, both for getDate and for building the slot key in
     * setTimePosition.
     */
    private var date: String? = ""
    /**
     * Shown as-is in the attachment label.
     */
    private var attachmentText: String? = ""
    private var customerSourceId: String? = null
    /**
     * Values 3 and 5 route to the special endpoints. Any other value, including the 0 that getInt
     * gives for a missing key, routes to the package endpoints.
     */
    private var receptionTypePosition: Int? = null
    private var featureType: Int? = null

    /**
     * Replaced in onCreate by the parsed argument. getOfferPrice may overwrite its price, and
     * getSpecialRequest sends the whole object, so a refreshed price travels with special orders.
     */
    var offer: OfferItemModel = OfferItemModel()
    /**
     * Empty when the argument is missing, which hides the clinic address row in initViews.
     */
    var address: String = ""
    var fullName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = context as MainActivity

        // With no arguments at all, every field keeps its default and both Int fields stay null,
        // which routes bookings to the package endpoints.
        arguments?.let {
            offerData = it.getString("offerData")
            time = it.getString("offerTime")
            date = it.getString("offerDate")
            attachmentText = it.getString("attachmentText")
            fullName = it.getString("fullName") ?: ""
            address = it.getString("address") ?: ""
            val gson = Gson()
            // Gson builds the offer from the JSON string. The date, time and address shown on
            // screen come from the separate arguments above, not from this object.
            offer = gson.fromJson(offerData, OfferItemModel::class.java)
            customerSourceId = it.getString("customerSourceId")
            featureType = it.getInt("featureType")
            // getInt returns 0 for a missing key, so this becomes 0 rather than null whenever
            // arguments exist.
            receptionTypePosition = it.getInt("receptionTypePosition")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater?.inflate(R.layout.fragment_confirm_reception, container, false)!!
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses requireView(), which throws until onCreateView has returned, so the
        // fill-in has to happen here.
        initViews()
    }

    private fun getChains() {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val chainsModel = ChainsModel()
        chainsModel.excludeFeedbacks = true
        chainsModel.chainTypes = ArrayList()
        (chainsModel.chainTypes as ArrayList<Int>).add(1)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val chainsCall =
            api.getChains(AuthToken.getAuthHeaderLoggedIn(mActivity, true), chainsModel)
        chainsCall.enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                val gson = Gson()
                                val chainJson = JSONObject(response.body()?.string()).getJSONArray("data")
                                    .get(0).toString()
                                    val chainsModel: PatientChainModel =
                                        gson.fromJson(
                                            JSONObject(chainJson).toString(),
                                            PatientChainModel::class.java
                                        )

                                fullName = chainsModel.fullName
                                address = chainsModel.address

                                val txtFio = requireView().findViewById(R.id.txtFio) as TextView
                                txtFio.text = fullName
                                val txtAtt =
                                    requireView().findViewById(R.id.txtAttachment) as TextView
                                txtAtt.text = attachmentText
                                val txtDateTime =
                                    requireView().findViewById(R.id.txtDateTime) as TextView

                                txtDateTime.text = if (date != null)
                                    "${getDate(date!!)}, $time"
                                else null
                                val description = offer.position.description ?: ""
                                val txtSchedule =
                                    requireView().findViewById(R.id.txtSchedule) as TextView
                                txtSchedule.text = if (description.isEmpty()) {
                                    offer.position.name + " " + offer.getDateRange(mActivity) +
                                            "\n" + offer.member.name
                                } else offer.position.name + " " + offer.getDateRange(mActivity) + "\n" +
                                        offer.member.name + "\n" + description
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        } else {
                            try {
                                val jObjError =
                                    JSONObject(response.errorBody()?.string()!!)
                                if (isAdded) {
                                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                    AlertDialog.showProgress(avi, false, mActivity)
                                    AlertDialog.createOneButtonAlertDialog(
                                        getString(R.string.Attention),
                                        jObjError.getString("message"),
                                        mActivity
                                    )
                                }
                            } catch (e: Exception) {
                                if (isAdded) {
                                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                    AlertDialog.showProgress(avi, false, mActivity)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Converts a yyyy-MM-dd string to dd.MM.yyyy using the device locale, so YYYY-MM-DD comes out
     * as DD.MM.YYYY. parse reads from the start of the text and ignores anything after a valid
     * date. Text that does not parse makes the method return an empty string, and a formatting
     * error also leaves it empty; initViews then shows only the time after a space.
     */
    fun getDate(date: String): String {
        val input = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val output = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var parsedDate: Date? = null
            try {
                parsedDate = input.parse(date)
            } catch (e1: java.text.ParseException) {
                e1.printStackTrace()
                return ""
            }
        var formatted = ""
        try {
            formatted = output.format(parsedDate!!)
        } catch (e: java.lang.Exception) {
        }

        return formatted
    }

    /**
     * Builds an order for a family member from the offer and the slot at index.
     */
    private fun getFamilyItemRequest(index: Int): OrderFamilyItemModel {
        val family = mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)
        family?.phones = mActivity.accountData.phonesList
        val order = OrderFamilyItemModel()
        order.positions = ArrayList()
        order.description = (requireView().findViewById(R.id.etReason) as EditText).text.toString()
        order.member = offer.member
        order.memberId = offer.member.id
        if(!customerSourceId.isNullOrEmpty()) order.customerSourceId = customerSourceId
        if (offer.id != null && offer.id != 0) {
            val item = OfferItemModel()
            item.offerId = offer.id
            item.amount = 1
            item.price = offer.price
            item.positionId = offer.positionId
            order.positions.add(item)
        } else {
            val item = OfferItemModel()
            item.amount = 1
            item.price = offer.price
            item.positionId = offer.positionId
            item.offer = offer
            order.positions.add(item)
        }
        val delivery = DeliveryModel()
        delivery.deliveryType = Constant.deliveryType.Pickup.index
        delivery.deliveryDate = offer.times[index].beginDate
        delivery.beginTime = offer.times[index].beginTime
        delivery.endTime = offer.times[index].endTime
        delivery.address = address
        delivery.phones = mActivity.accountData.phonesList

        val checkConsultation =
            requireView().findViewById(R.id.switch1) as SwitchCompat
        delivery.remotely = checkConsultation.isChecked
        order.delivery = delivery

        return order
    }

    /**
     * Builds an order for a home doctor call from the offer and the slot at index.
     */
    private fun getCallingDoctorRequest(index: Int): OrderModel {
        val account = mActivity.accountData
        account.phones = mActivity.accountData.phonesList
        val order = OrderModel()
        order.positions = ArrayList()
        order.description = (requireView().findViewById(R.id.etReason) as EditText).text.toString()
        order.member = offer.member
        order.memberId = offer.member.id
        if(!customerSourceId.isNullOrEmpty()) order.customerSourceId = customerSourceId
        if (offer.id != null && offer.id != 0) {
            val item = OfferItemModel()
            item.offerId = offer.id
            item.amount = 1
            item.price = offer.price
            item.positionId = offer.positionId
            order.positions.add(item)
        } else {
            val item = OfferItemModel()
            item.amount = 1
            item.price = offer.price
            item.positionId = offer.positionId
            item.offer = offer
            order.positions.add(item)
        }
        val delivery = DeliveryModel()
        delivery.deliveryType = Constant.deliveryType.Pickup.index
        delivery.deliveryDate = offer.times[index].beginDate
        delivery.beginTime = offer.times[index].beginTime
        delivery.endTime = offer.times[index].endTime
        delivery.address = address
        delivery.phones = mActivity.accountData.phonesList

        val checkConsultation =
            requireView().findViewById(R.id.switch1) as SwitchCompat
        delivery.remotely = checkConsultation.isChecked
        order.delivery = delivery

        return order
    }

    /**
     * Builds the body for the package endpoints from the offer id and the slot at index. index
     * must be a valid position in offer.times, and setTimePosition only passes indices from its
     * own loop. The remote flag is read from the switch at tap time, so it reflects any change the
     * user made after initViews set it.
     */
    private fun getPackageRequest(index: Int): PreOrderModel {
        val order = PreOrderModel()
        // The reason goes out exactly as typed, and is an empty string when the user left the
        // field blank.
        order.description = (requireView().findViewById(R.id.etReason) as EditText).text.toString()
        order.offerId = offer.id
        order.beginDate = offer.times[index].beginDate
        order.endDate = offer.times[index].endDate

        val checkConsultation =
            requireView().findViewById(R.id.switch1) as SwitchCompat
        order.remotely = checkConsultation.isChecked

        return order
    }

    /**
     * Asks the server for the current price of offer id and, when it differs from the local one,
     * updates offer.price and the price label. initViews calls this only for a positive price and
     * a positive id. The progress indicator shown here is hidden in every callback path while the
     * fragment is attached.
     */
    private fun getOfferPrice(id: Int) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        val priceCall =
            api.getOfferPrice(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
        priceCall.enqueue(object : Callback<Double?> {
            override fun onFailure(call: Call<Double?>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    // isOnline separates a dead connection from a failure while connected. Offline
                    // gets the generic network message; online timeouts get a retry prompt; any
                    // other throwable shows its own message or a try-later text.
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A Retrofit call can run only once, so a retry needs a fresh clone.
                            // Passing this reuses the same callback, so the retried response goes
                            // through the same handling.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
            }

            override fun onResponse(call: Call<Double?>, response: Response<Double?>) {
                // The indicator is hidden before the status code is checked, so every response
                // path below starts with it hidden.
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val data = response.body()
                                // A null body or an unchanged price leaves the label as initViews
                                // set it. With the pattern #,###.## a price of 12500.5 shows as
                                // 12,500.5 and 12500.0 as 12,500, followed by the currency symbol.
                                // Grouping and decimal marks follow the default locale.
                                if (data != null && data != offer.price) {
                                    offer.price = data
                                    val formatter: NumberFormat = DecimalFormat("#,###.##")
                                    val txtPrice =
                                        requireView().findViewById(R.id.txtPrice) as TextView
                                    // This replaces the label even when initViews had shown the
                                    // not-set text because offerType was not 1.
                                    txtPrice.text =
                                        "${formatter.format(offer.price)} ${getSymbol(offer.currency)}"
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A 401 recreates the activity instead of showing an error. If the activity is
                    // already finishing, nothing is shown.
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // Other codes expect a JSON error body with a message field. A missing
                        // body, invalid JSON or a missing key throws into the catch, which shows
                        // the exception text or the try-later text instead.
                        try {
                            val jObjError =
                                JSONObject(response.errorBody()?.string()!!)
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.createOneButtonAlertDialog(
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
     * Builds the body for the special endpoints. Unlike the package body it carries the whole
     * offer object rather than its id, plus an empty note; the slot dates and the remote flag are
     * taken the same way.
     */
    private fun getSpecialRequest(index: Int): PreOrderModel {
        val order = PreOrderModel()
        order.description = (requireView().findViewById(R.id.etReason) as EditText).text.toString()
        order.offer = offer
        order.beginDate = offer.times[index].beginDate
        order.endDate = offer.times[index].endDate

        val checkConsultation =
            requireView().findViewById(R.id.switch1) as SwitchCompat
        order.remotely = checkConsultation.isChecked
        order.note = ""

        return order
    }

    /**
     * Fills every label from the fields set in onCreate and wires the two interactive controls,
     * the save button and the remote switch. The save listener is attached first.
     */
    private fun initViews() {
        mActivity.title = getString(R.string.title_reception_confirm)
        setSaveBtnBehavior()
        val txtFio = requireView().findViewById(R.id.txtFio) as TextView
        txtFio.text = fullName
        val txtAtt = requireView().findViewById(R.id.txtAttachment) as TextView
        txtAtt.text = attachmentText

        // An empty address hides the clinic address row instead of showing a blank line.
        if (address.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtClinicAddress).text = address
        } else requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE

        // dateTime is the display date and time separated by a space, for example DD.MM.YYYY
        // 09:30. It is reused by both online-consultation messages below. It stays null when no
        // date was passed, which leaves the label empty.
        val dateTime = if (date != null) ("${getDate(date!!)} $time") else null
        val txtDateTime = requireView().findViewById(R.id.txtDateTime) as TextView
        txtDateTime.text = dateTime
        // The schedule shows the position name, the date range and the member name. The position
        // description is added as a fourth line only when it is non-empty; a null description
        // counts as empty.
        val description = offer.position.description ?: ""
        val txtSchedule = requireView().findViewById(R.id.txtSchedule) as TextView
        txtSchedule.text = if (description.isEmpty()) {
            offer.position.name + " " + offer.getDateRange(mActivity) + "\n" +
                    offer.member.name
        } else offer.position.name + " " + offer.getDateRange(mActivity) + "\n" +
                offer.member.name + "\n" + description

        val ratingBar = requireView().findViewById(R.id.ratingBar) as RatingBar
        val progress = ratingBar.progressDrawable
        // API 29 and later use the compat blend-mode filter; older releases use the PorterDuff
        // overload with the same SRC_ATOP mode and colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progress.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    Color.parseColor("#27B085"),
                    BlendModeCompat.SRC_ATOP
                )
        } else {
            progress.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP)
        }
        // RatingBar takes a Float, so the member rate is converted before it is set.
        ratingBar.rating = offer.member.rate!!.toFloat()
        // Sets the visit-format label from distanceType before the price row and the switch are
        // filled.
        setViewOnline()

        // The price row is hidden for a null or non-positive price, so 0 hides it. For a positive
        // price, the formatted amount appears only when offerType is 1, otherwise a fixed not-set
        // text. In both cases a positive offer id then triggers getOfferPrice, which may overwrite
        // the label.
        val formatter: NumberFormat = DecimalFormat("#,###.##")
        if (offer.price != null) {
            if (offer.price!! > 0) {
                requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.VISIBLE
                val txtPrice = requireView().findViewById(R.id.txtPrice) as TextView
                if(offer.offerType != null && offer.offerType == 1)
                    txtPrice.text =
                        "${formatter.format(offer.price)} ${getSymbol(offer.currency)}"
                else txtPrice.text = getString(R.string.price_is_not_set_platform)
                if (offer.id != null && offer.id!! > 0)
                    getOfferPrice(offer.id!!)
            } else requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.GONE
        } else requireView().findViewById<LinearLayout>(R.id.viewPrice).visibility = View.GONE

        // distanceType decides the switch. 3 shows it enabled and off; 2 shows it disabled and on,
        // with the online message; 1 hides the row and forces it off. Any other value matches no
        // branch and leaves the views as the layout defines them. Whatever state is set here is
        // what the request builders later send as remotely.
        when (offer.distanceType) {
            3 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility = View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isEnabled = true
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = false
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text = getString(R.string.non_online_consultation_alert)
            }
            2 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility = View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isEnabled = false
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = true

                requireView().findViewById<TextView>(R.id.txtOnlineMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text = getString(
                    R.string.online_consultation_alert_c,
                    dateTime
                )
            }
            1 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).visibility = View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = false
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text = getString(R.string.non_online_consultation_alert)
            }
        }

        // The listener is attached only after the switch was set above, so those first isChecked
        // assignments do not fire it. The push prompt therefore appears only when the user toggles
        // the switch, which type 2 prevents by disabling it.
        requireView().findViewById<SwitchCompat>(R.id.switch1)
            .setOnCheckedChangeListener { _, isChecked ->
                when {
                   isChecked -> {
                       requireView().findViewById<TextView>(R.id.txtOnlineMessage).text = getString(R.string.online_consultation_alert_c,
                           dateTime)
                       // Turning remote on shows the online message and asks for push permission
                       // through OneSignal. Turning it off only restores the non-online text.
                       OneSignal.promptForPushNotifications()
                   }
                    else -> requireView().findViewById<TextView>(R.id.txtOnlineMessage).text = getString(R.string.non_online_consultation_alert)
                }
            }
    }

    private fun setSaveBtnBehavior() {
        val btnSaveReceptionDoctor =
            requireView().findViewById(R.id.btnSaveReceptionDoctor) as Button
        with(AlertDialog) {
            btnSaveReceptionDoctor.setSafeOnClickListener {
                mActivity.hideKeyboard()
                // A booking needs at least one account phone. A null or empty phone list sends the
                // user to the profile screen instead, and nothing is posted.
                var isPhoneSet = true
                if (mActivity.accountData.phonesList.phones == null || mActivity.accountData.phonesList.phones!!.isEmpty()) {
                    isPhoneSet = false
                }
                if (isPhoneSet) setTimePosition()
                else mActivity.navigateProfile()
            }
        }
    }

    /**
     * Turns the chosen date and time back into a slot index. For example, date D and time 09:30
     * give the key DT09:30:00, which is compared by exact string equality with each slot's
     * beginDate, so any format difference prevents a match. With no match nothing is posted and
     * the screen stays as it is. The loop does not stop at a match, so each equal slot sends its
     * own request.
     */
    private fun setTimePosition() {
        // find the slot that matches the chosen date and time
        val timeStr = "${date}T${time}:00"
        for (i in 0 until offer.times.size) {
            if (offer.times[i].beginDate == timeStr) {
                // currentPersonPosition 0 books for the account holder through createOrder, and
                // any other position books through the family endpoints. Types 3 and 5 use
                // createOrder with a special body whoever is selected.
                if (mActivity.currentPersonPosition == 0) {
                    if (receptionTypePosition != 5 && receptionTypePosition != 3) {
                        // featureType comes from Bundle.getInt, which yields 0 for a missing key,
                        // so it can be null only when the fragment had no arguments. The package
                        // endpoint takes a PreOrderModel whatever the featureType.
                        if(featureType == null || featureType == 0) {
                            createOrder(getPackageRequest(i))
                        }
                        else {
                            createOrder(getPackageRequest(i))
                        }
                    }
                    else createOrder(getSpecialRequest(i))
                } else {
                    if (receptionTypePosition != 5 && receptionTypePosition != 3) {
                        if(featureType == null || featureType == 0){
                            createFamilyItemOrder(getPackageRequest(i))
                        }
                        else {
                            createFamilyItemOrder(getPackageRequest(i))
                        }
                    }
                    else createOrder(getSpecialRequest(i))
                }
            }
        }
    }

    /**
     * Posts a booking for a family member. The endpoint depends on receptionTypePosition alone,
     * and the body is cast to PreOrderModel, so any other type throws ClassCastException before
     * the call is made. On success the returned id goes to getOrder.
     */
    private fun createFamilyItemOrder(request: Any) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val call = when(receptionTypePosition) {
            5, 3 -> {
                RemoteDataSource.buildApi(Api::class.java).createSpecialOrderFamilyItem(
                    AuthToken.getAuthHeaderLoggedIn(mActivity, true),
                    request as PreOrderModel
                )
            }
            else -> {
                RemoteDataSource.buildApi(Api::class.java).createPackageOrderFamilyItem(
                    AuthToken.getAuthHeaderLoggedIn(mActivity, true),
                    request as PreOrderModel
                )
            }
        }

        call.enqueue(object : Callback<Int?> {
            override fun onFailure(call: Call<Int?>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // Retries through a clone with the same callback, as in getOfferPrice.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
            }

            override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                val orderId = response.body()
                                // The dialog cannot be closed with back or an outside tap, so the
                                // user leaves only through OK, which is what loads the order. A
                                // null id just closes the dialog and loads nothing.
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                alertDialog.setTitle(getString(R.string.Attention))
                                alertDialog.setCancelable(false)
                                alertDialog.setMessage(
                                    getString(R.string.message_appointment_registered) + " "
                                            + (requireView().findViewById(R.id.txtDateTime) as TextView).text
                                )
                                alertDialog.setPositiveButton(
                                    "OK"
                                ) { _, _ ->
                                    if (orderId != null) {
                                        getOrder(orderId)
                                    }
                                }
                                alertDialog.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A 401 recreates the activity, which rebuilds the screen instead of showing a
                    // message.
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // Same error-body handling as in getOfferPrice: the server's message if
                        // the body parses, otherwise the exception text.
                        try {
                            val jObjError =
                                JSONObject(response.errorBody()?.string()!!)
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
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
     * Same flow as createFamilyItemOrder, but for the account's own endpoints. Types 3 and 5 post
     * to the special endpoint and every other type to the package endpoint, with the same cast
     * requirement on the body.
     */
    private fun createOrder(request: Any) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val call = when(receptionTypePosition) {
            5, 3 -> {
                RemoteDataSource.buildApi(Api::class.java).createSpecialOrder(
                    AuthToken.getAuthHeaderLoggedIn(mActivity, true),
                    request as PreOrderModel
                )
            }
            else -> {
                RemoteDataSource.buildApi(Api::class.java).createPackageOrder(
                    AuthToken.getAuthHeaderLoggedIn(mActivity, true),
                    request as PreOrderModel
                )
            }
        }
        call.enqueue(object : Callback<Int?> {
            override fun onFailure(call: Call<Int?>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A timeout offers a retry that re-enqueues a clone of this same call.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
            }

            override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                when {
                    response.code() == 200 -> {
                        try {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                val orderId = response.body()
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                alertDialog.setTitle(getString(R.string.Attention))
                                alertDialog.setCancelable(false)
                                alertDialog.setMessage(
                                    getString(R.string.message_appointment_registered) + " "
                                            + (requireView().findViewById(R.id.txtDateTime) as TextView).text
                                )
                                // OK is the only way out of the dialog and leads to getOrder when
                                // the server returned an id.
                                alertDialog.setPositiveButton(
                                    "OK"
                                ) { _, _ ->
                                    if (orderId != null) {
                                        getOrder(orderId)
                                    }
                                }
                                alertDialog.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // A non-JSON or empty error body falls to the catch, which still hides the
                        // indicator and shows a message.
                        try {
                            val jObjError =
                                JSONObject(response.errorBody()?.string()!!)
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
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
     * Loads the just-created order and opens its detail screen in place of the whole booking flow.
     * The indicator shown here is hidden in the failure and error paths.
     */
    fun getOrder(id: Int) {
        val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        val orderCall =
            api.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
        orderCall.enqueue(object : Callback<OrdersListItemModel?> {
            override fun onFailure(call: Call<OrdersListItemModel?>, t: Throwable) {
                if (isAdded) {
                    val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            // A timeout retries through a clone of the call with the same
                            // callback.
                            mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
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
            }

            override fun onResponse(
                call: Call<OrdersListItemModel?>,
                response: Response<OrdersListItemModel?>
            ) {
                when {
                    response.code() == 200 -> {
                        try {
                            val list = response.body()
                            val fm = mActivity.supportFragmentManager
                            // popBackStack is asynchronous and removes one entry per call. Because
                            // no pop runs during the loop, backStackEntryCount stays the same, and
                            // one call per entry queues removal of the entire stack before the
                            // detail screen is shown.
                            for (i in 0 until fm.backStackEntryCount) {
                                fm.popBackStack()
                            }
                            val gson = Gson()
                            val mBundle = Bundle()
                            // The order goes to the detail screen as JSON under the
                            // OrdersDetailInfo key. Gson writes a null body as the text null.
                            mBundle.putString("OrdersDetailInfo", gson.toJson(list))
                            mActivity.runFragment("OrdersDetail", mBundle)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    }
                    else -> {
                        // A non-200, non-401 response shows the server's message, or the exception
                        // text when the error body cannot be read as JSON with a message field.
                        try {
                            val jObjError =
                                JSONObject(response.errorBody()?.string()!!)
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi: AVLoadingIndicatorView = requireView().findViewById(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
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
     * Sets the visit-format label by distanceType: 2 shows the online text, 3 the home text and 1
     * the online-receipt text; other values leave the row as laid out. Because initViews calls
     * this, type 2 also asks for push permission as soon as the screen opens.
     */
    private fun setViewOnline() {
        when (offer.distanceType) {
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                (requireView().findViewById(R.id.txtOnline) as TextView).text =
                    getString(R.string.online)
                OneSignal.promptForPushNotifications()
            }
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                (requireView().findViewById(R.id.txtOnline) as TextView).text =
                    getString(R.string.home)
            }
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                (requireView().findViewById(R.id.txtOnline) as TextView).text =
                    getString(R.string.online_receipt)
            }
        }
    }
}
