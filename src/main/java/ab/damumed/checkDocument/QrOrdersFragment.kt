/*
 * Lists orders parsed from a JSON argument and lets the user pick one to send as a quick-response
 * reply carrying the fragment's code. Once the view exists it fetches order statuses, and only a
 * 200 response with a body groups them by id and then attaches the adapter, so statusesMap is
 * filled before any row binds. The adapter renders each order's title, place, date, cost, status
 * and payment terms, and a tap builds a send model with a half-hour window and passes it to
 * sendQr. Both network calls share one error pattern: a timeout offers a retry, 401 recreates the
 * activity, and other errors show the server message or a fallback text. A successful send that
 * returns quick-response data navigates back.
 */
package ab.damumed.checkDocument

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.databinding.FragmentOrdersNewItemBinding
import ab.damumed.databinding.FragmentQrOrdersBinding
import ab.damumed.model.dictionary.DictionaryModel
import ab.damumed.model.quickresponse.QuickResponseOrderSendModel
import ab.damumed.model.quickresponse.QuickResponseOrdersModel
import ab.damumed.model.quickresponse.QuickResponseResponseModel
import ab.damumed.model.order.list.OrdersListItemModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.getSymbol
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrOrdersFragment : Fragment() {
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentQrOrdersBinding? = null

    /**
     * Assigned in onCreate by casting the context, so the host activity must be a MainActivity.
     */
    lateinit var mActivity: MainActivity
    var statuses: List<DictionaryModel>? = null
    /**
     * Keyed by status id as Int; groupBy keeps every entry that shares an id in arrival order, and
     * the adapter reads only the first of them.
     */
    var statusesMap: Map<Int, List<DictionaryModel>>? = null
    /**
     * Stays an empty default model when no arguments are supplied.
     */
    var qrOrders: QuickResponseOrdersModel = QuickResponseOrdersModel()
    private var strQrData: String? = ""
    /**
     * Copied into every send model built by a row click.
     */
    var code: String? = ""

    /**
     * Non-null accessor over _binding; using it while the view is absent throws.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mActivity = context as MainActivity

        // With no arguments, code remains "" and qrOrders keeps its default.
        if (arguments != null) {
            code = requireArguments().getString("code")
            strQrData = requireArguments().getString("qrData")
            val gson = Gson()
            // The "qrData" string is deserialized with Gson, and its items become the adapter's
            // rows.
            qrOrders = gson.fromJson(
                strQrData,
                QuickResponseOrdersModel::class.java
            )
        }
        mActivity.title = getString(R.string.service_order)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentQrOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is dropped so that the destroyed view hierarchy is not held; binding must
        // not be read after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is only built from the statuses callback, so nothing is shown until that
        // request succeeds.
        getOrderStatuses()
    }

    private fun getOrderStatuses() {
        val api = RemoteDataSource.buildApi(Api::class.java)
        // Asynchronous; both callbacks run later and may arrive after the fragment has been
        // detached.
        api.getOrderStatuses(AuthToken.getAuthHeaderLoggedIn(mActivity, true)).enqueue(object : Callback<List<DictionaryModel>> {
            override fun onFailure(call: Call<List<DictionaryModel>>, t: Throwable) {
                // requireContext and getString need an attached fragment, so a failure that
                // arrives after detach is dropped without a message.
                if (isAdded) {
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so the retry enqueues a clone
                                // with this same callback, and a repeated timeout can repeat the
                                // prompt.
                                call.clone().enqueue(this)
                            }
                        } else {
                            // Any non-timeout failure while online shows the throwable's message,
                            // or the generic text when the message is null.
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

            override fun onResponse(call: Call<List<DictionaryModel>>, response: Response<List<DictionaryModel>>) {
                // Only status 200 builds the list; every other code goes to the 401 branch or the
                // error-body branch.
                if (response.code() == 200) {
                    if (isAdded) {
                        try {
                            if (response.body() != null) {
                                statuses = response.body()
                                // For example, statuses with ids "2", "5" and "5" give the keys 2
                                // and 5, and key 5 holds two entries.
                                statusesMap = statuses?.groupBy({ it.id.toInt() })
                                binding.rvOrders.setHasFixedSize(true)
                                binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
                                // If items is null, the resulting exception is caught below, the
                                // stack trace is printed and no adapter is set, so the list stays
                                // empty.
                                binding.rvOrders.adapter = OrdersAdapter(qrOrders.items!!, requireContext())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        // On 401 no dialog is shown; the activity is recreated unless it is
                        // already finishing.
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field; an empty
                        // body, bad JSON or a missing key lands in the catch, which shows the
                        // exception text instead.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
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
        })
    }
    
    /**
     * Declared inner so it can reach getString, statusesMap, code and the fragment's sendQr.
     */
    inner class OrdersAdapter(
        var mItems: List<OrdersListItemModel>,
        private val context: Context
    ) : RecyclerView.Adapter<OrdersNewViewHolder>() {
        override fun onBindViewHolder(holder: OrdersNewViewHolder, i: Int) {
            // Only the first position and the first delivery decide the layout, so any order that
            // has positions must also have at least one delivery.
            if (mItems[i].positions != null && mItems[i].positions.isNotEmpty()) {

                var names = ""
                for (m in mItems[i].positions) {
                    // Joins position names with ", ", and a null name counts as empty; for example
                    // the names A and B give "A, B".
                    names += if (names.isNotEmpty()) ", ${m?.position?.name ?: ""}" else m?.position?.name ?: ""
                }
                when {
                    mItems[i].positions[0].position.positionType == 12 && mItems[i].deliveries[0].deliveryType == 1 -> {
                        holder.binding.txtName.text = context.getString(R.string.teledoctor)
                        holder.binding.txtDateTimeTitle.text = getString(R.string.date_and_time_colon)
                        holder.binding.txtClinicName.text = getString(R.string.status_online) + "\n" +
                                (mItems[i].deliveries[0].address ?: "")
                    }

                    mItems[i].positions[0].position.positionType == 3 && mItems[i].deliveries[0].deliveryType == 2 -> {
                        holder.binding.txtName.text = names
                        holder.binding.txtDateTimeTitle.text = getString(R.string.date_and_time_colon_service_of_only_dates)
                        holder.binding.txtClinicName.text = getString(R.string.provider) + "\n" + (mItems[i].member?.provider?.name ?: "")
                    }

                    mItems[i].positions[0].position.positionType == 8 && mItems[i].deliveries[0].deliveryType == 2 -> {
                        holder.binding.txtName.text = names
                        holder.binding.txtDateTimeTitle.text = getString(R.string.date_and_time_colon_service_of_only_dates)
                        holder.binding.txtClinicName.text = getString(R.string.provider_address_colon) + "\n" +
                                (mItems[i].member?.provider?.name ?: "") + "\n" +
                                (mItems[i].deliveries[0].address ?: "")
                    }

                    // Covers type 12 with delivery type 2, and types 1, 2 and 5 with any delivery
                    // type.
                    mItems[i].positions[0].position.positionType == 12 && mItems[i].deliveries[0].deliveryType == 2 ||
                    mItems[i].positions[0].position.positionType in listOf(1, 2, 5) -> {
                        holder.binding.txtName.text = names
                        holder.binding.txtDateTimeTitle.text = getString(R.string.date_and_time_colon_visit)
                        var punkt = ""
                        // A null remotely counts as false, so the row shows the in-clinic label.
                        punkt = if (mItems[i].deliveries[0].remotely == true) {
                            getString(R.string.status_remotely) + "\n"
                        } else {
                            getString(R.string.s_in_clinic) + "\n"
                        }
                        // The address goes on its own line only when it is non-null and differs
                        // from the provider name; a provider "X" with address "X" shows just "X".
                        holder.binding.txtClinicName.text = punkt + (mItems[i].member?.provider?.name ?: "") +
                                (if (mItems[i].deliveries[0].address == null || mItems[i].member?.provider?.name == mItems[i].deliveries[0].address) "" else ("\n" + mItems[i].deliveries[0].address))
                    }

                    mItems[i].positions[0].position.positionType == 11 -> {
                        holder.binding.txtName.text = names
                        holder.binding.txtDateTimeTitle.text = getString(R.string.date_of_entry_colon)
                        holder.binding.txtClinicName.text = mItems[i].member?.provider?.name ?: ""
                    }
                }
            }

            // Member name shows when there are no positions, or when the first position is not one
            // of the provider-style cases 3+2, 8+2 or 11; this mirrors the branches above.
            if (mItems[i].positions.isNullOrEmpty() || (!(mItems[i].positions[0].position.positionType == 3 && mItems[i].deliveries[0].deliveryType == 2) &&
                mItems[i].positions[0].position.positionType != 11 &&
                !(mItems[i].positions[0].position.positionType == 8 && mItems[i].deliveries[0].deliveryType == 2))) {
                holder.binding.viewMemberName.visibility = View.VISIBLE
                holder.binding.txtMemberName.text = mItems[i].member?.name ?: ""
            } else {
                holder.binding.viewMemberName.visibility = View.GONE
            }

            if (mItems[i].positions != null && mItems[i].positions.isNotEmpty()) {
                if (mItems[i].positions[0].position.positionType != 11) {
                    // Type 11 shows only the start time; every other type shows a begin-end range.
                    holder.binding.txtDateTime.text = "${mItems[i].deliveries[0].formattedDate} ${mItems[i].deliveries[0].beginTime}-${mItems[i].deliveries[0].endTime}"
                } else {
                    holder.binding.txtDateTime.text = "${mItems[i].deliveries[0].formattedDate} ${mItems[i].deliveries[0].beginTime}"
                }
            }

            // A null, zero or negative cost hides the cost view.
            if (mItems[i].cost != null && mItems[i].cost!! > 0) {
                holder.binding.viewCost.visibility = View.VISIBLE
                // With "#,###.##" a cost of 1234.5 formats as "1,234.5", and the separators follow
                // the default locale.
                val formatter: NumberFormat = DecimalFormat("#,###.##")
                holder.binding.txtCost.text =
                    formatter.format(mItems[i].cost) + " " + getSymbol(mItems[i].currency)
            } else {
                holder.binding.viewCost.visibility = View.GONE
            }

            // Shows "" when the order has no status, the id is not in the map, or the statuses are
            // not loaded.
            holder.binding.txtStatus.text =
                mItems[i].status?.let { statusesMap?.get(it.toInt()) }?.get(0)?.name ?: ""

            // Prepay and penalty get a "%" suffix; a null field inside paymentData prints as
            // "null".
            if (mItems[i].paymentData != null) {
                holder.binding.viewPenalty.visibility = View.VISIBLE
                holder.binding.txtPenalty1.text = getString(
                    R.string.prepayment_percent,
                    mItems[i].paymentData?.prepay.toString() + "%"
                )
                holder.binding.txtPenalty2.text = getString(
                    R.string.cancellation_after_hours,
                    mItems[i].paymentData?.timepoint.toString(),
                    mItems[i].paymentData?.penalty.toString() + "%"
                )

            } else {
                holder.binding.viewPenalty.visibility = View.GONE
            }

            // The listener captures the position i from bind time and builds a fresh send model on
            // each tap.
            holder.itemView.setSafeOnClickListener {
                val sendQr = QuickResponseOrderSendModel()
                sendQr.quickResponseType = 1
                sendQr.orderId = mItems[i].id
                val calendar = Calendar.getInstance()
                val calendar2 = Calendar.getInstance()
                // Begin is now plus 5 minutes and end is now plus 35; a tap at 14:00 gives
                // deliveryDate "…T14:05:00", beginTime "14:05" and endTime "14:35".
                calendar.add(Calendar.MINUTE, 5)
                calendar2.add(Calendar.MINUTE, 35)
                val date = calendar.time
                val endDate = calendar2.time
                val formatDate2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(date)
                val sdf2 = SimpleDateFormat("HH:mm", Locale.getDefault())
                val beginTime = sdf2.format(date)
                val endTime = sdf2.format(endDate)

                sendQr.deliveryDate = formatDate2
                sendQr.beginTime = beginTime
                sendQr.endTime = endTime
                sendQr.code = code
                // The call resolves to the fragment's sendQr method, since the local value of the
                // same name cannot be invoked.
                sendQr(sendQr)
            }
        }

        /**
         * Each row inflates its own item binding, and the holder keeps that binding.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int) =
            OrdersNewViewHolder(
                FragmentOrdersNewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        /**
         * Counts the list given at construction; the list is not refreshed later.
         */
        override fun getItemCount() = mItems.size
    }

    inner class OrdersNewViewHolder(
        val binding: FragmentOrdersNewItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows progress first; every outcome except 401 hides it again, but only while the fragment
     * is still added.
     */
    fun sendQr(sendQr: QuickResponseOrderSendModel) {
        AlertDialog.showProgress(binding.avi, true, mActivity)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.sendQuickResponse(AuthToken.getAuthHeaderLoggedIn(mActivity, true), sendQr).enqueue(object : Callback<QuickResponseResponseModel> {
            override fun onFailure(call: Call<QuickResponseResponseModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(binding.avi, false, mActivity)
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // The retry does not show progress again, because it was hidden
                                // above before the dialog.
                                call.clone().enqueue(this)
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

            override fun onResponse(call: Call<QuickResponseResponseModel>, response: Response<QuickResponseResponseModel>) {
                if (response.code() == 200) {
                    try {
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            if (response.body() != null) {
                                // Navigation back happens only when the body carries
                                // quickResponseData; otherwise the user stays on the list with
                                // progress hidden.
                                if (response.body()?.quickResponseData != null) {
                                    mActivity.onBackPressedDispatcher.onBackPressed()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 204) {
                    if (isAdded) {
                        AlertDialog.showProgress(binding.avi, false, mActivity)
                    }
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing) {
                        mActivity.recreate()
                    }
                } else {
                    try {
                        // Parsed the same way as in the status request: a "message" field is
                        // shown, and any parse failure falls to the catch with the exception text.
                        val jObjError = JSONObject(response.errorBody()!!.string())
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                jObjError.getString("message"),
                                mActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (isAdded) {
                            AlertDialog.showProgress(binding.avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(
                                getString(R.string.Attention),
                                e.localizedMessage ?: getString(R.string.s_error_try_later),
                                mActivity
                            )
                        }
                    }
                }
            }
        })
    }
}
