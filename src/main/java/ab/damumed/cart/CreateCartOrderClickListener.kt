package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import ab.damumed.receptionDoctor.paid.labs.CreateCartOrderDialogFragment
import android.view.View
import kotlin.jvm.internal.Ref

class CreateCartOrderClickListener(private val sum: Ref.IntRef, private val itemsForKey: MutableList<CartItemModel>, private val fragment: CartListFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // The sum is read from the shared IntRef at click time, so later changes to it are picked
        // up.
        val dialog = CreateCartOrderDialogFragment.newInstance(sum.element, itemsForKey)
        dialog.show(fragment.childFragmentManager, "dialog")
    }
}
