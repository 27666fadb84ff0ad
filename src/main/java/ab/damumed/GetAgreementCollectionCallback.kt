/*
 * Handles the agreement-collection response for MainActivity. From the returned status and the
 * source the request was made for, it decides whether to go on to the requested screen or ask for
 * consent. The body is stored on the activity before its status is read. isAgreementSign is
 * cleared on errors and failures, so a stale sign flag does not carry into the next check. A 404
 * and other error codes hide the progress indicator and show a dialog, and a timeout offers to
 * resend the same call.
 */
package ab.damumed

import ab.damumed.model.privacy.AgreementCollectionModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * source is compared against the literal values "Push" and "OsmsPayments". Any other value still
 * stores the collection but starts nothing on status 20.
 */
class GetAgreementCollectionCallback(private val activity: MainActivity, private val source: String) : Callback<AgreementCollectionModel> {

    override fun onResponse(call: Call<AgreementCollectionModel>, response: Response<AgreementCollectionModel>) {
        if (response.code() == 200) {
            try {
                if (activity.isFinishing) return
                AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                // The field is overwritten even when the body is null, so a null result clears any
                // collection kept from an earlier response.
                activity.agreementCollection = response.body()
                // Status 20 goes on with what the request was made for ("Push", "OsmsPayments"). Status 10
                // consumes a true isAgreementSign by resetting it to null instead of showing the
                // dialog again. A null body or any other status does nothing more.
                if (activity.agreementCollection != null && activity.agreementCollection?.status == 20) {
                    if (source == "Push") activity.handleNotificationData()
                    else if (source == "OsmsPayments") activity.runFragment("OsmsPayments", null)
                } else if (activity.agreementCollection != null && activity.agreementCollection?.status == 10) {
                    if (activity.isAgreementSign == true) {
                        activity.isAgreementSign = null
                    } else {
                        activity.showAgreementDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during handling clears isAgreementSign, so the next status 10
                // response shows the agreement dialog again instead of silently consuming the
                // flag.
                activity.isAgreementSign = null
            }
        } else if (response.code() == 404) {
            if (activity.isFinishing) return
            AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
            // A 404 gets its own non-cancelable dialog with the no_agreement text. Its OK button
            // only dismisses it, and isAgreementSign is left unchanged.
            val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.Attention))
            builder.setCancelable(false)
            builder.setMessage(activity.getString(R.string.no_agreement))
            builder.setPositiveButton(R.string.ok) { _, _ -> }
            builder.show()
        } else {
            if (!activity.isFinishing) {
                try {
                    AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
                    activity.isAgreementSign = null
                    // isAgreementSign is reset before the error body is parsed. It is therefore
                    // cleared even if the body is missing or is not JSON with a message field, and
                    // that parse error is only printed.
                    val json = JSONObject(response.errorBody()!!.string())
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), json.getString("message"), activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFailure(call: Call<AgreementCollectionModel>, t: Throwable) {
        if (activity.isFinishing) return
        AlertDialog.showProgressActivity(activity.findViewById(R.id.aviActivity), false, activity, activity.findViewById(R.id.navigation))
        // Cleared before the online check, so every failure path, including the retry offer,
        // starts from an unsigned state.
        activity.isAgreementSign = null
        if (isOnline(activity)) {
            when (t) {
                is SocketTimeoutException -> {
                    // Retry the same request with this callback
                    activity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
                }
                else -> {
                    // Falls back to the throwable's string form when it carries no message.
                    AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), t.message ?: t.toString(), activity)
                }
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(activity.getString(R.string.Attention), activity.getString(R.string.s_network_error), activity)
        }
    }

}
