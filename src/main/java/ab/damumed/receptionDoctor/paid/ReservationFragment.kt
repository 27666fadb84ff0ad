/*
 * Collects a reservation for one partner offer (date, description and phone) and posts it to the
 * server. onCreate stores the host activity and parses the offer from the arguments. onViewCreated
 * then runs initViews, which prefills and masks the phone field, adds live validators and wires
 * the buttons. The date picker fills reservationDate, and btnSave builds a ReservationModel only
 * when validateFields and then validatePhone both pass. createReservation's callback hides the
 * spinner and either reports success and clears the back stack, recreates the activity on 401, or
 * shows an error dialog.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.model.reservation.ReservationModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.hideKeyboard
import ab.damumed.utils.isOnline
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_reservation.view.*
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class ReservationFragment : Fragment() {
    private lateinit var mActivity: MainActivity
    /**
     * Replaced in onCreate by the offer parsed from the arguments; only its offerId goes into the
     * reservation sent to the server.
     */
    private var offer: OfferPartnerTimeModel = OfferPartnerTimeModel()
    /**
     * Stays empty until a day is picked, which makes validateFields reject a save; afterwards it
     * holds the yyyy-MM-dd text sent as planDate.
     */
    private var reservationDate: String = ""
    /**
     * Null until the picker first opens; each opening replaces it with a fresh Calendar that the
     * picker callback then sets.
     */
    private var date: Calendar? = null

    /**
     * Shows the spinner, then sends the model with the logged-in auth header. The callback can run
     * after the fragment has left its activity, which is why its branches check isAdded before
     * calling requireView, since requireView would throw then.
     */
    private fun createReservation(reservationModel: ReservationModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.createReservation(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            reservationModel
        )
            .enqueue(object : Callback<Int> {
                override fun onResponse(
                    call: Call<Int>,
                    response: Response<Int>
                ) {
                    val code = response.code()

                    // Only the status code is used; the Int body of a successful response is not
                    // read.
                    if (code == 200) {
                        try {
                            // Returning here skips the dialog when the fragment is detached.
                            if (!isAdded)
                                return
                            val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            AlertDialog.showProgress(avi, false, mActivity)

                            val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            builder.setTitle(getString(R.string.Attention))
                            builder.setCancelable(false)
                            builder.setMessage(getString(R.string.reservation_create_successfully))
                            builder.setPositiveButton("OK") { dialog, which ->
                                // Return to the start of the back stack
                                val fm = mActivity.supportFragmentManager
                                // The range is fixed when the loop starts, so one asynchronous pop
                                // is queued for each entry counted at that moment.
                                for (i in 0 until fm.backStackEntryCount) {
                                    fm.popBackStack()
                                }
                            }
                            builder.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // On 401 the activity is rebuilt, but not when it is already finishing.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" field. A null
                            // body, non-JSON text or a missing key lands in the catch, which
                            // hides the spinner and shows the exception text.
                            val jObjError = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)

                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    jObjError.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                    e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                    }
                }

                // Called when no HTTP response arrived at all, as opposed to onResponse with an
                // error code.
                override fun onFailure(call: Call<Int>, t: Throwable) {
                    if (!isAdded)
                        return
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                    // An online device means the request itself failed, so the error is reported
                    // instead of the generic network message.
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so the retry clones it and
                                // reuses this same callback. A retry that times out again offers
                                // another retry.
                                call.clone().enqueue(this)
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention),
                            getString(R.string.s_network_error), mActivity)
                    }
                }
            })
    }

    private fun initViews() {
        // The mask watcher is installed first, then the field is prefilled with the account's
        // first phone, or left empty when there is none.
        val listener: FormatWatcher = MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER))
        listener.installOn(requireView().etPhone)
        requireView().etPhone.setText(
            if (mActivity.accountData?.phonesList?.phones?.getOrNull(0) == null) ""
            else mActivity.accountData?.phonesList?.phones?.getOrNull(0)
        )
        // Rechecks the phone after every edit, so its error text appears and disappears while
        // typing.
        requireView().etPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validatePhone()
            }
        })
        // Applies the same non-empty rule as validateFields, but live, hiding the message as soon
        // as any text is entered.
        requireView().etDescription.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if(s.toString().isEmpty()) {
                    requireView().txtDescriptionValidation.apply {
                        text = getString(R.string.value_cannot_be_empty, getString(R.string.description))
                        visibility = View.VISIBLE
                    }
                }
                else{
                    requireView().txtDescriptionValidation.visibility = View.GONE
                }
            }
        })

        AlertDialog.setSafeOnClickListener(requireView().viewDateTime){
            showDateTimePicker()
        }

        AlertDialog.setSafeOnClickListener(requireView().btnCancel){
            mActivity.supportFragmentManager.popBackStack()
        }

        AlertDialog.setSafeOnClickListener(requireView().btnSave){
            hideKeyboard(requireActivity())
            // Because && short-circuits, validatePhone runs only when the date and description are
            // valid.
            if(validateFields() && validatePhone()){
                val model = ReservationModel()
                model.offerId = offer.offerId
                model.planDate = reservationDate
                model.description = requireView().etDescription.text.toString().ifEmpty { null }
                // Strips the mask formatting but keeps the plus sign. For example, "+7 (777)
                // 123-45-67" becomes "+77771234567".
                model.phone = requireView().etPhone.text.toString()
                    .replace(" ", "")
                    .replace("-", "")
                    .replace("(", "")
                    .replace(")", "")
                createReservation(model)
            }
        }
    }

    private fun showDateTimePicker() {
        val currentDate = Calendar.getInstance()
        // The picker changes only year, month and day, so the time of day stays at the moment the
        // picker opened; the yyyy-MM-dd format drops it anyway.
        date = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, monthOfYear, dayOfMonth ->
                date?.set(year, monthOfYear, dayOfMonth)
                // displayFormat is for display, planDateFormat is the planDate value sent to the
                // server; e.g. 5 March 2025 shows as "05.03.2025" and is sent as "2025-03-05".
                val displayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val planDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                reservationDate = planDateFormat.format(date?.time)

                requireView().txtDateTime.text = displayFormat.format(date?.time)
                requireView().txtDateValidation.visibility = View.GONE

            },
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH)
        )
        // Setting minDate to the current moment blocks every day before today, while today itself
        // stays selectable.
        datePickerDialog.datePicker.minDate = currentDate.timeInMillis
        datePickerDialog.show()
    }

    /**
     * Both checks always run instead of stopping at the first failure, so the date and description
     * messages can show together. It returns false if either one fails.
     */
    private fun validateFields() : Boolean {
        var isCorrect = true

        if(reservationDate.isEmpty()) {
            requireView().txtDateValidation.apply {
                text = getString(R.string.value_cannot_be_empty, getString(R.string.date))
                visibility = View.VISIBLE
            }
            isCorrect = false
        }

        if(requireView().etDescription.text.isEmpty()) {
            requireView().txtDescriptionValidation.apply {
                text = getString(R.string.value_cannot_be_empty, getString(R.string.description))
                visibility = View.VISIBLE
            }
            isCorrect = false
        }

        return isCorrect
    }

    /**
     * The stripped number is checked in order. Empty gives the "cannot be empty" text. Fewer than
     * 12 characters, or a start other than "+77", gives the prefix text. Anything else hides the
     * message. For example, "+7 (777) 123-45-67" strips to 12 characters starting "+77" and
     * passes.
     */
    private fun validatePhone() : Boolean {
        var isCorrect = true

        val phoneNumber = requireView().etPhone.text.toString()

        if(phoneNumber.isEmpty()) {
            requireView().txtPhoneValidation.apply {
                text = getString(R.string.phone_cannot_be_empty)
                visibility = View.VISIBLE
            }
            isCorrect = false
        } else if(
            // Without formatting the number needs at least 12 characters and the "+77" prefix
            (phoneNumber
                .replace("(", "")
                .replace(" ", "")
                .replace("-", "")
                .replace(")", "")
                .length < 12) ||
            !(phoneNumber
                .replace("(", "")
                .replace(" ", "")
                .replace("-", "")
                .replace(")", "")
                .length in 3..11)
            && (phoneNumber
                .replace("(", "")
                .replace(" ", "")
                .replace("-", "")
                .replace(")", "")
                .substring(0, 3) != "+77")
        ) {
            requireView().txtPhoneValidation.apply {
                text = getString(R.string.phone_start_with_77)
                visibility = View.VISIBLE
            }
            isCorrect = false
        } else
            requireView().txtPhoneValidation.visibility = View.GONE

        return isCorrect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be hosted by MainActivity; any other host makes this cast throw.
        mActivity = context as MainActivity
        arguments?.also {
            val offerData = it.getString("offerData")
            // The offer arrives as a JSON string under "offerData" and is turned into the model by
            // Gson; without arguments the default offer stays.
            offer = Gson().fromJson(offerData, OfferPartnerTimeModel::class.java)
        }
        mActivity.setTitle(getString(R.string.reservation))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reservation, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews uses requireView, so it can run only here, after onCreateView has returned the
        // inflated layout.
        initViews()
    }
}
