package ab.damumed.healthPassport.consent

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Fetches the agreement file for the row at the captured position; a row whose id is null ignores
 * the click.
 */
internal class OfferAdapterFileClick(
    private val adapter: ConsentDataCollectionFragment.OfferAdapter,
    private val position: Int,
    private val fragment: ConsentDataCollectionFragment
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        val id = adapter.mItems[position].id
        if (id != null) {
            fragment.getConsentAgreementFile(id.toInt())
        }
    }
}
