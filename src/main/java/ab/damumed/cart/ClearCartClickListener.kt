/*
 * When a group's clear control is tapped, this starts clearing that group's items through the
 * fragment.
 */
package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import android.view.View

class ClearCartClickListener(private val fragment: CartListFragment, private val itemsForKey: List<CartItemModel>) : Function1<View, Unit> {

    override fun invoke(it: View) {
        fragment.clearCart(itemsForKey)
    }
}
