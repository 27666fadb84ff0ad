/*
 * Handles the partner clinic response. A 200 with a body stores the clinic, then calls loadImage,
 * requests indicators, calls findFavorite and initViews, and sets the activity title to the clinic
 * name. Specialists are requested only when the fragment holds no members yet; otherwise the
 * members list is only set up again. A 401 recreates the activity and other codes show the error
 * body's message. An online timeout offers a retry through PartnerClinicRetry.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.partner.ClinicModelListModelItem
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PartnerClinicCallback internal constructor(private val fragment: PaidClinicDetailFragment) :
    Callback<ClinicModelListModelItem> {
    override fun onResponse(
        call: Call<ClinicModelListModelItem>,
        response: Response<ClinicModelListModelItem>
    ) {
        val responseCode = response.code()
        if (responseCode == 200) {
            try {
                fragment.clinic = response.body()
                // A null body leaves the screen unchanged: none of the follow-up calls run and no
                // dialog is shown.
                if (fragment.clinic != null) {
                    fragment.loadImage()

                    fragment.getPartnerClinicIndicators()

                    fragment.findFavorite()
                    fragment.initViews()
                    // A null name gives an empty title.
                    fragment.mActivity.title =
                        if (fragment.clinic?.name != null) fragment.clinic?.name else ""

                    // With members already present the list is not refetched; initMembersRV runs
                    // again over the existing data.
                    if (fragment.members.data.isNullOrEmpty()) {

                        // Запрашиваем спецов клиники
                        fragment.clearData()

                        // Init members adapter
                        fragment.initMembersRV()

                        // The request is built by getPartnerSpecialistRequest at this moment,
                        // after clearData has run.
                        fragment.getPartnerSpecialists(fragment.getPartnerSpecialistRequest())
                    } else {
                        fragment.initMembersRV()
                    }
                }
            } catch (e: Exception) {
                // Exceptions here, such as requireView failing after the fragment is detached, are
                // only printed.
                e.printStackTrace()
            }

        } else if (response.code() == 401) {
            if (!fragment.mActivity.isFinishing)
                fragment.mActivity.recreate()
        } else {
            try {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById(R.id.avi),
                        false,
                        fragment.mActivity
                    )

                    // Codes other than 200 and 401 expect a JSON error body with a message field;
                    // anything else falls into the catch, which shows the exception text or the
                    // try-later string.
                    val jObjError = JSONObject(response.errorBody()!!.string())

                    AlertDialog.createOneButtonAlertDialog(
                        fragment.getString(R.string.Attention), jObjError.getString(
                            "message"
                        ), fragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (fragment.isAdded) {
                    AlertDialog.showProgress(
                        fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity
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

    override fun onFailure(call: Call<ClinicModelListModelItem>, t: Throwable) {
        // Failures after detach are dropped; otherwise the spinner is hidden and an online timeout
        // offers a retry of a clone of this call.
        if (!fragment.isAdded) return
        AlertDialog.showProgress(
            fragment.requireView().findViewById(R.id.avi), false, fragment.mActivity
        )
        if (isOnline(fragment.requireContext())) {
            if (t is SocketTimeoutException) {
                fragment.mActivity.showSignInErrorDialog(PartnerClinicRetry(call, this))
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    fragment.getString(R.string.Attention), t.message ?: fragment.getString(R.string.s_error_try_later), fragment.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                fragment.getString(R.string.Attention), fragment.getString(
                    R.string.s_network_error
                ), fragment.mActivity
            )
        }
    }
}
