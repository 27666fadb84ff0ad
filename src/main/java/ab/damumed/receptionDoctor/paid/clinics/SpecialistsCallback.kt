/*
 * Handles the specialists response for the clinic detail screen. The fragment's members are
 * replaced with the returned list, which is passed with the offset to laoadPhotos before the
 * adapter is refreshed. getPartnerClinic is called only while fragment.clinic is null, and
 * PartnerClinicCallback requests specialists only when members are empty. Errors and failures get
 * the same dialog and retry handling as the other clinic callbacks, here through SpecialistsRetry.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.R
import ab.damumed.model.partner.specialist.SpecialistModelListModel
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.isOnline

import java.net.SocketTimeoutException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The offset is fixed per request and handed to laoadPhotos with each successful result.
 */
class SpecialistsCallback(private val clinicDetailFragment: PaidClinicDetailFragment, private val offset: Int) :
    Callback<SpecialistModelListModel> {

    override fun onResponse(call: Call<SpecialistModelListModel>, response: Response<SpecialistModelListModel>) {
        val responseCode = response.code()

        when (responseCode) {
            200 -> try {

                // The result replaces members outright rather than appending to them, and a null
                // body becomes an empty model.
                clinicDetailFragment.members = response.body() ?: SpecialistModelListModel()

                // Data is forced non-null so laoadPhotos always runs, at minimum with an empty
                // list.
                if (clinicDetailFragment.members.data == null)
                    clinicDetailFragment.members.data = ArrayList()

                clinicDetailFragment.members.data?.let { clinicDetailFragment.laoadPhotos(it, offset) }
                // A null adapter skips the refresh.
                clinicDetailFragment.mSpecialistModelListModelItemAdapter?.notifyDataSetChanged()
                // Specialists can arrive before the clinic; in that case the clinic is fetched
                // now.
                if (clinicDetailFragment.clinic == null)
                    clinicDetailFragment.getPartnerClinic()

            } catch (e: Exception) {
                // Exceptions in the 200 branch are only printed.
                e.printStackTrace()
            }

            // A 401 recreates the activity unless it is finishing, and leaves the spinner as it
            // is.
            401 -> if (!clinicDetailFragment.mActivity.isFinishing)
                clinicDetailFragment.mActivity.recreate()

            else -> try {
                if (clinicDetailFragment.isAdded) {
                    AlertDialog.showProgress(
                        clinicDetailFragment.requireView().findViewById(R.id.avi),
                        false,
                        clinicDetailFragment.mActivity
                    )

                    // The error body must be JSON with a message field; a null body, invalid JSON
                    // or a missing field drops into the catch, which shows the exception text or
                    // the try-later string.
                    val jObjError = JSONObject(response.errorBody()!!.string())

                    AlertDialog.createOneButtonAlertDialog(
                        clinicDetailFragment.getString(R.string.Attention), jObjError.getString(
                            "message"
                        ), clinicDetailFragment.mActivity
                    )
                }
            } catch (e: Exception) {
                if (clinicDetailFragment.isAdded) {
                    AlertDialog.showProgress(
                        clinicDetailFragment.requireView().findViewById(R.id.avi),
                        false,
                        clinicDetailFragment.mActivity
                    )

                    AlertDialog.createOneButtonAlertDialog(
                        clinicDetailFragment.getString(R.string.Attention),
                        e.localizedMessage ?: clinicDetailFragment.getString(R.string.s_error_try_later),
                        clinicDetailFragment.mActivity
                    )
                }
            }

        }
    }

    override fun onFailure(call: Call<SpecialistModelListModel>, t: Throwable) {
        // Nothing is shown after detach. Otherwise the spinner is hidden, an online timeout offers
        // SpecialistsRetry, and other cases show the failure or network-error text.
        if (!clinicDetailFragment.isAdded) return
        AlertDialog.showProgress(
            clinicDetailFragment.requireView().findViewById(R.id.avi),
            false,
            clinicDetailFragment.mActivity
        )
        if (isOnline(clinicDetailFragment.requireContext())) {
            if (t is SocketTimeoutException) {
                clinicDetailFragment.mActivity.showSignInErrorDialog(SpecialistsRetry(call, this))
            } else {
                AlertDialog.createOneButtonAlertDialog(
                    clinicDetailFragment.getString(R.string.Attention),
                    t.message ?: clinicDetailFragment.getString(R.string.s_error_try_later),
                    clinicDetailFragment.mActivity
                )
            }
        } else {
            AlertDialog.createOneButtonAlertDialog(
                clinicDetailFragment.getString(R.string.Attention),
                clinicDetailFragment.getString(R.string.s_network_error),
                clinicDetailFragment.mActivity
            )
        }
    }
}
