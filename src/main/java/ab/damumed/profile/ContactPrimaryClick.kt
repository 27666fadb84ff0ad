/*
 * Click handler that asks the fragment for a two-button confirmation dialog to make the contact at
 * its position primary, passing its id widened to Long, its value and the action key
 * "setPrimaryContact".
 */
package ab.damumed.profile

import ab.damumed.R
import android.view.View

internal class ContactPrimaryClick(
    private val adapter: ProfileNewFragment.ContactAdapter,
    private val position: Int,
    private val fragment: ProfileNewFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Tapping an already-primary contact does nothing.
        if (!adapter.mContacts[position].isPrimary) {
            fragment.createTwoButtonAlertDialog(
                fragment.getString(R.string.Attention),
                fragment.getString(
                    2131887288,
                    adapter.mContacts[position].value
                ),
                fragment.mActivity,
                adapter.mContacts[position].id.toLong(),
                adapter.mContacts[position].value,
                "setPrimaryContact"
            )
        }
    }
}
