/*
 * Handles the reply to a schedule request for one date on behalf of ReceptionFragment, turning
 * each outcome into UI on that fragment. A 200 with a body triggers the fragment's offer-times
 * request, and a 204 swaps the schedule grid for the reservation view. A 401 recreates the hosting
 * activity, while other codes and transport failures hide the progress indicator and show an
 * alert. Timeouts offer a retry that sends a clone of the same call back through this callback.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.schedule.ScheduleModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View
import android.widget.LinearLayout

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceptionScheduleCallback(private val receptionFragment: ReceptionFragment, private val date: String) : Callback<ScheduleModel> {
    override fun onFailure(call: Call<ScheduleModel>, t: Throwable) {
        // requireView, requireContext and getString throw once the fragment is detached, so all UI
        // work is skipped when the reply arrives after the fragment has gone.
        if (receptionFragment.isAdded) {
            AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
            if (isOnline(receptionFragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // The retry enqueues a clone, since a sent Call cannot be executed again, with
                    // this same callback, so the same date and handling apply.
                    receptionFragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this)}
                } else
                    AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), t.message ?: receptionFragment.getString(R.string.s_error_try_later), receptionFragment.mActivity)
            } else
                AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), receptionFragment.getString(R.string.s_network_error), receptionFragment.mActivity)
        }
    }

    override fun onResponse(call: Call<ScheduleModel>, response: Response<ScheduleModel>) {
        when {
            response.code() == 200 -> try {
                if (!receptionFragment.isAdded) return
                AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                response.body()?.let {
                    // The body's content is not read; it only has to be non-null. The id comes
                    // from the first offer while the offer object is the one at pos, so pos 2
                    // pairs data[0].id with data[2]. Index or parse errors fall to the catch,
                    // which only logs them.
                    receptionFragment.getOfferTimes(receptionFragment.offers.data[0].id.toInt(), receptionFragment.offers.data[receptionFragment.pos], 0, date)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response.code() == 204 -> {
                if (!receptionFragment.isAdded) return
                AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                // No content for this date: hide the time grid and show the reservation view
                // instead.
                receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewReceptionGrid).visibility = View.GONE
                receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewReservation).visibility = View.VISIBLE
            }
            response.code() == 401 -> {
                // Runs without the isAdded check and without hiding progress; recreate is skipped
                // when the activity is already finishing.
                if (!receptionFragment.mActivity.isFinishing) {
                    receptionFragment.mActivity.recreate()
                }
            }
            else -> try {
                // The error body is expected to be JSON with a "message" field. A null body,
                // non-JSON text or a missing key throws into the catch, which shows the
                // exception's message or the generic try-later text.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (receptionFragment.isAdded) {
                    AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), jObjError.getString("message"), receptionFragment.mActivity)
                }
            } catch (e: Exception) {
                if (receptionFragment.isAdded)
                    AlertDialog.showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                if (receptionFragment.isAdded)
                    AlertDialog.createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), e.localizedMessage ?: receptionFragment.getString(R.string.s_error_try_later), receptionFragment.mActivity)
            }
        }
    }
}
