/*
 * Shows one order's details and the actions a user can take on it. The order arrives as JSON in
 * the fragment arguments and is parsed in onViewCreated. Then getOrder or getOrderStatus is
 * enqueued with a callback object that is handed this fragment, and initViews renders orderData
 * into the inflated view. The options menu offers localized labels that onMenuItemClicked matches
 * back by text to start cancellation, rating, ticket download, a calendar entry, check-in scanning
 * or the monitoring flow. Monitoring state lives in orderMonitoring and orderNextBlock, which
 * fillOrderMonitoring reads, and scanner results wait in scannedQr until the next onResume.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.bottomsheet.ActionMenuDialogFragment
import ab.damumed.checkDocument.SimpleScannerActivity
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.monitoring.BlockRequestModel
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel
import ab.damumed.model.monitoring.MonitoringTemplateBlockRequestModel
import ab.damumed.model.order.CancelOrderModel
import ab.damumed.model.order.OrderCheckInRequestModel
import ab.damumed.model.order.OrderMonitoringModel
import ab.damumed.model.order.QrCheckInModel
import ab.damumed.model.order.invoice.OrderInvoiceModel
import ab.damumed.model.order.invoice.OrderInvoiceRequestModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.order.list.PositionOrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.hasPermissions
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.wang.avi.AVLoadingIndicatorView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.android.gms.common.GoogleApiAvailability
import java.io.File
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrdersDetailFragment : Fragment(), CancelOrderDialogFragment.Listener, ActionMenuDialogFragment.Listener, OrderMonitoringDialogFragment.Listener {
    /**
     * Serialized to JSON for the invoices screen, which is opened only while invoicesCount is
     * above zero.
     */
    var invoices: OrderInvoiceModel? = null
    var invoicesCount = 0

    /**
     * Statuses that trigger a full order reload in onViewCreated instead of a status-only request;
     * filled there with 30, 50 and 60.
     */
    val array = ArrayList<Int>()
    public var statuses: List<DictionaryModel>? = null
    /**
     * Groups the status dictionary by integer id, so a lookup returns every entry sharing that id
     * and initViews shows the first one's name.
     */
    var statusesMap: Map<Int, List<DictionaryModel>>? = null
    var invoiceStatus: Int? = null
    var expired: Boolean? = null
    /**
     * Read by fillOrderMonitoring: when set, the monitoring flow jumps straight to this block's
     * template; when null it opens the block list.
     */
    var orderNextBlock: MonitoringBlocksListItemModel? = null

    /**
     * Raw order JSON from the arguments, parsed into orderData only while orderData still has no
     * id.
     */
    private var orderDetail: String? = ""

    /**
     * Starts as an empty model whose null id means "not loaded yet", which lets a recreated view
     * keep an order that was already fetched.
     */
    var orderData = OrdersListItemModel()
    var prepayShowed = false

    lateinit var mActivity: MainActivity

    var mListener: Listener? = null

    private val SCANNER_REQUEST_CODE = 2
    private var scannedQr: String? = null
    private val PERMISSIONS_REQUEST_CAMERA = 312

    /**
     * Once true, getOrderMonitoring no longer auto-opens the monitoring dialog;
     * checkMonitoringDialog also sets it for past or finished orders.
     */
    var monitoringDialogShown = false

    /**
     * Null until the monitoring request answers, and reset to null on HTTP 204; its type picks the
     * dialog (1) or block (2) flow.
     */
    private var orderMonitoring: OrderMonitoringModel? = null

    /**
     * Result launchers are registered as field initializers because registerForActivityResult must
     * be called before the fragment reaches the started state; each acts only if every requested
     * permission was granted, so a denial silently does nothing.
     */
    private val permCalLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.all { it.value }) {
           openCalendar()
        }
    }

    private val permCameraLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions.all { it.value }) {
            startCameraIntent()
        }
    }
    /**
     * Receives the QR text from the scanner activity but only stores it; onResume processes it
     * once the fragment is resumed and its view is available.
     */
    private var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                if (data.hasExtra("result_qr_code")) {
                    scannedQr = data.getStringExtra("result_qr_code")
                }
            }
        }
    }

    /**
     * Implemented by the fragment tagged "ORDERS" so it can learn of status changes for this
     * order.
     */
    interface Listener {
        fun onStatusUpdated(itemId: Int, status: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment tagged "ORDERS" must implement Listener, otherwise the cast throws
        // ClassCastException; when no such fragment exists mListener stays null.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("ORDERS")
        if (fragment != null) {
            mListener = fragment as Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; the cast throws for any other activity, and every request
        // below relies on mActivity for auth headers and navigation.
        mActivity = context as MainActivity
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_order_details, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        // Makes the activity rebuild its menu so the order actions item disappears with this
        // fragment.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_options) {
            // The menu labels also serve as action keys: onMenuItemClicked compares the tapped
            // text against the same string resources, so the two methods must stay in step.
            // Reading positions[0] assumes at least one position.
            val itemArray = ArrayList<String>()

            // Same condition as the visit branch in initViews, so only orders shown with a visit
            // date and time offer a calendar entry.
            if ((orderData.positions[0].position.positionType == 12 && orderData.deliveries[0].deliveryType == 2) || (orderData.positions[0].position.positionType in listOf(1, 2, 5))) {
                itemArray.add(getString(R.string.s_add_to_calendar))
            }

            // The monitoring entry appears only after getOrderMonitoring has stored a result with
            // a type, and never for statuses 30 or 60.
            if (orderMonitoring?.type !== null) {
                if (orderData.status != 30 && orderData.status != 60 ) {
                    itemArray.add(getString(R.string.s_monitoring_sheet))
                }
            }
            itemArray.add(getString(R.string.s_view_ticket))
            var checkInStatus = false
            // Any position of type 3 or 8, not just the first, makes the order eligible for
            // check-in while its status is 0 or 10.
            for (positionItem in orderData.positions) {
                if (positionItem.position.positionType == 3 || positionItem.position.positionType == 8) {
                    checkInStatus = true
                }
            }
            if (orderData.status == 0 || orderData.status == 10) {

                if (checkInStatus) {
                    itemArray.add(getString(R.string.s_reception_reg))
                }

            }
            itemArray.add(getString(R.string.s_enter_feedback))

            if (orderData.status == 0 || orderData.status == 10 || orderData.status == 20) {
                // Cancellation is offered for statuses 0, 10 and 20, except status 20 when the
                // first position is type 3 or 8; for example, type 3 at status 10 still gets the
                // cancel item.
                if (!((orderData.positions[0].position.positionType == 3 && orderData.status == 20) || (orderData.positions[0].position.positionType == 8 && orderData.status == 20))) {
                    itemArray.add(getString(R.string.s_cancel))
                }
            }

            var actionMenuDialogFragment: DialogFragment? = null
            val title = getString(R.string.s_order_actions)
            actionMenuDialogFragment = ActionMenuDialogFragment.newInstance(itemArray, title)
            actionMenuDialogFragment!!.show(childFragmentManager, "dialog")
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Continuing from the monitoring dialog starts the same flow as the monitoring menu entry.
     */
    override fun onContinueClick() {
        fillOrderMonitoring()
    }

    override fun onMenuItemClicked(value: String, source: String) {
        if (value == getString(R.string.s_view_ticket)) {
            // Downloads the ticket right away; no permission prompt is involved on this path.
            requestPermissions()
        } else if (value ==  getString(R.string.order_invoices)) {
            // Taps are ignored until invoices have been counted as present.
            if (invoicesCount > 0) {
                val fragment = Bundle()
                var gson = Gson()

                fragment.putString("invoices", gson.toJson(invoices))
                fragment.putString("orderData", gson.toJson(orderData))
                mActivity?.runFragment("OrderInvoices", fragment)
            }
        } else if (value ==  getString(R.string.s_reception_reg)) {
            startCheckQr()
        } else if (value ==  getString(R.string.s_enter_feedback)) {

            val fragment = Bundle()
            var gson = Gson()

            fragment.putString("OrdersDetailInfo", gson.toJson(orderData))
            fragment.putString("statuses", gson.toJson(statuses))
            mActivity?.runFragment("OrdersRate", fragment)

        } else if (value ==  getString(R.string.s_cancel)) {
            showCancelOrderDialogFragment()
        } else if (value ==  getString(R.string.s_monitoring_sheet)) {
            fillOrderMonitoring()
        } else if (value ==  getString(R.string.order_barcode)) {
            val fragment = Bundle()
            fragment.putString("uid", orderData.uid)
            mActivity?.runFragment("OrdersBarcode", fragment)
        } else if (value == getString(R.string.s_add_to_calendar)) {
            try {
                // Asks for calendar access first and opens the editor only once both read and
                // write permissions are held; the result path continues in permCalLauncher.
                val perms = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                if (!hasPermissions(requireContext(), *perms)) {
                    permCalLauncher.launch(perms)
                } else {
                    openCalendar()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemClicked(actionItem: String?, reason: String) {
        // Only the "Ready" action sends a cancellation, carrying this order's id and the reason
        // typed in the dialog; any other value is ignored.
        if (actionItem == "Ready") {
            val cancelOrder = CancelOrderModel()
            cancelOrder.orderId = orderData.id
            cancelOrder.reason = reason
            cancelOrder(cancelOrder)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_orders_detail, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // A QR stored by resultLauncher is handled once here and then cleared, so later resumes do
        // not check in a second time.
        if (scannedQr != null) {
            onScanComplete(scannedQr!!)
            scannedQr = null
        }
        mActivity.title =  getString(R.string.orders_title_order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The statuses list needs a TypeToken because Gson cannot infer a generic List element
        // type from a class literal.
        if (arguments != null) {
            orderDetail = arguments!!.getString("OrdersDetailInfo")
            val orderStatuses = arguments!!.getString("statuses")
            val type: Type = object : TypeToken<List<DictionaryModel?>?>() {}.type
            statuses = Gson().fromJson(orderStatuses, type)
            statusesMap = statuses?.groupBy { it.id.toInt() }
        }

        // Parsing only while the id is null keeps an order refreshed by a callback from being
        // overwritten by stale argument JSON when the view is recreated; the id must be present in
        // the JSON or the requests below throw.
        if (orderData.id == null) {
            orderData = Gson().fromJson(orderDetail, OrdersListItemModel::class.java)
        }

        // Runs before the monitoring request is enqueued, so past or finished orders already have
        // the dialog suppressed when the response arrives.
        checkMonitoringDialog()

        array.add(30)
        array.add(50)
        array.add(60)

        // Statuses 30, 50 and 60 reload the whole order; any other status fetches only the current
        // status.
        if (orderData.status in array) {
            getOrder(orderData.id!!.toInt())
        } else {
            getOrderStatus(orderData.id!!.toInt())
        }

        // Status 50 still loads monitoring, while 30 and 60 skip it and leave orderMonitoring
        // null.
        if (orderData.status != 30 && orderData.status !=  60) {
            getOrderMonitoring()
        }

        // The status dictionary is fetched only when the caller did not pass one in.
        if (statuses.isNullOrEmpty()) {
            getOrderStatuses()
        }

    }

    /**
     * Shows the loading indicator and hands the response to GetOrderCallback, which receives this
     * fragment to act on it.
     */
    fun getOrder(orderId: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi (
            Api::class.java
        )
        val call = remoteDataSource.getOrder(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId
        )

        call.enqueue(GetOrderCallback(this))
    }

    fun initViews() {

        // Requires non-empty positions and deliveries, or it throws.
        requireView().findViewById<TextView>(R.id.txtOrderId).text =  orderData.id.toString()

        // The provider id row needs a destination type above 2 and a non-empty id; a null type
        // counts as 0, so it stays hidden.
        if ((orderData.destinationType ?: 0) > 2 && !orderData.destinationId.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.viewServiceProviderId).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtServiceProviderId).text =  orderData.destinationId.toString()
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewServiceProviderId).visibility = View.GONE
        }

        // The first matching branch sets the titles, date text and place text, chosen by the first
        // position's type and the first delivery's type. A combination matching no branch keeps
        // whatever text the layout already holds.
        if (orderData.positions[0].position.positionType == 12 && orderData.deliveries[0].deliveryType == 1) {
            requireView().findViewById<TextView>(R.id.txtInfoTitle).text =  getString(R.string.order_info_task)
            requireView().findViewById<TextView>(R.id.txtDateTimeTitle).text =  getString(R.string.execution_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTime).text =  orderData.deliveries[0].formattedDate + " " + getString(R.string.order_time_from, orderData.deliveries[0].beginTime) + " " + getString( R.string.order_time_before, orderData.deliveries[0].endTime)
            requireView().findViewById<TextView>(R.id.txtClinicName).text =  getString(R.string.task_clinic_title) + '\n' + (orderData.deliveries[0].address ?: "")
        } else if (orderData.positions[0].position.positionType == 8 && orderData.deliveries[0].deliveryType == 2) {

            requireView().findViewById<TextView>(R.id.txtInfoTitle).text =  getString(R.string.order_info_goods)
            requireView().findViewById<TextView>(R.id.txtDateTimeTitle).text =  getString(R.string.issue_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTime).text =  orderData.deliveries[0].formattedDate + " " + orderData.deliveries[0].beginTime
            requireView().findViewById<TextView>(R.id.txtClinicName).text =  getString(R.string.goods_clinic_title) + '\n' + (orderData.member?.provider?.name ?: "") + '\n' + orderData.deliveries[0].address
        } else if (orderData.positions[0].position.positionType == 3 && orderData.deliveries[0].deliveryType == 2) {
            requireView().findViewById<TextView>(R.id.txtInfoTitle).text =  getString(R.string.order_info_medication)
            requireView().findViewById<TextView>(R.id.txtDateTimeTitle).text =  getString(R.string.issue_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTime).text =  orderData.deliveries[0].formattedDate + " " + orderData.deliveries[0].beginTime
            requireView().findViewById<TextView>(R.id.txtClinicName).text =  getString(R.string.medication_clinic_title)  + '\n' + (orderData.member?.provider?.name ?: "")
        } else if (orderData.positions[0].position.positionType == 12 && orderData.deliveries[0].deliveryType == 2 || orderData.positions[0].position.positionType in listOf(
                1,
                2,
                5
            )) {
            requireView().findViewById<TextView>(R.id.txtInfoTitle).text =  getString(R.string.order_info_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTimeTitle).text =  getString(R.string.visit_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTime).text =  orderData.deliveries[0].formattedDate + " " + getString(R.string.order_time_from, orderData.deliveries[0].beginTime) + " " + getString( R.string.order_time_before, orderData.deliveries[0].endTime)
            // The address is added under the provider name only when it is non-null and differs
            // from that name, so a clinic whose address equals its name shows it once.
            requireView().findViewById<TextView>(R.id.txtClinicName).text =  (if (orderData.deliveries[0].remotely) getString(R.string.remote_consultation_clinic_title) else getString(R.string.clinic_title)) + '\n' + (orderData.member?.provider?.name ?: "") + (if (orderData.deliveries[0].address != null && orderData.member?.provider?.name != orderData.deliveries[0].address) "\n" + orderData.deliveries[0].address else  "")
        } else if (orderData.positions[0].position.positionType == 11) {
            requireView().findViewById<TextView>(R.id.txtInfoTitle).text =  getString(R.string.order_info_examination)
            requireView().findViewById<TextView>(R.id.txtDateTimeTitle).text =  getString(R.string.examination_date_time)
            requireView().findViewById<TextView>(R.id.txtDateTime).text =  orderData.deliveries[0].formattedDate + " " + orderData.deliveries[0].beginTime
            requireView().findViewById<TextView>(R.id.txtClinicName).text =  (orderData.member?.provider?.name ?: "")
        }
        if (!orderData.description.isNullOrEmpty()) {
            if (orderData.description!!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.txtNote).text =  orderData.description
                requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewNote).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.txtCreateDateTime).text =  orderData.formattedDate
        // The member name is hidden for type 3 with delivery 2, for type 11 and for type 8 with
        // delivery 2, and shown for every other combination.
        if (!(orderData.positions[0].position.positionType == 3 && orderData.deliveries[0].deliveryType == 2) && !(orderData.positions[0].position.positionType == 11) && !(orderData.positions[0].position.positionType == 8 && orderData.deliveries[0].deliveryType == 2)) {
            requireView().findViewById<LinearLayout>(R.id.viewMemberName).visibility =  View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtMemberName).text =  orderData.member.name ?: ""
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewMemberName).visibility =  View.GONE
        }
        // Without a loaded status dictionary, or with an unknown status id, the status text is
        // left blank.
        val orderPositionStatus = if (orderData.status != null) statusesMap?.get(orderData.status) else null
        requireView().findViewById<TextView>(R.id.txtStatus).text =  if (orderPositionStatus != null) orderPositionStatus[0].name else ""
        if (orderData.cost != null && orderData.cost!!.toDouble() > 0) {
            // The pattern groups thousands and keeps up to two decimals using the default locale's
            // symbols, so 12345.5 prints as "12,345.5" in an English locale, followed by the
            // currency symbol.
            val formatter: NumberFormat = DecimalFormat("#,###.##")
            requireView().findViewById<LinearLayout>(R.id.viewCost).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtCost).text =  formatter.format(orderData.cost!!.toDouble()) + ' ' + getSymbol(orderData.currency)
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewCost).visibility =  View.GONE
        }
        if (orderData.paymentData != null) {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility =  View.VISIBLE
            // Both penalty lines build their percentages by appending "%" to the raw numbers from
            // paymentData.
            requireView().findViewById<TextView>(R.id.txtPenalty1).text =  getString(R.string.order_penalty1, "${orderData.paymentData?.prepay}%")
            requireView().findViewById<TextView>(R.id.txtPenalty2).text =  getString(R.string.order_penalty2, orderData.paymentData?.timepoint.toString(), "${orderData.paymentData?.penalty}%")
        } else {
            requireView().findViewById<LinearLayout>(R.id.viewPenalty).visibility = View.GONE
        }
        requireView().findViewById<RecyclerView>(R.id.rvOrderPositions).layoutManager =  LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvOrderPositions).adapter =  OrderPositionsAdapter(orderData.positions, mActivity)
        // The detail container becomes visible only after every field is filled.
        requireView().findViewById<LinearLayout>(R.id.viewOrdersDetail).visibility =  View.VISIBLE
    }

    /**
     * Status-only refresh for orders not in the reload set; OrderStatusCallback receives this
     * fragment.
     */
    fun getOrderStatus(orderId: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.getOrderStatus(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId
        )

        call.enqueue(
            OrderStatusCallback(this)
        )

    }

    fun getOrderMonitoring() {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call: Call<OrderMonitoringModel> = remoteDataSource.getOrderMonitoring(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderData.id
        )

        call.enqueue(object : Callback<OrderMonitoringModel> {
            override fun onResponse(
                call: Call<OrderMonitoringModel>,
                response: Response<OrderMonitoringModel>
            ) {
                // The response can arrive after the fragment has left its activity, so view and
                // child fragment manager access is guarded by isAdded.
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
                if (response.code() == 200) {
                    if (!isAdded) {
                        return
                    }
                    try {
                        orderMonitoring = response.body()
                        // Type 1 opens the monitoring dialog at most once; type 2 instead requests
                        // the next monitoring block, using value as the monitoring id.
                        if (orderMonitoring?.type == 1) {
                            if (!monitoringDialogShown) {
                                val fragment = OrderMonitoringDialogFragment()
                                fragment.isCancelable = true
                                val ft = childFragmentManager.beginTransaction()
                                ft.add(fragment, "")
                                ft.commit()
                                monitoringDialogShown = true
                            }

                        } else if (orderMonitoring?.type == 2) {
                            val blockRequest = BlockRequestModel()
                            blockRequest.monitoringId = orderMonitoring?.value
                            getMonitoringBlock(blockRequest)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    orderMonitoring = null
                }
            }

            override fun onFailure(call: Call<OrderMonitoringModel>, t: Throwable) {
                if (isAdded) {
                    val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, mActivity)
                }
            }
        })
    }

    private fun fillOrderMonitoring() {
        // Type 1 asks for the template block with value as the template id; type 2 navigates
        // either to the known next block or to the block list. Any other type, including a null
        // orderMonitoring, does nothing.
        if (orderMonitoring?.type == 1) {
            val blockRequest = MonitoringTemplateBlockRequestModel()
            blockRequest.templateId = orderMonitoring?.value
            getMonitoringTemplateBlock(blockRequest)

        } else if (orderMonitoring?.type == 2) {
            if (orderNextBlock != null) {

                val fragment = Bundle()

                orderMonitoring?.value?.let { fragment.putInt("monitoringId", it.toInt()) }
                orderNextBlock?.templateId?.let { fragment.putInt("templateId", it.toInt()) }
                // The monitoring screen is told this request comes from an order, along with the
                // order's destination id.
                fragment.putInt("sourceType", 1)
                fragment.putString("destinationId", orderData.destinationId)
                fragment.putString("monitoringName", getString(R.string.s_monitoring_sheet))
                fragment.putString("orderNextBlock", Gson().toJson(orderNextBlock))

                mActivity?.runFragment("MonitoringTemplateBlock", fragment)

            } else {
                val fragment = Bundle()
                orderMonitoring?.value?.let { fragment.putInt("monitoringId", it.toInt()) }
                fragment.putString("monitoringName", getString(R.string.s_monitoring_sheet))
                mActivity?.runFragment("MonitoringBlocks", fragment)

            }
        }

    }

    private fun getMonitoringBlock(blockRequest: BlockRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.getMonitoringBlock(AuthToken.getAuthHeaderLoggedIn(mActivity, true), blockRequest)

        call.enqueue(MonitoringBlockCallback(this))
    }

    private fun getMonitoringTemplateBlock(blockRequest: MonitoringTemplateBlockRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.getMonitoringTemplateBlock(AuthToken.getAuthHeaderLoggedIn(mActivity, true), blockRequest)

        call.enqueue(MonitoringTemplateBlockCallback(this))
    }

    /**
     * Suppresses the automatic monitoring dialog once the first delivery has begun or the status
     * is 30, 50 or 60. Missing deliveries or a null begin time throw inside the try and leave the
     * flag unchanged.
     */
    private fun checkMonitoringDialog() {
        try {
            val c = Calendar.getInstance()
            val myDate = c.time

            if (myDate.after(orderData.deliveries[0].beginDateTime)) {
                monitoringDialogShown = true
            }

            if (listOf(
                    30,
                    50,
                    60
                ).contains(orderData.status)
            ) {
                monitoringDialogShown = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * True only when the first delivery has not begun yet and the status is not 30, 50 or 60. Any
     * exception, such as an empty deliveries list or a null begin time, yields false.
     */
    fun checkOrderInvoices(): Boolean {
        var showIcon = false
        try {
            val c = Calendar.getInstance()
            val myDate = c.time
            showIcon = if (myDate.after(orderData.deliveries[0].beginDateTime)) {
                false
            } else {
                !(orderData.status in listOf(
                    30,
                    50,
                    60
                ))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showIcon
    }

    private fun cancelOrder(cancelOrder: CancelOrderModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.cancelOrder(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), cancelOrder
        )

        call.enqueue(CancelOrderCallback(this))
    }

    /**
     * Starts the ticket download; TicketCallback receives this fragment.
     */
    private fun getTicket(orderId: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.downloadTicket(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderId
        )
        call.enqueue(TicketCallback(this))
    }

    /**
     * Returns a path under the app's private files in "saved_files", creating that folder if
     * needed. The extension is appended as given, so it must include its dot: ".pdf" at 14:03:09
     * gives Ticket_yyyyMMdd_140309.pdf. Two calls within the same second produce the same name.
     */
    fun  getOutputFile(fileExtension: String): File {

        val dir = File(mActivity.filesDir?.absolutePath, "saved_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val outFile = File("${dir.path}${File.separator}Ticket_${timeStamp}${fileExtension}")
        return outFile

    }

    /**
     * Requests invoices for this order, filtered by invoiceStatus and expired, with no loading
     * indicator; GetOrderInvoicesCallback receives this fragment.
     */
    private fun getOrderInvoices() {
        val orderInvoiceData = OrderInvoiceRequestModel()
        orderInvoiceData.orderId = orderData.id
        orderInvoiceData.status = invoiceStatus
        orderInvoiceData.expired = expired
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.getOrderInvoices(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), orderInvoiceData
        )

        call.enqueue(GetOrderInvoicesCallback(this))
    }

    /**
     * Fetches the status dictionary without a loading indicator, so it can run alongside the order
     * request.
     */
    private fun getOrderStatuses() {
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call: Call<List<DictionaryModel>> = remoteDataSource.getOrderStatuses(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true)
        )

        call.enqueue(OrderStatusesCallback(this))
    }

    private fun requestPermissions() {
        // orderData.id must be non-null here.
        getTicket(orderData.id!!.toInt())
    }

    private fun showCancelOrderDialogFragment() {
        val dialogFragment1 = CancelOrderDialogFragment.newInstance()
        dialogFragment1.show(childFragmentManager, "dialog")
    }

    private fun openCalendar() {
        // Opens the calendar app's event editor prefilled from the first position's name and the
        // first delivery's timestamps, which CalendarContract treats as epoch milliseconds.
        val intent = Intent(Intent.ACTION_EDIT)
        intent.type = "vnd.android.cursor.item/event"
        intent.putExtra(CalendarContract.Events.TITLE, orderData.positions[0].position.name)
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, orderData.deliveries[0].beginDateTimestamp)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, orderData.deliveries[0].endDateTimestamp)
        intent.putExtra(CalendarContract.Events.ALL_DAY, false)
        startActivity(intent)
    }

    private fun startCheckQr() {
        val perms = arrayOf(Manifest.permission.CAMERA)

        // Without camera permission the scan starts from permCameraLauncher after it is granted;
        // after a denial nothing happens.
        if (!hasPermissions(requireContext(), *perms)) {
            permCameraLauncher.launch(perms)
        } else {
            startCameraIntent()
        }
    }

    private fun startCameraIntent() {
        val instance: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val servicesStatus = instance.isGooglePlayServicesAvailable(mActivity.applicationContext)
        // 0 means the services are available on the device
        if (servicesStatus == 0) {
            val scanTitle = getString(R.string.s_reception_reg)
            val intent = Intent(mActivity, SimpleScannerActivity::class.java)
            intent.putExtra("qrTitle", scanTitle)
            resultLauncher.launch(intent)
        } else {
            takeBarcodePicture()
        }
    }

    /**
     * Accepts both QR and Data Matrix codes. The scan is started from the activity with request
     * code 551, so its result is delivered to the activity rather than to resultLauncher.
     */
    private fun takeBarcodePicture() {
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
            .create()
        ScanUtil.startScan(mActivity, 551, options)
    }

    fun onScanComplete(qr: String) {
        var qrString = qr

        // The copy with backslashes and single quotes removed is used only for the JSON check; the
        // request below sends the QR text as received.
        qrString = qrString.replace("\\", "").replace("\'", "")

        try {
            // Parsing only checks that the QR holds check-in data
            val checkInModel = Gson().fromJson(qrString, QrCheckInModel::class.java)
        } catch (e: Exception) {
            AlertDialog.createOneButtonAlertDialog(
                getString(R.string.Attention), getString(R.string.wrong_qr), mActivity)
            return
        }

        // The delivery date is taken five minutes ahead and formatted with a fixed midnight time,
        // so a scan at 23:57 local time reports the next day's date. The pattern's "00:00:00" is
        // copied as literal text.
        val nowPlus5min = Calendar.getInstance()
        val nowPlus20min = Calendar.getInstance()

        nowPlus5min.add(Calendar.MINUTE,  5)
        nowPlus20min.add(Calendar.MINUTE, 20)

        val myDate = nowPlus5min.time
        val parser = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())

        val checkInRequest = OrderCheckInRequestModel()

        checkInRequest.orderId = orderData.id
        checkInRequest.qrCode = qr
        checkInRequest.deliveryDate = parser.format(myDate)

        checkInOrder(checkInRequest)
    }

    /**
     * Sends the check-in request; CheckInOrderCallback receives this fragment.
     */
    private fun checkInOrder(checkInRequest: OrderCheckInRequestModel) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val remoteDataSource = RemoteDataSource.buildApi(
            Api::class.java
        )
        val call = remoteDataSource.checkInOrder(
            AuthToken.getAuthHeaderLoggedIn(mActivity, true), checkInRequest
        )

        call.enqueue(CheckInOrderCallback(this))
    }

    /**
     * Rows depend on the outer fragment's orderData: the first delivery's type and the order
     * currency apply to every position.
     */
    inner class OrderPositionsAdapter(private val mViewData: List<PositionOrdersListItemModel>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each position is tested against its own type but against the first delivery, so a
            // type 12 row under delivery 1 shows the generic task title instead of its name.
            if (mViewData[position].position.positionType == 12 && orderData.deliveries[0].deliveryType == 1) {
                holder.itemView.findViewById<TextView>(R.id.txtValue).text = context.getString(R.string.order_info_task_title)
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtValue).text = mViewData[position].position.name
            }

            // Goods orders (first position type 8, delivery 2) show a line such as "1,500 x 2 =
            // 3,000" plus the symbol. Here cost and price must be non-null, or the !! throws.
            if (orderData.positions[0].position.positionType == 8 && orderData.deliveries[0].deliveryType == 2) {
                if (mViewData[position].cost!!.toDouble() > 0) {
                    holder.itemView.findViewById<TextView>(R.id.txtFormula).visibility = View.VISIBLE
                    val formatter: NumberFormat = DecimalFormat("#,###.##")
                    holder.itemView.findViewById<TextView>(R.id.txtFormula).text = formatter.format(mViewData[position].price!!.toDouble()) + " x " + mViewData[position].amount + " = " + formatter.format(mViewData[position].cost!!.toDouble()) + " " + getSymbol(orderData.currency)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.txtFormula).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.txtFormula).visibility = View.GONE
            }
            // The cost row appears only for a non-null cost above zero, formatted the same way as
            // the order total.
            if (mViewData[position].cost != null && mViewData[position].cost!!.toDouble() > 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility = View.VISIBLE
                val formatter: Format = DecimalFormat("#,###.##")
                holder.itemView.findViewById<TextView>(R.id.txtCost).text = formatter.format(
                    mViewData[position].cost
                ) + ' ' + getSymbol(orderData.currency)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility =  View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return PositionsViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun getItemCount(): Int {
            return mViewData.size
        }
    }

    /**
     * Bare holder around the inflated row view; onBindViewHolder finds each child view by id on
     * every bind.
     */
    inner class PositionsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.layout_order_detail_item, parent, false)
    )
}
