/*
 * A DiffUtil callback that compares two OrdersListModel snapshots. Orders count as the same item
 * when their ids match, and as unchanged when both the formatted date and the name of the first
 * position match. DiffUtil calls these methods with indexes into each snapshot's data list.
 */
package ab.damumed.orders;

import ab.damumed.model.order.list.OrdersListItemModel;
import ab.damumed.model.order.list.OrdersListModel;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public final class OrdersDiffUtilCallback extends DiffUtil.Callback {
    private final OrdersListModel newList;
    private final OrdersListModel oldList;

    public OrdersDiffUtilCallback(OrdersListModel oldList, OrdersListModel newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Each order must have at least one position: get(0) on an empty positions list throws
        // IndexOutOfBoundsException during the diff.
        OrdersListItemModel ordersItem = oldList.getData().get(oldItemPosition);
        // Only these two values are compared, so a change in any other field of an order does not
        // cause a rebind.
        return Objects.equals(ordersItem.getFormattedDate(), newList.getData().get(newItemPosition).getFormattedDate())
                && Objects.equals(ordersItem.getPositions().get(0).getPosition().getName(),
                newList.getData().get(newItemPosition).getPositions().get(0).getPosition().getName());
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        OrdersListItemModel ordersItem = oldList.getData().get(oldItemPosition);
        // Objects.equals treats two null ids as equal, so orders without ids all match each other
        // as the same item.
        return Objects.equals(ordersItem.getId(), newList.getData().get(newItemPosition).getId());
    }

    public int getNewListSize() {
        return newList.getData().size();
    }

    public int getOldListSize() {
        return oldList.getData().size();
    }
}
