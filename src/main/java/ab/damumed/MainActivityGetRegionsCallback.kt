/*
 * Loads the region list into MainActivity's regions, regionNames and regionIds, then forces a
 * region choice if none is stored. Network failures offer a retry on timeout, which re-enqueues a
 * clone of the call with this callback, or else show an alert; a 401 recreates the activity and
 * other statuses show the server's message.
 */
package ab.damumed

import ab.damumed.model.dictionary.AteModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class MainActivityGetRegionsCallback(private val mainActivity: MainActivity) :
    Callback<List<AteModel>> {
    override fun onFailure(call: Call<List<AteModel>>, t: Throwable) {
        // No dialog is shown once the activity is finishing.
        if (mainActivity.isFinishing) return
        if (mainActivity.isOnline()) {
            if (t is SocketTimeoutException) {
                mainActivity.showSignInErrorDialog(MainActivityGetRegionsOnFailureLambda(
                    call,
                    this
                ))
            } else AlertDialog.createOneButtonAlertDialog(
                title = mainActivity.getString(R.string.Attention),
                message = t.message ?: mainActivity.getString(R.string.s_error_try_later),
                context = mainActivity,
            )
        } else AlertDialog.createOneButtonAlertDialog(
            title = mainActivity.getString(R.string.Attention),
            message = mainActivity.getString(R.string.s_network_error),
            context = mainActivity,
        )
    }

    override fun onResponse(call: Call<List<AteModel>>, response: Response<List<AteModel>>) {
        if (response.code() == 200) {
            if (mainActivity.isFinishing) return
            try {
                // A null body throws here and is only printed, leaving all three lists untouched.
                mainActivity.regions = response.body()!!
                // Names and ids are appended in the same order, so index i in both lists refers to
                // the same region; they are not cleared here, so a second response duplicates
                // entries.
                for (region in mainActivity.regions) {
                    mainActivity.regionNames.add(region.name)
                    mainActivity.regionIds.add(region.id)
                }
                // An empty regionPositon means no region is chosen yet, so a non-cancelable bottom
                // sheet makes the user pick one.
                if (mainActivity.regionPositon == "") mainActivity.showBottomSheetRegionFragment(
                    cancelable = false
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A 401 recreates the activity instead of showing an error.
            if (!mainActivity.isFinishing) mainActivity.recreate()
        } else {
            try {
                // A null error body, non-JSON text or a missing message key falls to the catch,
                // which shows the exception text or the generic try-later string.
                val obj = JSONObject(response.errorBody()!!.string())
                if (mainActivity.isFinishing) return
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = obj.getString("message"),
                    context = mainActivity,
                )
            } catch (e: Exception) {
                if (mainActivity.isFinishing) return
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = e.localizedMessage
                        ?: mainActivity.getString(R.string.s_error_try_later),
                    context = mainActivity,
                )
            }
        }
    }
}
