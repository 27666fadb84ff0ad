/*
 * Click handler that packs the clicked service and the fragment's clinic as JSON strings, plus the
 * category and region ids when they are set, into a Bundle and asks the activity to open
 * "PaidDiagnosticReception" with it.
 */
package ab.damumed.receptionDoctor.paid.clinics

import ab.damumed.model.partner.service.ServiceModelListModelItem
import android.os.Bundle
import android.view.View
import com.google.gson.Gson

/** Opens the paid diagnostic reception screen for the clicked service. */
internal class ServiceItemClick(val item: ServiceModelListModelItem?, val fragment: PaidClinicDetailDiagnosticFragment) :
    (View) -> Unit {

    override fun invoke(it: View) {
        val bundle = Bundle()
        bundle.putString("service", Gson().toJson(this.item))
        bundle.putString("clinic", Gson().toJson(fragment.clinic))
        val categoryId = fragment.categoryId
        // Null ids leave their keys out of the bundle instead of storing a default value.
        if (categoryId != null) {
            bundle.putInt("categoryId", categoryId.toInt())
        }

        val regionId = fragment.regionId
        if (regionId != null) {
            bundle.putInt("regionId", regionId.toInt())
        }

        val activity = fragment.mActivity
        activity.runFragment("PaidDiagnosticReception", bundle)
    }
}
