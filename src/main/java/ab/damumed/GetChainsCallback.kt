/*
 * Looks up reception chains and, when any qualify, opens the QuickRate screen with them. The list
 * is sorted newest first by chainDate, filtered, and written back into the same model. The model
 * is then serialized with Gson into the fragment arguments under the key "chain". Error responses
 * and failures show dialogs in the same way as the other request callbacks.
 */
package ab.damumed

import ab.damumed.model.healthPassport.ChainReceptionItemModel
import ab.damumed.model.healthPassport.ChainReceptionModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class GetChainsCallback(private val activity: MainActivity) : Callback<ChainReceptionModel?> {

    override fun onResponse(call: Call<ChainReceptionModel?>, response: Response<ChainReceptionModel?>) {
        if (response.code() == 200) {
            try {
                if (activity.isFinishing) return
                val chain = response.body()
                // A null body, null data or an empty list ends handling here without any message.
                if (chain?.data?.isNotEmpty() != true) return
                // Newest first; only receptions with status 2, not in execution mode 3 and without feedback
                val filtered =
                    chain?.data?.sortedByDescending {
                        it.chainDate
                    }?.filter {
                        // Example: take items with statuses 2, 2 and 1, where the second 2 has
                        // executionModeId 3. Only the first is kept, and an item with any feedback
                        // is dropped too.
                        it.receptionStatusId == 2 && it.executionModeId != 3 && it.feedbacks.isNullOrEmpty()
                    }
                // When nothing passes the filter, no screen is opened and the user sees nothing.
                if (filtered!!.size > 0) {
                    // The filtered list replaces data on the fetched model, so the serialized
                    // chain carries only the qualifying receptions, in newest-first order.
                    chain?.data = filtered as MutableList<ChainReceptionItemModel>
                    val b = Bundle()
                    b.putString("chain", Gson().toJson(chain))
                    activity.runFragment("QuickRate", b)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val json = JSONObject(response.errorBody()!!.string())
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), json.getString("message"), activity)
            } catch (e: Exception) {
                if (!activity.isFinishing)
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), e.localizedMessage ?: activity.getString(R.string.s_error_try_later), activity)
            }
        }
    }

    override fun onFailure(call: Call<ChainReceptionModel?>, t: Throwable) {
        if (!activity.isFinishing) {
            if (isOnline(activity)) {
                when (t) {
                    is SocketTimeoutException -> {
                        // Retry the same request with this callback
                        activity.showSignInErrorDialog {
                            // Enqueues a clone because a Retrofit Call can be executed only once,
                            // and this callback handles the repeated request.
                            call.clone().enqueue(this)
                        }
                    }
                    else -> {
                        AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: activity.getString(R.string.s_error_try_later), activity)
                    }
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
            }
        }
    }

}
