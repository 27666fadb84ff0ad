/*
 * Click handler bound to one DocumentsAdapter row: it wraps that row's id in a
 * ConsentDocumentQueryModel and asks the fragment to fetch the document file. The position is read
 * from mItems at click time, so the list must still hold that index.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.model.consent.ConsentDocumentQueryModel
import ab.damumed.model.hospital.HospitalDocumentModel
import android.view.View
import kotlin.jvm.internal.Lambda

internal class DocumentsAdapterDocumentFileClick(
    private val adapter: ConsentDataCollectionFragment.DocumentsAdapter,
    private val position: Int,
    private val fragment: ConsentDataCollectionFragment
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        val paramModel = ConsentDocumentQueryModel().apply {
            documentId = adapter.mItems[position].id
        }
        fragment.getConsentDocumentFile(paramModel)
    }
}
