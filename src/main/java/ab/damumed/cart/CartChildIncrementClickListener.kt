/*
 * Handles a tap on a cart item's plus control, raising the amount by one both locally and in the
 * update sent with the item's group index.
 */
package ab.damumed.cart

import ab.damumed.model.cart.CartItemModel
import ab.damumed.model.cart.CartUpdateModel
import android.view.View

class CartChildIncrementClickListener(private val item: CartItemModel?, private val fragment: CartListFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        val cartUpdateModel = CartUpdateModel()
        cartUpdateModel.cartId = item?.id
        cartUpdateModel.amount = item?.amount?.plus(1)
        item?.amount = item?.amount?.plus(1)
        var indexCount = 0
        // The last match wins; the index is 0 when memberId isn't among keys.
        for (index in fragment.keys!!.indices) {
            if (fragment.keys!![index] == item?.offer?.memberId) {
                indexCount = index
            }
        }
        fragment.updateCart(cartUpdateModel, indexCount)
    }
}
