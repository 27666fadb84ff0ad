/*
 * Forwards every RecyclerView decoration draw pass to the SwipeController, so it paints on the
 * list canvas beneath the item views.
 */
package ab.damumed.profile

import ab.damumed.utils.SwipeController

import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

class FamilyRvDecoration(private var swipeController: SwipeController) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        swipeController.onDraw(c)
    }
}
