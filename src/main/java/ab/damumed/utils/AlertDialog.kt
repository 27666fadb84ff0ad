/*
 * Static helpers for user feedback. getMessage reduces server error text to its innermost message,
 * and createOneButtonAlertDialog, parseError and checkMessages all pass their text through it.
 * showProgress and showProgressActivity show a loading indicator and make the window ignore
 * touches until the matching hide call. Each of the two extension functions is tied to a
 * same-named member and carries its own JVM name.
 */
package ab.damumed.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager

import ab.damumed.R

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.wang.avi.AVLoadingIndicatorView

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class AlertDialog {

    companion object {

        /**
         * The dialog cannot be cancelled, so it closes only through its OK button.
         */
        fun createOneButtonAlertDialog(title: String, message: String, context: Context) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setCancelable(false)
            builder.setTitle(title)
            builder.setMessage(getMessage(message))
            builder.setPositiveButton("OK") { dialogInterface, which -> onOkClick(dialogInterface, which) }
            builder.show()
        }

        private fun onOkClick(dialogInterface: DialogInterface, which: Int) {
            // Nothing to do; the dialog closes itself.
        }

        // Unwraps nested JSON error payloads down to the innermost "message"/"Message" value.
        fun getMessage(errorString: String): String {
            // Example: {"message":"{\"Message\":\"Not found\"}"} unwraps to the inner JSON string,
            // then to Not found; parsing Not found throws and the loop stops, returning it. Plain
            // text comes back unchanged, and when both keys exist the lowercase one wins.
            var message = errorString
            var current: String? = errorString
            while (current != null) {
                try {
                    val json = JSONObject(current)
                    if (json.has("message")) {
                        current = json.getString("message")
                    } else if (json.has("Message")) {
                        current = json.getString("Message")
                    } else {
                        current = null
                    }
                    if (current != null) {
                        message = current
                    }
                } catch (e: Exception) {
                    break
                }
            }
            return message
        }

        // The message of an error response body, "" when there is none.
        fun parseError(errorBody: ResponseBody?): String {
            return try {
                // string() consumes the body, so it can be read only once; a read failure gives an
                // empty result.
                getMessage(errorBody?.string() ?: "")
            } catch (e: Exception) {
                ""
            }
        }

        // Shows the message that a successful response's body carries, if it has one.
        fun checkMessages(body: ResponseBody?, response: Response<*>, context: Context) {
            if (!response.isSuccessful || body == null) {
                return
            }
            val text = try { body.string() } catch (e: Exception) { return }
            val message = getMessage(text)
            // The message differs from the text only when the body was a JSON object with a
            // message key. Example: {"message":"Saved"} shows Saved, while a list body such as []
            // shows nothing.
            if (message != text) {
                createOneButtonAlertDialog(context.getString(R.string.Attention), message, context)
            }
        }

        // The message of a failed response, "" when there is none.
        fun checkErrors(response: Response<*>): String = parseError(response.errorBody())

        // A short message at the bottom of the activity's screen.
        fun showBottomAlert(activity: Activity, message: String, success: Boolean) {
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }

        fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
            view.setSafeOnClickListener(onSafeClick)
        }

        /**
         * The JVM name keeps this extension from clashing with the two-argument member above,
         * which compiles to the same signature.
         */
        @JvmName("setSafeOnClickListenerOnView")
        fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            setOnClickListener(SafeClickListener(onSafeCLick = SafeClickFunction(onSafeClick) as (View) -> Unit))
        }

        fun showProgress(progress: AVLoadingIndicatorView?, show: Boolean, context: Activity) {
            if (progress == null) {
                return
            }
            if (show) {
                // FLAG_NOT_TOUCHABLE makes the window ignore every touch, so each show must be
                // followed by a hide call. A null indicator returns before any flag changes.
                context.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                progress.smoothToShow()
            } else {
                progress.smoothToHide()
                context.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

        /**
         * The same JVM-name reason applies here: the receiver becomes the first parameter, which
         * matches showProgress's signature.
         */
        @JvmName("showProgressOn")
        fun AVLoadingIndicatorView?.showProgress(show: Boolean, context: Activity) = showProgress(this, show, context)

        /**
         * Same steps as showProgress, on the given activity's window.
         */
        fun showProgressActivity(aviView: AVLoadingIndicatorView?, show: Boolean, activity: Activity, navigation: BottomNavigationView) {
            if (aviView == null) {
                return
            }
            if (show) {
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                aviView.smoothToShow()
            } else {
                aviView.smoothToHide()
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }
}
