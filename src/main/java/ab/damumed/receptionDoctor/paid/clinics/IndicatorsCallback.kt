/*
 * Handles the clinic indicators response by storing it on the fragment and showing or hiding the
 * summary text, the search field and two cards. A 200 with at least one doctor shows them with a
 * formatted summary, while zero doctors or a null body hides them. A 204 hides only the summary,
 * and a 401 recreates the activity. Other codes and transport failures hide the spinner and show a
 * one-button dialog while the fragment is added. An online timeout offers a retry through
 * IndicatorsRetry.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.partner.IndicatorModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.material.textfield.TextInputEditText

import java.net.SocketTimeoutException
import java.text.DecimalFormat

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IndicatorsCallback internal constructor(private val fragment: PaidClinicDetailFragment) :
    Callback<IndicatorModel> {
    /**
     * Apart from 401, each branch first hides the avi progress indicator; the 204 and error
     * branches do so only while the fragment is added.
     */
    override fun onResponse(call: Call<IndicatorModel>, response: Response<IndicatorModel>) {
        val responseCode = response.code()
        if (responseCode == 200) {
            try {
                AlertDialog.showProgress(
                    fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity
                )
                // The body is stored on the fragment before any view work, so it is kept even if a
                // later view lookup throws.
                fragment.indicators = response.body()

                if (fragment.indicators != null) {
                    // Zero or null doctors is treated like an empty result and collapses the same
                    // four views as a null body.
                    if (fragment.indicators?.doctors != null && fragment.indicators?.doctors!! > 0) {
                        // Prices are grouped by thousands with at most two decimals, using the
                        // default locale; in an English locale 12345.678 becomes 12,345.68 and
                        // 1500.0 becomes 1,500.
                        val format = DecimalFormat("#,###.##")

                        fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility =
                            View.VISIBLE
                        // The clinic_info string is filled with doctors, services, priceFrom and
                        // priceTo, in that order.
                        fragment.requireView().findViewById<TextView>(R.id.txtInfo).text =
                            fragment.getString(
                                R.string.clinic_info,
                                if (fragment.indicators?.doctors != null) fragment.indicators?.doctors else "",
                                if (fragment.indicators?.services != null) fragment.indicators?.services else "",
                                if (format.format(fragment.indicators?.priceFrom) != null) format.format(
                                    fragment.indicators?.priceFrom
                                ) else "",
                                if (format.format(fragment.indicators?.priceTo) != null) format.format(
                                    fragment.indicators?.priceTo
                                ) else ""
                            )

                        fragment.requireView().findViewById<TextInputEditText>(R.id.etSearch).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<CardView>(R.id.viewCategory).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<CardView>(R.id.viewFindService).visibility =
                            View.VISIBLE
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility =
                            View.GONE

                        fragment.requireView().findViewById<TextInputEditText>(R.id.etSearch).visibility =
                            View.GONE
                        fragment.requireView().findViewById<CardView>(R.id.viewCategory).visibility =
                            View.GONE
                        fragment.requireView().findViewById<CardView>(R.id.viewFindService).visibility =
                            View.GONE
                    }
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility =
                        View.GONE

                    fragment.requireView().findViewById<TextInputEditText>(R.id.etSearch).visibility =
                        View.GONE
                    fragment.requireView().findViewById<CardView>(R.id.viewCategory).visibility =
                        View.GONE
                    fragment.requireView().findViewById<CardView>(R.id.viewFindService).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                // Any exception in the 200 branch, including requireView throwing when the
                // fragment has no view, is only printed, and the views stay as they were.
                e.printStackTrace()
            }

        } else if (response.code() == 204) {
            // A 204 hides the spinner and the summary text but leaves the search field and cards
            // at their current visibility.
            if (fragment.isAdded) {
                AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility = View.GONE
            }
        } else if (response.code() == 401) {
            // A 401 recreates the activity unless it is already finishing; the spinner is not
            // touched here.
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById(R.id.avi),
                        false,
                        fragment.mActivity
                    )

                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility =
                        View.GONE

                    // The error body is expected to be JSON with a message field; a missing body,
                    // non-JSON text or a missing field throws into the catch below.
                    val jObjError = JSONObject(response.errorBody()!!.string())

                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), jObjError.getString(
                            "message"
                        ), fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // The fallback dialog shows the exception's localized message, or the generic
                // try-later text when it has none.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity
                    )

                    fragment.requireView().findViewById<TextView>(R.id.txtInfo).visibility =
                        View.GONE

                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(
                            R.string.s_error_try_later
                        ), fragment.mActivity
                    )
                }
            }

        }
    }

    /**
     * Failures are ignored once the fragment is detached, since every step below needs its view or
     * context.
     */
    override fun onFailure(call: Call<IndicatorModel>, t: Throwable) {
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity
        )
        // Online timeouts go to the activity's sign-in error dialog with a retry action, other
        // online failures show the throwable's message, and offline shows the network error text.
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                fragment.mActivity.showSignInErrorDialog(IndicatorsRetry(call, this))
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), fragment.getString(
                    R.string.s_network_error
                ), fragment.mActivity
            )
        }
    }
}
