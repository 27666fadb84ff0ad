/*
 * Retrofit callbacks and small function objects that the clinic diagnostic detail fragment hands
 * to its network calls, writing the results back into that fragment's views. Each callback checks
 * fragment.isAdded before touching views, because a response can arrive after the fragment has
 * been detached; a 401 instead recreates the host activity. A timeout while the device is online
 * offers a retry through showSignInErrorDialog, which enqueues a clone of the original call with
 * the same callback. Other failures show a one-button alert, and error bodies are read as JSON
 * with a "message" field.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.partner.IndicatorModel
import ab.damumed.model.partner.service.ServiceModelListModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View
import android.widget.TextView

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException
import java.text.DecimalFormat
import java.text.Format

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Function object that reruns the fragment's initViews only while the fragment is still attached.
 * The fragment passes it to copyInputStreamToFile together with the clinic photo file being
 * written.
 */
internal class InitViewsAction(private val fragment: PaidClinicDetailDiagnosticFragment) : () -> Unit {
    override fun invoke() {
        if (this.fragment.isAdded) {
            this.fragment.initViews()
        }
    }
}

/**
 * Handles the indicators request sent from getPartnerClinicIndicators. It fills the txtInfo
 * summary line and hides the progress indicator that the request turned on.
 */
class GetPartnerClinicIndicators1(private val fragment: PaidClinicDetailDiagnosticFragment) : Callback<IndicatorModel> {
    override fun onFailure(call: Call<IndicatorModel>, t: Throwable) {
        if (this.fragment.isAdded) {
            // Progress is hidden before the message is chosen, so every failure branch leaves the
            // spinner off.
            AlertDialog.showProgress(this.fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, this.fragment.mActivity)
            if (isOnline(this.fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog({
                        // A Retrofit Call can be executed only once, so the retry enqueues a
                        // clone. This same callback is passed back in, so a second timeout offers
                        // the retry again.
                        call.clone().enqueue(this@GetPartnerClinicIndicators1)
                    })
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<IndicatorModel>, response: Response<IndicatorModel>) {
        // Only 200, 204 and 401 get their own branches; every other status goes to the error-body
        // branch at the end.
        if (response.code() == 200) {
            if (!fragment.isAdded) return
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            try {
                val indicatorModel = response.body()
                if (indicatorModel != null) {
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.VISIBLE
                    // The pattern groups thousands and keeps up to two decimals, dropping trailing
                    // zeros. In an English locale 12500.5 becomes 12,500.5 and 3000.0 becomes
                    // 3,000; the grouping and decimal marks follow the device's default locale.
                    val decimalFormat: Format = DecimalFormat("#,###.##")
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).text = fragment.getString(R.string.paid_clinic_info, indicatorModel.doctors ?: "", indicatorModel.services ?: "", decimalFormat.format(indicatorModel.priceFrom) ?: "", decimalFormat.format(indicatorModel.priceTo) ?: "")
                } else {
                    // A 200 with no body hides the summary line, the same as a 204.
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 204) {
            // 204 carries no content, so the summary line is hidden rather than filled.
            if (fragment.isAdded) {
                AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
            }
        } else if (response.code() == 401) {
            // An unauthorized reply recreates the activity instead of alerting, unless the
            // activity is already finishing. No isAdded check is made because only the activity is
            // touched.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
                    // The error body is expected to be JSON with a message field. A missing body,
                    // unparsable JSON or a missing key throws and falls into the catch below,
                    // which shows the exception text instead.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }
}

/**
 * Function object that retries a services request by enqueuing a clone of the given call with the
 * given callback, so it can be run as a dialog action.
 */
internal class GetPartnerServices1OnFailure1(private val call: Call<ServiceModelListModel>, private val callback: Callback<ServiceModelListModel>) : () -> Unit {
    override fun invoke() {
        call.clone().enqueue(callback)
    }
}

/**
 * Handles the category list request from getCategoryName, showing the name of the category whose
 * id equals the fragment's categoryId.
 */
class GetCategoryName1(private val fragment: PaidClinicDetailDiagnosticFragment) : Callback<List<CategoryListModel>> {
    override fun onFailure(call: Call<List<CategoryListModel>>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request once the user confirms
                    fragment.mActivity.showSignInErrorDialog({
                        call.clone().enqueue(this@GetCategoryName1)
                    })
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<List<CategoryListModel>>, response: Response<List<CategoryListModel>>) {
        if (response.code() == 200) {
            try {
                if (fragment.isAdded) {
                    // A null body, or no item with a matching id, returns without touching
                    // txtCategory, so it keeps its current text. Unlike the indicators callback,
                    // this success path leaves the progress indicator as it is.
                    val items = response.body() ?: return
                    val name = items.firstOrNull({ it.id == fragment.categoryId }) ?: return
                    fragment.requireView().findViewById<TextView>(R.id.txtCategory).text = name.name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                // Unlike the first error branch, this fallback only shows an alert and does not
                // hide the progress indicator.
                if (fragment.isAdded) {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }
}
