/*
 * Handles one page of consent documents returned by the server for a
 * ConsentDataCollectionFragment. Both paths first hide the fragment's loading spinner if the
 * fragment is still attached. A successful page is appended to the fragment's document list, and
 * the adapter is then created or told which range was inserted. An empty page sets isLastPage. A
 * 401 recreates the activity. Other failures call onDocumentPageFailed and show a dialog. The
 * exception is an online timeout, which offers a retry instead.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.model.consent.ConsentDocumentModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsentDocumentsCallback(private val fragment: ConsentDataCollectionFragment) : Callback<ConsentDocumentModel> {

    /**
     * The failure hook runs before any UI work, because a detached fragment still needs its
     * loading step cleared. The dialog is picked by connectivity first and then by error type.
     * Offline gives the generic network message. A timeout gives the retry dialog. Anything else
     * shows the throwable's message, or its toString when the message is null.
     */
    override fun onFailure(call: Call<ConsentDocumentModel>, t: Throwable) {
        // A timeout offers to re-send this same page, so the step stays until it lands.
        if (!fragment.isAdded || t !is SocketTimeoutException || !isOnline(fragment.requireContext())) fragment.onDocumentPageFailed()
        // isAdded guards every use of view!!, requireContext and getString below, since these need
        // an attached fragment.
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(
                    R.id.avi
                ), false, fragment.mActivity
            )
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // A timeout offers a retry. ConsentDocumentsRetryAction receives the original call
                    // and this callback, so the same request can be repeated with the same
                    // handling.
                    fragment.mActivity.showSignInErrorDialog(ConsentDocumentsRetryAction(call, this))
                } else {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), t.message ?: t.toString(), fragment.mActivity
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
    }

    override fun onResponse(
        call: Call<ConsentDocumentModel>,
        response: Response<ConsentDocumentModel>
    ) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(
                fragment.view!!.findViewById<AVLoadingIndicatorView>(
                    R.id.avi
                ), false, fragment.mActivity
            )
        }
        if (response.code() == 200) {
            try {
                val responseModel = response.body()
                // An empty page means there is nothing more to load
                if (responseModel != null && responseModel.data != null && responseModel.data!!.size == 0) {
                    fragment.isLastPage = true
                    fragment.isLoading = false
                }
                // A null body or null data throws here and is caught below, so such a response
                // leaves the list and adapter unchanged.
                if (responseModel?.data!!.size > 0) {
                    val newSize = responseModel.data?.size
                    // The size is read before addAll, so it is the index where the new items
                    // start. For example, 20 held plus 10 received gives updateAdapter(20, 10).
                    val size = fragment.documents?.size
                    if (fragment.documents != null) {
                        fragment.documents!!.addAll(responseModel.data!!)
                    }
                    // A zero starting size means this was the first page, so the adapter is built
                    // instead of notified. A null list leaves size null, and neither branch runs.
                    if (size == 0) {
                        fragment.setAdapter()
                    } else if (newSize != null && size != null) {
                        fragment.updateAdapter(size, newSize)
                    }
                } else if (fragment.documents != null && fragment.documents!!.size == 0) {
                    fragment.setAdapter()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (response.code() == 401) {
            // On 401 the activity is recreated, unless it is already finishing.
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            fragment.onDocumentPageFailed()
            try {
                // The error body is expected to be JSON with a "message" field. A missing body,
                // invalid JSON or a missing field lands in the catch, and no dialog is shown.
                val jObjError = JSONObject(response.errorBody()!!.string())
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view!!.findViewById<AVLoadingIndicatorView>(
                            R.id.avi
                        ), false, fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jObjError.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
