/*
 * Click handler that builds dialog options from the supervisor entry's status and shows
 * FamilyDialogFragment with those options, the matching access type and the entry id.
 */
package ab.damumed.profile

import ab.damumed.R
import android.view.View

internal class SupervisorAccessClick(
    private val adapter: ProfileNewFragment.SupervisorAdapter,
    private val position: Int,
    private val fragment: ProfileNewFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val supervisorsParams = ArrayList<String>()
        var accessType: String? = null

        val element = adapter.mRelatives[position]
        // Status 10 offers deny and status 20 offers allow; any other or null status leaves
        // accessType null and offers only cancel.
        if (element.status != null && element.status == 10) {
            supervisorsParams.add(fragment.getString(R.string.s_deny_access))
            accessType = "deny"
        } else if (element.status != null && element.status == 20) {
            supervisorsParams.add(fragment.getString(R.string.s_allow_access))
            accessType = "allow"
        }
        // Cancel always goes last, so status 10 gives the deny text, then the cancel text, with
        // accessType "deny".
        supervisorsParams.add(fragment.getString(R.string.s_cancel))
        // An entry without an id shows no dialog.
        element.id?.let {
            FamilyDialogFragment.newInstance(
                supervisorsParams,
                accessType,
                it.toLong()
            )
                .show(fragment.childFragmentManager, "dialog")
        }
    }
}
