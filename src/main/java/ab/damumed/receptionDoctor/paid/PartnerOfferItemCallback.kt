/*
 * Handles the result of a partner offer request that also drives the fragment's horizontal date
 * picker, hCalendar. On 200 it hides the avi indicator and stores the body in fragment.offer. It
 * then calls loadFreeTimesByDate and setViewService, in that order. When the offer has a date, it
 * limits hCalendar to a range that starts today and selects the offer's calendar date. A 401
 * recreates the host activity, and other codes show the server's "message" in a one-button alert.
 * Transport failures show a network or error alert, and a timeout offers a retry that re-enqueues
 * a clone of the call.
 */
package ab.damumed.receptionDoctor.paid

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerOfferItemCallback(private val fragment: PaidDiagnosticReceptionFragment) :
    Callback<OfferPartnerTimeModel?> {
    override fun onResponse(
        call: Call<OfferPartnerTimeModel?>,
        response: Response<OfferPartnerTimeModel?>
    ) {
        // Retrofit delivers every completed response here, so the branch depends only on the
        // status code.
        when (response.code()) {
            // Exceptions here, from the view lookup or the calendar calls, are only printed, and
            // no alert is shown.
            200 -> try {
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                fragment.offer = response.body()
                fragment.loadFreeTimesByDate()
                fragment.setViewService()
                // The calendar is touched only when offer.date is set, while the selected day
                // comes from offer.calendarDate. If calendarDate is null, the selection stays at
                // the current moment.
                if (fragment.offer?.date != null) {
                    // Range runs from today to two months after the offer's date
                    val selectedDate = Calendar.getInstance()
                    // minDate is taken at call time, so an offer date earlier than now lies before
                    // the start of the range.
                    val minDate = Calendar.getInstance()
                    if (fragment.offer?.calendarDate != null) {
                        selectedDate.time = fragment.offer?.calendarDate
                    }
                    // maxDate is a separate Calendar, so adding months to it leaves selectedDate
                    // unchanged. Example: an offer on the 10th of month M ends the range on the
                    // 10th of month M+2. A 31st whose target month has 30 days ends on the 30th,
                    // because Calendar.add clamps the day.
                    val maxDate = Calendar.getInstance()
                    maxDate.time = selectedDate.time
                    maxDate.add(Calendar.MONTH, 2)
                    // hCalendar is nullable, so setRange, selectDate and refresh are all skipped
                    // when it is absent.
                    fragment.hCalendar?.setRange(minDate, maxDate)
                    fragment.hCalendar?.selectDate(selectedDate, true)
                    fragment.hCalendar?.refresh()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A 401 recreates the activity, skipped while it is finishing, and leaves the
            // indicator as it is.
            401 -> if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
            else -> try {
                // A detached fragment has no view and cannot resolve strings, so the method
                // returns first.
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                // Reading the error body consumes it. A null body, invalid JSON or a missing
                // "message" key is handled by the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    jObjError.getString("message"),
                    fragment.mActivity
                )
            } catch (e: Exception) {
                if (!fragment.isAdded) {
                    return
                }
                val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
                AlertDialog.showProgress(view, false, fragment.mActivity)
                // Shows the exception's localized message, or the retry-later string when that
                // message is null.
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        }
    }

    /**
     * Runs when no HTTP response was received. It hides the indicator, then chooses an alert based
     * on isOnline and the failure type.
     */
    override fun onFailure(call: Call<OfferPartnerTimeModel?>, t: Throwable) {
        if (!fragment.isAdded) {
            return
        }
        val view = fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(view, false, fragment.mActivity)
        when {
            isOnline(fragment.requireContext()) -> {
                if (t is SocketTimeoutException) {
                    // The original Call cannot be enqueued twice, so the retry clones it and
                    // reuses this callback.
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        t.message ?: fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
            else -> {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_network_error),
                    fragment.mActivity
                )
            }
        }
    }

}
