/*
 * Handles the result of a Retrofit request for an offer's free times and updates the doctor area
 * fragment's views to match. On a 200 response it stores the returned times on the offer and shows
 * or hides the "no free time" label, the schedule-search button and the no-schedule view. Any
 * other code or a transport failure hides the progress indicator and shows an alert. Both 200
 * branches and the non-200 branch call the fragment's loadFreeTimesByDate after updating the
 * offer's times and the views.
 */
package ab.damumed.receptionDoctor.area

import ab.damumed.R
import ab.damumed.model.offer.bus.Time
import ab.damumed.model.offer.bus.OfferBusModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The offer may be null; its times are then not stored, but the views are still updated.
 */
class AreaDoctorOfferTimesCallback(
    private val fragment: AreaDoctorFragment,
    private val offer: OfferBusModel?
) : Callback<List<Time>> {

    override fun onFailure(call: Call<List<Time>>, t: Throwable) {
        // The result can arrive after the fragment is detached, and requireView would throw then,
        // so nothing is done in that case.
        if (!fragment.isAdded) return

        val view = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(view, false, fragment.mActivity)

        if (fragment.requireContext().isOnline()) {
            if (t is SocketTimeoutException) {
                // A Retrofit Call runs only once, so the retry enqueues a clone, passing this same
                // callback so the retry's result is handled the same way.
                fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        } else {
            // Without a connection the network-error text is shown instead of the exception
            // message.
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<List<Time>>, response: Response<List<Time>>) {
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                try {
                    if (!fragment.isAdded) return
                    val view = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    AlertDialog.showProgress(view, false, fragment.mActivity)

                    // Times are reset first, so a null or empty body leaves the offer with an
                    // empty list rather than times from an earlier load.
                    offer?.times = arrayListOf()
                    val body = response.body()

                    // For example, a 200 with an empty list shows the label and the search button
                    // and hides the no-schedule view.
                    if (body == null || body.isEmpty()) {
                        fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                        fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text =
                            fragment.getString(R.string.label_free_time_no)
                        fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
                        fragment.loadFreeTimesByDate()
                        return
                    }

                    offer?.times = body
                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
                    fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
                    fragment.loadFreeTimesByDate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    // The views are switched to the no-free-time state before the error body is
                    // parsed, so they change even if parsing fails.
                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text =
                        fragment.getString(R.string.label_free_time_no)
                    fragment.requireView().findViewById<Button>(R.id.btnFindSchedule).visibility = View.VISIBLE
                    fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE
                    fragment.loadFreeTimesByDate()

                    // The error body is read as JSON with a "message" field; a missing body, bad
                    // JSON or missing key throws and goes to the catch below.
                    val json = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val view = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(view, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            json.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    // Fallback alert shows the exception's own text, or a generic retry-later
                    // message when it has none.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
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
