/*
 * Shows a confirmation screen for a paid appointment offer and then books it. onCreate reads the
 * offer JSON and the chosen date, start time and end time from the arguments, and initViews fills
 * the screen from them once the view exists. Pressing the save button first asks the server for
 * the current offer price. If that price differs from the loaded one, the new price is shown and
 * ChangedPriceDialogFragment opens, and its onContinueClick callback resumes the flow.
 * createPartnerOrder then posts the request built by setOrderRequest, and after the success dialog
 * getOrder loads the new order, clears the back stack and opens its details.
 */
package ab.damumed.receptionDoctor.paid

import androidx.core.content.res.ResourcesCompat

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionRegimeDialogFragment
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.model.partner.offer.Schedule
import ab.damumed.model.partner.order.PreOrderQueryModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.receptionDoctor.ChangedPriceDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.hideKeyboard
import ab.damumed.utils.isOnline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.onesignal.OneSignal

import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ChangedPriceDialogFragment.Listener so that onContinueClick can continue booking
 * after a price change. The host must be MainActivity, because onCreate casts the context to it.
 */
class ConfirmPaidReceptionFragment : Fragment(), ChangedPriceDialogFragment.Listener {

    /**
     * Raw offer JSON taken from the arguments; it is read only in onCreate, to build offer.
     */
    private var offerData: String? = ""
    /**
     * Start and end times are joined verbatim into the displayed date line and into the order
     * timestamps, where setOrderRequest appends ":00" to them.
     */
    private var time: String? = ""
    private var endTime: String? = ""
    /**
     * Expected in yyyy-MM-dd form, the pattern getDate parses; a value that fails to parse shows
     * as an empty date on screen.
     */
    private var date: String? = ""
    /**
     * Replaced by the parsed arguments in onCreate. All screen fields and the order request read
     * from it, and getOfferPrice overwrites its price in place when the server reports a new one.
     */
    internal var offer = OfferPartnerTimeModel()

    /**
     * Assigned in onCreate by a cast, which throws ClassCastException if the fragment is attached
     * to any other activity type.
     */
    internal lateinit var mActivity: MainActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_confirm_paid_reception, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because every widget lookup goes through requireView,
        // which throws before the view exists.
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so mActivity and offer are ready when initViews
        // reads them.
        mActivity = context as MainActivity

