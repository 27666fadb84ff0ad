/*
 * Click handler that opens the rating dialog, passing the fragment's clinic serialized to JSON
 * under the "member" argument key and attaching the dialog through a child fragment transaction.
 */
package ab.damumed.receptionDoctor

import android.os.Bundle
import android.view.View

import com.google.gson.Gson

import kotlin.jvm.internal.Lambda

class ReceptionMemberRateClick(private val receptionFragment: ReceptionFragment) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        val mBundle = Bundle()
        mBundle.putString("member", Gson().toJson(receptionFragment.clinic))
        val dialogFragment = ReceptionRateDialogFragment()
        dialogFragment.isCancelable = true
        dialogFragment.arguments = mBundle
        val ft = receptionFragment.childFragmentManager.beginTransaction()
        // A DialogFragment added without a container shows itself as a dialog; commit schedules
        // the transaction rather than running it at once.
        ft.add(dialogFragment, "")
        ft.commit()
    }
}
