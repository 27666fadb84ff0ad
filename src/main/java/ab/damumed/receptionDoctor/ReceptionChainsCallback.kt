/*
 * Handles the reply to a Retrofit request whose JSON body has a "data" array of patient chains,
 * and then fills the reception screen of a ReceptionFragment. onFailure hides the progress
 * indicator and shows a dialog. A timeout while online instead hands over a
 * ReceptionChainsFailureRetry, which clones the call and enqueues it with this same callback, so
 * the retried result comes back here. onResponse treats 200 as success: it reads the patient name
 * and address, picks a branch from receptionTypePosition, attachmentData and featureType, and
 * starts the next fragment load. On 401 it recreates the activity, and on other codes it reads the
 * error body.
 */
package ab.damumed.receptionDoctor

import ab.damumed.R
import ab.damumed.model.healthPassport.PatientChainModel
import ab.damumed.utils.AlertDialog.Companion.createOneButtonAlertDialog
import ab.damumed.utils.AlertDialog.Companion.showProgress
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.gson.Gson
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no state of its own. It reads the fragment fields set before the request and writes
 * fullName, address, pos, eDate and currentDate back to the fragment.
 */
class ReceptionChainsCallback(fragment: ReceptionFragment) : Callback<ResponseBody> {

    private val receptionFragment = fragment

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // requireView and requireContext throw when the fragment is detached, so a result that
        // arrives after leaving the screen is dropped.
        if (receptionFragment.isAdded) {
            showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
            if (isOnline(receptionFragment.requireContext())) {

                if (t is SocketTimeoutException) {
                    // The retry action passed to the dialog re-sends a clone of this call with
                    // this callback, so its result runs through onFailure or onResponse again.
                    receptionFragment.mActivity.showSignInErrorDialog(ReceptionChainsFailureRetry(call, this))
                } else {
                    // Any other failure while online shows the throwable's message, or the generic
                    // try-later text when it has none.
                    createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), t.message ?: receptionFragment.getString(R.string.s_error_try_later), receptionFragment.mActivity)
                }
            } else {
                // With no connection, the network error text is shown whatever the throwable was.
                createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), receptionFragment.getString(R.string.s_network_error), receptionFragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only status 200 counts as success; every other code except 401 goes through the
        // error-body branch below.
        if (response.code() == 200) {
            // Any exception here, from parsing or from a view update, is only printed. The
            // progress indicator is already hidden by then and no dialog appears.
            try {
                if (receptionFragment.isAdded) {
                    showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                    // An OkHttp body can be read only once, so it is turned into a string a single
                    // time here.
                    val json = JSONObject(response.body()?.string())
                    val dataJSONArray = json.getJSONArray("data")
                    Gson().run {
                        for (i in 0 until dataJSONArray.length()) {
                            val patientChainObject = JSONObject(dataJSONArray.get(i).toString())
                            // Only entries with chainType 1 are mapped. With several matches the
                            // last one wins, and with none fullName and address keep their earlier
                            // values.
                            if (patientChainObject.getInt("chainType") == 1) {
                                fromJson(patientChainObject.toString(), PatientChainModel::class.java).run {
                                    receptionFragment.fullName = fullName
                                    receptionFragment.address = address
                                }
                            }
                        }
                    }

                    // Shows fullName whether or not this response changed it.
                    receptionFragment.requireView().findViewById<TextView>(R.id.txtFio).text = receptionFragment.fullName
                    // imgGroup5 is visible only when clinics.data has at least one entry.
                    if (receptionFragment.clinics.data.isNullOrEmpty().not()) {
                        receptionFragment.requireView().findViewById<ImageView>(R.id.imgGroup5).visibility = View.VISIBLE
                    } else {
                        receptionFragment.requireView().findViewById<ImageView>(R.id.imgGroup5).visibility = View.GONE
                    }
                    // A null receptionTypePosition is handled like any type other than 3; type 3
                    // or a missing attachment id (except for type 5, whose offer is already known)
                    // falls through to the referral and package branch.
                    if ((receptionFragment.receptionTypePosition == null || receptionFragment.receptionTypePosition != 3) && (receptionFragment.attachmentData.id != null || receptionFragment.receptionTypePosition == 5)) {
                        // Inside this branch, any position other than 1 and 5, including null,
                        // shows the attachment organization and area. Position 5 shows the first
                        // offer, and position 1 goes to the member or dispansary branch. For
                        // example, position 2 with an attachment id shows "organization\narea" and
                        // looks up the organization id.
                        if (receptionFragment.receptionTypePosition != 1 && receptionFragment.receptionTypePosition != 5) {
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text = "${receptionFragment.attachmentData.organization?.name ?: ""}\n${receptionFragment.attachmentData.area?.name ?: ""}"
                            // When organization is null, the string template passes the text
                            // "null" to findMember.
                            receptionFragment.findMember("${receptionFragment.attachmentData.organization?.id}")
                        } else if (receptionFragment.receptionTypePosition == 5) {
                            // Position 5 uses only offers.data[0]. An empty list throws here, and
                            // the surrounding catch only logs it.
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text =
                                receptionFragment.offers.data[0].member.provider.name ?: ""
                            val date = Calendar.getInstance().time
                            // The current moment, formatted in this local pattern, is the start
                            // time sent to getOfferTimes at the end of this branch.
                            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                            // pos is set to 0 so that the getOfferTimes call reads offers.data[0],
                            // the same offer shown here.
                            receptionFragment.pos = 0
                            if (receptionFragment.offers.data[0].member.address.isNullOrEmpty().not()) {
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.VISIBLE
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).text = receptionFragment.offers.data[0].member.address
                            } else {
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE
                            }
                            receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewCalendarCont).visibility = View.VISIBLE
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtSchedule).text = receptionFragment.offers.data[0].member.name
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtService).visibility = View.VISIBLE
                            val description = receptionFragment.offers.data[0].position.description ?: ""
                            // The service line is the position name plus the date range. The
                            // description goes on a second line only when it is non-empty.
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtService).text = if (description.isEmpty()) {
                                "${receptionFragment.offers.data[0].position.name} ${receptionFragment.offers.data[0].getDateRange(receptionFragment.mActivity)}"
                            } else {
                                "${receptionFragment.offers.data[0].position.name} ${receptionFragment.offers.data[0].getDateRange(receptionFragment.mActivity)}\n$description"
                            }
                            receptionFragment.requireView().findViewById<RatingBar>(R.id.ratingBar).rating = receptionFragment.offers.data[0].member.rate.toFloat()
                            receptionFragment.requireView().findViewById<ImageView>(R.id.imgGroup).visibility = View.GONE
                            // Index 0 here matches pos and the offer shown.
                            receptionFragment.setViewOnline(0)
                            receptionFragment.setViewPrice(0)
                            receptionFragment.setViewRegime(receptionFragment.offers.data[0])
                            // eDate stays null when the offer has no end date, which leaves the
                            // two-month limit in place.
                            receptionFragment.eDate = if (receptionFragment.offers.data[0].endDate != null) receptionFragment.offers.data[0].getFormattedEndDate() else null
                            // The calendar range and month label are reset only when
                            // isInitCalendar is set.
                            if (receptionFragment.isInitCalendar) {
                                val currentDay = Calendar.getInstance()
                                currentDay.time = receptionFragment.currentDate
                                // The calendar shows at most two months ahead, or up to the offer's end date
                                val endDate = Calendar.getInstance()
                                endDate.add(Calendar.MONTH, 2)
                                val startDate = Calendar.getInstance()
                                val today = Calendar.getInstance()
                                // Worked example: if eDate is ten days ahead, the range ends on
                                // eDate. If it is three months ahead, it is after the two-month
                                // limit, so the range stays at two months.
                                if (receptionFragment.eDate != null && !receptionFragment.eDate!!.after(endDate.time)) {
                                    endDate.time = receptionFragment.eDate
                                }
                                // currentDate is moved to today before the calendar jumps there,
                                // so the month label below shows today's month name and year in
                                // the default locale.
                                receptionFragment.currentDate = today.time
                                receptionFragment.horizontalCalendar.goToday(true)
                                receptionFragment.horizontalCalendar.setRange(startDate, endDate)
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtCalendarDate).text =
                                    SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(receptionFragment.currentDate)
                                receptionFragment.horizontalCalendar.refresh()
                            }
                            receptionFragment.getOfferTimes(-1, receptionFragment.offers.data[receptionFragment.pos], 0, dateFormat.format(date))
                        } else {
                            // With a dispansary, the chosen member's name and sourceId take
                            // precedence over the dispansary organization.
                            if (receptionFragment.dispansary != null) {
                                if (receptionFragment.member != null) {
                                    receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text = receptionFragment.member?.name ?: ""
                                    receptionFragment.findMember(receptionFragment.member?.sourceId.toString())
                                } else {
                                    receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text = receptionFragment.dispansary?.organization?.name ?: ""
                                    receptionFragment.findMember(receptionFragment.dispansary?.organization?.id.toString())
                                }
                            } else {
                                // Without a dispansary, a member also shows its address, and the
                                // address view is hidden when that address is empty.
                                if (receptionFragment.member != null) {
                                    receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text =
                                        receptionFragment.member?.name ?: ""
                                    if (receptionFragment.member?.address.isNullOrEmpty().not()) {
                                        receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.VISIBLE
                                        receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).text = receptionFragment.member?.address ?: ""
                                    } else {
                                        receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE
                                    }
                                    receptionFragment.findMember(receptionFragment.member?.sourceId.toString())
                                } else {
                                    // The fallback shows only the attachment organization name
                                    // followed by a newline, without the area line used for other
                                    // positions.
                                    receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text =
                                        "${receptionFragment.attachmentData.organization?.name ?: ""}\n"
                                    receptionFragment.findMember(receptionFragment.attachmentData.organization?.id.toString())
                                }
                            }
                        }
                    } else {
                        // Here receptionTypePosition is 3, or no attachment id exists for a
                        // position other than 5. Feature type 60 shows the member and loads
                        // package offers. Any other feature type shows the referral's receiving
                        // organization.
                        if (receptionFragment.featureType == 60) {
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text = receptionFragment.member?.name ?: ""
                            if (receptionFragment.member?.address.isNullOrEmpty().not()) {
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.VISIBLE
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).text = receptionFragment.member?.address ?: ""
                            } else {
                                receptionFragment.requireView().findViewById<TextView>(R.id.txtClinicAddress).visibility = View.GONE
                            }
                            receptionFragment.getPackageOffers(receptionFragment.getDoctorReceptionRequest())
                        } else {
                            receptionFragment.requireView().findViewById<TextView>(R.id.txtAttachment).text = receptionFragment.refferal.receiverOrganization ?: ""
                            receptionFragment.findMember(receptionFragment.refferal.receiverOrganizationId.toString())
                        }
                    }

                    // An offerId of null, 0 or -1 means no offer to load; any other value loads
                    // that offer.
                    if (receptionFragment.offerId != null && receptionFragment.offerId != 0 && receptionFragment.offerId != -1) {
                        receptionFragment.getOffer(receptionFragment.offerId!!)
                    }

                    // viewFIO is hidden in work-schedule mode and shown otherwise.
                    if (receptionFragment.isWorkSchedule) {
                        receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewFIO).visibility = View.GONE
                    } else {
                        receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewFIO).visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // On 401 the activity is recreated unless it is already finishing. No dialog is shown
            // and the progress indicator is not hidden here.
            if (!receptionFragment.mActivity.isFinishing) receptionFragment.mActivity.recreate()
        } else {
            try {
                // If the error body is missing or is not JSON, the catch below hides the progress
                // indicator and shows the exception text or a generic message.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (receptionFragment.isAdded) {
                    // An unauthorized user with an offerId gets the offer loaded instead of the
                    // error dialog. Unlike the success path, an offerId of 0 or -1 still passes
                    // this check.
                    if (receptionFragment.offerId != null && !receptionFragment.mActivity.authorized) {
                        receptionFragment.requireView().findViewById<LinearLayout>(R.id.viewFIO).visibility = View.GONE
                        receptionFragment.getOffer(receptionFragment.offerId!!)
                    } else {
                        showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                        // A body without a "message" key throws from getString, and the catch
                        // below shows that exception's text.
                        createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), jObjError.getString("message"), receptionFragment.mActivity)
                    }
                }
            } catch (e: Exception) {
                if (receptionFragment.isAdded) {
                    showProgress(receptionFragment.requireView().findViewById(R.id.avi), false, receptionFragment.mActivity)
                    createOneButtonAlertDialog(receptionFragment.getString(R.string.Attention), e.localizedMessage ?: receptionFragment.getString(R.string.s_error_try_later), receptionFragment.mActivity)
                }
            }
        }
    }

}
