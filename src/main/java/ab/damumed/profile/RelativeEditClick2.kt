/*
 * Click handler that starts FamilyEditActivity in edit mode, passing the relative at its position
 * as Gson JSON under "familyItem".
 */
package ab.damumed.profile

import android.content.Intent
import android.view.View
import com.google.gson.Gson

internal class RelativeEditClick2(
    private val fragment: ProfileNewFragment,
    private val adapter: ProfileNewFragment.RelativeAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent =
            Intent(fragment.mActivity, FamilyEditActivity::class.java)
        // The accountId extra is added only for a non-null account id.
        if (fragment.accountData.id != null) intent.putExtra(
            "accountId",
            fragment.accountData.id
        )
        intent.putExtra("mode", "edit")
        intent.putExtra("familyItem", Gson().toJson(adapter.mRelatives[position]))
        fragment.startActivity(intent)
    }
}
