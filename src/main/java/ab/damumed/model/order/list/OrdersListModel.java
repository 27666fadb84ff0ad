/*
 * Wraps a Gson response holding a list of OrdersListItemModel under "data" and an integer "total".
 * Either may be null, and nothing ties total to the list's size.
 */
package ab.damumed.model.order.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersListModel {

	@SerializedName("data")
	@Expose
	private List<OrdersListItemModel> data = null;
	@SerializedName("total")
	@Expose
	private Integer total;

	public List<OrdersListItemModel> getData() {
		return data;
	}

	public Integer getTotal() {
		return total;
	}

	public void setData(List<OrdersListItemModel> data) {
		this.data = data;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
