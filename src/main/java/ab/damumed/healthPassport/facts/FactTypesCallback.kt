/*
 * Handles the reply to the fact-type list request made by PatientAddFactsFragment. Failures hide
 * the spinner and show an error dialog, with a retry on timeout. A 200 reply stores the types and
 * their names in the fragment. It then opens a picker for a new fact or, in edit mode, starts the
 * tag and entry requests. A 401 recreates the activity, and other codes show the server's message.
 */
package ab.damumed.healthPassport.facts

import ab.damumed.R
import ab.damumed.model.facts.FactTypeModelItem
import ab.damumed.receptionDoctor.ReceptionTypeDialogFragment
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class FactTypesCallback(private val fragment: PatientAddFactsFragment) : Callback<List<FactTypeModelItem>> {
    override fun onFailure(call: Call<List<FactTypeModelItem>>, t: Throwable) {
        if (!fragment.isAdded) return

        AlertDialog.showProgress(fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false, fragment.mActivity)
        // A Retrofit Call can run only once, so the timeout retry enqueues a clone and passes this
        // same callback. With no connection, the network error string replaces the throwable's
        // text.
        if (fragment.requireContext().isOnline()) {
            // On timeout the dialog offers to repeat the same request
            if (t is SocketTimeoutException) fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
        } else AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
    }

    override fun onResponse(
        call: Call<List<FactTypeModelItem>>,
        response: Response<List<FactTypeModelItem>>
    ) {
        // This runs before the status check so the spinner stops for every code, and view?. skips
        // it once the fragment's view is gone.
        fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.avi)?.let { AlertDialog.showProgress(it, false, fragment.mActivity) }
        when (response.code()) {
            200 -> {
                if (!fragment.isAdded) return

                try {
                    response.body()?.let {
                        // A null body does nothing at all. Non-null names are appended to
                        // factTypesNames, so items named A, null and B add only A and B.
                        fragment.factTypes = it as MutableList<FactTypeModelItem>

                        fragment.factTypes.forEach { factTypeModelItem ->
                            factTypeModelItem.name?.let { name ->
                                fragment.factTypesNames.add(name)
                            }
                        }

                        // For a new fact, the names go to a picker dialog shown under the tag
                        // "dialog". In edit mode, tags are requested first, then entries, each
                        // with the request its builder returns.
                        if (!fragment.isEdit) ReceptionTypeDialogFragment.newInstance(fragment.factTypesNames as ArrayList<String>).show(
                            fragment.childFragmentManager,
                            "dialog"
                        )
                        else {
                            fragment.getTags(fragment.setTagRequest())
                            fragment.getEntries(fragment.setFactTagRequest())
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while storing or dispatching is only logged, and the user sees
                    // no dialog.
                    e.printStackTrace()
                }
            }
            401 -> if (!fragment.mActivity.isFinishing) fragment.mActivity.recreate()
            else -> {
                try {
                    // This shows the error body's "message" field. A null body, non-JSON text or a
                    // missing key throws here, and the catch shows that exception's message
                    // instead, or the retry-later string if it has none.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                } catch (e: Exception) {
                    if (fragment.isAdded) AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        if (e.localizedMessage != null) e.localizedMessage!! else fragment.getString(
                            R.string.s_error_try_later
                        ), fragment.mActivity
                    )
                }
            }
        }
    }
}
