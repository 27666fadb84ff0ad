/*
 * Handles the response that loads one partner offer into a PaidDoctorDetailFragment. On 200 it
 * stores the body as fragment.offer, reloads free times, refreshes the service view and, when the
 * offer has a date, limits hCalendar to the range from now to two months after calendarDate and
 * selects that date. A 204 only hides the loading indicator, a 401 recreates the activity unless
 * it is finishing, and other codes show the server's "message" text. A timeout while online offers
 * a retry through PartnerOfferItemRetry.
 */
package ab.damumed.receptionDoctor.paid.doctors

import ab.damumed.R
import ab.damumed.model.partner.offer.OfferPartnerTimeModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.Calendar

class PartnerOfferItemCallback(
    private val fragment: PaidDoctorDetailFragment
) : Callback<OfferPartnerTimeModel> {
    override fun onFailure(call: Call<OfferPartnerTimeModel>, t: Throwable) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
            val context = fragment.requireContext()

            if (isOnline(context)) {
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        PartnerOfferItemRetry(call, this)
                    )

                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<OfferPartnerTimeModel>, response: Response<OfferPartnerTimeModel>) {
        when(response.code()) {
            200 -> {
                try {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                    // offer is replaced first, so the fragment calls that follow run against the
                    // newly loaded offer.
                    fragment.offer = response.body()
                    fragment.loadFreeTimesByDate()
                    fragment.setViewService()
                    // The calendar is changed only when date is set; calendarDate is checked
                    // separately for the selection but not for maxDate.
                    if (fragment.offer?.date != null) {
                        val selectedDate = Calendar.getInstance()
                        // minDate is the current time, so dates before today fall outside the
                        // range.
                        val minDate = Calendar.getInstance()
                        // Without a calendarDate the selection stays on the current time.
                        if (fragment.offer?.calendarDate != null) selectedDate.time = fragment.offer?.calendarDate
                        val maxDate = Calendar.getInstance()
                        maxDate.time = fragment.offer?.calendarDate
                        // Calendar.add clamps the day to the target month: a calendarDate of 10
                        // March gives 10 May, and 31 December gives the last day of February.
                        maxDate.add(Calendar.MONTH, 2)
                        fragment.hCalendar?.setRange(minDate, maxDate)
                        fragment.hCalendar?.selectDate(selectedDate, true)
                        // setRange and selectDate are followed by refresh so hCalendar redraws
                        // with the new bounds.
                        fragment.hCalendar?.refresh()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            204 -> {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                }
            }
            401 -> {
                // No dialog is shown for 401; the activity is recreated unless it is already
                // finishing.
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }
            else -> {
                try {
                    val message: String
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        // A missing body, non-JSON text or an absent "message" key throws, and the
                        // catch shows the exception's message instead.
                        val error = response.errorBody()!!
                        val errorJson = JSONObject(error.string())
                        message = errorJson.getString("message")
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), message, fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }

}