        // Without arguments, every field keeps its default and offer stays an empty model.
        if (arguments != null) {
            offerData = arguments!!.getString("offerData")
            time = arguments!!.getString("offerTime")
            endTime = arguments!!.getString("offerEndTime")
            date = arguments!!.getString("offerDate")
            // Parses offerData with Gson into the model that everything else reads.
            offer = Gson().fromJson(offerData, OfferPartnerTimeModel::class.java)
        }
    }

    private fun initViews() {
        // Position 0 is the account holder. Any other position indexes the family list shifted by
        // one, so position 2 shows family[1]. A missing family list leaves the name null.
        requireView().findViewById<TextView>(R.id.txtFio).text =
            if (mActivity.currentPersonPosition == 0)
                mActivity.accountData.fullNameWithSecond
            else {
                mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.fullNameWithSecond
            }

        requireView().findViewById<TextView>(R.id.txtClinic).text = offer.offer?.clinic ?: ""

        // memberType 5 switches the title to the nurse label; every other value, including null,
        // shows the doctor label.
        if (offer.offer?.memberType == 5) {
            requireView().findViewById<TextView>(R.id.txtDoctorTitle).text =
                getString(R.string.nurse)
        } else {
            requireView().findViewById<TextView>(R.id.txtDoctorTitle).text =
                getString(R.string.doctor)
        }
        requireView().findViewById<TextView>(R.id.txtDoctor).text = offer.offer?.member ?: ""

        requireView().findViewById<TextView>(R.id.txtAddress).text = offer.offer?.address ?: ""
        // Joins the position and the date range with a space, using an empty string for either one
        // when it is null.
        requireView().findViewById<TextView>(R.id.txtService).text =
            (offer.offer?.position ?: "") + " " + (offer.offer?.getDateRange(requireContext())
                ?: "")
        // With this pattern, thousands are grouped and at most two decimals are kept, so 12500.5
        // prints as 12,500.5 in an English locale. The text getSymbol returns for the currency
        // follows after a space.
        val formatter = DecimalFormat("#,###.##")
        requireView().findViewById<TextView>(R.id.txtPrice).text =
            formatter.format(offer.offer?.price) + " " + getSymbol(offer.offer?.currency)
        // getDate converts the date to dd.MM.yyyy, and the start time follows it. A null date
        // leaves the text null. createPartnerOrder later reads this text back for its success
        // message.
        requireView().findViewById<TextView>(R.id.txtDateTime).text =
            date?.let {
                getDate(
                    it
                ) + " " + time
            }

        // The description row is shown only for a non-empty description and is removed from the
        // layout otherwise.
        if (offer.offer?.description != null && offer.offer?.description!!.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.txtDescription).text =
                offer.offer?.description ?: ""
            requireView().findViewById<TextView>(R.id.txtDescription).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtDescription).visibility = View.GONE
        }

        // Only the first schedule is shown inline. Tapping the row opens a dialog that lists all
        // schedules.
        if (offer.offer?.schedules != null && offer.offer?.schedules!!.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtRegime).text =
                offer.offer?.schedules!![0].schedule
            requireView().findViewById<LinearLayout>(R.id.viewRegime).setSafeOnClickListener {
                // Null schedule texts become empty strings, so the dialog keeps one row per
                // schedule.
                val scheduleList = ArrayList<String>()
                val list: List<Schedule> = offer.offer?.schedules ?: ArrayList()
                for (item in list) {
                    scheduleList.add(item.schedule ?: "")
                }
                val dialogFragment =
                    ActionRegimeDialogFragment.newInstance(scheduleList, getString(R.string.s_work_regime))
                dialogFragment.show(childFragmentManager, "dialog")
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewRegime).visibility = View.GONE
        }

        // The penalty block appears only when a prepay value above zero exists. For zero, a
        // negative value or missing payment data, it is hidden.
        if (offer.offer?.paymentData != null && offer.offer?.paymentData?.prepay != null && offer.offer?.paymentData?.prepay!! > 0) {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.VISIBLE

            // A literal "%" is appended to the prepay and penalty values before they are put into
            // the string resources; timepoint is passed as plain text.
            requireView().findViewById<TextView>(R.id.txtPenalty1).text =
                getString(R.string.penalty1_value, offer.offer?.paymentData?.prepay.toString() + "%")

            requireView().findViewById<TextView>(R.id.txtPenalty2).text =
                getString(
                    R.string.penalty2_value,
                    offer.offer?.paymentData?.timepoint.toString(),
                    offer.offer?.paymentData?.penalty.toString() + "%"
                )
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE
        }

        // distanceType 1, 2 and 3 each set a description. Any other value, including null, leaves
        // viewOnline as the layout defines it.
        when (offer.offer?.distanceType) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.paid_online_offer_desc)
            }
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.paid_recurring_offer_desc)

                // Type 2 forces the remote switch on below, so the push notification prompt is
                // shown as soon as the screen opens.
                OneSignal.promptForPushNotifications()
            }
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.viewOnline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnline).text =
                    getString(R.string.offer)
            }
        }

        // Same text as txtDateTime; it is captured here for the doctor-available message used
        // below and in the switch listener.
        val receptionDateTime = date?.let {
            getDate(it) + " " + time
        }

        // Configures switch1, whose checked state becomes the order's remotely flag in
        // setOrderRequest. Type 1 hides the toggle and leaves it off, type 2 locks it on, and type
        // 3 lets the user choose, starting from off.
        when (offer.offer?.distanceType) {
            1 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.viewOnlineMessage).visibility =
                    View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = false
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text =
                    getString(R.string.offer_online_possible)
                requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.offer_online_desired_icon,
                        null
                    )
                )
            }
            2 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility =
                    View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isEnabled = false
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = true
                requireView().findViewById<RelativeLayout>(R.id.viewOnlineMessage).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text =
                    getString(R.string.offer_online_doctor_available, receptionDateTime)
                requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.offer_online_doctor_available_icon,
                        null
                    )
                )
            }
            3 -> {
                requireView().findViewById<RelativeLayout>(R.id.viewCheckConsultation).visibility =
                    View.VISIBLE
                requireView().findViewById<SwitchCompat>(R.id.switch1).isEnabled = true
                requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked = false
                requireView().findViewById<RelativeLayout>(R.id.viewOnlineMessage).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text =
                    getString(R.string.offer_online_possible)
                requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.offer_online_desired_icon,
                        null
                    )
                )
            }
        }

        // Registered after the initial isChecked values above are set, so those assignments do not
        // fire it; only later changes reach it.
        requireView().findViewById<SwitchCompat>(R.id.switch1).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text =
                    getString(R.string.offer_online_doctor_available, receptionDateTime)
                requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.offer_online_doctor_available_icon,
                        null
                    )
                )
                // Turning remote consultation on triggers the same push prompt as type 2.
                OneSignal.promptForPushNotifications()
            } else {
                requireView().findViewById<TextView>(R.id.txtOnlineMessage).text =
                    getString(R.string.offer_online_possible)
                requireView().findViewById<ImageView>(R.id.imgOnline).setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.offer_online_desired_icon,
                        null
                    )
                )
            }
        }

        requireView().findViewById<Button>(R.id.btnSaveReceptionDoctor).setSafeOnClickListener {
            // Hides the keyboard first, because the reason field may still have focus.
            hideKeyboard(requireActivity())

            // Nothing happens if the offer has no id. Booking from this button always starts with
            // the price check in getOfferPrice.
            offer.offerId?.let { offerId -> getOfferPrice(offerId) }
        }

        // Opens a map app for the clinic when the address is tapped.
        requireView().findViewById<TextView>(R.id.txtAddress).setSafeOnClickListener {
            val lat = offer.offer?.latitude
            val lng = offer.offer?.longitude
            val address = offer.offer?.address

            // Prefer coordinates, fall back to an address search
            val uri: Uri? = when {
                // Latitude and longitude are strings here. For example, "43.2" and "76.9" give
                // geo:43.2,76.9.
                !lat.isNullOrEmpty() && !lng.isNullOrEmpty() ->
                    Uri.parse("geo:$lat,$lng")
                // Coordinates 0,0 with a q parameter ask the map app to search for the encoded
                // address text.
                !address.isNullOrEmpty() ->
                    Uri.parse("geo:0,0?q=${Uri.encode(address)}")
                else -> null
            }

            // With neither coordinates nor an address, the tap does nothing.
            if (uri != null) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no installed app handles geo URIs, a toast is shown instead of starting the
                // activity.
                if (intent.resolveActivity(mActivity.packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.address_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Reformats a yyyy-MM-dd string to dd.MM.yyyy using the default locale, and returns an empty
     * string when parsing or formatting fails.
     */
    private fun getDate(date: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val newDate: Date?
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
            // failing. parse also ignores any text after a matching prefix.
            newDate = sdf.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        // This local shadows the date field.
        val date = try {
            outputFormat.format(newDate!!)
        } catch (e: Exception) {
            ""
        }

        return date
    }

    /**
     * Fetches the current price for offerId and either continues straight to order creation or
     * stops to ask the user to confirm a changed price.
     */
    private fun getOfferPrice(offerId: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.getOfferPrice(AuthToken.getAuthHeaderLoggedIn(mActivity, true), offerId)
            .enqueue(object : Callback<Double> {
                override fun onResponse(call: Call<Double>, response: Response<Double>) {
                    // The response can arrive after the fragment has been detached, and
                    // requireView would throw then. In that case the progress indicator is left
                    // alone.
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                    }

                    if (response.code() == 200) {
                        try {
                            // A 200 response that arrives after detach is dropped without any
                            // further action.
                            if (!isAdded) {
                                return
                            }

                            // A 200 response with an empty body does nothing more; the progress
                            // indicator was already hidden above.
                            if (response.body() != null) {
                                val price = response.body()!!

                                // The price has changed since the offer was loaded: show it and ask to confirm
                                if (price != offer.offer?.price) {
                                    // The comparison uses equals on boxed Doubles, so a null
                                    // loaded price counts as changed. Storing the new price in
                                    // offer makes setOrderRequest send it when onContinueClick
                                    // runs.
                                    offer.offer?.price = price

                                    val formatter = DecimalFormat("#,###.##")
                                    val formattedPrice = formatter.format(offer.offer?.price) + " " + getSymbol(
                                        offer.offer?.currency
                                    )

                                    requireView().findViewById<TextView>(R.id.txtPrice).text =
                                        formattedPrice

                                    val bundle = Bundle()
                                    // The dialog receives the already formatted price text under
                                    // the key offerPrice.
                                    bundle.putString("offerPrice", formattedPrice)

                                    val dialogFragment = ChangedPriceDialogFragment()
                                    dialogFragment.arguments = bundle
                                    dialogFragment.isCancelable = true

                                    // The dialog is added through childFragmentManager with an
                                    // empty tag.
                                    val ft = childFragmentManager.beginTransaction()
                                    ft.add(dialogFragment, "")
                                    ft.commit()
                                } else {
                                    // The price is unchanged, so the order is created at once,
                                    // without a dialog.
                                    createPartnerOrder(setOrderRequest())
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 response recreates the activity unless it is already finishing; no
                        // alert is shown.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                // Error bodies are read as JSON, and their "message" field is
                                // shown. Any parse failure or missing field falls through to the
                                // catch below.
                                val jObjError = JSONObject(response.errorBody()!!.string())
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

                // Failures are handled only while the fragment is attached. Whether the device is
                // online decides between the server error text and the generic network message.
                override fun onFailure(call: Call<Double>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // On a timeout the user is offered a retry. clone is needed
                                // because a Retrofit Call can be executed only once, and "this" is
                                // this same Callback, so the retry goes through the same handling.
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
            }
            )
    }

    /**
     * ChangedPriceDialogFragment.Listener callback. offer already holds the new price, so the
     * order is created at that price without another price check.
     */
    override fun onContinueClick() {
        createPartnerOrder(setOrderRequest())
    }

    /**
     * Builds the order request from offer, the reason field, the remote switch and the date and
     * time arguments. It needs the view, so it can only be called after onViewCreated.
     */
    internal fun setOrderRequest(): PreOrderQueryModel {
        val body = PreOrderQueryModel()
        body.offerId = offer.offerId
        // The free-text reason may be empty; it is sent as typed.
        body.description = requireView().findViewById<EditText>(R.id.etReason).text.toString()
        // Follows the distanceType rules set in initViews: false for type 1, true for type 2, and
        // the user's choice for type 3.
        body.remotely = requireView().findViewById<SwitchCompat>(R.id.switch1).isChecked

        // With time "10:30" and endTime "11:00", this gives beginDate = date + "T10:30:00" and
        // endDate = date + "T11:00:00".
        body.beginDate = date + "T" + time + ":00"
        body.endDate = date + "T" + endTime + ":00"

        body.currency = offer.offer?.currency
        body.price = offer.offer?.price

        return body
    }

    /**
     * Posts the order. On success it shows a confirmation that cannot be dismissed without OK, and
     * OK then loads the created order through getOrder.
     */
    internal fun createPartnerOrder(body: PreOrderQueryModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, requireActivity())

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.createPartnerOrder(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), body)
            .enqueue(object : Callback<Int> {
                override fun onResponse(call: Call<Int>, response: Response<Int>) {
                    if (response.code() == 200) {
                        try {
                            // After detach it returns early, because requireView and getString
                            // would throw.
                            if (!isAdded) {
                                return
                            }
                            AlertDialog.showProgress(
                                requireView().findViewById(R.id.avi),
                                false,
                                requireActivity()
                            )

                            // The Int body is used as the order id for getOrder. When it is null,
                            // OK only closes the dialog.
                            val εrror = response.body()

                            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setTitle(getString(R.string.Attention))
                            // Not cancelable, so only the OK button closes it.
                            builder.setCancelable(false)
                            // The confirmation repeats the reception date and time that initViews
                            // placed in txtDateTime.
                            builder.setMessage(getString(R.string.paid_reception_has_been_made) + " " + requireView().findViewById<TextView>(
                                R.id.txtDateTime
                            ).text)
                            builder.setPositiveButton("OK") { _, _ ->
                                if (εrror != null) {
                                    getOrder(εrror)
                                }
                            }
                            builder.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 response recreates the activity unless it is already finishing.
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Error bodies are expected to be JSON with a "message" field.
                            // Anything else falls into the catch, which hides the progress
                            // indicator and shows the exception text or a generic error.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    requireActivity()
                                )

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    requireContext()
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().findViewById(R.id.avi),
                                    false,
                                    requireActivity()
                                )

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }

                // Unlike getOfferPrice and getOrder, a timeout here shows the error text with no
                // retry offer.
                override fun onFailure(call: Call<Int>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(
                            requireView().findViewById(R.id.avi),
                            false,
                            requireActivity()
                        )

                        if (isOnline(requireContext())) {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                requireContext()
                            )
                        } else {
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                getString(R.string.s_network_error),
                                requireContext()
                            )
                        }
                    }
                }
            }
            )
    }

    /**
     * Loads the full order by id, clears the activity's back stack, and opens the order details
     * screen with the order serialized to JSON.
     */
    private fun getOrder(orderId: Int) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId)
            .enqueue(object : Callback<OrdersListItemModel> {
                override fun onResponse(
                    call: Call<OrdersListItemModel>,
                    response: Response<OrdersListItemModel>
                ) {
                    if (response.code() == 200) {
                        try {

                            // The OrdersListItemModel body; it is serialized as-is, even if null.
                            val εrror = response.body()

                            // Clear the back stack before opening the order details
                            for (i in 0 until mActivity.supportFragmentManager.backStackEntryCount) {
                                // The range is fixed from the count read once. popBackStack is
                                // asynchronous, so each call queues one pop rather than removing
                                // an entry at once.
                                mActivity.supportFragmentManager.popBackStack()
                            }

                            val gson = Gson()
                            val bundle = Bundle()
                            // The order is passed as JSON under the key OrdersDetailInfo to the
                            // screen that runFragment opens under the name OrdersDetail.
                            bundle.putString("OrdersDetailInfo", gson.toJson(εrror))
                            mActivity.runFragment("OrdersDetail", bundle)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }
                    } else {
                        try {
                            // Same error-body handling as in getOfferPrice: the JSON "message" is
                            // shown when present, and anything else falls into the catch.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)

                        if (isOnline(requireContext())) {
                            if (t is SocketTimeoutException) {
                                // A timeout offers a retry that re-enqueues a clone of the call
                                // through this same Callback.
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
            }
            )
    }
}
