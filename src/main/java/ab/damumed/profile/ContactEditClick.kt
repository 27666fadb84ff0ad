/*
 * Click handler that opens ContactActivity in edit mode for the contact at a fixed list position,
 * sending that contact's id, value, type and status from the fragment's account data as intent
 * extras.
 */
package ab.damumed.profile

import android.content.Intent
import android.view.View

internal class ContactEditClick(
    private val fragment: ProfileNewFragment,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = Intent(fragment.mActivity, ContactActivity::class.java)
        // accountId is put only when the account has an id; otherwise the extra is absent.
        if (fragment.accountData.id != null) intent.putExtra("accountId", fragment.accountData.id)
        intent.putExtra("mode", "edit")
        // A null contacts list makes these four extras null, while a non-null list needs position
        // in range or get throws.
        intent.putExtra("contactId", fragment.accountData.contacts?.get(position)?.id)
        intent.putExtra("value", fragment.accountData.contacts?.get(position)?.value)
        intent.putExtra("contactType", fragment.accountData.contacts?.get(position)?.contactType)
        intent.putExtra("status", fragment.accountData.contacts?.get(position)?.status)
        fragment.startActivity(intent)
    }
}
