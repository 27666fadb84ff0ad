/*
 * Shows a confirmation screen for a paid analysis pre-order and, once the user confirms, places
 * the order and opens its details. onCreate parses the pre-order, the offer ids and the member
 * from the fragment arguments. initViews then fills the name, item count, total sum and position
 * list, and wires the two buttons. Continue runs createOrder. On success it shows a dialog whose
 * OK button calls getOrder with the returned id, and that result goes to runOrderDetail. Each
 * request shows the avi progress indicator, and the callbacks hide it on their failure and error
 * paths, but only while the fragment is still added.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.offer.MemberModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.model.partner.analysis.AnalysisPreOrderModel
import ab.damumed.model.partner.analysis.Position
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.AuthToken.Companion.getAuthHeaderLoggedIn
import ab.damumed.utils.getSymbol
import ab.damumed.utils.isOnline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

/**
 * Expects the arguments "preOrder" and "member" as Gson JSON strings and "ids" as an integer list;
 * any of them may be absent.
 */
class ConfirmAnalisysFragment : Fragment() {

    /**
     * Assigned in onCreate by casting the context, so the fragment can only be hosted by
     * MainActivity; any other host throws ClassCastException there.
     */
    lateinit var mActivity: MainActivity
    /**
     * Stays null when the "preOrder" argument is missing or empty, yet initViews and the Continue
     * button dereference it with !!, so callers must always supply it.
     */
    private var preOrder: AnalysisPreOrderModel? = null
    /**
     * Offer ids read by the adapter at bind time: rows whose offerId is in this list get btnAdded
     * hidden.
     */
    private var ids = arrayListOf<Int>()
    private var member: MemberModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity

        arguments?.let { bundle ->
            bundle.getString("preOrder")?.let { orderStr ->
                if (orderStr.isNotEmpty()) {
                    preOrder = Gson().fromJson(orderStr, AnalysisPreOrderModel::class.java)
                }
            }

            // A missing list becomes empty, so every row then shows btnAdded.
            ids = bundle.getIntegerArrayList("ids") ?: arrayListOf()

            bundle.getString("member")?.let {
                // Used only for the name shown at the top; a missing member leaves that text
                // empty.
                if (it.isNotEmpty()) member = Gson().fromJson(it, MemberModel::class.java)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493042, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume rather than once, so the title is restored when the user comes back
        // to this fragment from the back stack.
        mActivity.title = getString(2131887047)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.txtName).text = member?.name ?: ""

        // total number of items and total cost of the pre-order
        var count = 0
        var cost = 0.0
        // Requires positions, each amount and each offer price to be non-null, or the !! throws.
        // Example: amounts 2 and 1 with prices 1500.0 and 2500.5 give count 3 and cost 2*1500.0 +
        // 1*2500.5 = 5500.5.
        for (position in preOrder?.positions!!) {
            count += position.amount!!
            cost += position.amount!!.toDouble() * position.offer?.price!!
        }

        // Groups thousands and keeps at most two decimals, using the default locale's separators.
        // In an English locale 5500.5 prints as "5,500.5" and 1234567.891 as "1,234,567.89".
        val priceFormat: NumberFormat = DecimalFormat("#,###.##")
        requireView().findViewById<TextView>(R.id.txtItemCount).text =  count.toString()
        requireView().findViewById<TextView>(R.id.txtSum).text =  "${priceFormat.format(cost)} ${getSymbol(1)}"

        // The adapter gets the same positions list that was just totalled, so the rows and the
        // totals always describe the same items.
        val adapter = ChildItemsAdapter(preOrder?.positions)
        val childLayoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rvChildItems).apply {
            setHasFixedSize(true)
            layoutManager = childLayoutManager
            this.adapter = adapter
        }

