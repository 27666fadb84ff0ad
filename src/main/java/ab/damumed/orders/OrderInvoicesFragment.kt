/*
 * Shows the invoices of one order in a list and lets the user pay one of them. The arguments carry
 * the order, an optional status filter and a starting invoice list as JSON. The list is drawn from
 * that data when the view is created and is reloaded from the server on every resume. Pressing Pay
 * on a row stores that invoice, loads the payment merchants for its provider and, if one of them
 * pays by card, the user's cards, then offers them in a PaymentDialogFragment. The user's choice
 * comes back through onPaymentMenuItemClicked, which sends a prepare request; the reply either
 * reports success and reloads the list, or opens a returned URL.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.card.PaymentDialogFragment
import ab.damumed.model.card.CardItemModel
import ab.damumed.model.card.CardViewModel
import ab.damumed.model.invoice.InvoicePrepareModel
import ab.damumed.model.invoice.InvoicePrepareRequestModel
import ab.damumed.model.merchant.MerchantItemModel
import ab.damumed.model.merchant.MerchantModel
import ab.damumed.model.merchant.MerchantRequestModel
import ab.damumed.model.order.invoice.OrderInvoiceItemModel
import ab.damumed.model.order.invoice.OrderInvoiceModel
import ab.damumed.model.order.invoice.OrderInvoiceRequestModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.isOnline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentDialogFragment.Listener so that the dialog shown from getMerchants or getCards
 * reports the picked merchant or card back here. All four network calls share one response
 * pattern: 200 is handled, 401 recreates the activity, and other codes show the server's "message"
 * field.
 */
class OrderInvoicesFragment : Fragment(), PaymentDialogFragment.Listener {

