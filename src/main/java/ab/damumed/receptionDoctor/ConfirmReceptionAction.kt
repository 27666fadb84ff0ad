/*
 * Opens the ConfirmReception screen through the fragment's activity with the given bundle when
 * invoked.
 */
package ab.damumed.receptionDoctor

import android.os.Bundle

internal class ConfirmReceptionAction(
    private val fragment: ReceptionFragment,
    private val bundle: Bundle,
) : () -> Unit {
    override fun invoke() {
        fragment.mActivity.runFragment("ConfirmReception", bundle)
    }
}
