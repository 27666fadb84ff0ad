/*
 * Holds one position line of an order entry: amount, cost, price, its own id, and the orderId. It
 * refers to its position twice, by positionId and as a nested Position object, and nothing checks
 * that the two match. Values are stored exactly as received; no method derives cost from price and
 * amount or checks that they agree.
 */
package ab.damumed.model.order.list;

import ab.damumed.model.offer.Position;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PositionOrdersListItemModel {

	@SerializedName("amount")
	@Expose
	private Integer amount;
	/**
	 * cost and price are both boxed Doubles and may be null independently, so each needs its own
	 * null check before arithmetic.
	 */
	@SerializedName("cost")
	@Expose
	private Double cost;
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("orderId")
	@Expose
	private Integer orderId;
	@SerializedName("position")
	@Expose
	private Position position;
	@SerializedName("positionId")
	@Expose
	private Integer positionId;
	@SerializedName("price")
	@Expose
	private Double price;

	public Integer getAmount() {
		return amount;
	}

	public Double getCost() {
		return cost;
	}

	public Integer getId() {
		return id;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public Position getPosition() {
		return position;
	}

	public Integer getPositionId() {
		return positionId;
	}

	public Double getPrice() {
		return price;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public void setPositionId(Integer positionId) {
		this.positionId = positionId;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
