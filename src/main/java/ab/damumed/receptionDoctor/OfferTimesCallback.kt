/*
 * Handles the reply to a request for free times of the offer at position in fragment.offers.data,
 * storing the list on that offer and updating the ReceptionFragment's views. On 200 it clears the
 * offer's times and creates the calendar if needed. It may open ConfirmationActivity once with the
 * offer's agreement HTML, then stores the times or shows the not-found message, and both paths end
 * in loadFreeTimesByDate. Failures and other codes hide the progress indicator and show an alert,
 * with a timeout offering a retry on a cloned call.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.offer.TimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * position indexes fragment.offers.data at reply time, so that list must still hold it when the
 * reply arrives.
 */
class OfferTimesCallback(private val fragment: ReceptionFragment, private val position: Int) : Callback<List<TimeModel>> {

    override fun onFailure(call: Call<List<TimeModel>>, t: Throwable) {
        if (!fragment.isAdded) return

        val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(pDialog, false, fragment.mActivity)

        if (!isOnline(fragment.requireContext())) {
            AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error), fragment.mActivity)
        } else if (t is SocketTimeoutException) {
            // Retry the same request once the user confirms
            fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        }
    }

    override fun onResponse(call: Call<List<TimeModel>>, response: Response<List<TimeModel>>) {

        // Checked before any branch, since the calendar container is shown for every reply code.
        if (!fragment.isAdded) return

        fragment.requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE

        if (response.code() == 200) {
            try {
                val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(pDialog, false, fragment.mActivity)

                // Cleared first so a null or empty body, or an exception below, leaves no times
                // from an earlier request.
                fragment.offers.data[position].times = arrayListOf()

                // The calendar is created on the first times reply; until then the offer-list
                // handler skips its range reset.
                if (!fragment.isInitCalendar) fragment.initCalendar()

                // The agreement is shown once, unless its content is empty
                if (fragment.offers.data[position].agreement != null && !fragment.offers.data[position].agreement?.content.isNullOrEmpty() && !fragment.agreementWasShow) {
                    // Set before launching, so later replies for any offer do not open the
                    // agreement again.
                    fragment.agreementWasShow = true
                    val intent = Intent(fragment.activity, ConfirmationActivity::class.java)
                    intent.putExtra("htmlData", fragment.offers.data[position].agreement?.content)
                    fragment.startActivityForResult(intent, 115)
                }

                // A null body and an empty list both take the not-found branch.
                if (response.body()?.isNotEmpty() == true) {
                    fragment.offers.data[position].times = response.body()!!

                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
                    fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
                    fragment.loadFreeTimesByDate(position)
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment.getString(R.string.free_time_not_found)
                    fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
                    // Runs in both branches, here with the empty times list set above.
                    fragment.loadFreeTimesByDate(position)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                // The not-found views are set before parsing, so they remain even when the error
                // body cannot be read.
                fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment.getString(R.string.free_time_not_found)
                fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE

                // Expects a JSON error body with a "message" key; anything else throws into the
                // catch.
                val jobjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(pDialog, false, fragment.mActivity)

                    val errorMessage = jobjError.getString("message")
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), errorMessage, fragment.mActivity)
                }
            } catch (e: Exception) {
                // Each fallback call re-checks isAdded, because the exception may have come from a
                // detached fragment.
                if (fragment.isAdded) AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity)
            }
        }
    }

}
