/*
 * Deletes the tapped cart item through the fragment; a null item or id does nothing.
 */
package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import android.view.View

class CartChildDeleteClickListener(private val item: CartItemModel?, private val fragment: CartListFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        item?.id?.let { id -> fragment.deleteCartItem(id) }
    }
}
