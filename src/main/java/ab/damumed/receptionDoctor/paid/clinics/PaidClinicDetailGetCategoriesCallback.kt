/*
 * Loads category lists for PaidClinicDetailFragment and appends them to the fragment's categories
 * list, tagging each category with the request's first position type. Both onFailure and
 * onResponse count down the fragment's latch before anything else, so each completed call releases
 * it once, whatever the outcome. The later handling mirrors the other clinic callbacks: progress
 * is hidden, 401 recreates the activity, and other error statuses show the "message" field of the
 * JSON error body. Network failures show a network error dialog, and timeouts are offered a retry
 * through a cloned call.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.category.CategoryListModel
import ab.damumed.model.offer.OfferItemListQueryModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline
import com.wang.avi.AVLoadingIndicatorView
import java.net.SocketTimeoutException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

	/**
	 * The request is kept only so its first position type can be copied onto each returned
	 * category.
	 */
	class PaidClinicDetailGetCategoriesCallback(private val fragment: PaidClinicDetailFragment, private val request: OfferItemListQueryModel) : Callback<List<CategoryListModel>?> {
	override fun onFailure(call: retrofit2.Call<List<CategoryListModel>?>, t: Throwable) {
            // The latch is released even on failure, and after the fragment is detached, so
            // anything waiting on it is not left blocked. A confirmed retry counts it down again
            // when it completes.
            fragment.latch.countDown()
            if (fragment.isAdded) {
                val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                val activity = fragment.mActivity
                AlertDialog.showProgress(
                    avLoadingIndicatorView,
                    false,
                    activity
                )
                // Connectivity is checked when the failure is handled. Offline gives the network
                // error dialog, while online failures are split into timeout and any other error.
                if (isOnline(fragment.requireContext())) {
                    val socketTimeoutE = t is SocketTimeoutException
                    if (socketTimeoutE) {
                        // Retry the same request when the user confirms
                        activity.showSignInErrorDialog {
                            call.clone().enqueue(this)
                        }
                    } else
                    {
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            t.message ?: fragment.getString(R.string.s_error_try_later),
                            activity
                        )
                    }

                }
                else
                {
                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention),
                        fragment.getString(R.string.s_network_error),
                        activity
                    )
                }
            }

	}

	override fun onResponse(call:  Call<List<CategoryListModel>?>, response: Response<List<CategoryListModel>?>) {
            // The latch is released once per response whatever the status, also after the
            // fragment is detached.
            fragment.latch.countDown()

            // Only status 200 is parsed. A null body adds nothing and leaves categories unchanged,
            // though the latch has already been counted down.
            if (response?.code() == 200) try {
                if (!fragment.isAdded) return
                val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                val activity = fragment.mActivity
                AlertDialog.showProgress(
                    avLoadingIndicatorView,
                    false,
                    activity
                )
                if (response.body() != null) {
                    val getCategoriesResponse = (response.body() as MutableList<CategoryListModel>?)!!
                    for (category in getCategoriesResponse) {
                        // Every category gets positionTypes[0]; for example, with positionTypes
                        // [3, 5] all categories get 3. A null or empty positionTypes throws here
                        // and is caught below, so none of this response's categories are added.
                        category!!.positionType = request!!.positionTypes!!.get(0)
                    }
                    // addAll appends, so categories from several responses build up in the order
                    // their responses arrive, with no removal of duplicates.
                    fragment.categories.addAll(getCategoriesResponse)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } else if (response?.code() == 401) {
                if (!fragment.mActivity!!.isFinishing) {
                    fragment.mActivity!!.recreate()
                }
            } else {
                try {
                    if (fragment.isAdded) {
                        val avLoadingIndicatorView = fragment.requireView().findViewById<AVLoadingIndicatorView>(R.id.avi)
                        AlertDialog.showProgress(avLoadingIndicatorView, false, fragment.mActivity)
                        // A missing body, non-JSON text or an absent "message" key throws and is
                        // caught, and the exception's text is shown instead.
                        val errorBody = response.errorBody()!!
                        val errorJson = JSONObject(errorBody.string())
                        AlertDialog.createOneButtonAlertDialog(
                            fragment.getString(R.string.Attention),
                            errorJson.getString("message"),
                            fragment.mActivity
                        )
                    }
                } catch (e: Exception) {
                    if (fragment.isAdded) {
                        AlertDialog.createOneButtonAlertDialog(fragment.getString(R.string.Attention), e.localizedMessage ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity)
                    }
                }
            }
        }
        }
