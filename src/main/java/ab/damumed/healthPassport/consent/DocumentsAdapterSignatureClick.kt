/*
 * Click handler bound to one DocumentsAdapter row: it wraps that row's id in a
 * ConsentDocumentQueryModel and starts the fragment's signature request for that document. The row
 * is looked up in mItems at click time using the captured position.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.model.consent.ConsentDocumentQueryModel
import ab.damumed.model.hospital.HospitalDocumentModel
import android.view.View
import kotlin.jvm.internal.Lambda

internal class DocumentsAdapterSignatureClick(
    private val adapter: ConsentDataCollectionFragment.DocumentsAdapter,
    private val position: Int,
    private val fragment: ConsentDataCollectionFragment
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        val paramModel = ConsentDocumentQueryModel().apply {
            documentId = adapter.mItems[position].id
        }
        fragment.consentSignatureAndroid(paramModel)
    }
}
