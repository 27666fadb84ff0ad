/*
 * Shows the user's order invoices in a paged list with a filter bar at the top, and lets the user
 * pay an invoice whose status is 10. getOrderInvoices fetches 20 invoices at a time using skip,
 * status and expired, and appends them to the invoices model that InvoicesAdapter reads. A scroll
 * listener asks for the next page, and clearData followed by getOrderInvoices restarts from the
 * first page whenever a filter changes. Pressing Pay loads the provider's merchants, and the
 * user's cards when a mode-2 merchant is present, then shows PaymentDialogFragment; the choice
 * comes back through onPaymentMenuItemClicked and goes to prepareInvoice. Rows with an expiry date
 * run countdown timers keyed by their Pay button, and these are cancelled whenever the list is
 * rebuilt or the view is destroyed.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.card.PaymentDialogFragment
import ab.damumed.model.card.CardItemModel
import ab.damumed.model.card.CardViewModel
import ab.damumed.model.filter.FilterModel
import ab.damumed.model.invoice.InvoicePrepareModel
import ab.damumed.model.invoice.InvoicePrepareRequestModel
import ab.damumed.model.merchant.MerchantItemModel
import ab.damumed.model.merchant.MerchantModel
import ab.damumed.model.merchant.MerchantRequestModel
import ab.damumed.model.order.invoice.OrderInvoiceItemModel
import ab.damumed.model.order.invoice.OrderInvoiceModel
import ab.damumed.model.order.invoice.OrderInvoiceRequestModel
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

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.button_filter_item.view.*
import kotlinx.android.synthetic.main.fragment_invoices.*
import kotlinx.android.synthetic.main.header_invoices_list_item.*
import kotlinx.android.synthetic.main.header_invoices_list_item.view.*
import kotlinx.android.synthetic.main.table_invoices_list_item.view.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PaymentDialogFragment.Listener, so the card or merchant picked in the payment dialog
 * arrives in onPaymentMenuItemClicked.
 */
@Suppress("DEPRECATION")
class OrderInvoicesListFragment : Fragment(), PaymentDialogFragment.Listener {

    /**
     * Assigned in onCreate by casting the context, so every network callback and dialog here
     * depends on the host being a MainActivity.
     */
    lateinit var mActivity: MainActivity
    private lateinit var adapter: InvoicesAdapter
    private lateinit var manager: LinearLayoutManager
    /**
     * Replaced by clearData with a model whose item 0 is a blank placeholder drawn as the filter
     * header, so real invoices start at index 1.
     */
    var invoices = OrderInvoiceModel()
    /**
     * Set when a row's Pay button is pressed and read later by onPaymentMenuItemClicked to fill
     * invoiceId.
     */
    var invoice: OrderInvoiceItemModel? = null
    /**
     * Holds the entries shown in the payment dialog: non-mode-2 merchants from getMerchants, plus
     * the cards added by getCards.
     */
    var merchants: MutableList<Any> = ArrayList()
    /**
     * The merchant whose payment system mode is 2; its id is sent with card payments in
     * onPaymentMenuItemClicked.
     */
    var merchant: MerchantItemModel? = null
    /**
     * Offset of the next page, moved in steps of 20 to match take in getOrderInvoices.
     */
    private var skip: Int = 0
    /**
     * Holds the most recently started countdown; cancellation goes through the timers map.
     */
    private lateinit var timer : CountDownTimer
    /**
     * Keyed by Pay button, so a recycled row can cancel the countdown it started for an earlier
     * invoice before it starts a new one or hides the expiry block.
     */
    private val timers = HashMap<Button, CountDownTimer>()
    /**
     * Status filter sent with each page request: null for the first chip, 30 for the second, 10
     * for the third.
     */
    var status: Int? = null
    /**
     * Expiry filter sent with each page request: false for the fourth chip, true for the fifth,
     * null when neither is checked.
     */
    var expired: Boolean? = null
    /**
     * True while a page request started by scrolling is in flight; the scroll listener starts no
     * new request until it turns false again.
     */
    var isLoading: Boolean? = false
    var isLastPage: Boolean? = false
    /**
     * Position the header's filter row scrolls to when it is rebound, so a toggled expiry chip
     * stays in view.
     */
    var filterPosition = 0
    /**
     * Five filter chips in a fixed order. Positions 0 to 2 pick one status and act like radio
     * buttons; positions 3 and 4 are expiry toggles that exclude each other but may both be off.
     */
    private val buttons = ArrayList<FilterModel>()
    /**
     * Only decides whether btnListUp starts visible when the list is set up; pressing btnListUp
     * resets it to 0.
     */
    private var firstVisiblePosition = 0

