/*
 * Click handler that passes the id of the contact at its position, widened to Long, to the
 * fragment's forVerifyContact; requireContext throws if the fragment is detached.
 */
package ab.damumed.profile

import android.view.View

internal class ContactVerifyClick(
    private val fragment: ProfileNewFragment,
    private val adapter: ProfileNewFragment.ContactAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.forVerifyContact(
            adapter.mContacts[position].id.toLong(),
            fragment.requireContext()
        )
    }
}
