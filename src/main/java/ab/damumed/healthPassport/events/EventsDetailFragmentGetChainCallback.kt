/*
 * Handles the reply to a recipe chain request for EventsDetailFragment. On success it hides the
 * loading indicator and collects prescription item names into the fragment's recipeNames. It then
 * opens the drugs screen for a single name or a choice dialog for several. A 401 recreates the
 * host activity, other codes show the server's message, and transport failures show an alert or,
 * on timeout, a retry offer.
 */
package ab.damumed.healthPassport.events

import ab.damumed.R
import ab.damumed.model.healthPassport.RecipeChainModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.os.Bundle
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class EventsDetailFragmentGetChainCallback internal constructor(private val fragment: EventsDetailFragment) : Callback<RecipeChainModel> {

    override fun onResponse(call: Call<RecipeChainModel>, response: Response<RecipeChainModel>) {
        if (response.code() == 200) {
            try {
                // The reply can arrive after the fragment is detached, when requireView would
                // throw; returning here skips all UI work, including hiding the indicator.
                if (!fragment.isAdded) return
                val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                @Suppress("DEPRECATION")
                AlertDialog.showProgress(aviView, false, fragment.mActivity)
                fragment.let {
                     response.body()?.let {
                         // A null prescriptionItems throws here, and the catch below only prints
                         // it, so the indicator is hidden but nothing opens. recipeNames is not
                         // cleared first, so names added by earlier replies stay and count in the
                         // size checks.
                         for (items in it.prescriptionItems!!)
                             items?.item?.let { item ->
                                 fragment.recipeNames.add(item)
                             }
                        // Zero names opens nothing. Exactly one goes straight to the drugs screen
                        // as drugName. Two or more open the selection dialog titled with
                        // chooseRecipe.
                        if (fragment.recipeNames.size > 0) {
                            if (fragment.recipeNames.size == 1) {
                                val args = Bundle()
                                args.putString("drugName", fragment.recipeNames[0])
                                @Suppress("DEPRECATION")
                                fragment.mActivity.runFragment("drugs", args)
                            } else {
                                SelectRecipeDialogFragment.newInstance(fragment.recipeNames as ArrayList<String>, fragment.getString(R.string.chooseRecipe))
                                        .show(fragment.childFragmentManager, "dialog")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // A finishing activity is not recreated, and the progress indicator is left as it is
            // on this path.
            if (!fragment.mActivity.isFinishing) {
                @Suppress("DEPRECATION")
                fragment.mActivity.recreate()
            }
        } else {
            try {
                // The error body is read as JSON with a message field. A missing body, non-JSON
                // text or a missing field throws into the catch, which hides the indicator without
                // showing an alert.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    @Suppress("DEPRECATION")
                    AlertDialog.showProgress(aviView, false, fragment.mActivity)
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                    @Suppress("DEPRECATION")
                    AlertDialog.showProgress(aviView, false, fragment.mActivity)
                }
            }
        }
    }

    override fun onFailure(call: Call<RecipeChainModel>, t: Throwable) {
        if (fragment.isAdded) {
            val aviView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
            @Suppress("DEPRECATION")
            AlertDialog.showProgress(aviView, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // A Retrofit Call can run only once, so the retry enqueues a clone with this
                    // same callback, which then handles the new reply.
                    fragment.mActivity.showSignInErrorDialog {
                        call.clone().enqueue(this)
                    }
                } else {
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: t.toString(), fragment.mActivity)
                }
            } else {
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }
}
