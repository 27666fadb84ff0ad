/*
 * Shows a confirmation screen for booking an appointment from an offer passed in the fragment
 * arguments, then creates the order on the server and opens the new order's details. onCreate
 * reads the offer JSON and the date and time strings, and onViewCreated then calls initViews to
 * fill the labels, set up the remote switch and wire the save button. Saving builds an
 * OrderBusModel for createOrder. On success, a dialog's OK button hands the returned id to
 * getOrder, which clears the back stack and opens "OrdersDetail". In both calls a 401 recreates
 * the host activity, and other errors show a dialog only while the fragment is attached.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.model.order.bus.OrderBusModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.hideKeyboard
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.onesignal.OneSignal

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.f_dr_reception_confirm_new.*
import kotlinx.android.synthetic.main.f_dr_reception_confirm_new.view.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfirmOfferFragment : Fragment() {

    /**
     * Set in onCreate by casting the context. It hosts dialogs, navigation and account data,
     * including inside network callbacks.
     */
    lateinit var mActivity: MainActivity
    /**
     * Raw JSON for the offer, read from arguments and parsed into offer in onCreate.
     */
    private var offerData: String? = ""
    /**
     * Start and end times are appended with ":00" when the order is built, so they are expected in
     * hour:minute form. Bundle.getString can set them to null.
     */
    private var time: String? = ""
    private var endTime: String? = ""
    /**
     * Expected as yyyy-MM-dd, the pattern getDate parses. It is also sent unchanged as the date
     * part of beginDate and endDate.
     */
    private var date: String? = ""
    /**
     * Stays an empty model if the fragment has no arguments; otherwise onCreate replaces it.
     */
    private var offer = OfferBusModel()

    /**
     * Shows the progress overlay and posts the order. A 200 response's body is taken as the new
     * order's id.
     */
    private fun createOrder(model: OrderBusModel) {
        AlertDialog.showProgress(requireView().avi, true, requireActivity())
        val api = RemoteDataSource.buildApi(
            Api::class.java
        )
        api.createOrder(AuthToken.getAuthHeaderLoggedIn(requireContext(), true), model)
            .enqueue(object : Callback<Int?> {
                // Callbacks can arrive after the fragment is detached, so nothing touches the view
                // or resources unless isAdded holds.
                override fun onFailure(call: Call<Int?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().avi, false, requireActivity())
                        // An offline device gets the network error text. Otherwise the exception
                        // message is shown, or a generic one if it has none.
                        if (isOnline(requireContext()!!)) {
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

                override fun onResponse(call: Call<Int?>, response: Response<Int?>) {
                    if (response.code() == 200) {
                        try {
                            // If detached, it returns before hiding the progress, since
                            // requireView would throw.
                            if (!isAdded) return
                            AlertDialog.showProgress(requireView().avi, false, requireActivity())
                            val orderId = response.body()
                            // The dialog cannot be cancelled, so pressing OK is the only way to
                            // reach getOrder. The message reuses the date and time text shown on
                            // screen.
                            val builder =
                                androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setTitle(getString(R.string.Attention))
                            builder.setCancelable(false)
                            builder.setMessage(getString(R.string.record_has_been_created) + " " + txtDateTime.text)

                            builder.setPositiveButton(
                                "OK",
                                DialogInterface.OnClickListener { _, _ ->
                                    if (orderId != null) {
                                        getOrder(orderId)
                                    }
                                })
                            builder.show()


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    } else if (response.code() == 401) {
                        // Recreates the activity on 401 unless it is already finishing.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            // Error bodies are expected to be JSON with a "message" field. If
                            // parsing fails, the catch hides the progress and shows a generic
                            // error.
                            val jObjError = JSONObject(
                                response.errorBody()!!.string()
                            )
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().avi,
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
                                    requireView().avi,
                                    false,
                                    requireActivity()
                                )
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    getString(R.string.s_error_try_later),
                                    requireContext()
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Reformats a yyyy-MM-dd string as dd.MM.yyyy. A ParseException makes it return an empty
     * string, and a failing format also leaves it empty.
     */
    private fun getDate(dateString: String): String {


        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing the parse.
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        var date: Date? = null

        try {
            date = inputFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        var formattedDate = ""
        try {
            formattedDate = outputFormat.format(date)
        } catch (e: Exception) {
        }
        return formattedDate
    }


    /**
     * Loads the full order for the id returned by createOrder so the detail screen can show it.
     * Unlike createOrder, it uses mActivity as the context.
     */
    private fun getOrder(id: Int) {
        AlertDialog.showProgress(requireView().avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), id)
            .enqueue(object : Callback<OrdersListItemModel?> {
                override fun onFailure(call: Call<OrdersListItemModel?>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().avi, false, mActivity)
                        if (isOnline(requireContext())) {
                            // On a timeout, the retry lambda clones the call, because a Retrofit
                            // Call runs only once, and enqueues it again with this same callback.
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone()
                                        .enqueue(this)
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
                }

                override fun onResponse(
                    call: Call<OrdersListItemModel?>,
                    response: Response<OrdersListItemModel?>
                ) {
                    if (response.code() == 200) {
                        try {
                            val info = response.body()
                            //close all previous fragments
                            mActivity.supportFragmentManager.let { manager ->
                                repeat(manager.backStackEntryCount) {
                                    manager.popBackStack()
                                }
                            }
                            // The order body is passed as JSON under "OrdersDetailInfo". If the
                            // body is null, Gson writes the text "null".
                            mActivity.runFragment(
                                "OrdersDetail",
                                Bundle().apply {
                                    putString("OrdersDetailInfo", Gson().toJson(info))
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later),
                                    mActivity
                                )
                            }
                        }


                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing) mActivity.recreate()
                    } else {
                        try {
                            val jObjError = JSONObject(
                                response.errorBody()!!.string()
                            )
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().avi,
                                    false,
                                    mActivity
                                )

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }


                        } catch (e: Exception) {
                            // An unreadable error body only hides the progress; no dialog is shown
                            // here.
                            if (isAdded) {
                                AlertDialog.showProgress(
                                    requireView().avi,
                                    false,
                                    mActivity
                                )
                            }
                        }
                    }
                }
            })

    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Position 0 is the account holder. Other positions index the family list shifted by one,
        // so position 2 reads family[1].
        txtFio.text = if (mActivity.currentPersonPosition == 0) {
            mActivity.accountData.fullNameWithSecond
        } else {
            mActivity.accountData.family?.get(mActivity.currentPersonPosition - 1)?.fullNameWithSecond
        }

        // Missing fields become empty strings, so each two-line label keeps its line break.
        txtArea.text = (offer.clinic ?: "") + "\n" + (offer.area ?: "")
        txtAddress.text = offer.address ?: ""
        txtService.text = (offer.position ?: "") + "\n" + (offer.description ?: "")
        // A null date leaves the text null. An unparseable date gives an empty date part followed
        // by a space and the time.
        txtDateTime.text = date?.let { getDate(it) + " " + time }


        // The labels cover types 1, 2 and 3 only; any other value leaves viewOnline and txtOnline
        // as the layout defines them.
        when (offer.distanceType) {
            1 -> {
                viewOnline.isVisible = true
                txtOnline.text = getString(R.string.offline_reception)
            }
            2 -> {
                viewOnline.isVisible = true
                txtOnline.text = getString(R.string.online_consultation_with_video)
                // Video consultation asks for push permission as soon as the screen is filled.
                OneSignal.promptForPushNotifications()
            }
            3 -> {
                viewOnline.isVisible = true
                txtOnline.text = getString(R.string.online_consultation)
            }
        }
        // The same text as txtDateTime, kept in a local for the message template and the switch
        // listener.
        val appointmentDate = date?.let { getDate(it) + " " + time }
        // Type 1 hides the consultation choice with the switch off. Type 2 forces the switch on
        // and disables it. Type 3 lets the user choose, starting off.
        when (offer.distanceType) {
            1 -> {
                viewCheckConsultation.isGone = true
                txtOnlineMessage.isVisible = true
                switch1.isChecked = false
                txtOnlineMessage.text = getString(R.string.reception_at_registry)
            }
            2 -> {
                viewCheckConsultation.isVisible = true
                switch1.isEnabled = false
                switch1.isChecked = true
                txtOnlineMessage.isVisible = true
                txtOnlineMessage.text = getString(R.string.text_online_consultation, appointmentDate)

            }
            3 -> {
                viewCheckConsultation.isVisible = true
                switch1.isEnabled = true
                switch1.isChecked = false
                txtOnlineMessage.isVisible = true
                txtOnlineMessage.text = getString(R.string.reception_at_registry)
            }
        }


        // The listener is attached after the initial isChecked values, so those assignments do not
        // fire it or its push prompt.
        switch1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                txtOnlineMessage.text = getString(R.string.text_online_consultation, appointmentDate)
                OneSignal.promptForPushNotifications()
            } else {
                txtOnlineMessage.text = getString(R.string.reception_at_registry)
            }
        }


        btnSaveReceptionDoctor.setSafeOnClickListener {
            hideKeyboard(requireActivity())
            val orderModel = OrderBusModel().apply {
                offerId = offer.id
                description = etReason.text.toString()
                // The switch's state decides remotely, so type 2 always sends true and type 1
                // sends false unless the switch changes elsewhere.
                remotely = switch1.isChecked
                // Joins date and time into an ISO-like local timestamp, for example yyyy-MM-dd and
                // HH:mm become yyyy-MM-ddTHH:mm:00. A null part appears as the literal "null".
                beginDate = "$date" + "T" + "$time" + ":00"
                endDate = "$date" + "T" + "$endTime" + ":00"
            }
            createOrder(orderModel)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be MainActivity, or this cast throws.
        mActivity = context as MainActivity
        arguments?.let {
            offerData = it.getString("offerData")
            time = it.getString("offerTime")
            endTime = it.getString("offerEndTime")
            date = it.getString("offerDate")
            // Arguments are read here, before any view exists, so initViews always sees the parsed
            // offer.
            offer = Gson().fromJson(offerData, OfferBusModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_dr_reception_confirm_new, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // kotlinx synthetic references resolve through the fragment's view, so initViews must run
        // only after the view is created.
        initViews()


    }


}
