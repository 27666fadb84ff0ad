/*
 * Handles a tap on a cart item's minus control. An item at amount 1 is deleted instead; any other
 * item is lowered by one locally and sent to the fragment as an update.
 */
package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.cart.CartUpdateModel
import android.view.View

class CartChildDecrementClickListener(private val item: CartItemModel?, private val fragment: CartListFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        if (item?.amount != null && item.amount == 1) {
            item.id?.let { id -> fragment.deleteCartItem(id) }
        } else {
            val cartUpdateModel = CartUpdateModel()
            cartUpdateModel.cartId = item?.id
            cartUpdateModel.amount = item?.amount?.minus(1)
            item?.amount = item?.amount?.minus(1)
            var indexCount = 0
            // Index of the item's memberId in keys; stays 0 if it is absent.
            for (index in fragment.keys!!.indices) {
                if (fragment.keys!![index] == item?.offer?.memberId) {
                    indexCount = index
                }
            }

            fragment.updateCart(cartUpdateModel, indexCount)
        }
    }
}
