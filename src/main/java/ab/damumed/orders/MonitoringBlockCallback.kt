/*
 * Receives the next monitoring block for an order and, the first time one exists, opens
 * OrderMonitoringDialogFragment over OrdersDetailFragment. The fragment's orderNextBlock and
 * monitoringDialogShown are state this callback writes, and the flag keeps repeated replies from
 * stacking dialogs. Failures and error codes hide the loading indicator, recreate the activity on
 * 401 and show alerts. An unreadable error body here still produces an alert built from the
 * exception.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import androidx.fragment.app.DialogFragment
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class MonitoringBlockCallback(
    private val owner: OrdersDetailFragment
) : Callback<MonitoringTemplateNextBlockModel> {

    override fun onFailure(call: Call<MonitoringTemplateNextBlockModel>, t: Throwable) {
        // Checked first because the call can finish after the fragment is detached, when
        // requireView and requireContext would throw.
        if (!owner.isAdded) return
        AlertDialog.showProgress(
            owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            owner.mActivity
        )
        if (owner.requireContext().isOnline()) {
            if (t is SocketTimeoutException) {
                // Retry the same request once the user confirms
                owner.mActivity.showSignInErrorDialog {
                    // An executed Retrofit Call can't run again, so a clone is enqueued; reusing
                    // this callback means a repeated timeout returns here and asks again.
                    call.clone().enqueue(this)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    t.message ?: owner.getString(R.string.s_error_try_later),
                    owner.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                owner.getString(R.string.Attention),
                owner.getString(R.string.s_network_error),
                owner.mActivity
            )
        }
    }

    override fun onResponse(
        call: Call<MonitoringTemplateNextBlockModel>,
        response: Response<MonitoringTemplateNextBlockModel>
    ) {
        if (response.code() == 200) {
            try {
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
                if (response.body() != null) {
                    // The body is read again into a local so the compiler can treat it as
                    // non-null, since the outer check on a method call does not smart-cast.
                    val model = response.body()
                    if (model != null) {
                        // Stored even when null, so a reply without a next block clears any
                        // earlier value on the fragment.
                        owner.orderNextBlock = model.nextBlock
                        // Show the monitoring dialog only once per fragment
                        if (model.nextBlock != null && !owner.monitoringDialogShown) {
                            val fragment: DialogFragment = OrderMonitoringDialogFragment()
                            fragment.isCancelable = true
                            val transaction = owner.childFragmentManager.beginTransaction()
                            // Added through childFragmentManager with no container view, so the
                            // dialog is tied to the detail fragment rather than the activity.
                            transaction.add(fragment, "")
                            transaction.commit()
                            // Set only after commit, so if anything above throws, the flag stays
                            // false and a later 200 can try the dialog again.
                            owner.monitoringDialogShown = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!owner.mActivity.isFinishing) owner.mActivity.recreate()
        } else {
            try {
                val jObjError =
                    JSONObject(response.errorBody()!!.string())
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    jObjError.getString("message"),
                    owner.mActivity
                )
            } catch (e: Exception) {
                if (!owner.isAdded) return
                AlertDialog.showProgress(
                    owner.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    owner.mActivity
                )
                AlertDialog.createOneButtonAlertDialog(
                    owner.getString(R.string.Attention),
                    e.localizedMessage ?: owner.getString(R.string.s_error_try_later),
                    owner.mActivity
                )
            }
        }
    }
}
