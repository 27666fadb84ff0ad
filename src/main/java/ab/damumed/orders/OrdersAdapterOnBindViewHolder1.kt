/*
 * Click handler for an order row. It records the list's first visible position, serializes the
 * clicked order and the loaded statuses to JSON with Gson, and opens the OrdersDetail screen with
 * both in a Bundle.
 */
package ab.damumed.orders

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

class OrdersAdapterOnBindViewHolder1(fragment: OrdersFragment, adapter: OrdersFragment.OrdersAdapter, position: Int) :
    Lambda<Unit>(1),
    Function1<View, Unit> {
    private val fragment: OrdersFragment
    private val adapter: OrdersFragment.OrdersAdapter
    private val position: Int

    init {
        this.fragment = fragment
        this.adapter = adapter
        this.position = position
    }

    override fun invoke(view: View) {
        // Stored on the fragment before navigating away.
        fragment.firstVisiblePosition = fragment.manager.findFirstVisibleItemPosition()

        val gson = Gson()
        val bundle = Bundle()
        bundle.putString("OrdersDetailInfo", gson.toJson(adapter.mItems.data[position]))
        // If the statuses request has not finished yet, fragment.statuses may still be null, and
        // Gson then writes the string "null".
        bundle.putString("statuses", gson.toJson(fragment.statuses))

        fragment.mActivity.runFragment("OrdersDetail", bundle)
    }
}
