/*
 * Shows one paid lab analysis service for a chosen branch and places an order for it in stages.
 * onCreate reads the service and branch from JSON arguments. initViews fills the screen and wires
 * the date picker and the order button. The button stays blocked until showDateTimePicker has
 * stored a reservation date. getAdditionalOrder then asks the server for a pre-order; if its total
 * differs from the service price, the pre-order is handed to a confirmation screen, otherwise
 * createOrder places the order. After the user acknowledges, getOrder loads the new order and
 * runOrderDetail opens it on a cleared back stack.
 */
package ab.damumed.receptionDoctor.paid.labs

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.partner.analysis.AnalysisPreOrderModel
import ab.damumed.model.partner.analysis.AnalysisServiceModelItem
import ab.damumed.model.partner.analysis.BranchModelListModelItem
import ab.damumed.model.partner.analysis.Position
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.isOnline

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_lab_create_order.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAnalysisOrderFragment : Fragment() {

    /**
     * Assigned only in onCreate and only when arguments are present; every later use (title,
     * dialogs, auth header, navigation) relies on that having happened.
     */
    lateinit var mActivity: MainActivity
    /**
     * Parsed from the "service" argument; stays null when the argument is missing or empty, and
     * the screen then falls back to blank texts.
     */
    var service: AnalysisServiceModelItem? = null
    var member: BranchModelListModelItem? = null

    /**
     * Recreated each time the picker opens; only its year, month and day are overwritten by the
     * selection.
     */
    private var date: Calendar? = null
    /**
     * Holds the chosen day as yyyy-MM-dd for the request's deliveryDate; an empty value means no
     * day was picked and blocks ordering.
     */
    var reservationDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this.arguments != null) {
            // The cast throws ClassCastException if the hosting context is not MainActivity.
            mActivity = this.context as MainActivity

            // Re-reading into a local val lets Kotlin smart-cast it to non-null for the getString
            // calls below.
            val arguments = this.arguments
            if (arguments != null) {
                val serviceJson = arguments.getString("service")
                if (!serviceJson.isNullOrEmpty()) {
                    service = Gson().fromJson(serviceJson, AnalysisServiceModelItem::class.java)
                }

                val memberJson = arguments.getString("member")
                if (!memberJson.isNullOrEmpty()) {
                    member = Gson().fromJson(memberJson, BranchModelListModelItem::class.java)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lab_create_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title comes back when the user returns from another fragment.
        mActivity.title = getString(R.string.new_order)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The synthetic view properties used by initViews resolve only after the layout is
        // inflated, so this runs here rather than in onCreate.
        initViews()
    }

    private fun initViews() {
        txtLabName.text = member?.name ?: ""
        txtName.text = service?.name ?: ""

        // The description row is shown only for a non-empty text, so a blank line does not take up
        // space.
        if (!service?.description.isNullOrEmpty()) {
            txtDescription.visibility = View.VISIBLE
            txtDescription.text = service?.description ?: ""
        } else
            txtDescription.visibility = View.GONE

        // Groups thousands and keeps at most two decimals, using the default locale's symbols; for
        // example 12345.678 in an English locale becomes "12,345.68".
        val df: Format = DecimalFormat("#,###.##")
        txtCost.text = df.format(service?.price) + " " + getSymbol(service?.currency)

        // The prepay/penalty block is visible only when paymentData exists and prepay is above
        // zero; each other branch hides it.
        if (service?.paymentData != null) {
            if (service?.paymentData?.prepay != null) {
                val prepay = service?.paymentData?.prepay!!
                if (prepay > 0) {
                    viewPenalty.visibility = View.VISIBLE

                    // The prepay value gets a percent sign appended, so a prepay of 30 is shown as
                    // "30%".
                    txtPenalty1.text =
                        getString(R.string.lab_order_payment_d, "$prepay" + "%")
                    // String templates render a null timepoint or penalty as the text "null".
                    txtPenalty2.text = getString(
                        R.string.lab_order_payment_d_penalty,
                        "${service?.paymentData?.timepoint}",
                        "${service?.paymentData?.penalty}" + "%"
                    )
                } else
                    viewPenalty.visibility = View.GONE
            } else
                viewPenalty.visibility = View.GONE
        } else
            viewPenalty.visibility = View.GONE

        with(AlertDialog) {
            txtDateTime.setSafeOnClickListener {
                showDateTimePicker()
            }

            btnCreateOrder.setSafeOnClickListener {
                // Without a picked day, the validation message is shown and the click returns
                // before any network call.
                if (reservationDate.isEmpty()) {
                    txtDateValidation.text =
                        getString(R.string.field_empty, getString(R.string.lab_reservation_date))

                    txtDateValidation.visibility = View.VISIBLE

                    return@setSafeOnClickListener
                }

                // The only entry point to the pre-order request.
                getAdditionalOrder()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDateTimePicker() {
        // Used both as the picker's initial selection and as its minimum, so days before today
        // cannot be chosen.
        val currentDate = Calendar.getInstance()

        date = Calendar.getInstance()

        DatePickerDialog(
            requireContext(),
            { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                date?.set(year, monthOfYear, dayOfMonth)

                // Two formats: dd.MM.yyyy is shown to the user, while yyyy-MM-dd goes to the
                // server.
                val format: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                val format2: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                val mFinalTime = format.format(date?.time)
                val mFinalDate = format2.format(date?.time)

                // Picking a day also hides any earlier validation message, so the next button
                // click passes the check.
                reservationDate = mFinalDate

                txtDateTime.text = mFinalTime
                txtDateValidation.visibility = View.GONE
            }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DATE)
        ).apply {
            datePicker.minDate = currentDate.timeInMillis
        }.show()

    }

    private fun getAdditionalOrder() {
        AlertDialog.showProgress(avi, true, mActivity)

        // The pre-order request carries the reason text, the chosen day and a single position: the
        // current service with amount 1.
        val order = AnalysisPreOrderModel()
        order.description = etReason.text.toString()
        order.deliveryDate = reservationDate

        val position = Position()
        position.offerId = service?.id
        position.amount = 1

        order.positions = mutableListOf(position)

        val api = RemoteDataSource.buildApi(
            Api::class.java
        )

        // The server answers with a pre-order whose positions carry offer prices, and these may
        // include more than the one position that was sent.
        api.getAdditionalOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), order)
            .enqueue(object : Callback<AnalysisPreOrderModel> {

                override fun onFailure(call: Call<AnalysisPreOrderModel>, t: Throwable) {
                    // Callbacks can arrive after the fragment is detached; the isAdded check keeps
                    // getString and requireContext from throwing.
                    if (isAdded) {
                        AlertDialog.showProgress(avi, false, mActivity)

                        if (isOnline(requireContext())) {
                            // On a timeout, the dialog's retry clones the call, because a Retrofit
                            // Call can run only once, and re-enqueues it with this same callback.
                            if (t is SocketTimeoutException) {
                                mActivity.showSignInErrorDialog {
                                    call.clone().enqueue(this)
                                }
                            } else {
                                // Other failures while online show the throwable's message, or a
                                // generic retry text when it has none.
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                            }
                        }
                        else
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                    }
                }

                override fun onResponse(
                    call: Call<AnalysisPreOrderModel>,
                    response: Response<AnalysisPreOrderModel>
                ) {
                    // Progress is hidden here first, so any exception caught below leaves the
                    // screen usable but silent.
                    if (response.code() == 200) {
                        try {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)

                                val body = response.body()

                                if (body != null) {
                                    if (!body.positions.isNullOrEmpty()) {
                                        // Sums the offer price of every returned position; a
                                        // missing offer or price throws at the !! and lands in the
                                        // catch.
                                        var amount = 0.0
                                        // Only the originally selected service id is passed on,
                                        // even when the pre-order holds extra positions.
                                        val offerId = arrayListOf(service?.id)

                                        for (i in body.positions!!) {
                                            // Example: with a service price of 5000 and returned
                                            // positions of 5000 and 1500, the amount is 6500,
                                            // which differs, so the confirmation screen opens; a
                                            // single 5000 position matches, and the order is
                                            // created directly.
                                            amount += i.offer?.price!!
                                        }

                                        // a total other than the service price has to be confirmed first
                                        if (amount != service?.price) {
                                            // The returned pre-order lacks the user's inputs, so
                                            // the day and reason are copied in before it is passed
                                            // on.
                                            body.deliveryDate = reservationDate
                                            body.description = etReason.text.toString()

                                            val bundle = Bundle().apply {
                                                putString("preOrder", Gson().toJson(body))
                                                putIntegerArrayList("ids", offerId)
                                                putString("member", Gson().toJson(member))
                                            }

                                            // The confirmation screen gets the pre-order, the id
                                            // list and the branch as JSON; in the matching case,
                                            // createOrder receives the request object built above,
                                            // not the response body.
                                            mActivity.runFragment("ConfirmAnalisys", bundle)
                                        }
                                        else
                                            createOrder(order)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions are only printed; the user sees no message.
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401)
                        when {
                            // On 401 the activity is recreated unless it is already finishing;
                            // progress is not hidden here.
                            !mActivity.isFinishing -> mActivity.recreate()
                        }
                    else
                        try {
                            // The error body is expected to be JSON with a "message" field; a
                            // missing body or field throws, and the catch only hides progress,
                            // with no dialog.
                            val error = JSONObject(response.errorBody()!!.string())

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), error.getString("message"), mActivity)
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }
                        }
                }
            })
    }

    /**
     * Places the order and expects the new order's id as an Int in the response body.
     */
    internal fun createOrder(order: AnalysisPreOrderModel) {
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.createAnalysisOrder(AuthToken.getAuthHeaderLoggedIn(mActivity, true), order).enqueue(object :
            Callback<Int> {
            override fun onResponse(call: Call<Int>, response: Response<Int>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)

                            val id = response.body()

                            // The dialog is not cancelable, so the user must press OK; that
                            // refreshes the cart and, when an id came back, loads the order.
                            androidx.appcompat.app.AlertDialog.Builder(mActivity).apply {
                                setTitle(getString(R.string.Attention))
                                setCancelable(false)
                                setMessage(getString(R.string.order_success))
                                setPositiveButton("OK") { _, _ ->
                                    mActivity.getCart()
                                    // A null id ends the flow on this screen after the cart
                                    // refresh.
                                    if (id != null)
                                        getOrder(id)
                                }
                            }
                                .show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401)
                    when {
                        !mActivity.isFinishing -> mActivity.recreate()
                    }
                else
                    try {
                        val error = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), error.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                        }
                    }
            }

            override fun onFailure(call: Call<Int>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        else
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    } else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)

                }
            }
        })
    }

    /**
     * Loads the created order by id; on success, progress is not hidden here, because the next
     * step replaces the screen.
     */
    internal fun getOrder(id: Int) {
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)

        api.getOrder(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<OrdersListItemModel> {
            override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException)
                            mActivity.showSignInErrorDialog {
                                call.clone().enqueue(this)
                            }
                        else
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                    }
                    else
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)
                }
            }

            override fun onResponse(
                call: Call<OrdersListItemModel>,
                response: Response<OrdersListItemModel>
            ) {
                // A 200 with a null body does nothing further, and this branch makes no isAdded
                // check before navigating.
                if (response.code() == 200) {
                    try {
                        val body = response.body()

                        if (body != null)
                            runOrderDetail(body)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401)
                    when {
                        !mActivity.isFinishing -> mActivity.recreate()
                    }
                else
                    try {
                        val error = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)

                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), error.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                        }
                    }
            }
        })
    }

    /**
     * Clears the back stack so the detail screen opens with nothing behind it; the entry count is
     * read once, and each popBackStack call queues one asynchronous pop.
     */
    internal fun runOrderDetail(order: OrdersListItemModel) {
        val fm: FragmentManager = mActivity.supportFragmentManager

        for (i in 0 until fm.backStackEntryCount) {
            fm.popBackStack()
        }

        val json = Gson()

        val bundle = Bundle().apply {
            // The order is passed as JSON under the key the detail screen is opened with.
            putString("OrdersDetailInfo", json.toJson(order))
        }

        mActivity.runFragment("OrdersDetail", bundle)
    }
}
