package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.privacy.TermAcceptDialogFragment
import android.os.Bundle
import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * Opens a TermAcceptDialogFragment as a child of the consent fragment. Its arguments Bundle
 * carries the title, the term content, the user's full name and identity code, the button label
 * and the row's id as termId.
 */
internal class OfferAdapterAcceptClick(
    private val fragment: ConsentDataCollectionFragment,
    private val adapter: ConsentDataCollectionFragment.OfferAdapter,
    private val position: Int
) : Lambda<Unit>(1), Function1<View, Unit> {
    public override operator fun invoke(it: View) {
        val data = Bundle()
        val title = fragment.getString(R.string.systemOfConsents)
        data.putString("title", title)
        data.putString("term", fragment.mActivity.term?.content)

        data.putString("fullName", fragment.mActivity.accountData.getFullNameWithSecond())
        data.putString("iin", fragment.mActivity.accountData.getIdentityCode())
        data.putString("buttonName", fragment.getString(R.string.add))
        val id = adapter.mItems[position].id
        // termId is put only when the row has an id, so the dialog receives no termId key for rows
        // without one.
        if (id != null) {
            data.putInt("termId", id.toInt())
        }
        TermAcceptDialogFragment().apply {
            // A non-cancelable dialog can only be closed through its own buttons, not with back or
            // an outside tap.
            isCancelable = false
            arguments = data
        }.let { termDialog ->
            fragment.getChildFragmentManager().beginTransaction().let {
                // The dialog is added with an empty tag, so it cannot be found later by a
                // meaningful tag.
                it.add(termDialog, "")
                it.commit()
            }
        }
    }
}
