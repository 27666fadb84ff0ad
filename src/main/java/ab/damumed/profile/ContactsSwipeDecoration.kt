/*
 * Hands each decoration draw pass to the swipe controller, which paints on the canvas beneath the
 * item views.
 */
package ab.damumed.profile

import ab.damumed.utils.SwipeController
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class ContactsSwipeDecoration(val swipeController: SwipeController) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        swipeController.onDraw(c)
    }

}
