/*
 * Carries an order id and a reason string as a Gson-mapped object, with plain getters and setters
 * and no checks on either value.
 */
package ab.damumed.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrderModel {

	@SerializedName("orderId")
	@Expose
	private Integer orderId;
	@SerializedName("reason")
	@Expose
	private String reason;

	public Integer getOrderId() {
		return orderId;
	}

	public String getReason() {
		return reason;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
