/*
 * Shows the order-cancel dialog under the fragment's child fragment manager, so the dialog belongs
 * to this fragment.
 */
package ab.damumed.healthPassport.events

import ab.damumed.orders.CancelOrderDialogFragment

import android.view.View

class CancelOrderClick(private val fragment: EventsDetailFragment) : (View) -> Unit {

    // MARK: - Functions
    override fun invoke(view: View) {
        CancelOrderDialogFragment
            .newInstance()
            .show(fragment.childFragmentManager, "dialog")
    }
}
