/*
 * Handles the reply to one paged request for drug analogs and feeds it into DrugsAnalogFragment.
 * Each path first checks that the fragment is still added and hides the progress indicator. It
 * then either appends the page to fragment.analogs and refreshes the adapter, or marks the page
 * failed and shows a one-button alert. A socket timeout while online offers a retry through
 * RetryOnFailure, which is given this same callback, and an HTTP 401 recreates the activity.
 */
package ab.damumed.drugs

import ab.damumed.R
import ab.damumed.model.drugs.analog.MedicationModelListModel
import ab.damumed.model.drugs.analog.MedicationModelListModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View

import java.net.SocketTimeoutException

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnalogsCallback(
    private val fragment: DrugsAnalogFragment
) : Callback<MedicationModelListModel> {
    
    override fun onFailure(call: Call<MedicationModelListModel>, t: Throwable) {
        if (fragment.isAdded) {
            fragment.binding.apply {
                AlertDialog.showProgress(avi, false, fragment.mActivity)
                if (isOnline(fragment.requireContext())) {
                    if (t is SocketTimeoutException)
                        // The retry dialog gets both the call and this callback, so a retried
                        // request reports back here.
                        fragment.mActivity.showSignInErrorDialog(RetryOnFailure(call, this@AnalogsCallback))
                    else {
                        fragment.onPageFailed()
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            t.message ?: fragment.getString(R.string.s_error_try_later),
                            fragment.mActivity
                        )
                    }
                } else {
                    // When offline, the fixed network-error text is shown in place of the
                    // throwable's message.
                    fragment.onPageFailed()
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_network_error),
                        fragment.mActivity
                    )
                }
            }
        }
    }
    
    override fun onResponse(call: Call<MedicationModelListModel>, response: Response<MedicationModelListModel>) {
        // A detached fragment has no usable binding or context, so the response is dropped.
        if (!fragment.isAdded) return
        
        fragment.binding.apply {
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            
            if (response.code() == HttpsURLConnection.HTTP_OK)//200
                try {
                    if (response.body() != null) {
                        val body = response.body()
                        // A null or empty data list means there are no more pages. isLastPage
                        // stops further loads and isLoading is cleared.
                        if (body?.data.isNullOrEmpty()) {
                            fragment.isLastPage = true
                            fragment.isLoading = false
                        }
                        
                        val resource = body?.data
                        if (body != null && resource != null && resource.isNotEmpty()) {
                            viewNoRecords.visibility = View.INVISIBLE
                            txtNoRecords.visibility = View.INVISIBLE
                            
                            // scrollPosition is the number of new items and currentSize is the
                            // count before appending. For example, 1 existing item plus 20 new
                            // ones gives setAdapter(1, 20).
                            val scrollPosition = body.data!!.size
                            val currentSize = fragment.analogs.size
                            fragment.analogs.addAll(body.data as MutableList<MedicationModelListModelItem>)
                            
                            // A list of one item is treated as having no fetched analogs yet, so
                            // the recycler view is initialised on the first real page.
                            if (currentSize == 1) fragment.initOrdersRV()
                            fragment.setAdapter(currentSize, scrollPosition)
                        } else if (fragment.analogs.size == 1) {
                            fragment.initOrdersRV()
                        }
                        
                        // With one item or fewer, the no-records message stays visible even after
                        // a successful 200 reply.
                        if (fragment.analogs.size > 1) {
                            viewNoRecords.visibility = View.INVISIBLE
                            txtNoRecords.visibility = View.INVISIBLE
                        } else {
                            viewNoRecords.visibility = View.VISIBLE
                            txtNoRecords.visibility = View.VISIBLE
                            txtNoRecords.text = fragment.getString(R.string.no_orders_index)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while applying the page marks it failed without showing a
                    // dialog.
                    fragment.onPageFailed()
                    e.printStackTrace()
                }
            else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                if (!fragment.mActivity.isFinishing) {
                    // On 401 the activity is rebuilt unless it is already finishing, and no alert
                    // is shown.
                    fragment.mActivity.recreate()
                }
            } else {
                fragment.onPageFailed()
                try {
                    // The error body must be JSON with a "message" field. A null body or missing
                    // field goes to the catch below, which shows the exception's text.
                    val jsonObj = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jsonObj.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                            fragment.mActivity
                        )
                    }
                }
            }
        }
    }
}