    /**
     * Builds the request from the paging and filter fields, then on success appends the page to
     * invoices and notifies the adapter. Failures call cancelPageLoad so the same offset can be
     * requested again.
     */
    private fun getOrderInvoices() {

        val model = OrderInvoiceRequestModel()
        model.skip = skip
        // The page size must stay equal to the step added to skip in the scroll listener and taken
        // back in cancelPageLoad, or pages would overlap or leave gaps.
        model.take = 20
        model.status = status
        model.expired = expired

        // Each exit path of the callback below hides this progress indicator again, apart from the
        // 401 branch, which recreates the activity.
        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getInvoices(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<OrderInvoiceModel> {

            override fun onFailure(call: Call<OrderInvoiceModel>, t: Throwable) {

                // The response can arrive after the fragment has been detached; requireContext and
                // getString would throw then, so nothing is shown in that case.
                if (isAdded) {

                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {

                        if (t is SocketTimeoutException) {

                            // On a timeout the dialog's action clones the call and enqueues it
                            // with this same callback. skip and isLoading are left alone, so a
                            // successful retry still appends the pending page.
                            mActivity.showSignInErrorDialog {

                                // Logic to repeat the failed request
                                call.clone().enqueue(this)

                            }
                        } else {
                            // Other errors roll back the page offset so that a later scroll asks
                            // for the same page again.
                            cancelPageLoad()
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    } else {

                        cancelPageLoad()
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)

                    }

                }

            }

            override fun onResponse(call: Call<OrderInvoiceModel>, response: Response<OrderInvoiceModel>) {

                when (response.code()) {

                    200 -> {

                        try {

                            AlertDialog.showProgress(avi, false, mActivity)

                            // A missing body or a null data list throws here and is caught below;
                            // the progress indicator is already hidden, so the list just stays as
                            // it was.
                            val orderInvoiceModel: OrderInvoiceModel = response.body()!!

                            // An empty page marks the end of the list, which stops the scroll
                            // listener from requesting more.
                            if (orderInvoiceModel.data!!.isEmpty()) {
                                isLastPage = true
                                isLoading = false
                            }

                            if (orderInvoiceModel.data!!.size > 0) {

                                txtNoRecords.visibility = View.INVISIBLE

                                // oldSize is where the new rows start. For example, with only the
                                // header placeholder (size 1) and 20 new invoices, rows 1 to 20
                                // are reported as inserted.
                                var oldSize: Int? = null
                                var newSize: Int? = orderInvoiceModel.data?.size

                                if (invoices.data != null) {
                                    oldSize = invoices.data!!.size
                                }

                                if (invoices.data != null) {
                                    // Appends to the same list object the adapter holds, because
                                    // initOrdersRV built the adapter over this invoices model
                                    // after clearData.
                                    invoices.data!!.addAll(orderInvoiceModel.data!!)
                                }

                                if (newSize != null && oldSize != null) {
                                    // setAdapter also clears isLoading, which lets the next
                                    // scroll-driven page load start.
                                    setAdapter(oldSize, newSize)
                                }

                            }else{
                                // A size of 1 means only the header placeholder is present, so an
                                // empty first page shows the "no records" text. Once real rows
                                // exist, an empty later page leaves it hidden.
                                if (invoices.data != null && invoices.data!!.size == 1)
                                    txtNoRecords.visibility = View.VISIBLE
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()


                        }

                    }

                    // An unauthorized response recreates the activity rather than showing an
                    // error, unless the activity is already finishing.
                    401 -> {

                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    }

                    else -> {

                        // The error body is expected to be JSON with a "message" field. If it is
                        // missing or cannot be parsed, the catch below only hides the progress
                        // indicator.
                        cancelPageLoad()

                        try {

                            val textError = response.errorBody()!!.string()
                            val jObjError = JSONObject(textError)

                            if (isAdded) {

                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)

                            }

                        } catch (ex: Exception) {

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }
                        }

                    }

                }

            }

        })

    }

    /**
     * Clearing first keeps the chip list at exactly five entries if this runs again; "all" starts
     * checked. The status and expired fields are not touched here.
     */
    private fun initFilter() {
        buttons.clear()
        buttons.add(FilterModel(getString(R.string.all), true))
        buttons.add(FilterModel(getString(R.string.paid), false))
        buttons.add(FilterModel(getString(R.string.expected), false))
        buttons.add(FilterModel(getString(R.string.no_expired), false))
        buttons.add(FilterModel(getString(R.string.expired), false))
    }

    private fun initOrdersRV() {

        // A new adapter over the current invoices model, so clearData must replace invoices before
        // this runs.
        adapter = InvoicesAdapter(invoices)
        manager = LinearLayoutManager(mActivity)

        rvInvoices.setHasFixedSize(true)
        rvInvoices.layoutManager = manager

        // clearData sets the adapter to null first, so after a reset this always attaches the new
        // adapter.
        if (rvInvoices.adapter == null)
            rvInvoices.adapter = adapter

        // Requests the next page when the last item comes into view. Each call to initOrdersRV
        // adds another listener to the same RecyclerView.
        rvInvoices.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val pastVisibleItems = manager.findFirstVisibleItemPosition()
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount

                // Shows the scroll-to-top button once the first item, the filter header, has
                // scrolled out of view.
                if (pastVisibleItems >= 1) {
                    btnListUp.visibility = View.VISIBLE
                } else {
                    btnListUp.visibility = View.GONE
                }

                // Paging only starts when no page is loading and the last page has not yet been
                // seen.
                if (!isLoading!!) {
                    if (!isLastPage!!) {
                        // For example, with the header plus 20 invoices (21 items), first visible
                        // position 15 and 6 visible children give 15 + 6 = 21, which reaches the
                        // total, so skip becomes 20 and page two is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (pastVisibleItems >= 0) {
                                // Lists with fewer than 4 items, meaning the header plus at most
                                // two invoices, never ask for another page.
                                if (totalItemCount >= 4) {

                                    isLoading = true
                                    skip += 20
                                    getOrderInvoices()

                                }
                            }
                        }
                    }
                }

            }

        })

        // The synthetic view lookup can return null if the layout has no such button, hence the
        // check before using it.
        if (btnListUp != null) {
            if (firstVisiblePosition >= 1) {
                btnListUp.visibility = View.VISIBLE
            } else {
                btnListUp.visibility = View.GONE
            }
            // setSafeOnClickListener is the project's own click helper from AlertDialog's
            // companion object.
            btnListUp.setSafeOnClickListener {
                rvInvoices.smoothScrollToPosition(0)
                firstVisiblePosition = 0
            }
        }

    }

    /** A page that did not arrive is asked for again by the next scroll. */
    private fun cancelPageLoad() {
        // Undoes the skip += 20 from the scroll listener only when that listener started the
        // request. For example, a failed load of skip 40 returns skip to 20, and the next scroll
        // asks for 40 again.
        if (isLoading == true) {
            skip -= 20
            isLoading = false
        }
    }

    private fun cancelTimers() {
        // Every running countdown is stopped before the map is emptied, so no orphaned timer keeps
        // updating a button.
        for (t in timers.values) t.cancel()
        timers.clear()
    }

    /**
     * Resets the list to the header alone and rebinds a new adapter. Callers follow it with
     * getOrderInvoices to load page one with the current filters.
     */
    fun clearData(){
        cancelTimers()
        isLastPage = false
        isLoading = false
        skip = 0
        // The single blank item stands in for the filter header at position 0, which
        // getItemViewType draws as the header whatever the item contains.
        invoices = OrderInvoiceModel()
        invoices.data = ArrayList()
        var ord = OrderInvoiceItemModel()
        invoices.data!!.add(ord)
        // Detaching the old adapter lets initOrdersRV attach the new one bound to the fresh
        // invoices model.
        rvInvoices.adapter = null
        txtNoRecords.visibility = View.INVISIBLE
        initOrdersRV()
    }

    /**
     * initFilter must fill the chips before clearData builds the adapter whose header binds them,
     * and clearData must set up the list before the first request appends to it.
     */
    private fun initViews() {
        initFilter()
        clearData()
        getOrderInvoices()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the hosting activity is not a MainActivity.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invoices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the layout is inflated, because clearData and initOrdersRV reach views such
        // as rvInvoices through synthetic properties.
        initViews()

    }

    override fun onResume() {
        super.onResume()

        mActivity.setTitle(getString(R.string.title_order_service))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops countdowns whose ticks would write to destroyed views and whose finish could
        // trigger back navigation.
        cancelTimers()
    }

    /**
     * Called only from getMerchants when a mode-2 merchant was found; it adds the user's cards to
     * merchants and then opens the payment dialog.
     */
    private fun getCards() {

        AlertDialog.showProgress(avi, true, mActivity)

        val model = MerchantRequestModel()
        model.skip = 0
        // Requests up to the first 100 cards in a single call; there is no paging here.
        model.take = 100

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getCards(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<CardViewModel> {

            override fun onFailure(call: Call<CardViewModel>, t: Throwable) {

                if (isAdded) {

                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {

                        if (t is SocketTimeoutException) {

                            // Same retry pattern as the invoice request: the cloned call reuses
                            // this callback.
                            mActivity.showSignInErrorDialog {

                                // Logic to repeat the failed request
                                call.clone().enqueue(this)

                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    } else {

                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)

                    }

                }

            }

            override fun onResponse(call: Call<CardViewModel>, response: Response<CardViewModel>) {

                when (response.code()) {

                    200 -> {

                        try {

                            AlertDialog.showProgress(avi, false, mActivity)

                            // A missing body or null data throws and is caught below, so no dialog
                            // opens.
                            val cardViewModel: CardViewModel = response.body()!!
                            val items: ArrayList<Parcelable> = ArrayList()

                            val insertAt = minOf(1, merchants.size)
                            for (item in cardViewModel.data!!) {
                                if (item != null)
                                    // Each card is inserted at index 1, so the merchant at index 0
                                    // stays first and the cards end up in reverse order. For
                                    // example, cards A, B, C give [merchant, C, B, A, ...].
                                    // With no merchant in the list, cards are inserted at index 0.
                                    merchants.add(insertAt, item)
                            }

                            // The merchants list, with the cards added, is passed to the dialog
                            // shown in this fragment's child fragment manager.
                            PaymentDialogFragment.newInstance(merchants as ArrayList<Parcelable>, getString(R.string.s_payment_types)).show(childFragmentManager, "dialog")

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    401 -> {

                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    }

                    else -> {

                        try {

                            val textError = response.errorBody()!!.string()
                            val jObjError = JSONObject(textError)

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }

                        } catch (ex: Exception) {

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }

                        }

                    }

                }

            }

        })

    }

    /**
     * Holder for position 0; its filter row is bound in InvoicesAdapter.onBindViewHolder.
     */
    inner class InvoicesHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    inflater.inflate(
                            R.layout.header_invoices_list_item,
                            parent,
                            false
                    )
            )

    inner class InvoicesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    inflater.inflate(
                            R.layout.table_invoices_list_item,
                            parent,
                            false
                    )
            )

    /**
     * Reads rows straight from the invoices model it was built with. Item 0 is drawn as the filter
     * header and every other item as an invoice row.
     */
    inner class InvoicesAdapter internal constructor(var mItems: OrderInvoiceModel) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View types used by getItemViewType and onCreateViewHolder; only position 0 gets
         * headerType.
         */
        private val contentType = 0
        private val headerType = 1

        /**
         * Every bound row with an expiry date starts its own timer, replacing the one its Pay button
         * had. When any timer finishes while this screen is resumed, the activity navigates back.
         */
        private fun startTimer(view : Button, expireDateStr : String){

            try{
                // A recycled Pay button may still carry the countdown of the invoice it showed
                // before, so that one is stopped first.
                timers.remove(view)?.cancel()
                // The pattern has no time zone, so the expiry string is read as local time in the
                // device's default zone.
                val expireDateStrShow: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                var expireDate : Date? = null
                try {
                    expireDate = expireDateStrShow.parse(expireDateStr)
                }catch (e : ParseException){
                    e.printStackTrace()
                }
                val currentMillis = System.currentTimeMillis()
                // If parsing failed, expireDate is null and this throws; the outer catch swallows
                // it, so that row gets no timer.
                val expireMillis = expireDate!!.time

                // An expiry already in the past starts no timer and leaves the button text
                // unchanged.
                if (currentMillis > expireMillis) {
                    return
                }

                val timeStamp = expireMillis - currentMillis
                // Counts down the remaining milliseconds and ticks once per second.
                timer = object : CountDownTimer(timeStamp, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val sec = millisUntilFinished / 1000
                        // Minutes are not capped at 60. For example, 125000 ms left gives sec 125
                        // and "02:05", while two hours left gives "120:00".
                        var remainingTime = (sec / 60).toString().padStart(2, '0') + ":" + (sec % 60).toString().padStart(2, '0')

                        if (isAdded) {
                            view.text = getString(R.string.window_expires) + " " + remainingTime
                        }
                    }

                    override fun onFinish() {
                        // Navigation happens only while this screen is resumed, so a countdown
                        // that ends in the background does not pop another screen.
                        if (isResumed)
                            mActivity.onBackPressed()
                    }
                }.start()
                // Stored under its button so that rebinding, clearData and onDestroyView can
                // cancel it.
                timers[view] = timer

            }catch (ex : Exception){
                ex.printStackTrace()
            }

        }

        override fun getItemCount(): Int {
            // data is never null after clearData, which always installs a list holding at least
            // the header placeholder.
            return mItems.data!!.size
        }

        override fun getItemViewType(position: Int): Int {
            // Position 0 is always the header, whatever item sits at index 0.
            if (position == 0) {
                return headerType
            }
            return contentType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == contentType) {
                InvoicesViewHolder(LayoutInflater.from(parent.context), parent)
            } else {
                InvoicesHeaderViewHolder(LayoutInflater.from(parent.context), parent)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val viewType = getItemViewType(position)
            if (viewType == contentType) {

                // Missing invoice fields show as empty text rather than "null".
                holder.itemView.txtNumber.text = mItems.data?.get(position)?.invoice?.invoiceNumber ?: ""
                holder.itemView.txtDate.text = mItems.data?.get(position)?.invoice?.formattedDate ?: ""
                holder.itemView.txtDescription.text = mItems.data?.get(position)?.invoice?.description ?: ""

                // The grouping and decimal separators come from the default locale; with comma
                // grouping, 12500.5 prints as "12,500.5" and 300 prints as "300".
                val formatter: Format = DecimalFormat("#,###.##")
                holder.itemView.txtSum.text = "${formatter.format(mItems.data?.get(position)?.invoice?.paidCost)} ${getSymbol(mItems.data?.get(position)?.invoice?.currency)}"

                holder.itemView.txtStatus.text = mItems.data?.get(position)?.invoice?.statusName ?: ""
                val expireDateStr = mItems.data?.get(position)?.formattedExpireDate

                // The expiry block and countdown depend on formattedExpireDate being present,
                // while the timer itself parses the raw expireDate.
                if (!expireDateStr.isNullOrEmpty()){
                    holder.itemView.viewExpireDate.visibility = View.VISIBLE
                    holder.itemView.txtExpireDate.text = mItems.data?.get(position)?.formattedExpireDate ?: ""

                    mItems.data?.get(position)?.expireDate?.let {
                        startTimer(holder.itemView.btnPay, it)
                    }

                }else{
                    // Rows without an expiry stop any timer left on the recycled button, so it
                    // cannot overwrite this row's button text.
                    timers.remove(holder.itemView.btnPay)?.cancel()
                    holder.itemView.viewExpireDate.visibility = View.GONE
                }

                // Only status 10 keeps the Pay button row visible.
                if (mItems.data?.get(position)?.invoice?.status == 10) {
                    holder.itemView.viewButton.visibility = View.VISIBLE
                } else {
                    // Rows that are not status 10 also hide the expiry block, even if it was made
                    // visible above, and stop its timer.
                    timers.remove(holder.itemView.btnPay)?.cancel()
                    holder.itemView.viewExpireDate.visibility = View.GONE
                    holder.itemView.viewButton.visibility = View.GONE
                }

                // The listener captures the position at bind time; a press records that row as the
                // chosen invoice and loads the merchants for its provider.
                holder.itemView.btnPay.setSafeOnClickListener {
                    invoice = mItems.data?.get(position)
                    mItems.data?.get(position)?.invoice?.providerId?.let {
                        getMerchants(it)
                    }
                }

            } else {
                // A new FilterAdapter is built on each header bind, but it shares the buttons
                // list, so the checked states persist across rebinds.
                val adapter = FilterAdapter(buttons)
                val manager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)

                holder.itemView.rvFilter.setHasFixedSize(true)
                holder.itemView.rvFilter.layoutManager = manager
                holder.itemView.rvFilter.adapter = adapter
                // Restores the scroll offset chosen by the last chip press.
                holder.itemView.rvFilter.scrollToPosition(filterPosition)
            }

        }

    }

    /**
     * Called after a page has been appended. The second argument is the count of new items, and
     * the range starts at the previous size.
     */
    fun setAdapter(oldSize: Int, newSize: Int){
        if (rvInvoices.adapter == null)
            rvInvoices.adapter = adapter
        else
            adapter.notifyItemRangeInserted(oldSize, newSize)

        // Clearing the flag here lets the scroll listener request the following page.
        isLoading = false
    }

    inner class FilterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    inflater.inflate(
                            R.layout.button_filter_item,
                            parent,
                            false
                    )
            )

    /**
     * Binds the five chips and, on a press, updates status or expired, marks the chips and reloads
     * the list from the first page.
     */
    inner class FilterAdapter internal constructor(val mItems: List<FilterModel>) :
            RecyclerView.Adapter<FilterViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.size
        }

        fun scrollToPosition(position: Int) {
            rvFilter.scrollToPosition(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
            return FilterViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {

            val item = mItems[position]
            holder.itemView.btnFilter.text = item.name

            // A checked chip uses the highlighted background and any other chip uses the plain
            // one.
            if (item.checked == true) {
                holder.itemView.btnFilter.background = ResourcesCompat.getDrawable(resources, R.drawable.button_pay_title_bg, null)
            } else {
                holder.itemView.btnFilter.background = ResourcesCompat.getDrawable(resources, R.drawable.button_filter_item_bg, null)
            }

            holder.itemView.btnFilter.setSafeOnClickListener {

                // Positions 0 to 2 act as a single choice among status values, and the header
                // scrolls back to its start.
                if (position < 3) {

                    filterPosition = 0

                    mItems[position].checked = true

                    // Chip 1 filters on status 30, chip 2 on status 10, and chip 0 clears the
                    // status filter.
                    status = when (position) {
                        1 -> 30
                        2 -> 10
                        else -> null
                    }

                    // Unchecks the other two status chips, so exactly one of positions 0 to 2
                    // stays checked.
                    for (i in 0..2) {
                        if (i != position) {
                            mItems[i].checked = false
                        }
                    }

                } else {

                    filterPosition = position

                    // Expiry chips toggle. Pressing a checked one unchecks it and clears the
                    // expired filter.
                    mItems[position].checked = !mItems[position].checked!!

                    // For example, pressing chip 4 while it is unchecked sets expired to true;
                    // pressing it again sets expired back to null.
                    expired = if (mItems[position].checked!!) {
                        when (position) {
                            3 -> false
                            4 -> true
                            else -> null
                        }
                    } else {
                        null
                    }

                    // Unchecks both expiry chips except the pressed one when it has just been
                    // checked, so at most one of positions 3 and 4 is on.
                    for (i in 3..4) {
                        if (i == position) {
                            if (mItems[position].checked!!) {
                                continue
                            }
                        }
                        mItems[i].checked = false
                    }

                }

                // adapter here is the fragment's InvoicesAdapter; rebinding its header row redraws
                // the chips with their new states.
                adapter.notifyItemChanged(0)

                // Drops all loaded rows and timers, then loads page one with the updated filters.
                clearData()
                getOrderInvoices()

            }

        }

    }

    /**
     * Starts the payment flow for the pressed invoice, either showing the dialog straight away or
     * handing off to getCards when a mode-2 merchant is found.
     */
    private fun getMerchants(providerId: Int) {

        // Resets the previous payment choice, so entries from an earlier Pay press never leak into
        // this dialog.
        merchants = ArrayList()
        merchant = null

        val model = MerchantRequestModel()
        model.providerId = providerId

        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getMerchants(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<MerchantModel> {

            override fun onFailure(call: Call<MerchantModel>, t: Throwable) {

                if (isAdded) {

                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {

                        if (t is SocketTimeoutException) {

                            mActivity.showSignInErrorDialog {

                                // Logic to repeat the failed request
                                call.clone().enqueue(this)

                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    } else {

                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)

                    }

                }

            }

            override fun onResponse(call: Call<MerchantModel>, response: Response<MerchantModel>) {

                when (response.code()) {

                    200 -> {

                        try {

                            AlertDialog.showProgress(avi, false, mActivity)

                            val merchantModel: MerchantModel = response.body()!!
                            var isWallet = false

                            // An empty or missing merchant list shows a generic error dialog
                            // instead of the payment dialog.
                            if (merchantModel.data != null && merchantModel.data!!.isNotEmpty()) {
                                for (item in merchantModel.data!!) {
                                    if (item != null) {

                                        // A merchant with mode 2 is kept aside rather than listed.
                                        // If more than one has mode 2, the last one wins.
                                        if (item.paymentSystem?.mode?.toInt() == 2) {
                                            merchant = item
                                            isWallet = true
                                        } else {

                                            if (item != null)
                                                merchants.add(item)

                                        }
                                    }
                                }
                                // With a mode-2 merchant, the dialog opens only after getCards has
                                // added the cards.
                                if (isWallet) {
                                    getCards()
                                } else {
                                    PaymentDialogFragment.newInstance(merchants as ArrayList<Parcelable>, getString(R.string.s_payment_types)).show(childFragmentManager, "dialog")
                                }
                            } else {
                                // Uses the AppCompat dialog builder directly; the project's
                                // AlertDialog name is already taken by the import.
                                val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                builder.setCancelable(false)
                                builder.setTitle(R.string.Attention)
                                builder.setMessage(getString(R.string.some_error))
                                builder.setPositiveButton("OK") { dialog, wich -> }
                                builder.show()
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    401 -> {

                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    }

                    else -> {

                        try {

                            val textError = response.errorBody()!!.string()
                            val jObjError = JSONObject(textError)

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }

                        } catch (ex: Exception) {

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }

                        }

                    }

                }

            }

        })

    }

    /**
     * A card choice pays through the stored mode-2 merchant, while a merchant choice pays through
     * that merchant. Nothing is sent if no invoice was recorded by a Pay press.
     */
    override fun onPaymentMenuItemClicked(value: Any, source: String) {
        if (value is CardItemModel) {
            if (invoice != null) {
                val prepareInvoiceRequestModel = InvoicePrepareRequestModel()
                prepareInvoiceRequestModel.invoiceId = invoice?.invoiceId
                prepareInvoiceRequestModel.cardId = value.id
                // merchant is null here if getMerchants found no mode-2 merchant, and a null
                // merchantId is then sent.
                prepareInvoiceRequestModel.merchantId = merchant?.id
                prepareInvoice(prepareInvoiceRequestModel)
            }
        } else if (value is MerchantItemModel) {
            if (invoice != null) {
                val prepareInvoiceRequestModel = InvoicePrepareRequestModel()
                prepareInvoiceRequestModel.invoiceId = invoice?.invoiceId
                prepareInvoiceRequestModel.merchantId = value.id
                prepareInvoice((prepareInvoiceRequestModel))
            }
        }
    }

    /**
     * Sends the chosen invoice and payment method to be prepared, then acts on the returned
     * prepareType.
     */
    private fun prepareInvoice(model: InvoicePrepareRequestModel) {

        AlertDialog.showProgress(avi, true, mActivity)

        val api = RemoteDataSource.buildApi(Api::class.java)
        // The retry, 401 and error-body handling below follow the same pattern as
        // getOrderInvoices, without the paging rollback.
        api.prepareInvoice(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model).enqueue(object : Callback<InvoicePrepareModel> {

            override fun onFailure(call: Call<InvoicePrepareModel>, t: Throwable) {

                if (isAdded) {

                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {

                        if (t is SocketTimeoutException) {

                            mActivity.showSignInErrorDialog {

                                // Logic to repeat the failed request
                                call.clone().enqueue(this)

                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), mActivity)
                        }

                    } else {

                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), mActivity)

                    }

                }

            }

            override fun onResponse(call: Call<InvoicePrepareModel>, response: Response<InvoicePrepareModel>) {

                when (response.code()) {

                    200 -> {

                        try {

                            AlertDialog.showProgress(avi, false, mActivity)

                            // A missing body throws and is caught below, so nothing happens after
                            // the progress indicator is hidden.
                            val preparedModel: InvoicePrepareModel = response.body()!!

                            if (preparedModel.prepareType != null) {
                                // prepareType 1 asks the user to check the invoice, and pressing
                                // OK rebuilds the list and requests invoices again from the first
                                // page with the current filters.
                                // prepareType 2 opens the returned URL. Any other value does
                                // nothing.
                                if (preparedModel.prepareType == 1) {
                                    val builder = androidx.appcompat.app.AlertDialog.Builder(mActivity)
                                    builder.setCancelable(false)
                                    builder.setTitle(R.string.Attention)
                                    builder.setMessage(getString(R.string.check_your_invoice))
                                    builder.setPositiveButton("OK") { dialog, wich ->
                                        clearData()
                                        getOrderInvoices()
                                    }
                                    builder.show()
                                } else if (preparedModel.prepareType == 2) {
                                    // An empty or missing URL for type 2 is ignored, and a failure
                                    // to find an app for the view intent is only logged.
                                    if (!preparedModel.url.isNullOrEmpty()) {
                                        val url: Uri? = Uri.parse(preparedModel.url)
                                        val intent: Intent = Intent(Intent.ACTION_VIEW, url)
                                        try {
                                            startActivity(intent)
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // As in the other requests, an unauthorized response recreates the activity
                    // unless it is already finishing.
                    401 -> {

                        if (!mActivity.isFinishing) {
                            mActivity.recreate()
                        }

                    }

                    else -> {

                        try {

                            // Shows the server's "message" from the JSON error body; when parsing
                            // fails, the catch below only hides the progress indicator.
                            val textError = response.errorBody()!!.string()
                            val jObjError = JSONObject(textError)

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                                AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jObjError.getString("message"), mActivity)
                            }

                        } catch (ex: Exception) {

                            if (isAdded) {
                                AlertDialog.showProgress(avi, false, mActivity)
                            }

                        }

                    }

                }

            }

        })

    }

}
