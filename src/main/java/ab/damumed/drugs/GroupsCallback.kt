/*
 * Applies the Retrofit result of a paged offer-groups request to the shared state of
 * DrugsFragment: the offerGroups list, the isLastPage and isLoading flags, the empty-state views
 * and the progress indicator. A non-empty page is appended and handed to the adapter by offset and
 * count, and an empty page marks the last page. A timeout while online asks the user, then resends
 * a clone of the call with this same callback. Other failures call onPageFailed and show an alert.
 */
package ab.damumed.drugs

import ab.damumed.R
import ab.damumed.model.offer.OfferGroupsModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import android.view.View

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupsCallback(private val fragment: DrugsFragment) : Callback<OfferGroupsModel> {
    override fun onFailure(call: Call<OfferGroupsModel>, t: Throwable) {
        // Every branch reads the fragment's context, strings or binding, so a reply that arrives
        // after the fragment is detached is dropped; requireContext would otherwise throw.
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (isOnline(fragment.requireContext())) {
                if (t is SocketTimeoutException) {
                    // Repeat the same request after the user confirms
                    fragment.mActivity.showSignInErrorDialog { call.clone().enqueue(this) }
                } else {
                    fragment.onPageFailed()
                    AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                }
            } else {
                fragment.onPageFailed()
                AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), fragment.getString(R.string.s_network_error), fragment.mActivity)
            }
        }
    }

    override fun onResponse(call: Call<OfferGroupsModel>, response: Response<OfferGroupsModel>) {
        if (fragment.isAdded) {
            AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
            if (response.code() == 200) {
                try {
                    if (response.body() != null) {
                        val responseBody = response.body()
                        // A null or empty data list ends paging: isLastPage stops further loads
                        // and isLoading is cleared.
                        if (responseBody?.data.isNullOrEmpty()) {
                            fragment.isLastPage = true
                            fragment.isLoading = false
                        }
                        if (responseBody != null && !responseBody.data.isNullOrEmpty()) {
                            fragment.binding.viewNoRecords.visibility = View.INVISIBLE
                            fragment.binding.txtNoRecords.visibility = View.INVISIBLE
                            val size = responseBody.data.size
                            val rlSize: Int = fragment.offerGroups.size
                            fragment.offerGroups.addAll(responseBody.data)
                            // rlSize is the count before appending, so setAdapter gets the start
                            // offset and the number of new items; for example, 1 held plus 20
                            // received gives setAdapter(1, 20). The view is initialised only when
                            // exactly one entry was held beforehand.
                            if (rlSize == 1) {
                                fragment.initOrdersRV()
                            }
                            fragment.setAdapter(rlSize, size)
                        } else if (fragment.offerGroups.size == 1) {
                            fragment.initOrdersRV()
                        }
                        // More than one entry counts as content; one or none shows the empty-list
                        // message.
                        if (fragment.offerGroups.size > 1) {
                            fragment.binding.viewNoRecords.visibility = View.INVISIBLE
                            fragment.binding.txtNoRecords.visibility = View.INVISIBLE
                            // Dosage types are fetched only when they are not yet loaded or no
                            // selection is recorded.
                            if (fragment.dosageTypes.isNullOrEmpty() || fragment.checkedPosition == null) {
                                fragment.getDosageTypes()
                            }
                        } else {
                            fragment.binding.viewNoRecords.visibility = View.VISIBLE
                            fragment.binding.txtNoRecords.visibility = View.VISIBLE
                            fragment.binding.txtNoRecords.text = fragment.getString(R.string.orderList_empty)
                        }
                    }
                } catch (e: Exception) {
                    fragment.onPageFailed()
                    e.printStackTrace()
                }
            } else if (response.code() == 401) {
                // On 401 the activity is recreated, unless it is already finishing.
                if (!fragment.mActivity.isFinishing) {
                    fragment.mActivity.recreate()
                }
            } else {
                fragment.onPageFailed()
                try {
                    // Other codes are expected to carry a JSON error body with a message field. A
                    // null body, bad JSON or a missing key throws into the catch, which shows the
                    // exception text or a generic retry-later string.
                    val jObjError = JSONObject(response.errorBody()!!.string())
                    if (fragment.isAdded) {
                        AlertDialog.showProgress(fragment.binding.avi, false, fragment.mActivity)
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), jObjError.getString("message"), fragment.mActivity)
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
    }

}
