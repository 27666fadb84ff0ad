/*
 * Handles the reply to a Retrofit request for an offer list, writing the result straight into the
 * fields and views of the ReceptionFragment it was given. On success it stores the body in
 * fragment.offers and picks a layout by how many offers came back. Several offers open a
 * schedule-picker dialog, which gets the whole model as JSON. Exactly one fills the single-offer
 * views, resets the horizontal calendar range and starts a free-times request for offer 0. None
 * shows the no-schedule message; a 401 recreates the activity, and other codes and failures hide
 * the progress indicator and show an alert.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.offer.OfferModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passing the same instance to a cloned call lets a retry reuse this handler unchanged.
 */
class OfferChainsCallback(private val fragment: ReceptionFragment) : Callback<OfferModel> {
    override fun onFailure(call: Call<OfferModel>, t: Throwable) {
        // The reply can arrive after the fragment is detached, and requireView would then throw.
        if (!fragment.isAdded) return

        val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
        // Passing false hides the loading indicator before any alert appears.
        AlertDialog.showProgress(pDialog, false, fragment.mActivity)

        // Connectivity is checked first, so a timeout while offline shows the network message
        // rather than the retry prompt.
        if (!isOnline(fragment.requireContext())) {
            AlertDialog.createOneButtonAlertDialog(fragment.getString(
                R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
        } else if (t is SocketTimeoutException) {
            // Retry the same request once the user confirms
            fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
        } else {
            // Falls back to the generic retry-later text when the throwable carries no message.
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        }
    }

    override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {

        // Only code 200 counts as success; every other code except 401 goes to the error branch.
        if (response.code() == 200) {
            // An exception while filling views is only printed, leaving the screen as far as it
            // was updated.
            try {
                if (!fragment.isAdded) return

                val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(pDialog, false, fragment.mActivity)

                // A null body leaves fragment.offers and all views unchanged; only the indicator
                // is hidden.
                if (response.body() != null) {
                    // Must be stored before getOfferTimes below, because later steps index
                    // fragment.offers.data by position.
                    fragment.offers = response.body()!!

                    fragment.requireView().findViewById<RelativeLayout>(R.id.viewSelectSchedule).visibility = View.VISIBLE

                    when {
                        // With several offers the user must choose one, so the full model is
                        // serialized for the dialog instead of being applied here.
                        fragment.offers.data.size > 1 -> {
                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = fragment.getString(R.string.select_sch)
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment.getString(R.string.select_sch)
                            fragment.requireView().findViewById<ImageView>(R.id.imgGroup).visibility = View.VISIBLE
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE

                            val gson = Gson()
                            SelectScheduleDialogFragment.newInstance(gson.toJson(fragment.offers)).show(fragment.childFragmentManager,"dialog")

                        }

                        // With one offer no choice is needed and its position is fixed at 0.
                        fragment.offers.data.size == 1 -> {
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = fragment.offers.data[0].member.name
                            fragment.requireView().findViewById<TextView>(R.id.txtService).visibility = View.VISIBLE

                            // A null description counts as empty; with name "X", range "R" and
                            // description "D" the text becomes "X R" on one line and "D" on the
                            // next, without D just "X R".
                            val service = fragment.offers.data[0].position.description ?: ""

                            fragment.requireView().findViewById<TextView>(R.id.txtService).text =
                                if (service.isEmpty())
                                    "${fragment.offers.data[0].position.name} ${fragment.offers.data[0].getDateRange(fragment.mActivity)}"
                                else
                                    "${fragment.offers.data[0].position.name} ${fragment.offers.data[0].getDateRange(fragment.mActivity)}\n$service"


                            fragment.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = fragment.offers.data[0].member.rate.toFloat()
                            fragment.requireView().findViewById<ImageView>(R.id.imgGroup).visibility = View.GONE
                            fragment.setViewOnline(0)
                            fragment.setViewPrice(0)
                            // eDate stays null when the offer has no end date, which keeps the
                            // calendar range at the two-month default below.
                            fragment.eDate = if (fragment.offers.data[0].endDate != null) fragment.offers.data[0].formattedEndDate else null

                            // The range is reset here only when the calendar already exists;
                            // otherwise it is set up when the free times arrive.
                            if (fragment.isInitCalendar) {
                                val cal = Calendar.getInstance()
                                cal.time = fragment.currentDate
                                // Range end is two months from now, cut back to eDate when that is
                                // on or before it: today Jan 10 gives Mar 10, an eDate of Feb 1
                                // gives Feb 1, an eDate of Apr 1 keeps Mar 10.
                                val endDate = Calendar.getInstance()
                                endDate.add(Calendar.MONTH, 2)
                                val startDate = Calendar.getInstance()
                                val today: Calendar = Calendar.getInstance()
                                // The calendar range ends at the schedule's end date when that comes earlier
                                if (fragment.eDate != null && !fragment.eDate!!.after(endDate.time)) endDate.time = fragment.eDate
                                // currentDate moves to today to match goToday, so the header below
                                // shows the current month.
                                fragment.currentDate = today.time
                                fragment.horizontalCalendar.goToday(true)
                                fragment.horizontalCalendar.setRange(startDate, endDate)

                                val locale = Locale.getDefault()
                                val dtFormat: DateFormat = SimpleDateFormat("MMMM yyyy", locale)

                                fragment.requireView().findViewById<TextView>(R.id.txtCalendarDate).text = dtFormat.format(fragment.currentDate)
                                fragment.horizontalCalendar.refresh()
                            }

                            val curDate: Date = Calendar.getInstance().time
                            val locale: Locale = Locale.getDefault()
                            // Local time without a zone, e.g. 2020-01-10T09:30:00, passed as the
                            // request's start moment.
                            val dtFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)

                            fragment.pos = 0

                            // pos is set first because it chooses both the offer and the index
                            // handed on.
                            fragment.getOfferTimes(-1, fragment.offers.data[fragment.pos], fragment.pos, dtFormat.format(curDate))
                        }

                        else -> {
                            // The empty list hides schedule selection and calendar and shows the
                            // no-schedule text, formatted with fragment.chief.
                            fragment.requireView().findViewById<RelativeLayout>(R.id.viewSelectSchedule).visibility = View.GONE
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.GONE

                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = ""
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment.getString(R.string.no_data)
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text = fragment.getString(R.string.no_schedule_message, fragment.chief)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            // A 401 rebuilds the activity instead of showing an alert, skipped when the activity
            // is already finishing.
            if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
        } else {

            try {
                if (!fragment.isAdded) return

                val pDialog = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(pDialog, false, fragment.mActivity)

                // The error body must be JSON with a "message" key; a missing body, bad JSON or
                // missing key throws and lands in the catch below.
                val jobjError = JSONObject(response.errorBody()!!.string())
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), jobjError.getString("message"), fragment.mActivity
                )
            } catch (e: Exception) {
                if (!fragment.isAdded) return

                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }

}
