/*
 * Sizes grid cells for the main menu: an item with displayType 2 spans the whole row, taking all
 * spanCount columns, and every other item takes one column.
 */
package ab.damumed.main

import ab.damumed.model.menu.MainMenuModel
import ab.damumed.model.menu.MenuModelItem

import androidx.recyclerview.widget.GridLayoutManager

class DynamicMenuSpanSizeLookup(
    private val list: MainMenuModel,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item: MenuModelItem = list[position]
        return if (item.displayType == 2) {
            spanCount
        } else {
            1
        }
    }
}
