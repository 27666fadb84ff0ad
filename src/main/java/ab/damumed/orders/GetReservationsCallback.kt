/*
 * Retrofit callback that turns a reservation list response into changes on OrdersFragment. Each
 * successful page is appended to the fragment's shared reservations list, and the adapter is told
 * where the new items start and how many there are. An empty page marks paging as finished, and
 * the "no visits" message appears if nothing was ever loaded. A 401 recreates the activity. Other
 * errors and failures hide the loader and show a dialog, except a timeout, which offers a retry of
 * the same call.
 */
package ab.damumed.orders

import ab.damumed.R
import ab.damumed.model.reservation.ReservationListModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetReservationsCallback constructor(private val fragment: OrdersFragment) :
    Callback<ReservationListModel> {
    override fun onFailure(call: Call<ReservationListModel>, t: Throwable) {
        // The response can arrive after the fragment is detached, and the code below needs its
        // view and context, so everything is skipped then.
        if (fragment.isAdded) {
            val aviLoader: AVLoadingIndicatorView =
                fragment.view!!.findViewById(R.id.avi)
            AlertDialog.showProgress(aviLoader, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                // On a timeout, the original call and this callback are passed to the retry
                // object, so a retried request reports back through this same handler.
                if (t is SocketTimeoutException) {
                    fragment.mActivity.showSignInErrorDialog(
                        OrdersGetReservationsRetry(
                            call, this
                        )
                    )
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
    }

    override fun onResponse(
        call: Call<ReservationListModel>,
        response: Response<ReservationListModel>
    ) {
        when {
            // Any exception in this branch, including a null data list reaching the !! below, is
            // caught and only printed, leaving the UI as it is.
            response.code() == 200 -> {
                try {
                    if (!fragment.isAdded) return
                    val aviLoader: AVLoadingIndicatorView =
                        fragment.view!!.findViewById(R.id.avi)
                    AlertDialog.showProgress(aviLoader, false, fragment.mActivity)
                    if (response.body() != null) {
                        val body: ReservationListModel = response.body()!!
                        // An empty page means there is nothing more to fetch. Paging stops, and
                        // the loading flag is cleared here only for that case.
                        if (body.data?.size == 0) {
                            fragment.isLastPageReservation = true
                            fragment.isLoadingReservation = false
                        }
                        if (body.data?.size!! > 0) {
                            // This holds the count of new items, not a position. For example, with
                            // 10 items loaded and a page of 5, the adapter gets (10, 5) and the
                            // list grows to 15.
                            val insertPosition: Int? = body.data?.size
                            val oldSize: Int = fragment.reservations.data?.size ?: 0
                            fragment.reservations.data?.addAll(body.data!!)
                            if (insertPosition != null) {
                                fragment.setReservationsAdapter(
                                    oldSize,
                                    insertPosition
                                )
                            }
                        } else {
                            // The empty-state message appears only when the whole list is empty,
                            // so an empty later page keeps the items already shown.
                            if (fragment.reservations.data?.size == 0) {
                                fragment.view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility =
                                    View.VISIBLE
                                fragment.view!!.findViewById<TextView>(R.id.txtMessage).text =
                                    fragment.getString(R.string.there_are_no_visits)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            response.code() == 401 -> {
                // Recreation is skipped while the activity is finishing. The loader and dialogs
                // are left untouched in this branch.
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            }

            else -> {
                try {
                    // If the error body is missing, is not JSON, or lacks "message", the catch
                    // below shows the exception's own message instead.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        val aviLoader: AVLoadingIndicatorView =
                            fragment.view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(aviLoader, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            jObjError.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        val aviLoader: AVLoadingIndicatorView =
                            fragment.view!!.findViewById(R.id.avi)
                        AlertDialog.showProgress(aviLoader, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            e.localizedMessage ?: fragment.getString(R.string.s_error_try_later),
                            fragment.mActivity
                        )
                    }
                }
            }
        }
    }
}
