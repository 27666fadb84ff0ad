/*
 * Handles the insurance status lookup for MainActivity, updating its insured flag, insuredName
 * text and the SOS icon, then calling getCart. Most outcomes first hide the progress indicator. A
 * status of 100 marks the user insured with the ic_sos_on icon; the failure paths apply one shared
 * not-insured state: the ic_sos_clack icon while the main fragment is visible, insured false, the
 * s_not_insured name, and imgSos made visible unless the medical card fragment is visible. The
 * isUpdate flag, fixed at construction, decides whether a successful answer is announced in a
 * dialog. Timeouts offer a retry that re-enqueues a clone of the call with this callback.
 */
package ab.damumed

import ab.damumed.model.insurance.InsuranceFindModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.ImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class MainActivityGetInsuranceCallback(
    private val mainActivity: MainActivity,
    private val isUpdate: Boolean,
) : Callback<InsuranceFindModel> {
    override fun onFailure(call: Call<InsuranceFindModel>, t: Throwable) {
        // Returns before touching views when the activity is finishing, so neither the not-insured
        // state nor getCart is applied.
        if (mainActivity.isFinishing) return
        AlertDialog.showProgressActivity(
            aviView = mainActivity.findViewById(R.id.aviActivity),
            show = false,
            activity = mainActivity,
            navigation = mainActivity.findViewById(R.id.navigation),
        )
        // getCart runs on every failure that gets this far, online or not, before any dialog is
        // created.
        mainActivity.getCart()
        if (mainActivity.isOnline()) {
            // A timeout while online offers a retry instead of an error message; the not-insured
            // state below is still applied now, and the retried call can overwrite it.
            if (t is SocketTimeoutException) {
                mainActivity.showSignInErrorDialog(
                    MainActivityGetInsuranceOnFailureLambda(
                        call,
                        this
                    )
                )
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = t.message ?: mainActivity.getString(R.string.s_error_try_later),
                    context = mainActivity,
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                title = mainActivity.getString(R.string.Attention),
                message = mainActivity.getString(R.string.s_network_error),
                context = mainActivity,
            )
        }
        // The icon changes only while the main fragment is showing, but the flag and name are
        // reset in every case.
        if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(R.id.imgSos)
            .setImageResource(R.mipmap.ic_sos_clack)
        mainActivity.insured = false
        mainActivity.insuredName = mainActivity.getString(R.string.s_not_insured)
        if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(R.id.imgSos).visibility =
            View.VISIBLE
    }

    override fun onResponse(
        call: Call<InsuranceFindModel>,
        response: Response<InsuranceFindModel>
    ) {
        if (response.code() == 200) {
            try {
                // This return exits onResponse entirely, so the getCart call after the try block
                // is also skipped.
                if (mainActivity.isFinishing) return
                AlertDialog.showProgressActivity(
                    aviView = mainActivity.findViewById(R.id.aviActivity),
                    show = false,
                    activity = mainActivity,
                    navigation = mainActivity.findViewById(R.id.navigation),
                )
                // A null body or null status goes to the run block below and counts as not
                // insured.
                response.body()?.status?.let {
                    // Only status 100 counts as insured: status 100 sets insured true and
                    // ic_sos_on, while status 3 sets false and ic_sos_clack, yet both still take
                    // insuredName from statusName.
                    if (response.body()?.status == 100) {
                        mainActivity.insured = true
                        if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(
                            R.id.imgSos
                        ).setImageResource(R.mipmap.ic_sos_on)
                    } else {
                        mainActivity.insured = false
                        if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(
                            R.id.imgSos
                        ).setImageResource(R.mipmap.ic_sos_clack)
                    }
                    if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(
                        R.id.imgSos
                    )
                        .setVisibility(View.VISIBLE)
                    // A null statusName gives an empty name rather than the s_not_insured text.
                    mainActivity.insuredName = response.body()?.statusName ?: ""
                } ?: kotlin.run {
                    if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(
                        R.id.imgSos
                    )
                        .setImageResource(R.mipmap.ic_sos_clack)
                    mainActivity.insured = false
                    mainActivity.insuredName = mainActivity.getString(R.string.s_not_insured)
                    if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(
                        R.id.imgSos
                    )
                        .setVisibility(View.VISIBLE)
                }
                // With isUpdate true the user sees a dialog with the status name filled into
                // got_sos_insurance_response; with false getCart runs here and then again after
                // the try block, so it is called twice.
                if (isUpdate) AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = mainActivity.getString(
                        R.string.got_sos_insurance_response,
                        response.body()?.statusName ?: ""
                    ),
                    context = mainActivity,
                ) else mainActivity.getCart()
            } catch (e: Exception) {
                // Any exception in the success path falls back to the not-insured state; getCart
                // runs here and once more after the catch.
                e.printStackTrace()
                AlertDialog.showProgressActivity(
                    aviView = mainActivity.findViewById(R.id.aviActivity),
                    show = false,
                    activity = mainActivity,
                    navigation = mainActivity.findViewById(R.id.navigation),
                )
                if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(R.id.imgSos)
                    .setImageResource(R.mipmap.ic_sos_clack)
                mainActivity.insured = false
                mainActivity.insuredName = mainActivity.getString(R.string.s_not_insured)
                if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(
                    R.id.imgSos
                ).visibility =
                    View.VISIBLE
                mainActivity.getCart()
            }
            // Reached after both the try and the catch unless the finishing check returned early.
            mainActivity.getCart()
        } else {
            try {
                // The error body is read and parsed before the finishing check; a null body,
                // non-JSON text or a missing message key all land in the catch below.
                val obj = JSONObject(response.errorBody()!!.string())
                if (mainActivity.isFinishing) return
                AlertDialog.showProgressActivity(
                    aviView = mainActivity.findViewById(R.id.aviActivity),
                    show = false,
                    activity = mainActivity,
                    navigation = mainActivity.findViewById(R.id.navigation),
                )
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = obj.getString("message"),
                    context = mainActivity,
                )
                if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(R.id.imgSos)
                    .setImageResource(R.mipmap.ic_sos_clack)
                mainActivity.insured = false
                mainActivity.insuredName = mainActivity.getString(R.string.s_not_insured)
                if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(
                    R.id.imgSos
                ).visibility =
                    View.VISIBLE
                mainActivity.getCart()
            } catch (e: Exception) {
                // The catch repeats the finishing check because the exception may come from the
                // parse, before the first check ran.
                if (mainActivity.isFinishing) return
                AlertDialog.showProgressActivity(
                    aviView = mainActivity.findViewById(R.id.aviActivity),
                    show = false,
                    activity = mainActivity,
                    navigation = mainActivity.findViewById(R.id.navigation),
                )
                // Shows the exception text, or the generic try-later string when it has none, then
                // applies the same not-insured state and getCart as the try block.
                AlertDialog.createOneButtonAlertDialog(
                    title = mainActivity.getString(R.string.Attention),
                    message = e.localizedMessage
                        ?: mainActivity.getString(R.string.s_error_try_later),
                    context = mainActivity,
                )
                if (mainActivity.fragmentMain.isVisible) mainActivity.findViewById<ImageView>(R.id.imgSos)
                    .setImageResource(R.mipmap.ic_sos_clack)
                mainActivity.insured = false
                mainActivity.insuredName = mainActivity.getString(R.string.s_not_insured)
                if (!mainActivity.fragmentMedicalCard.isVisible) mainActivity.findViewById<ImageView>(
                    R.id.imgSos
                ).visibility =
                    View.VISIBLE
                mainActivity.getCart()
            }
        }
    }
}
