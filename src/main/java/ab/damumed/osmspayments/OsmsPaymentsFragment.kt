/*
 * Shows an insurance status and a list of payment records that it loads from the server, and lets
 * the user ask the server to refresh the insurance. Once the view exists, findInsurance(0) loads
 * the status. While the fragment is still added, it then hands off to getChains, which loads the
 * payments, stores them in payments and binds them through setAdapter and PaymentsAdapter. Tapping
 * viewInsurance runs updateInsurance. On a 200 reply it calls findInsurance(1), which shows the
 * new status in a dialog and reloads the list. All three requests share the avi progress
 * indicator. A 401 reply from the list or update request recreates the host activity.
 */
package ab.damumed.osmspayments

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.model.healthPassport.ChainOsmsReceptionModel
import ab.damumed.model.healthPassport.ChainsModel
import ab.damumed.model.insurance.InsuranceFindModel
import ab.damumed.model.insurance.InsuranceUpdateModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import ab.damumed.utils.AuthToken
import ab.damumed.utils.isOnline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_osms_payments.*
import kotlinx.android.synthetic.main.item_payment.view.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OsmsPaymentsFragment : Fragment() {

    /**
     * Starts as an empty model and is replaced only when a reply has at least one record.
     * setAdapter reads it, so an empty or failed reload leaves the last loaded list in place.
     */
    private var payments = ChainOsmsReceptionModel()

    lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so context is the host here. A host that
        // is not a MainActivity makes this cast throw.
        mActivity = context as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_osms_payments, container, false)
    }

    override fun onResume() {
        super.onResume()
        mActivity.title = getString(R.string.str_osmsPayments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews () {
        // Action 0 is the quiet first load: no status dialog, only the label and then the payments
        // list.
        findInsurance(0)

        viewInsurance.setSafeOnClickListener {
            updateInsurance(requireContext())
        }
    }

    /** Поиск данных по страховке **/
    private fun findInsurance (action: Int) {
        // Progress is shown only if it is not already visible. That way the chained getChains
        // call, which makes the same check, does not show it twice.
        if (!avi.isShown)
            AlertDialog.showProgress(avi, true, mActivity)

        // Info model
        val updateAuthModel = InsuranceUpdateModel(1)

        // API Request
        val mApi = RemoteDataSource.buildApi(Api::class.java)
        mApi.findInsurance(AuthToken.getAuthHeaderLoggedIn(mActivity, true), updateAuthModel).enqueue(object :
            Callback<InsuranceFindModel> {
            // A failed status lookup is not reported to the user; the flow moves straight on to
            // loading payments.
            override fun onFailure(call: Call<InsuranceFindModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)
                    getChains()
                }
            }

            override fun onResponse(call: Call<InsuranceFindModel>, response: Response<InsuranceFindModel>) {
                // Later steps touch the fragment's views and resources, so a reply that arrives
                // after the fragment was removed is dropped.
                if (!isAdded)
                    return

                AlertDialog.showProgress(avi, false, mActivity)

                if (response.code() == 200) {
                    try {
                        val model = response.body()

                        // Any nonzero action comes from a finished update and shows the new status
                        // in a dialog. If the body or status name is null, the dialog gets an
                        // empty string.
                        if (action != 0) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.str_insuranceUpdated, model?.statusName ?: ""), requireContext())
                        }

                        // A null body or a null status name falls back to the "not updated" text.
                        txtInsurance.text = model?.statusName ?: getString(R.string.str_insuranceNotUpdated)

                        // The payments list loads only after the status is handled, so both
                        // requests never run at once.
                        getChains()
                    } catch (e: Exception) {
                        e.printStackTrace()

                        getChains()
                    }
                } else {
                    // As on failure, the payments list is still loaded.
                    getChains()
                }
            }
        })
    }

    /** Список оплат **/
    private fun getChains () {
        if (!avi.isShown)
            AlertDialog.showProgress(avi, true, mActivity)

        // Info model
        val updateAuthModel = ChainsModel()
        // The request asks for a single chain type, -2, and excludes feedbacks.
        updateAuthModel.chainTypes = arrayListOf()
        updateAuthModel.excludeFeedbacks = true
        (updateAuthModel.chainTypes as ArrayList<Int>).add(-2)

        // API Request
        val mApi = RemoteDataSource.buildApi(Api::class.java)
        mApi.getOsmsPaymentsChains(AuthToken.getAuthHeaderLoggedIn(mActivity, true), updateAuthModel).enqueue(object :
            Callback<ChainOsmsReceptionModel> {
            override fun onFailure(call: Call<ChainOsmsReceptionModel>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)

                    // Failures are split three ways. With no connection, a network error is shown.
                    // A timeout while online offers a retry. Any other failure shows its message,
                    // or a generic text if it has none.
                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // A Retrofit Call can run only once, so the retry clones it and
                                // enqueues it again with this same callback object.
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

            override fun onResponse(call: Call<ChainOsmsReceptionModel>, response: Response<ChainOsmsReceptionModel>) {
                if (isAdded)
                    AlertDialog.showProgress(avi, false, mActivity)

                if (response.code() == 200) {
                    try {
                        val model = response.body()

                        // Example: a reply whose data list is empty shows txtNoRecords, keeps the
                        // old payments and does not rebuild the adapter. A list of 3 records hides
                        // txtNoRecords and binds all 3.
                        if (model?.data != null && model.data?.size!! > 0) {
                            txtNoRecords.visibility = View.GONE

                            payments = model

                            setAdapter()
                        } else {
                            txtNoRecords.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (response.code() == 401) {
                    // On 401 the activity is recreated, unless it is already finishing.
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        // Error bodies are expected to be JSON with a "message" field. If they are
                        // not, the exception's text is shown instead.
                        val jsonObject = JSONObject(response.errorBody()!!.string())

                        if (isAdded) {
                            AlertDialog.showProgress(avi, false, mActivity)
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), mActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (isAdded) AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), mActivity)
                    }
                }
            }
        })
    }

    /** Обновление данных по страховке */
    internal fun updateInsurance (context: Context) {
        // Info model
        val updateAuthModel = InsuranceUpdateModel(1)

        // API Request
        val mApi = RemoteDataSource.buildApi(Api::class.java)
        // The caller's context is used for the auth header and for every dialog in both callbacks.
        // mActivity is still used for the progress indicator and the sign-in dialog.
        mApi.updateInsurance(AuthToken.getAuthHeaderLoggedIn(context, true), updateAuthModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (isAdded) {
                    AlertDialog.showProgress(avi, false, mActivity)

                    if (isOnline(requireContext())) {
                        if (t is SocketTimeoutException) {
                            mActivity.showSignInErrorDialog {
                                // Unlike getChains, a timeout here is retried by calling
                                // updateInsurance again, which builds a new request.
                                updateInsurance(requireContext())
                            }
                        } else {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), t.message ?: getString(R.string.s_error_try_later), context)
                        }
                    } else {
                        AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), getString(R.string.s_network_error), context)
                    }
                }
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (!isAdded)
                    return

                AlertDialog.showProgress(avi, false, mActivity)

                if (response.code() == 200) {
                    // A successful update is followed by findInsurance(1). That call shows the
                    // refreshed status in a dialog and then reloads the payments.
                    findInsurance(1)
                } else if (response.code() == 401) {
                    if (!mActivity.isFinishing)
                        mActivity.recreate()
                } else {
                    try {
                        if (isAdded) {
                            val jsonObject = JSONObject(response.errorBody()!!.string())
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), jsonObject.getString("message"), context)
                        }
                    } catch (e: Exception) {
                        if (isAdded) {
                            AlertDialog.createOneButtonAlertDialog(getString(R.string.Attention), e.localizedMessage ?: getString(R.string.s_error_try_later), context)
                        }
                    }
                }
            }
        })
    }

    /** Список оплат **/
    internal fun setAdapter () {
        // Each call builds a new adapter over the current payments instead of updating the old
        // one.
        val mAdapter = PaymentsAdapter(payments)

        val mLayoutManager = LinearLayoutManager(mActivity)

        // Fixed size only tells the RecyclerView that item changes do not resize the list itself.
        rvPayments.setHasFixedSize(true)
        rvPayments.layoutManager = mLayoutManager
        rvPayments.adapter = mAdapter
    }

    /** Список оплат **/
    inner class PaymentsAdapter (private val mItems: ChainOsmsReceptionModel) : RecyclerView.Adapter<PaymentsViewHolder>() {
        /**
         * setAdapter is only reached after the reply was checked to have non-null, non-empty data,
         * so this size is at least 1.
         */
        override fun getItemCount(): Int = mItems.data?.size!!

        override fun onBindViewHolder(holder: PaymentsViewHolder, position: Int) {
            val calendar = Calendar.getInstance()
            // Day 1 keeps a short month from rolling into the next one on the 29th to 31st.
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            val monthName = if (mItems.data?.get(position)?.month != null) {
                // The record's month is 1-based and Calendar.MONTH is 0-based. For example, month
                // 3 sets index 2, which formats as March.
                calendar.set(Calendar.MONTH, mItems.data?.get(position)?.month!! - 1)
                // "LLLL" gives the full standalone month name in the device locale, and only its
                // first character is titlecased.
                val dates = SimpleDateFormat("LLLL", Locale.getDefault()).format(calendar.time).replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                }
                dates
            } else {
                ""
            }

            // The year appears only next to a month name. A record with a year but no month shows
            // an empty date.
            if (monthName.isNotEmpty())
                holder.itemView.txtDate.text = monthName + " " + mItems.data?.get(position)?.year
            else
                holder.itemView.txtDate.text = ""

            // Описание
            holder.itemView.txtStatusName.text = mItems.data?.get(position)?.statusName

            // Status 10 gets no icon, and every other status, null included, gets the info icon on
            // the left. Both branches set the drawable because recycled rows keep whatever icon
            // they had.
            if (mItems.data?.get(position)?.status == 10) {
                holder.itemView.txtStatusName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                holder.itemView.txtStatusName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info, 0, 0, 0)
            }

            // A null or empty message hides the message block. Visibility is set in both branches
            // for the same recycling reason.
            if (mItems.data?.get(position)?.message == null || mItems.data?.get(position)?.message!!.isEmpty()) {
                holder.itemView.viewMessage.visibility = View.GONE
            } else {
                holder.itemView.viewMessage.visibility = View.VISIBLE
                holder.itemView.txtMessage.text = mItems.data?.get(position)?.message
            }
        }

        /**
         * There is one row layout, so viewType is ignored.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsViewHolder = PaymentsViewHolder(LayoutInflater.from(parent.context), parent)
    }

    /** Список оплат **/
    inner class PaymentsViewHolder (inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(
        R.layout.item_payment, parent, false))
}
