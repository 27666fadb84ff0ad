package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import ab.damumed.receptionDoctor.paid.labs.CreateCartOrderDialogFragment
import android.view.View

class CreateCartOrderClickListener(private val sum: Double, private val itemsForKey: List<CartItemModel>, private val fragment: CartListFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // The group sum computed at bind time is passed on as it is.
        val dialog = CreateCartOrderDialogFragment.newInstance(sum, itemsForKey)
        dialog.show(fragment.childFragmentManager, "dialog")
    }
}
