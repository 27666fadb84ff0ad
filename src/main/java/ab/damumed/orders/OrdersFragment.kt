/*
 * Shows the user's orders and reservations as two switchable, paged lists, each with its own
 * filter fields, page offset, loading flags and data model. Filter values go to
 * OrdersFilterActivity as intent extras and come back in onActivityResult, which resets the active
 * list and requests its first page. Each request goes through the shared Api with the logged-in
 * auth header and is handed to a callback object that holds this fragment; setAdapter and
 * setReservationsAdapter then attach or refresh the list and clear its loading flag. Scrolling to
 * the end adds 20 to the offset and requests the next page, and both status dictionaries are
 * requested each time the view is created.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.order.list.OrderRequestModel
import ab.damumed.model.order.list.OrdersListModel
import ab.damumed.model.reservation.ReservationCancelRequestModel
import ab.damumed.model.reservation.ReservationListModel
import ab.damumed.model.reservation.ReservationModel
import ab.damumed.model.reservation.ReservationRequestModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.Constant
import ab.damumed.utils.getSymbol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import java.text.DecimalFormat
import java.text.Format

class OrdersFragment : Fragment(), OrdersDetailFragment.Listener,
    ReservationCancelDialogFragment.Listener {
    /**
     * Host activity, cast from context in onCreate. The cast throws a ClassCastException if the
     * host is not a MainActivity.
     */
    lateinit var mActivity: MainActivity
    private lateinit var mView: View
    /**
     * Orders loaded so far across all pages. clearData replaces it with a fresh empty model, and
     * initOrdersRV hands this same object to OrdersAdapter.
     */
    internal var orders = OrdersListModel()
    private lateinit var adapter: OrdersFragment.OrdersAdapter
    /**
     * True while an orders page request is outstanding. getOrders and the scroll listener set it,
     * setAdapter and clearData clear it, and while it is true the scroll listener requests
     * nothing.
     */
    internal var isLoading = false
    /**
     * Once true, scrolling stops asking for more orders pages; within this class only clearData
     * sets it back to false.
     */
    internal var isLastPage = false
    /**
     * Offset of the next orders page. It grows by 20 with each scroll-triggered request and
     * clearData resets it to 0, so with take 20 the third page is requested with skip 40.
     */
    private var skip = 0
    private var dateBegin: String? = null
    private var dateEnd: String? = null
    /**
     * Positions chosen on the filter screen, which returns -1 for no choice; the request builder
     * turns -1 into null. For paid and prepay, position 0 means true, 1 means false and anything
     * else sends no value.
     */
    private var typePosition: Int? = null
    private var statusPosition: Int? = null
    private var paidPosition: Int? = null
    private var prepayPosition: Int? = null
    /**
     * Order status dictionary; statusPosition is used as an index into this list to pick the
     * status id sent with the request.
     */
    internal var statuses: List<DictionaryModel>? = null
    /**
     * Status lookup keyed by status id. An order row shows the name of the first entry for its
     * status, or nothing when the key is absent.
     */
    internal var statusesMap: Map<Int, List<DictionaryModel>>? = null
    /**
     * Shared by both lists. A value of 1 or more shows the scroll-to-top button when a list is set
     * up, and clearing either list or tapping that button sets it back to 0.
     */
    internal var firstVisiblePosition = 0
    lateinit var manager: LinearLayoutManager
    /**
     * Active tab. It decides which list initViews shows, which set of filters onActivityResult
     * updates, and is sent to the filter screen.
     */
    private var isOrders = true
    /**
     * Reservation counterpart of orders, with its own adapter, paging flags, offset, filter dates
     * and status position declared below; both lists use pages of 20.
     */
    internal var reservations = ReservationListModel()
    lateinit var adapterReservation: OrdersFragment.ReservationsAdapter
    internal var isLoadingReservation = false
    internal var isLastPageReservation = false
    private var skipReservation = 0
    private var dateBeginReservation: String? = null
    private var dateEndReservation: String? = null
    /**
     * Index into reservationStatuses; the filter screen returns -1 for no choice, which
     * setReservationsRequestData turns into null.
     */
    private var statusReservation: Int? = null
    internal var reservationStatuses: List<DictionaryModel>? = null
    internal var reservationStatusesMap: Map<Int, List<DictionaryModel>>? = null
    private lateinit var managerReservation: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured here so mActivity is ready before onViewCreated runs initViews.
        mActivity = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        // Asks the host to rebuild its options menu as the fragment goes away, so the filter item
        // inflated in onCreateOptionsMenu is no longer added.
        mActivity.invalidateOptionsMenu()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the filter action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.toolbar_orders_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root is kept in mView and returned as the fragment's view.
        mView = inflater.inflate(R.layout.fragment_orders, container, false)
        return mView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter action opens the filter screen and consumes the event; any other item goes to
        // the default handling.
        return when (item.itemId) {
            R.id.action_filter -> {
                openOrdersFilterActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the filters of both tabs plus isOrders, so the filter screen can show the settings of
     * the active tab. The two dictionaries travel as Gson JSON strings, and the screen is started
     * for a result under REQUEST_ORDERS_FILTER.
     */
    fun openOrdersFilterActivity() {
        val intent = Intent(mActivity, OrdersFilterActivity::class.java)
        intent.putExtra("dateBegin", this.dateBegin)
        intent.putExtra("dateEnd", this.dateEnd)
        intent.putExtra("statusPosition", this.statusPosition)
        intent.putExtra("typePosition", this.typePosition)
        intent.putExtra("paidPosition", this.paidPosition)
        intent.putExtra("prepayPosition", this.prepayPosition)
        intent.putExtra("statuses", Gson().toJson(this.statuses))
        intent.putExtra("isOrders", this.isOrders)
        intent.putExtra("dateBeginReservation", this.dateBeginReservation)
        intent.putExtra("dateEndReservation", this.dateEndReservation)
        intent.putExtra("statusReservation", this.statusReservation)
        intent.putExtra("reservationStatuses", Gson().toJson(this.reservationStatuses))
        startActivityForResult(intent, Constant.REQUEST_ORDERS_FILTER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the filter request that carries data is applied, and only to the
        // active tab. Int extras that are missing read back as -1, which the request builders turn
        // into null.
        if (requestCode == Constant.REQUEST_ORDERS_FILTER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (this.isOrders) {
                    this.dateBegin = data.getStringExtra("dateBegin")
                    this.dateEnd = data.getStringExtra("dateEnd")
                    this.typePosition = data.getIntExtra("typePosition", -1)
                    this.statusPosition = data.getIntExtra("statusPosition", -1)
                    this.paidPosition = data.getIntExtra("paidPosition", -1)
                    this.prepayPosition = data.getIntExtra("prepayPosition", -1)
                    // clearData must run before setRequestData, because it resets skip to 0 and
                    // detaches the old adapter; initOrdersRV then attaches a new one, and the
                    // first filtered page is requested.
                    clearData()
                    initOrdersRV()
                    getOrders(setRequestData())
                } else {
                    this.dateBeginReservation = data.getStringExtra("dateBeginReservation")
                    this.dateEndReservation = data.getStringExtra("dateEndReservation")
                    this.statusReservation = data.getIntExtra("statusReservation", -1)
                    // Same order as for orders: reset paging and adapter, set up the list again,
                    // then request the first page with skipReservation 0.
                    clearReservationData()
                    initReservationsRV()
                    getReservations(setReservationsRequestData())
                }
            }
        }
    }

    /**
     * Builds the orders page request from the current filter fields, with take 20 and the current
     * skip. For example, typePosition 3, paidPosition 1 and prepayPosition null give positionTypes
     * [1], deliveryType 2, priceFrom 1.0, paid false and prepay null.
     */
    private fun setRequestData(): OrderRequestModel {
        val model = OrderRequestModel()
        model.take = 20
        model.skip = this.skip
        if (this.dateBegin != null) {
            model.beginDate = this.dateBegin
        }
        if (this.dateEnd != null) {
            model.endDate = this.dateEnd
        }
        // A -1 from the filter screen is stored back as null, so later calls and the next trip to
        // the filter screen see no choice.
        if (this.typePosition != null) {
            if (this.typePosition == -1) {
                this.typePosition = null
            }
        }
        if (this.statusPosition != null) {
            if (this.statusPosition == -1) {
                this.statusPosition = null
            }
        }
        // Position 0 sends true, position 1 sends false, and null or any other value sends null,
        // so the flag is left out of the filter.
        var isPaid: Boolean? = null
        if (this.paidPosition == 0) {
            isPaid = true
        } else if (this.paidPosition == 1) {
            isPaid = false
        }
        var isPrepay: Boolean? = null
        if (this.prepayPosition == 0) {
            isPrepay = true
        } else if (this.prepayPosition == 1) {
            isPrepay = false
        }
        // Each type position fills positionTypes and may set deliveryType and price bounds.
        // Positions 0 and 1 differ only in deliveryType, position 2 sends five types with both
        // price bounds at 0.0, positions 3 to 6 send one type with priceFrom 1.0, and position 7
        // sends type 11 with no deliveryType. A position outside 0 to 7 leaves positionTypes as an
        // empty list.
        if (this.typePosition != null) {
            model.positionTypes = ArrayList()
            when (this.typePosition) {
                0 -> {
                    model.positionTypes!!.add(12)
                    model.deliveryType = 2
                }
                1 -> {
                    model.positionTypes!!.add(12)
                    model.deliveryType = 1
                }
                2 -> {
                    model.positionTypes!!.add(1)
                    model.positionTypes!!.add(2)
                    model.positionTypes!!.add(3)
                    model.positionTypes!!.add(4)
                    model.positionTypes!!.add(5)
                    model.deliveryType = 2
                    model.priceFrom = 0.0
                    model.priceTo = 0.0
                }
                3 -> {
                    model.positionTypes!!.add(1)
                    model.deliveryType = 2
                    model.priceFrom = 1.0
                }
                4 -> {
                    model.positionTypes!!.add(2)
                    model.deliveryType = 2
                    model.priceFrom = 1.0
                }
                5 -> {
                    model.positionTypes!!.add(3)
                    model.deliveryType = 2
                    model.priceFrom = 1.0
                }
                6 -> {
                    model.positionTypes!!.add(8)
                    model.deliveryType = 2
                    model.priceFrom = 1.0
                }
                7 -> {
                    model.positionTypes!!.add(11)
                }
            }
        }
        // The status id is read from the dictionary at the chosen index; if statuses has not been
        // loaded, status is sent as null.
        if (this.statusPosition != null) {
            var id: Int? = null
            if (this.statuses != null) id = this.statuses!![this.statusPosition!!].id
            model.status = id
        }
        model.paid = isPaid
        model.prepay = isPrepay
        return model
    }

    private fun getOrderStatuses() {
        // Requests the order status dictionary; the callback object is given this fragment.
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val orderItemCall = apiInterface.getOrderStatuses(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
        orderItemCall.enqueue(OrdersGetOrderStatusesCallback(this))
    }

    private fun getReservationStatuses() {
        // Requests the reservation status dictionary in the same way as the order statuses.
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val orderItemCall = apiInterface.getReservationStatuses(AuthToken.getAuthHeaderLoggedIn(mActivity, true))
        orderItemCall.enqueue(OrdersGetReservationStatusesCallback(this))
    }

    private fun getOrders(model: OrderRequestModel) {
        // requireView throws if the view is gone, so this may only run while the view exists. The
        // progress indicator is shown and isLoading is set before the call is enqueued.
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        this.isLoading = true
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val orderItemCall = apiInterface.getOrders(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
        orderItemCall.enqueue(OrdersGetOrdersCallback(this))
    }

    private fun clearData() {
        // Resets orders paging to a fresh empty list. Detaching the adapter matters because
        // initOrdersRV attaches its new adapter only when rvOrders has none.
        this.isLastPage = false
        this.isLoading = false
        this.skip = 0
        orders = OrdersListModel()
        orders.data = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter = null
        requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
        this.firstVisiblePosition = 0
    }

    /**
     * Binds each entry of mItems.data to an orders_new_list_item row. mItems is the fragment's
     * orders model passed in at construction, and getData and setData expose it.
     */
    inner class OrdersAdapter(
        internal var mItems: OrdersListModel,
        private val context: Context
    ) :
        RecyclerView.Adapter<OrdersFragment.OrdersNewViewHolder>() {

        fun getData(): OrdersListModel {
            return mItems
        }

        fun setData(items: OrdersListModel) {
            this.mItems = items
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): OrdersFragment.OrdersNewViewHolder {
            val mInflater = LayoutInflater.from(viewGroup.context)
            return OrdersNewViewHolder(mInflater, viewGroup)
        }

        override fun onBindViewHolder(holderNew: OrdersFragment.OrdersNewViewHolder, position: Int) {
            val item = mItems.data[position]
            // Position names are joined with ", ", and a missing name adds an empty string. For
            // example, names A, null and C give "A", then "A, ", then "A, , C".
            var drugNames = ""
            if (item.positions != null && item.positions.isNotEmpty()) {
                item.positions.forEach { p ->
                    if (drugNames.isNotEmpty()) {
                        drugNames += ", " + (p?.position?.name ?: "")
                    } else {
                        drugNames += (p?.position?.name ?: "")
                    }
                }
                // Labels are chosen from the first position's type and the first delivery's type
                // only. Type 12 with delivery type 1 shows the call_doctor title, a duration label
                // and the delivery address.
                if (item.positions[0].position.positionType == 12 && item.deliveries[0].deliveryType == 1) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text =
                        context.getString(R.string.call_doctor)
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.duration)
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        getString(R.string.address) + "\n" + (item.deliveries[0].address ?: "")
                } else if (item.positions[0].position.positionType == 3 && item.deliveries[0].deliveryType == 2) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text = drugNames
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.pickup_date)
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        getString(R.string.pickup_from) + "\n" + (item.member?.provider?.name
                            ?: "")
                } else if (item.positions[0].position.positionType == 8 && item.deliveries[0].deliveryType == 2) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text = drugNames
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.pickup_date)
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        getString(R.string.pickup_other_address) + "\n" + (item.member?.provider?.name
                            ?: "") + "\n" + (item.deliveries[0].address ?: "")
                } else if ((item.positions[0].position.positionType == 12 && item.deliveries[0].deliveryType == 2)
                    || listOf(1, 2, 5).contains(item.positions[0].position.positionType)
                ) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text = drugNames
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.date)
                    // remotely true gives the remote label; false or null gives the in-clinic
                    // label.
                    val typeText =
                        if (item.deliveries[0].remotely == true) getString(R.string.remotely)
                        else getString(R.string.s_in_clinic)
                    var addressText = ""
                    // The address is added on its own line only when it differs from the provider
                    // name, so an address equal to the provider name is not shown twice.
                    if (item.deliveries[0].address != null && item.member?.provider?.name != item.deliveries[0].address) {
                        addressText = "\n" + item.deliveries[0].address
                    }
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        typeText + "\n" + (item.member?.provider?.name ?: "") + addressText
                } else if (item.positions[0].position.positionType == 11) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text = drugNames
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.date_and_time)
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        item.member?.provider?.name ?: ""
                } else {
                    holderNew.itemView.findViewById<TextView>(R.id.txtName).text = drugNames
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTimeTitle).text =
                        getString(R.string.date)
                    holderNew.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                        item.member?.provider?.name ?: ""
                }
            }
            // The member name row is hidden for type 3 or type 8 with delivery type 2 and for type
            // 11. Otherwise it is shown, with empty text when there is no member; a row with no
            // positions also reaches this branch.
            if (!item.positions.isNullOrEmpty() && item.positions[0].position.positionType == 3 && item.deliveries[0].deliveryType == 2) {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewMemberName).visibility =
                    View.GONE
            } else if (!item.positions.isNullOrEmpty() && item.positions[0].position.positionType == 11) {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewMemberName).visibility =
                    View.GONE
            } else if (!item.positions.isNullOrEmpty() && item.positions[0].position.positionType == 8 && item.deliveries[0].deliveryType == 2) {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewMemberName).visibility =
                    View.GONE
            } else {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewMemberName).visibility =
                    View.VISIBLE
                holderNew.itemView.findViewById<TextView>(R.id.txtMemberName).text =
                    item.member?.name ?: ""
            }
            // Type 11 shows only the start time. Other types show a range, for example "<date>
            // 10:00-10:30" built from formattedDate, beginTime and endTime.
            if (item.positions != null && item.positions.isNotEmpty()) {
                if (item.positions[0].position.positionType == 11) {
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTime).text =
                        item.deliveries[0].formattedDate + " " + item.deliveries[0].beginTime
                } else {
                    holderNew.itemView.findViewById<TextView>(R.id.txtDateTime).text =
                        item.deliveries[0].formattedDate + " " + item.deliveries[0].beginTime + "-" + item.deliveries[0].endTime
                }
            }
            // The cost row is shown only for a positive cost; null or zero hides it.
            if (item.cost != null) {
                if (item.cost!! > 0) {
                    holderNew.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility =
                        View.VISIBLE
                    // "#,###.##" groups thousands and keeps at most two decimals, so 12500.5
                    // prints as 12,500.5 under the default locale's separators; getSymbol supplies
                    // the currency suffix.
                    val format: Format = DecimalFormat("#,###.##")
                    holderNew.itemView.findViewById<TextView>(R.id.txtCost).text =
                        format.format(item.cost!!) + " " + getSymbol(item.currency)
                } else {
                    holderNew.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility =
                        View.GONE
                }
            } else {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewCost).visibility = View.GONE
            }
            var status = ""
            // Looks up the order's status id in statusesMap and uses the first entry's name. The
            // text stays blank when the map is not loaded, the status is null or the id is absent.
            val statusModels: List<DictionaryModel>? = item.status?.let { statusesMap?.get(it) }
            if (statusModels != null) status = statusModels[0].name ?: ""
            holderNew.itemView.findViewById<TextView>(R.id.txtStatus).text = status
            // With payment data, the prepay value gets a percent sign, so 30 prints as "30%"
            // inside the prepay string, and the timepoint and penalty fill penalty_on_time.
            if (item.paymentData != null) {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility =
                    View.VISIBLE
                holderNew.itemView.findViewById<TextView>(R.id.txtPenalty1).text =
                    getString(R.string.prepay, item.paymentData!!.prepay.toString() + '%')
                holderNew.itemView.findViewById<TextView>(R.id.txtPenalty2).text =
                    getString(
                        R.string.penalty_on_time,
                        item.paymentData!!.timepoint.toString(),
                        item.paymentData!!.penalty.toString() + '%'
                    )
            } else {
                holderNew.itemView.findViewById<LinearLayout>(R.id.viewPenalty).visibility =
                    View.GONE
            }
            // The click handler receives the fragment, this adapter and the position as bound now.
            holderNew.itemView.setSafeOnClickListener(
                OrdersAdapterOnBindViewHolder1(
                    this@OrdersFragment,
                    this,
                    position
                )
            )
        }

        override fun getItemCount(): Int {
            return mItems.data.size
        }

    }

    /**
     * Holder for the order rows bound by OrdersAdapter.
     */
    inner class OrdersNewViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.orders_new_list_item, parent, false))

    /**
     * Holder inflating orders_list_item.
     */
    inner class OrdersViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.orders_list_item, parent, false))

    /**
     * Attaches the orders adapter if rvOrders has none. Otherwise positionStart 0 redraws
     * everything, and any other start inserts a range; for example, a second page of 20 passed as
     * (20, 20) inserts rows 20 to 39. Clearing isLoading afterwards lets scrolling request the
     * next page.
     */
    fun setAdapter(positionStart: Int, itemCount: Int) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter
        if (adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter = this.adapter
        } else {
            if (positionStart == 0) {
                this.adapter.notifyDataSetChanged()
            } else {
                this.adapter.notifyItemRangeInserted(positionStart, itemCount)
            }
        }
        this.isLoading = false
    }

    /**
     * Both status dictionaries are requested each time the view is created. The active tab's data
     * already held by the fragment is shown again without a new request, and the first page is
     * loaded only when that list is empty.
     */
    private fun initViews() {
        getOrderStatuses()
        getReservationStatuses()
        // Reservations tab: only its list is shown, and it reuses loaded data or starts from the
        // first page, as the orders branch does.
        if (!this.isOrders) {
            requireView().findViewById<RecyclerView>(R.id.rvOrders).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvReservations).visibility = View.VISIBLE
            if (this.reservations.data != null && this.reservations.data!!.isNotEmpty()) {
                initReservationsRV()
            } else {
                clearReservationData()
                initReservationsRV()
                getReservations(setReservationsRequestData())
            }
        } else if (orders.data != null && orders.data.isNotEmpty()) {
            initOrdersRV()
        } else {
            clearData()
            initOrdersRV()
            getOrders(setRequestData())
        }
        // Runs after the lists are set up, so the tab highlight matches isOrders.
        setSwitchBehavior()
    }

    /**
     * Makes a new adapter and layout manager on each call and attaches the adapter only when
     * rvOrders has none. The scroll listener uses this.manager for its counts.
     */
    private fun initOrdersRV() {
        this.adapter = OrdersAdapter(this.orders, mActivity)
        this.manager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvOrders).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvOrders).layoutManager = this.manager
        if (requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvOrders).adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvOrders).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val totalItemCount = manager.itemCount
                    val visibleItemCount = manager.childCount
                    val firstVisibleItem = manager.findFirstVisibleItemPosition()
                    // The scroll-to-top button is shown once the first visible row has an index of
                    // 1 or more.
                    if (firstVisibleItem >= 1)
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.VISIBLE
                    else
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.GONE
                    // While a request is in flight or the last page is reached, the listener only
                    // updates the button.
                    if (isLoading || isLastPage) {
                        return
                    }
                    // Fires when the last row is on screen, with at least 4 rows and a real first
                    // position; findFirstVisibleItemPosition returns -1 when nothing is shown. For
                    // example, 20 rows with 6 visible from index 14 give 20 ≥ 20, so the next page
                    // is requested.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= 4) {
                        "visibleItemCount $visibleItemCount firstVisibleItem $firstVisibleItem == $totalItemCount"
                        // isLoading is set before skip grows, so further onScrolled calls in the
                        // same fling do not add another 20.
                        isLoading = true
                        skip += 20
                        getOrders(setRequestData())
                    }
                }
            })
        // The button's starting state comes from firstVisiblePosition, which clearing a list
        // resets to 0.
        if (this.firstVisiblePosition >= 1)
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        else
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                View.GONE
        // Tapping the button scrolls the orders list to the top and resets firstVisiblePosition.
        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).setSafeOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rvOrders).smoothScrollToPosition(0)
            this.firstVisiblePosition = 0;
        }
    }

    /**
     * Called by the cancel dialog: the note becomes the cancel reason, and the row position is
     * passed on to the callback.
     */
    override fun onCancel(reservationId: Int, position: Int, note: String) {
        val model = ReservationCancelRequestModel()
        model.reason = note
        model.reservationId = reservationId
        cancelReservation(model, position)
    }

    private fun cancelReservation(model: ReservationCancelRequestModel, position: Int) {
        // Shows progress and enqueues the cancel call; the callback receives the request model,
        // the fragment and the row position.
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val reservationCall =
            apiInterface.cancelReservation(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
        reservationCall.enqueue(CancelReservationCallback(model, this, position))
    }

    /**
     * Sets the new status on every loaded order whose id matches; orders with a null id are
     * skipped.
     */
    override fun onStatusUpdated(orderId: Int, status: Int) {
        for (model in this.orders.data) {
            if (model.id != null) {
                if (model.id == orderId) {
                    model.status = status
                }
            }
        }
    }

    /**
     * Holder inflating reservation_list_item for ReservationsAdapter.
     */
    inner class ReservationsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.reservation_list_item, parent, false))

    /**
     * Reservation counterpart of setAdapter: attach when none is set, a full refresh for start 0,
     * a range insert otherwise, then clear isLoadingReservation.
     */
    fun setReservationsAdapter(positionStart: Int, itemCount: Int) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.rvReservations).adapter
        if (adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvReservations).adapter = this.adapterReservation
        } else {
            if (positionStart == 0) {
                this.adapterReservation.notifyDataSetChanged()
            } else {
                this.adapterReservation.notifyItemRangeInserted(positionStart, itemCount)
            }
        }
        this.isLoadingReservation = false
    }

    private fun getReservations(model: ReservationRequestModel) {
        // Same pattern as getOrders, but it marks isLoadingReservation and hands the call to
        // GetReservationsCallback.
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        this.isLoadingReservation = true
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val orderItemCall =
            apiInterface.getReservations(AuthToken.getAuthHeaderLoggedIn(mActivity, true), model)
        orderItemCall.enqueue(GetReservationsCallback(this))
    }

    /**
     * Mirrors initOrdersRV for rvReservations, and shares btnListUp and firstVisiblePosition with
     * the orders list.
     */
    private fun initReservationsRV() {
        this.adapterReservation = ReservationsAdapter(this.reservations)
        this.managerReservation = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvReservations).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvReservations).layoutManager = this.managerReservation
        if (requireView().findViewById<RecyclerView>(R.id.rvReservations).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvReservations).adapter = adapterReservation
        }
        requireView().findViewById<RecyclerView>(R.id.rvReservations).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val totalItemCount = managerReservation.itemCount
                    val visibleItemCount = managerReservation.childCount
                    val firstVisibleItem = managerReservation.findFirstVisibleItemPosition()
                    if (firstVisibleItem >= 1)
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.VISIBLE
                    else
                        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                            View.GONE
                    if (isLoadingReservation || isLastPageReservation) {
                        return
                    }
                    // Same end-of-list trigger as the orders list, moving skipReservation by 20.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= 4) {
                        isLoadingReservation = true
                        skipReservation += 20
                        getReservations(setReservationsRequestData())
                    }
                }
            })
        if (this.firstVisiblePosition >= 1)
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility = View.VISIBLE
        else
            requireView().findViewById<FloatingActionButton>(R.id.btnListUp).visibility =
                View.GONE
        requireView().findViewById<FloatingActionButton>(R.id.btnListUp).setSafeOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rvReservations).smoothScrollToPosition(0)
            this.firstVisiblePosition = 0;
        }
    }

    /**
     * Dates are copied even when null. For example, statusReservation 2 sends the id of
     * reservationStatuses[2], while -1 becomes null and leaves status unset; skip and take 20
     * follow.
     */
    private fun setReservationsRequestData(): ReservationRequestModel {
        val model = ReservationRequestModel()
        model.beginDate = this.dateBeginReservation
        model.endDate = this.dateEndReservation
        if (this.statusReservation != null) {
            if (this.statusReservation == -1) {
                this.statusReservation = null
            }
        }
        if (this.statusReservation != null) {
            var id: Int? = null
            // If the reservation dictionary has not loaded yet, the status id stays null.
            if (this.reservationStatuses != null) id = this.reservationStatuses!![this.statusReservation!!].id
            model.status = id
        }
        model.skip = this.skipReservation
        model.take = 20
        return model
    }

    /**
     * Fetches a single reservation by id with the progress indicator shown; the callback object
     * gets the fragment and the row position.
     */
    internal fun getReservation(reservationId: Int, position: Int) {
        val avi = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, mActivity)
        val apiInterface = RemoteDataSource.buildApi(
            Api::class.java
        )
        val reservationCall =
            apiInterface.getReservation(AuthToken.getAuthHeaderLoggedIn(mActivity, true), reservationId)
        reservationCall.enqueue(OrdersGetReservationCallback(this, position))
    }

    /**
     * Highlights the active tab's button, then wires both buttons. Each click sets isOrders, shows
     * only its own list, hides the empty-records view, and reuses loaded data or clears and loads
     * the first page.
     */
    private fun setSwitchBehavior() {
        if (this.isOrders) {
            requireView().findViewById<Button>(R.id.btnOrders)
                .setBackgroundResource(R.drawable.bg_rounded_blue)
            requireView().findViewById<Button>(R.id.btnReservations)
                .setBackgroundResource(R.color.transparent)
        } else {
            requireView().findViewById<Button>(R.id.btnReservations)
                .setBackgroundResource(R.drawable.bg_rounded_blue)
            requireView().findViewById<Button>(R.id.btnOrders)
                .setBackgroundResource(R.color.transparent)
        }
        requireView().findViewById<Button>(R.id.btnOrders).setSafeOnClickListener {
            requireView().findViewById<Button>(R.id.btnOrders)
                .setBackgroundResource(R.drawable.bg_rounded_blue)
            requireView().findViewById<Button>(R.id.btnReservations)
                .setBackgroundResource(R.color.transparent)
            this.isOrders = true
            requireView().findViewById<RecyclerView>(R.id.rvOrders).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvReservations).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
            // Data already loaded is reused without a request; an empty list is reset and its
            // first page is requested.
            if (this.orders.data != null && this.orders.data.isNotEmpty()) {
                initOrdersRV()
            } else {
                clearData()
                initOrdersRV()
                getOrders(setRequestData())
            }
        }
        requireView().findViewById<Button>(R.id.btnReservations).setSafeOnClickListener {
            this.isOrders = false
            requireView().findViewById<RecyclerView>(R.id.rvOrders).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvReservations).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
            if (this.reservations.data != null && this.reservations.data!!.isNotEmpty()) {
                initReservationsRV()
            } else {
                clearReservationData()
                initReservationsRV()
                getReservations(setReservationsRequestData())
            }
            requireView().findViewById<Button>(R.id.btnReservations)
                .setBackgroundResource(R.drawable.bg_rounded_blue)
            requireView().findViewById<Button>(R.id.btnOrders)
                .setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Reservation counterpart of clearData. Detaching the adapter lets initReservationsRV attach
     * its new one.
     */
    private fun clearReservationData() {
        this.isLastPageReservation = false
        this.isLoadingReservation = false
        this.skipReservation = 0
        this.reservations = ReservationListModel()
        this.reservations.data = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvReservations).adapter = null
        requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
        this.firstVisiblePosition = 0
    }

    /**
     * Binds reservations to rows; null data counts as zero rows.
     */
    inner class ReservationsAdapter(private var mItems: ReservationListModel) :
        RecyclerView.Adapter<OrdersFragment.ReservationsViewHolder>() {

        override fun getItemCount(): Int {
            return mItems.data?.size ?: 0
        }

        override fun onBindViewHolder(
            holder: OrdersFragment.ReservationsViewHolder,
            position: Int
        ) {
            // The empty ReservationModel is used only when data is null; a position past the end
            // of a present list still throws.
            val model = mItems.data?.get(position) ?: ReservationModel()
            holder.itemView.findViewById<TextView>(R.id.txtName).text = model.offer?.position?.name
            holder.itemView.findViewById<TextView>(R.id.txtDateTime).text = model.formattedDate
            holder.itemView.findViewById<TextView>(R.id.txtMemberName).text =
                model.offer?.member?.name
            // Three lines: the in-clinic label, the provider name and the member address, with a
            // missing part leaving an empty line.
            holder.itemView.findViewById<TextView>(R.id.txtClinicName).text =
                getString(R.string.s_in_clinic) + "\n" + (model.offer?.member?.provider?.name ?: "")
                .toString() + "\n" + (model.offer?.member?.address ?: "")
            holder.itemView.findViewById<TextView>(R.id.txtStatus).text = model.statusName
            // A present price gets the ₸ suffix, while order rows take their symbol from the
            // order's currency.
            holder.itemView.findViewById<TextView>(R.id.txtCost).text =
                model.offer?.price?.let { it.toString() + " ₸" } ?: ""
            holder.itemView.findViewById<TextView>(R.id.txtCreateDate).text =
                model.formattedCreateDate
            // The click handler receives the bound model, the fragment and the position.
            holder.itemView.setSafeOnClickListener(
                ReservationsAdapterOnBindViewHolder1(
                    model,
                    this@OrdersFragment,
                    position
                )
            )
        }

        /**
         * Inflates a reservation row using the parent's context.
         */
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): OrdersFragment.ReservationsViewHolder {
            val mInflater = LayoutInflater.from(viewGroup.context)
            return ReservationsViewHolder(mInflater, viewGroup)
        }
    }
}
