/*
 * Receives one page of partner services for the diagnostic detail fragment and appends it to the
 * list that fragment is paging through. Each callback captures the list that was current when it
 * was made, and a reply whose list has since been replaced is ignored. A non-empty page is
 * appended, and its start position and size are passed to the fragment's adapter setup. An empty
 * page ends paging and, if nothing has loaded yet, shows the no-records view. Failures and error
 * codes call cancelPageLoad and show a dialog; a timeout while online offers a retry instead.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.partner.service.ServiceModelListModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View
import android.widget.LinearLayout

import com.wang.avi.AVLoadingIndicatorView

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerServicesCallback(
    private val fragment: PaidClinicDetailDiagnosticFragment
) : Callback<ServiceModelListModel> {
    // The list this request pages. A new search or category replaces it, and a late reply for the
    // old list is then dropped.
    private val list = fragment.services

    override fun onFailure(call: Call<ServiceModelListModel>, t: Throwable) {
        // The check compares references, so a new list object makes this reply stale even when its
        // contents are equal.
        if (list !== fragment.services) return
        // cancelPageLoad is skipped only when the fragment is attached, the error is a timeout and
        // the device is online, which is exactly the case where the retry dialog below re-sends
        // this request.
        if (!fragment.isAdded || t !is SocketTimeoutException || !isOnline(fragment.requireContext()))
            fragment.cancelPageLoad()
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
                    // The clone goes to this same callback, so the retry still carries the
                    // captured list and is still dropped if that list is replaced first.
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

    override fun onResponse(call: Call<ServiceModelListModel>, response: Response<ServiceModelListModel>) {
        if (list !== fragment.services) return
        if (response.code() == 200) { // Запрос прошел успешно

            try {
                // A detached fragment has no view to update, so the pending page load is cancelled
                // and the reply is discarded.
                if (!fragment.isAdded) { fragment.cancelPageLoad(); return }

                AlertDialog.showProgress(
                    fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                    false,
                    fragment.mActivity
                )

                val services = response.body()

                // An empty page, or one without its data list, marks the end of paging and
                // releases the loading flag so no further page is requested.
                if ((services?.data?.size ?: 0) == 0) {
                    fragment.isLastPage = true
                    fragment.isLoading = false
                }

                if (services != null && (services.data?.size ?: 0) > 0) {
                    fragment.view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.GONE

                    val size = services.data?.size
                    // startFrom is the size before the append. For example, with 20 rows held and
                    // a page of 10, the list grows to 30 and setAdapter gets (20, 10).
                    var startFrom = fragment.services.data?.size
                    fragment.services.data?.addAll(services.data!!)

                    // Only the first page, appended to an empty list, sets up the RecyclerView;
                    // later pages just pass the range they added.
                    if (startFrom == 0) {
                        fragment.initMembersRV()
                    }
                    size?.let { newCount ->
                        startFrom?.let { fragment.setAdapter(it, newCount) }
                    }
                } else {
                    // The no-records view appears only when an empty page arrives while the list
                    // itself is still empty, so an empty page after earlier results leaves the
                    // shown rows in place.
                    if (fragment.services.data?.size == 0) {
                        fragment.initMembersRV()
                        fragment.view!!.findViewById<LinearLayout>(R.id.txtNoRecords).visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // isLoading is reset here, but isLastPage is left unchanged.
                fragment.isLoading = false
                e.printStackTrace()
            }

        } else if (response.code() == 401) { // Пользователь не авторизован
            // Перезапуск активити
            if (!fragment.mActivity.isFinishing) {
                fragment.mActivity.recreate()
            }
        } else {
            // cancelPageLoad runs before parsing and before the isAdded check, so paging is
            // released even for a detached fragment.
            fragment.cancelPageLoad()
            try {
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
