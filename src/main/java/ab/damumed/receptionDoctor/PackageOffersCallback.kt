/*
 * Handles the reply to an offers request made for ReceptionFragment and updates that fragment's
 * views and fields according to the result. Each failure path first hides the progress indicator.
 * A timeout while the device is online offers a retry through PackageOffersRetryAction, which
 * re-enqueues a clone of the call with this same callback, so the retried reply goes through the
 * same paths. On HTTP 200 the body is stored in fragment.offers, and the number of offers decides
 * the next step. With several offers a selection dialog opens. With exactly one, the schedule card
 * and calendar are filled and the offer's times are requested. With none, a no-doctors panel
 * appears. A 401 recreates the activity, and any other status shows the "message" field from the
 * error body.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.offer.OfferModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.google.gson.Gson
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

internal class PackageOffersCallback(
    private val fragment: ReceptionFragment,
) : Callback<OfferModel> {
    /**
     * Returns at once when the fragment is detached, because requireView and requireContext throw
     * in that state.
     */
    override fun onFailure(
        call: Call<OfferModel>,
        t: Throwable,
    ) {
        if (!fragment.isAdded) return
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        // A timeout while online gets a retry prompt, any other error shows its own message, and
        // being offline shows the generic network-error text.
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // A Retrofit Call can run only once, which is why the retry action clones it
                // instead of enqueuing this one again.
                fragment.mActivity.showSignInErrorDialog(PackageOffersRetryAction(call, this))
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity,
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error),
                fragment.mActivity,
            )
        }
    }

    override fun onResponse(
        call: Call<OfferModel>,
        response: Response<OfferModel>,
    ) {
        when (response.code()) {
            200 ->
                try {
                    // The return leaves onResponse entirely, so a detached fragment gets no view
                    // changes and its progress indicator is left as is.
                    if (!fragment.isAdded) return
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // A null body changes nothing beyond hiding the progress indicator.
                    response.body()?.let {
                        fragment.offers = it
                        fragment.requireView().findViewById<RelativeLayout>(R.id.viewSelectSchedule).visibility = View.VISIBLE
                        // A null data list, member, provider or position makes the !! operators
                        // throw. The catch at the end then logs the error, and any view updates
                        // not yet made are skipped.
                        if (fragment.offers.data!!.size > 1) {
                            // Only when receptionTypePosition equals 4 is the attachment label
                            // set, to the first offer's provider name or an empty string if that
                            // name is null.
                            if (fragment.receptionTypePosition != null && fragment.receptionTypePosition == 4) {
                                fragment.requireView().findViewById<TextView>(R.id.txtAttachment).text =
                                    fragment.offers.data!![0]
                                        .member!!
                                        .provider!!
                                        .name ?: ""
                            }
                            // The address line is shown only for a non-null, non-empty address,
                            // and hidden otherwise. Hiding it also clears an address shown by an
                            // earlier reply.
                            if (fragment.offers.data!!
                                    .get(0)
                                    .member!!
                                    .address != null &&
                                !fragment.offers.data!!
                                    .get(0)
                                    .member!!
                                    .address
                                    .isEmpty()
                            ) {
                                fragment
                                    .requireView()
                                    .findViewById<TextView>(R.id.txtClinicAddress)
                                    .visibility = View.VISIBLE
                                fragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).text =
                                    fragment.offers.data!![0]
                                        .member!!
                                        .address
                            } else {
                                fragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE
                            }

                            // With several offers no single doctor is chosen yet, so both the
                            // title and the no-free-time label show the choose-specialist prompt,
                            // the group icon appears and the no-schedule panel is hidden.
                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = fragment
                                .resources
                                .getString(R.string.choose_specialist)
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment
                                .resources
                                .getString(R.string.choose_specialist)
                            fragment
                                .requireView()
                                .findViewById<ImageView>(R.id.imgGroup)
                                .visibility = View.VISIBLE
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.GONE

                            // The offers travel to the dialog as a Gson JSON string. The dialog is
                            // shown in the child fragment manager under the tag "dialog".
                            SelectScheduleDialogFragment
                                .newInstance(Gson().toJson(fragment.offers))
                                .show(fragment.childFragmentManager, "dialog")
                        } else if (fragment.offers.data!!.size == 1) {
                            // Holds the position description when there is one. While it stays
                            // empty, the service line shows only the name and the date range.
                            var service = ""
                            if (fragment.receptionTypePosition != null && fragment.receptionTypePosition == 4) {
                                fragment.requireView().findViewById<TextView>(R.id.txtAttachment).text =
                                    fragment.offers.data!![0]
                                        .member!!
                                        .provider!!
                                        .name ?: ""
                            }
                            if (fragment.offers.data!!
                                    .get(0)
                                    .member!!
                                    .address != null &&
                                fragment.offers.data!!
                                    .get(0)
                                    .member!!
                                    .address
                                    .isNotEmpty()
                            ) {
                                fragment
                                    .requireView()
                                    .findViewById<TextView>(R.id.txtClinicAddress)
                                    .visibility = View.VISIBLE
                                fragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).text =
                                    fragment.offers.data!![0]
                                        .member!!
                                        .address
                            } else {
                                fragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE
                            }
                            // With one offer the calendar is shown directly, and its member's name
                            // becomes the title.
                            fragment
                                .requireView()
                                .findViewById<LinearLayout>(R.id.viewCalendarCont)
                                .visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text =
                                fragment.offers.data!![0]
                                    .member!!
                                    .name
                            fragment.requireView().findViewById<TextView>(R.id.txtService).visibility = View.VISIBLE

                            if (fragment.offers.data!![0]
                                    .position!!
                                    .description != null
                            ) {
                                service = fragment.offers.data!![0]
                                    .position!!
                                    .description
                            }
                            // For a position named N with date range R and description D, the text
                            // reads "N R" followed by D on a new line. Without a description it is
                            // just "N R".
                            fragment.requireView().findViewById<TextView>(R.id.txtService).text = if (service.isEmpty()) {
                                fragment.offers.data!![0]
                                    .position!!
                                    .name +
                                    " " +
                                    fragment.offers.data!![0].getDateRange(
                                        fragment.mActivity,
                                    )
                            } else {
                                fragment.offers.data!![0]
                                    .position!!
                                    .name +
                                    " " +
                                    fragment.offers.data!![0].getDateRange(fragment.mActivity) +
                                    "\n" +
                                    service
                            }

                            fragment.requireView().findViewById<RatingBar>(R.id.ratingBar).rating =
                                fragment
                                    .offers.data!![0]
                                    .member!!
                                    .rate
                                    .toDouble()
                                    .toFloat()

                            // The group icon is hidden, since it is shown only for the
                            // several-offers case.
                            fragment.requireView().findViewById<ImageView>(R.id.imgGroup).visibility = View.GONE

                            fragment.setViewOnline(0)
                            fragment.setViewPrice(0)
                            fragment.setViewRegime(fragment.offers.data!![0])

                            // When the offer has no end date, eDate is null, and the calendar
                            // range keeps its two-month limit below.
                            fragment.eDate =
                                if (fragment.offers.data!![0].endDate !=
                                    null
                                ) {
                                    fragment.offers.data!![0].formattedEndDate
                                } else {
                                    null
                                }

                            // The calendar range and month label are reset only while
                            // isInitCalendar is true. Otherwise the calendar keeps its current
                            // state, and only the times request below runs.
                            if (fragment.isInitCalendar) {
                                val max = Calendar.getInstance()
                                max.time = fragment.currentDate
                                val rangeEnd = Calendar.getInstance()
                                rangeEnd.add(Calendar.MONTH, 2)
                                val rangeStart = Calendar.getInstance()
                                val now = Calendar.getInstance()
                                // The selectable range ends two months ahead, or earlier if the offer ends sooner
                                if (fragment.eDate != null && !fragment.eDate!!.after(rangeEnd.time)) {
                                    // Example: if eDate falls three weeks from today, the range
                                    // ends on eDate. If eDate is four months away, the range still
                                    // ends two months from today. Because of the !after check, an
                                    // eDate equal to the two-month point is also taken.
                                    rangeEnd.time = fragment.eDate
                                }
                                // currentDate is moved to now after max has read the old value. As
                                // a result, the month label below always shows the current month.
                                fragment.currentDate = now.time
                                fragment.horizontalCalendar.goToday(true)
                                fragment.horizontalCalendar.setRange(rangeStart, rangeEnd)
                                // The label shows the full month name and four-digit year,
                                // formatted in the device's default locale.
                                val myFormat = "MMMM yyyy"
                                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
                                fragment
                                    .requireView()
                                    .findViewById<TextView>(R.id.txtCalendarDate)
                                    .text = sdf.format(fragment.currentDate)
                                fragment.horizontalCalendar.refresh()
                            }

                            // The times request uses the first offer's id converted with toInt,
                            // the offer itself, 0, and the current moment formatted as a local
                            // date-time with no zone or milliseconds.
                            fragment.getOfferTimes(
                                fragment.offers.data!![0].id.toInt(),
                                fragment.offers.data!![0],
                                0,
                                SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss",
                                    Locale.getDefault(),
                                ).format(Calendar.getInstance().time),
                            )
                            // pos is set to 0 after the request is issued, matching the only offer
                            // at index 0.
                            fragment.pos = 0
                        } else {
                            // With no offers, the selection card, calendar and title are cleared.
                            // The no-schedule panel then shows no_doctors_message formatted with
                            // fragment.chief.
                            fragment.requireView().findViewById<RelativeLayout>(R.id.viewSelectSchedule).visibility = View.GONE
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.GONE
                            fragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = ""
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).visibility = View.GONE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoFreeTime).text = fragment
                                .resources
                                .getString(R.string.no_doctors)
                            fragment.requireView().findViewById<LinearLayout>(R.id.viewNoSchedule).visibility = View.VISIBLE
                            fragment.requireView().findViewById<TextView>(R.id.txtNoScheduleMessage).text =
                                fragment.getString(R.string.no_doctors_message, fragment.chief)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the 200 branch is only printed, so the views stay in
                    // whatever state they had reached.
                    e.printStackTrace()
                }

            // A 401 recreates the activity unless it is already finishing. No dialog is shown, and
            // the progress indicator is not touched here.
            401 -> {
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }

            else ->
                try {
                    // Expects a JSON error body with a "message" string. A null body, non-JSON
                    // text or a missing key throws, and the catch below then shows the exception's
                    // message instead.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jObjError.getString("message"),
                            fragment.mActivity,
                        )
                    }
                } catch (e: Exception) {
                    // The isAdded guard is repeated here because the exception may have been
                    // thrown before the first guard ran.
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                            fragment.mActivity,
                        )
                    }
                }
        }
    }
}
