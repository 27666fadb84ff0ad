/*
 * Handles the reply to a request that saves a favorite from the diagnostic detail fragment, and
 * always works through that fragment's view, strings and activity. Each reply path hides the
 * fragment's loading indicator and shows a one-button dialog, except 401, which recreates the
 * activity. A success also calls findFavorite on the fragment and raises the activity's
 * refreshFavorites flag. A timeout while online offers a retry that re-sends the same request to
 * this same callback.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaidClinicDetailDiagnosticSaveFavoriteCallback(
    private val fragment: PaidClinicDetailDiagnosticFragment
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // view!! and requireContext would throw on a detached fragment, so nothing is done once it
        // has left its activity.
        if (!fragment.isAdded) return

        AlertDialog.showProgress(
            fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
            false,
            fragment.mActivity
        )

        val online = isOnline(fragment.requireContext())

        if (online) {
            if (t is SocketTimeoutException) {
                fragment.mActivity.showSignInErrorDialog {
                    // A Retrofit Call can run only once, so the retry sends a clone, and passing
                    // this routes its reply back through these same handlers.
                    call.clone().enqueue(this)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(R.string.s_network_error), fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only exactly 200 counts as success; every other code apart from 401 goes to the error
        // branch below.
        if (response.code() == 200) { // Запрос прошел успешно

            try {
                // This check sits inside the try, so a detachment that happens after the reply
                // arrives still ends quietly.
                if (!fragment.isAdded) return

                AlertDialog.showProgress(
                    fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    fragment.mActivity
                )

                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention),
                    fragment.getString(R.string.s_favorite_save_message),
                    fragment.mActivity
                )

                // The re-query and the refreshFavorites flag come after the dialog; an exception
                // in any earlier step skips both, because the catch only logs.
                fragment.findFavorite()
                fragment.mActivity.refreshFavorites = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (response.code() == 401) { // Пользователь не авторизован
            // Перезапуск активити
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is read as JSON with a "message" field; a null body, text that is
                // not JSON or a missing key all throw and land in the catch below.
                val jObjError = JSONObject(response.errorBody()!!.string())

                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                // The fallback shows the exception's own text, or the generic retry-later string
                // when that text is null.
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(
                            R.string.s_error_try_later
                        ), fragment.mActivity
                    )
                }
            }

        }
    }
}