        requireView().findViewById<Button>(R.id.btnCancel).setSafeOnClickListener {
            // Cancel goes back through the dispatcher instead of popping a fragment directly, so
            // the activity's back handling applies.
            mActivity.onBackPressedDispatcher.onBackPressed()
        }
        requireView().findViewById<Button>(R.id.btnContinue).setSafeOnClickListener {
            // preOrder is known to be non-null here, because initViews already dereferenced
            // preOrder?.positions!! before this listener was set.
            createOrder(preOrder!!)
        }
    }

    inner class ChildItemsAdapter(private val mItems: List<Position>?) :
        RecyclerView.Adapter<ChildItemsViewHolder>() {

        override fun getItemCount(): Int {
            // A null list shows no rows instead of failing.
            return mItems?.size ?: 0
        }

        override fun onBindViewHolder(holder: ChildItemsViewHolder, position: Int) {
            // A fresh formatter is built on each bind, with the same pattern as the total.
            val priceFormat: Format = DecimalFormat("#,###.##")

            holder.itemView.findViewById<TextView>(R.id.txtName).text = mItems?.get(position)?.offer?.position?.name
            // The price cannot be null here, because initViews already required every offer price
            // to be non-null.
            holder.itemView.findViewById<TextView>(R.id.txtCost).text =
                "${priceFormat.format(mItems?.get(position)?.offer?.price)} ${getSymbol(1)}"

            // let yields null for a missing item, and the == true check treats that as "not in
            // ids", so btnAdded is shown.
            if (mItems?.get(position)?.let {
                    ids.contains(it.offerId)
                } == true)
                // Both branches set the visibility, because recycled rows keep the state from
                // their previous bind.
                holder.itemView.findViewById<Button>(R.id.btnAdded).visibility = View.GONE
            else holder.itemView.findViewById<Button>(R.id.btnAdded).visibility = View.VISIBLE
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ChildItemsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ChildItemsViewHolder(inflater, parent)
        }
    }

    /**
     * Keeps no view references, so onBindViewHolder looks up its TextViews and Button on every
     * bind.
     */
    inner class ChildItemsViewHolder constructor(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(2131493043, parent, false))

    private fun createOrder(order: AnalysisPreOrderModel) {
        val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        /**
         * Every failure and non-401 error path below hides the indicator again, provided the
         * fragment is still added.
         */
        showProgress(aviView, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.createAnalysisOrder(
            getAuthHeaderLoggedIn(mActivity, true),
            order
        ).enqueue(object : Callback<Int> {

            override fun onFailure(call: Call<Int>, t: Throwable) {
                // The callback can arrive after the fragment is detached, when requireView and
                // requireContext would throw; in that case nothing is shown.
                if (isAdded) {
                    val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    showProgress(aviView, false, mActivity)

                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            // On a timeout the dialog gets a retry action. A Retrofit Call can be
                            // enqueued only once, so it clones the call and re-enqueues it with
                            // this same callback, and the retry goes through the same handling.
                            mActivity.showSignInErrorDialog({
                                val mCall = call.clone()
                                mCall.enqueue(this)
                            })

                        } else
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                    } else {
                        // Checking the connection first lets the user see a network message
                        // instead of a raw exception text.
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<Int>, response: retrofit2.Response<Int>) {
                when {
                    response.code() == 200 -> {
                        try {
                            // The return inside try leaves onResponse completely, so no dialog is
                            // built for a detached fragment.
                            if (!isAdded) return
                            val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                            showProgress(aviView, false, mActivity)
                            // The response body is the new order's id; a null body skips getOrder,
                            // and the OK button then only calls getCart.
                            val orderId = response.body()

                            AlertDialog.Builder(mActivity).apply {
                                setTitle(getString(R.string.Attention))
                                // Not cancelable, so the dialog can close only through OK, which
                                // runs getCart before getOrder.
                                setCancelable(false)
                                setMessage(getString(2131887048))
                                setPositiveButton("OK") { _, _ ->
                                    mActivity.getCart()
                                    orderId?.let { getOrder(it) }
                                }
                            }.show()

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        // A 401 rebuilds the activity and its fragments instead of showing a
                        // message; the isFinishing check avoids recreating an activity that is
                        // already closing.
                        if (!mActivity.isFinishing) mActivity.recreate()
                    }
                    else -> {
                        try {
                            // The error body is expected to be JSON with a "message" field. A
                            // missing body, non-JSON text or a missing field lands in the catch,
                            // which hides the progress indicator and shows the exception text.
                            val errorBody = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                showProgress(aviView, false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorBody.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                showProgress(aviView, false, mActivity)
                                createOneButtonAlertDialog(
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
     * Fetches the order created by createOrder and, on 200, passes it to runOrderDetail. Failures,
     * timeouts with retry, 401 and error bodies are handled exactly as in createOrder.
     */
    fun getOrder(id: Int) {
        val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        showProgress(aviView, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.getOrder(
            getAuthHeaderLoggedIn(mActivity, true),
            id
        ).enqueue(object : Callback<OrdersListItemModel> {

            override fun onFailure(call: Call<OrdersListItemModel>, t: Throwable) {
                if (isAdded) {
                    val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    showProgress(aviView, false, mActivity)

                    if (requireContext().isOnline()) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog({
                                val mCall = call.clone()
                                mCall.enqueue(this)
                            })

                        } else
                            createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                t.message ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                    } else {
                        createOneButtonAlertDialog(
                            getString(R.string.Attention),
                            getString(R.string.s_network_error),
                            mActivity
                        )
                    }
                }
            }

            override fun onResponse(call: Call<OrdersListItemModel>, response: retrofit2.Response<OrdersListItemModel>) {
                when {
                    response.code() == 200 -> {
                        try {
                            // A 200 with an empty body does nothing.
                            response.body()?.let { runOrderDetail(it) }

                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    response.code() == 401 -> {
                        if (!mActivity.isFinishing) mActivity.recreate()
                    }
                    else -> {
                        try {
                            // As in createOrder, a missing or non-JSON error body, or one without
                            // "message", falls to the catch, which shows the exception text.
                            val errorBody = JSONObject(response.errorBody()!!.string())
                            if (isAdded) {
                                val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                showProgress(aviView, false, mActivity)
                                createOneButtonAlertDialog(
                                    getString(R.string.Attention),
                                    errorBody.getString("message"),
                                    mActivity
                                )
                            }
                        } catch (e: Exception) {
                            if (isAdded) {
                                val aviView = requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                                showProgress(aviView, false, mActivity)
                                createOneButtonAlertDialog(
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
     * Clears the whole back stack before opening the order details, so going back does not return
     * to this confirmation screen. The order is passed to the new screen as Gson JSON under the
     * key "OrdersDetailInfo".
     */
    fun runOrderDetail(item: OrdersListItemModel)  {
        val fm = mActivity.supportFragmentManager
        // The count is read once before the loop, so exactly that many synchronous pops run. Each
        // popBackStackImmediate completes before the next, and it just returns false if the stack
        // is already empty.
        val count = fm.backStackEntryCount
        for (i in 0 until count)
            fm.popBackStackImmediate()

        val jsonData = Gson().toJson(item)
        val bundle = Bundle()
        bundle.putString("OrdersDetailInfo", jsonData)
        mActivity.runFragment("OrdersDetail", bundle)
    }
}