    /**
     * Set in onCreate by casting the context, so the host activity must be a MainActivity or
     * creation throws.
     */
    lateinit var mActivity: MainActivity
    /**
     * Starts as the list passed in the arguments and is replaced by every successful
     * getOrderInvoices reply; setAdapter always draws from this field.
     */
    var invoices: OrderInvoiceModel? = null
    /**
     * The row whose Pay button was pressed last; onPaymentMenuItemClicked does nothing while it is
     * null.
     */
    var invoice: OrderInvoiceItemModel? = null
    /**
     * Holds merchants and cards mixed together, hence Any; getMerchants rebuilds it and getCards
     * adds cards to it before both are passed to the payment dialog.
     */
    var merchants: MutableList<Any> = arrayListOf()
    /**
     * The merchant whose payment mode is 2; its id is sent with any card payment.
     */
    var merchant: MerchantItemModel? = null
    /**
     * Zero or null means no status filter; prepareInvoice sets it to null after a successful
     * payment so the reload shows every invoice.
     */
    var invoiceStatus: Int? = null
    private var orderData = OrdersListItemModel()
    /**
     * Holds only the most recently started countdown; timers holds all live ones so that they can
     * be cancelled together.
     */
    private var timer: CountDownTimer? = null
    private val timers = arrayListOf<CountDownTimer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        // Bundle.getInt returns 0 for a missing key, so a missing "invoiceStatus" ends up meaning
        // no filter in getOrderInvoices.
        arguments?.let {
            val invoicesJson = it.getString("invoices")
            val orderDataJson = it.getString("orderData")
            invoices =
                Gson().fromJson(
                    invoicesJson,
                    OrderInvoiceModel::class.java
                )
            orderData =
                Gson().fromJson(
                    orderDataJson,
                    OrdersListItemModel::class.java
                )
            invoiceStatus = it.getInt("invoiceStatus")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_order_invoices, container, false)
    }

    /**
     * Reloads the invoices on every resume, including when the user returns after prepareInvoice
     * opened a payment URL.
     */
    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.invoices)
        getOrderInvoices()
    }

    /**
     * Runs before onResume, so the argument data is drawn first and then replaced by the server
     * reply; it also means requireView is available when getOrderInvoices runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Cancels the countdowns before the views go away; otherwise their onTick would keep writing
     * to detached buttons and onFinish could still navigate back.
     */
    override fun onDestroyView() {
        cancelTimers()
        super.onDestroyView()
    }

    /**
     * Cancels every timer registered by startTimer and empties the shared list; each button tag
     * may still point to its cancelled timer until the next cancelTimer on that button.
     */
    private fun cancelTimers() {
        timers.forEach { it.cancel() }
        timers.clear()
    }

    private fun initViews() {
        setAdapter()
    }

    /**
     * Fetches this order's invoices and redraws the list; it is called from onResume and after a
     * successful payment.
     */
    fun getOrderInvoices() {
        val requestModel = OrderInvoiceRequestModel()
        requestModel.orderId = orderData.id
        // The status and expired fields are sent only for a real filter; for example,
        // invoiceStatus 0 or null sends just the order id.
        if (invoiceStatus != null && invoiceStatus != 0) {
            requestModel.status = invoiceStatus
            requestModel.expired = true
        }
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).getOrderInvoices(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), requestModel
        )
            .enqueue(object : Callback<OrderInvoiceModel> {
                override fun onResponse(
                    call: Call<OrderInvoiceModel>,
                    response: Response<OrderInvoiceModel>
                ) {
                    // The progress indicator is hidden before the body is read, so a null body
                    // (caught below) still leaves the indicator hidden, but the list is not
                    // redrawn.
                    if (response.code() == 200) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            val model = response.body()!!
                            invoices = model
                            setAdapter()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        // A 401 recreates the activity unless it is already finishing; the
                        // progress indicator is not hidden on this path.
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            // The error body is expected to be JSON with a "message" string; if it
                            // is missing or unparsable, the catch only hides the indicator and
                            // shows no alert.
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OrderInvoiceModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        // Only a timeout while online offers a retry; the lambda clones the
                        // finished call and enqueues it with this same callback, so the retry goes
                        // through the same handling.
                        if (requireContext().isOnline())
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
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * Sends the chosen invoice and payment method to the server; the reply's prepareType decides
     * what happens next, and any other value only hides the progress indicator.
     */
    private fun prepareInvoice(requestModel: InvoicePrepareRequestModel) {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).prepareInvoice(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), requestModel
        )
            .enqueue(object : Callback<InvoicePrepareModel> {
                override fun onResponse(
                    call: Call<InvoicePrepareModel>,
                    response: Response<InvoicePrepareModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            val model = response.body()
                            // Type 1 means the payment completed. The dialog cannot be dismissed
                            // without OK, and OK clears the status filter before reloading, so the
                            // refreshed list shows all invoices.
                            if (model!!.prepareType == 1) {
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                alertDialog.setCancelable(false)
                                alertDialog.setTitle(R.string.Attention)
                                alertDialog.setMessage(getString(R.string.paid_success))
                                    .setPositiveButton("OK") { _, _ ->
                                        invoiceStatus = null
                                        getOrderInvoices()
                                    }
                                alertDialog.show()
                            } else if (model.prepareType == 2) {
                                if (!model.url.isNullOrEmpty()) {
                                    val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.url))
                                    try {
                                        startActivity(myIntent)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<InvoicePrepareModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (requireContext().isOnline())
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
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * Called only from getMerchants after the merchants list has been filled, because the insert
     * position depends on what that list already holds.
     */
    fun getCards() {
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        val request = MerchantRequestModel()
        // Requests a single page of up to 100 cards starting from the first one; any more than
        // that are not loaded.
        request.skip = 0
        request.take = 100
        RemoteDataSource.buildApi(Api::class.java).getCards(
            AuthToken.getAuthHeaderLoggedIn(
                mActivity,
                true
            ), request
        )
            .enqueue(object : Callback<CardViewModel> {
                override fun onResponse(
                    call: Call<CardViewModel>,
                    response: Response<CardViewModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            // A null data list makes the loop below throw; the exception is
                            // caught, so no dialog is shown.
                            val cards = response.body()!!.data
                            val insertAt = minOf(1, merchants.size)
                            for (i in cards!!) {
                                // Each card is inserted at index 1, after the first merchant.
                                // Later cards therefore come before earlier ones: merchants [A, B]
                                // with cards c1, c2 gives [A, c2, c1, B]. Without any merchant
                                // they go to index 0 instead, in the same order.
                                i?.let { merchants.add(insertAt, it) }
                            }
                            // The dialog is shown even when no cards came back, in which case it
                            // lists only the merchants.
                            val dialogFragment =
                                PaymentDialogFragment.newInstance(
                                    merchants as ArrayList<Parcelable>, getString(
                                        R.string.s_payment_types
                                    )
                                )
                            // Shown with childFragmentManager so the dialog's Listener callbacks
                            // reach this fragment.
                            dialogFragment.show(childFragmentManager, "dialog")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CardViewModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (requireContext().isOnline())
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
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * Clears the previous merchant choice and list first, so a second Pay press does not carry
     * over entries from another invoice's provider.
     */
    fun getMerchants(providerId: Int) {
        merchants = arrayListOf()
        merchant = null
        val merchantRequestModel = MerchantRequestModel()
        merchantRequestModel.providerId = providerId
        AlertDialog.showProgress(requireView().findViewById(R.id.avi), true, mActivity)
        RemoteDataSource.buildApi(Api::class.java).getMerchants(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true),
            merchantRequestModel
        )
            .enqueue(object : Callback<MerchantModel> {
                override fun onResponse(
                    call: Call<MerchantModel>,
                    response: Response<MerchantModel>
                ) {
                    if (response.code() == 200) {
                        try {
                            AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            val merchantModel = response.body()!!
                            if (!merchantModel.data.isNullOrEmpty()) {
                                var isCards = false
                                // Sorts the merchants. For example, [M1 with mode 1, M2 with mode
                                // 2, M3 with no mode] gives merchants [M1, M3] and merchant M2. If
                                // several have mode 2, the last one is kept, and none of them go
                                // in the list.
                                for (i in merchantModel.data!!) {
                                    // A merchant with payment mode 2 is paid by card; cards are loaded afterwards
                                    if (i?.paymentSystem?.mode != null && i.paymentSystem?.mode == 2) {
                                        merchant = i
                                        isCards = true
                                    } else i?.let { merchants.add(it) }
                                }
                                // When a card merchant exists, getCards shows the dialog after
                                // adding the cards; otherwise the dialog is shown here with
                                // merchants only.
                                if (isCards) {
                                    getCards()
                                } else {
                                    val dialogFragment =
                                        PaymentDialogFragment.newInstance(
                                            merchants as ArrayList<Parcelable>, getString(
                                                R.string.s_payment_types
                                            )
                                        )
                                    dialogFragment.show(childFragmentManager, "dialog")
                                }
                            } else {
                                // A null or empty merchant list gets a notice whose OK button does
                                // nothing else, so no payment can start.
                                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                alertDialog.setCancelable(false)
                                alertDialog.setTitle(R.string.Attention)
                                alertDialog.setMessage(getString(R.string.empty_merchants))
                                    .setPositiveButton("OK") { _, _ -> }
                                alertDialog.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.code() == 401) {
                        if (!mActivity.isFinishing)
                            mActivity.recreate()
                    } else {
                        try {
                            val errorObject = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorObject.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (ex: Exception) {
                            if (isAdded) {
                                AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<MerchantModel>, t: Throwable) {
                    if (isAdded) {
                        AlertDialog.showProgress(requireView().findViewById(R.id.avi), false, mActivity)
                        if (requireContext().isOnline())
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
                        else AlertDialog.createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            })
    }

    /**
     * A card choice sends the card id with the id of the mode-2 merchant kept by getMerchants,
     * while a merchant choice sends only that merchant's id; any other value type is ignored.
     */
    override fun onPaymentMenuItemClicked(value: Any, source: String) {
        if (value is CardItemModel) {
            if (invoice != null) {
                val requestModel = InvoicePrepareRequestModel()
                requestModel.invoiceId = invoice?.invoiceId
                requestModel.cardId = value.id
                requestModel.merchantId = merchant?.id
                prepareInvoice(requestModel)
            }
        } else if (value is MerchantItemModel) {
            if (invoice != null) {
                val requestModel = InvoicePrepareRequestModel()
                requestModel.invoiceId = invoice?.invoiceId
                requestModel.merchantId = value.id
                prepareInvoice(requestModel)
            }
        }
    }

    /**
     * Cancels all countdowns before building a new adapter, because binding the new rows starts
     * fresh timers. A null invoices leaves the list with no adapter and no rows.
     */
    fun setAdapter() {
        cancelTimers()
        val adapter = invoices?.let {
            InvoicesAdapter(
                it
            )
        }
        val layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvInvoices).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvInvoices).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvInvoices).adapter = adapter
    }

    /**
     * Binds each invoice row from mItems.data by position. Every lookup goes through findViewById
     * on the item view, since the holder stores no view references.
     */
    inner class InvoicesAdapter(var mItems: OrderInvoiceModel) :
        RecyclerView.Adapter<InvoicesViewHolder>() {

        override fun onBindViewHolder(holder: InvoicesViewHolder, position: Int) {
            // A recycled holder may still own the timer from the row it showed before; cancelling
            // it first stops the old countdown from rewriting this button's text.
            cancelTimer(holder.itemView.findViewById(R.id.btnPay))
            holder.itemView.findViewById<TextView>(R.id.txtNumber).text =
                mItems.data?.get(position)?.invoice?.invoiceNumber ?: ""
            holder.itemView.findViewById<TextView>(R.id.txtDate).text =
                mItems.data?.get(position)?.invoice?.formattedDate ?: ""
            holder.itemView.findViewById<TextView>(R.id.txtDescription).text =
                mItems.data?.get(position)?.invoice?.description ?: ""

            // Grouping and up to two decimal places; in a locale using comma grouping and a dot
            // decimal, 12345.5 prints as "12,345.5" and 100.0 as "100".
            val formatter: Format = DecimalFormat("#,###.##")
            holder.itemView.findViewById<TextView>(R.id.txtSum).text =
                formatter.format(mItems.data?.get(position)?.invoice?.paidCost) + " " + getSymbol(
                    mItems.data?.get(position)?.invoice?.currency
                )
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text =
                mItems.data?.get(position)?.invoice?.statusName ?: ""

            // The expiry section is shown and a countdown starts whenever a formatted expiry date
            // exists; the status checks below may hide the section again.
            if (!mItems.data?.get(position)?.formattedExpireDate.isNullOrEmpty()) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.txtExpireDate).text =
                    mItems.data?.get(position)?.formattedExpireDate ?: ""
                mItems.data?.get(position)?.expireDate?.let {
                    // A countdown is started on every bind of such a row, including re-binds after
                    // scrolling; the one the row's Pay button had was cancelled above.
                    startTimer(holder.itemView.findViewById(R.id.btnPay), it)
                }
            } else
                holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility = View.GONE

            // Only invoices with status 10 can show the Pay area, and even then not when the order
            // status is 30 or 60. For example, status 10 with order status 30 hides both the
            // expiry section and the button.
            if (mItems.data?.get(position)?.invoice?.status != null && mItems.data?.get(position)?.invoice?.status == 10) {
                if (orderData.status != null && orderData.status == 30) {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.viewButton).visibility = View.GONE
                } else if (orderData.status != null && orderData.status == 60) {
                    holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility = View.GONE
                    holder.itemView.findViewById<LinearLayout>(R.id.viewButton).visibility = View.GONE
                } else
                    holder.itemView.findViewById<LinearLayout>(R.id.viewButton).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.viewButton).visibility = View.GONE
            }
            // Stops any countdown started above on a row whose expiry section ended up hidden; for
            // example, the status-10, order-status-30 row above gets its timer cancelled here.
            if (holder.itemView.findViewById<LinearLayout>(R.id.viewExpireDate).visibility != View.VISIBLE)
                cancelTimer(holder.itemView.findViewById(R.id.btnPay))

            // The listener captures the bound position. It records the invoice before loading
            // merchants, so it is already set when the dialog reports a choice; a null providerId
            // records the invoice but loads nothing.
            holder.itemView.findViewById<Button>(R.id.btnPay).setSafeOnClickListener {
                invoice = mItems.data?.get(position)
                mItems.data?.get(position)?.invoice?.providerId?.let { getMerchants(it) }
            }
        }

        /**
         * Assumes mItems.data is non-null; a null list throws here.
         */
        override fun getItemCount(): Int {
            return mItems.data!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoicesViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return InvoicesViewHolder(inflater, parent)
        }

        /**
         * The button's tag, keyed by R.id.btnPay, holds the timer for that row; cancelling also
         * removes it from the shared list so cancelTimers does not touch it again.
         */
        private fun cancelTimer(button: Button) {
            (button.getTag(R.id.btnPay) as? CountDownTimer)?.let {
                it.cancel()
                timers.remove(it)
            }
            button.setTag(R.id.btnPay, null)
        }

        /**
         * Parses the expiry in the device's default locale and time zone. An unparsable string
         * leaves date null, so date!! throws into the outer catch and no timer starts.
         */
        private fun startTimer(button: Button, startTime: String) {
            try {
                val simpleDateFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
                )
                var date: Date? = null
                try {
                    date = simpleDateFormat.parse(startTime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                val startTimeValue = System.currentTimeMillis()
                val endTimeValue = date!!.time
                // An expiry already in the past starts no timer and leaves the button text as it
                // was.
                if (startTimeValue > endTimeValue)
                    return

                val countdownTime: Long = endTimeValue - startTimeValue
                timer = object : CountDownTimer(countdownTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Shows minutes and seconds with no hour part; for example, 125000 ms
                        // gives 125 s, shown as "02:05", and 3725000 ms gives "62:05".
                        val time =
                            ((millisUntilFinished / 1000) / 60).toString().padStart(2, '0') + ":" +
                                    ((millisUntilFinished / 1000) % 60).toString().padStart(2, '0')
                        if (isAdded) {
                            button.text = getString(R.string.pay_time) + " " + time
                        }
                    }

                    override fun onFinish() {
                        // When the time runs out while this screen is shown, it is left as if
                        // Back were pressed.
                        if (isResumed)
                            mActivity.onBackPressed()
                    }
                }.start()
                // Registering the timer in both places lets cancelTimer find it through the button
                // and cancelTimers find it through the list.
                timer?.let {
                    timers.add(it)
                    button.setTag(R.id.btnPay, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inflates view_invoices_item without attaching it, since RecyclerView adds the item view
     * itself.
     */
    inner class InvoicesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.view_invoices_item,
                parent,
                false
            )
        )
}
