/*
 * Applies the response of a paged notifications request to a NotificationsFragment, writing into
 * its shared state: the notifications list, the isLastPage and isLoading flags, the options menu
 * and the recycler view. A 200 hides the progress indicator and appends the page. A 401 recreates
 * the host activity, and other codes show the server's JSON message in a dialog. On failure, a
 * socket timeout while online offers a retry, and other failures show a generic or network error.
 */
package ab.damumed.notifications

import ab.damumed.R
import ab.damumed.model.notifications.NotificationsModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException

class GetNotificationsCallback(private val fragment: NotificationsFragment):
    Callback<NotificationsModel> {

    override fun onResponse(call: Call<NotificationsModel>, response: Response<NotificationsModel>) {
        when {
            // Returning here when the fragment is detached skips all UI work, since requireView
            // and getString need an attached fragment.
            response.code() == 200 -> try {
                if(!fragment.isAdded)
                    return
                AlertDialog.showProgress(
                    fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                    fragment.mActivity
                )
                if (response.body() != null)
                {
                    val res = response.body()
                    // An empty page means there is nothing more to load, so paging is marked
                    // finished and loading is released; the code then falls into the else branch
                    // below.
                    if (res?.data?.isEmpty() == true)
                    {
                        fragment.isLastPage = true
                        fragment.isLoading = false
                    }
                    if(res?.data?.size!! > 0)
                    {
                        fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE
                        // size is the count before the append, so setAdapter gets the old length
                        // and the number added; for example, 5 held and 10 received gives
                        // setAdapter(5, 10) with 15 items now in the list.
                        val loadCount = res.data?.size
                        val size = fragment.notifications.data?.size
                        fragment.notifications.data?.addAll(res.data!!)
                        // Only when exactly one entry was held before the append are the menu and
                        // the recycler view set up; status 20 picks the orders layout, any other
                        // status the opened layout.
                        if (size == 1)
                        {
                            fragment.setHasOptionsMenu(fragment.status == 10) //only Opened tab
                            if(fragment.status == 20)
                                fragment.initOrdersRV()
                            else
                                fragment.initOpenedRV()
                        }
                        if (loadCount != null && size != null)
                            fragment.setAdapter(size,
                                loadCount
                            )
                    }
                    else
                    {
                        // With an empty page and a single held entry, the list is set up with no
                        // options menu and the no-records view is shown.
                        if (fragment.notifications.data?.size == 1)
                        {
                            fragment.setHasOptionsMenu(false)
                            if(fragment.status == 20)
                                fragment.initOrdersRV()
                            else
                                fragment.initOpenedRV()
                            fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                        }
                    }
                }
                else
                {
                    fragment.requireView().findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                }
            } catch (e: Exception){
                e.printStackTrace()
            }
            response.code() == 401 -> {
                if(!fragment.mActivity.isFinishing)
                    fragment.mActivity.recreate()
            }
            else -> try {
                // The error body is read once and must be a JSON object with a message key; a null
                // body, bad JSON or a missing key all land in the catch below.
                val bodyString = response.errorBody()!!.string()
                val jsonObject = JSONObject(bodyString)
                if(fragment.isAdded){
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        jsonObject.getString("message"),
                        fragment.mActivity
                    )
                }
            } catch (e: Exception){
                if(fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.avi), false,
                        fragment.mActivity
                    )
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention),
                        e.localizedMessage?:fragment.getString(R.string.s_error_try_later),
                        fragment.mActivity
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<NotificationsModel>, t: Throwable) {
        if(!fragment.isAdded)
            return
        AlertDialog.showProgress(
            fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi), false,
            fragment.mActivity
        )
        if (isOnline(fragment.requireContext()))
            if(t is SocketTimeoutException)
                // A Retrofit Call can be executed only once, so the retry clones it and enqueues
                // the clone with this same callback.
                fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
            else
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later),
                    fragment.mActivity
                )
        else
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error),
                fragment.mActivity
            )
    }

}
