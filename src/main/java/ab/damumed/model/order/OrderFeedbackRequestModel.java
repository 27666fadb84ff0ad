/*
 * Holds feedback data tied to an order by orderId (rate, note, status, waitingType, creation and
 * deletion dates) as a Gson-mapped object with plain accessors and no range check on rate.
 */
package ab.damumed.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderFeedbackRequestModel {

	/**
	 * Kept as the raw string; unlike OrdersListItemModel, no method here parses or formats it.
	 */
	@SerializedName("createDate")
	@Expose
	private String createDate;
	/**
	 * Typed Object, so Gson fills it with whatever JSON type arrives, such as a String, a Double
	 * or a map. Callers must check its type before use.
	 */
	@SerializedName("deleteDate")
	@Expose
	private Object deleteDate;
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("note")
	@Expose
	private String note;
	@SerializedName("orderId")
	@Expose
	private Integer orderId;
	@SerializedName("rate")
	@Expose
	private Integer rate;
	@SerializedName("status")
	@Expose
	private Integer status;
	@SerializedName("waitingType")
	@Expose
	private Integer waitingType;

	public String getCreateDate() {
		return createDate;
	}

	public Object getDeleteDate() {
		return deleteDate;
	}

	public Integer getId() {
		return id;
	}

	public String getNote() {
		return note;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Integer getRate() {
		return rate;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getWaitingType() {
		return waitingType;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDeleteDate(Object deleteDate) {
		this.deleteDate = deleteDate;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setWaitingType(Integer waitingType) {
		this.waitingType = waitingType;
	}
}
