/*
 * Handles the language-list request for the profile fragment. On a 200 it hides the progress
 * indicator, stores the list, adds each name and id to the fragment's two lists and redraws the
 * profile list. Any other code shows the server's message in a dialog. On failure it offers a
 * retry for a timeout while online, and otherwise shows the error text or a network error.
 */
package ab.damumed.profile

import ab.damumed.R
import ab.damumed.model.dictionary.LanguageModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import java.net.SocketTimeoutException
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LanguagesCallback(private val fragment: ProfileNewFragment) : Callback<List<LanguageModel>> {
    override fun onFailure(call: Call<List<LanguageModel>>, t: Throwable) {
        // The fragment may have been detached while the request was running, and requireView or
        // requireContext would then throw.
        if(!fragment.isAdded) {
            return
        }
        AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                // Only a timeout while connected is retryable: the dialog gets an action that
                // re-sends a clone of this call to this callback.
                fragment.mActivity.showSignInErrorDialog(LanguagesRetryAction(call, this))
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
                fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
        }
    }

    override fun onResponse(call: Call<List<LanguageModel>>, response: Response<List<LanguageModel>>) {
        when (response.code()) {
            200 -> {
                if(!fragment.isAdded) {
                    return
                }
                try {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // An empty 200 body makes !! throw; the catch only logs it, so the lists stay
                    // unchanged.
                    fragment.languages = response.body()!!

                    // Names and ids are appended in the same pass, so index i in both lists refers
                    // to the same language.
                    fragment.languages.forEach { item ->
                        fragment.languagesNames.add(item.name)
                        fragment.languagesIds.add(item.id)
                    }
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvProfile).adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    AlertDialog.showProgress(fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity)
                    // Every code other than 200, 401 included, lands here. A missing body,
                    // non-JSON text or a missing message field falls to the catch, which shows the
                    // exception text.
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    if(fragment.isAdded)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jsonObject.getString("message"), fragment.mActivity)
                } catch (e: Exception) {
                    if(fragment.isAdded)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            }
        }
    }
}
