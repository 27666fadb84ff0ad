/*
 * Receives the dispensary list for the fragment, stores it and then loads chains through getChains
 * with groupToExpand. When isUpdate is set, a 200 reply also tells the user whether the refreshed
 * list has entries. Failures and error codes hide the loading indicator and show an alert. A
 * timeout while online offers a retry that re-sends a clone of the call to this same callback, so
 * isUpdate and groupToExpand carry over. A 401 recreates the activity.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.R
import ab.damumed.model.dispensary.DispensaryItemModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class DispensaryCallback(private val fragment: PersonalDataFragment,
                         private val isUpdate: Boolean,
                         private val groupToExpand: Int)
    : Callback<List<DispensaryItemModel>> {

    override fun onFailure(call: Call<List<DispensaryItemModel>>, t: Throwable) {
        // Skip all UI work once the fragment is detached or its view is destroyed.
        if (fragment.isAdded && fragment.view != null) {
            val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
            AlertDialog.showProgress(avi, false, fragment.mActivity)
            // Chains are still requested after a failed request, so the screen keeps loading
            // without new dispensary data.
            fragment.getChains(groupToExpand)
            val context = fragment.requireContext()
            if (isOnline(context)) {
                // Only a timeout while online gets a retry; other exceptions show their own
                // message, or the try-later text when that message is null.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        DispensaryRetryAction(
                            call,
                            this
                        )
                    )
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

    override fun onResponse(
        call: Call<List<DispensaryItemModel>>,
        response: Response<List<DispensaryItemModel>>
    ) {
        if (response.code() == 200) {
            try {
                // If the fragment was detached during the request, the reply is dropped and
                // getChains is not called.
                if (!fragment.isAdded) {
                    return
                }
                // A null body is stored as an empty list.
                fragment.dispensaries = response.body()?.toMutableList() ?: ArrayList()
                // An empty or missing body counts as a failed update; e.g. a 200 with a null body
                // is stored as an empty list and picks the second message.
                if (isUpdate) {
                    if (!fragment.dispensaries.isNullOrEmpty()) {
                        // update success message
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            fragment.getString(2131886684),
                            fragment.requireContext()
                        )
                    } else {
                        // update failed message
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            fragment.getString(2131886683),
                            fragment.requireContext()
                        )
                    }
                }

                fragment.getChains(groupToExpand)
            } catch (e: Exception) {
                // Any error while storing or alerting is logged, and chains still load afterwards.
                e.printStackTrace()
                fragment.getChains(groupToExpand)
            }

        } else if (response.code() == 401) {
            // Session expired: restart the activity
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // For other codes the indicator is hidden and chains are requested before the
                // error body is read, so those steps stay done even if parsing fails; e.g. a body
                // of {"message":"x"} shows x.
                if (fragment.isAdded && fragment.view != null) {
                    val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                    fragment.getChains(groupToExpand)
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // Reached when the body is null, is not JSON or has no "message" string; only the
                // indicator is hidden then, with no alert.
                if (fragment.isAdded && fragment.view != null) {
                    val avi = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(avi, false, fragment.mActivity)
                }
            }
        }
    }

}
