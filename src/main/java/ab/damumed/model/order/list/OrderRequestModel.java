/*
 * Holds a set of boxed values for Gson to write as JSON: date strings, a delivery type, paid and
 * prepay flags, a price range, position type ids, a status, and skip and take counts. Every field
 * is boxed, so an unset value stays null. With Gson's default settings, null fields are omitted,
 * so only the values that were set appear in the output. No method checks that priceFrom is at
 * most priceTo or that beginDate precedes endDate.
 */
package ab.damumed.model.order.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRequestModel {

	/**
	 * Dates are plain strings passed through unchanged; no parsing or format check happens here.
	 */
	@SerializedName("beginDate")
	@Expose
	private String beginDate;
	@SerializedName("deliveryType")
	@Expose
	private Integer deliveryType;
	@SerializedName("endDate")
	@Expose
	private String endDate;
	@SerializedName("paid")
	@Expose
	private Boolean paid;
	/**
	 * Null by default, so an unset list is omitted rather than sent empty; an empty list set
	 * explicitly is written as [].
	 */
	@SerializedName("positionTypes")
	@Expose
	private List<Integer> positionTypes = null;
	@SerializedName("prepay")
	@Expose
	private Boolean prepay;
	@SerializedName("priceFrom")
	@Expose
	private Double priceFrom;
	@SerializedName("priceTo")
	@Expose
	private Double priceTo;
	@SerializedName("skip")
	@Expose
	private Integer skip;
	@SerializedName("status")
	@Expose
	private Integer status;
	@SerializedName("take")
	@Expose
	private Integer take;

	public String getBeginDate() {
		return beginDate;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public String getEndDate() {
		return endDate;
	}

	public Boolean getPaid() {
		return paid;
	}

	public List<Integer> getPositionTypes() {
		return positionTypes;
	}

	public Boolean getPrepay() {
		return prepay;
	}

	public Double getPriceFrom() {
		return priceFrom;
	}

	public Double getPriceTo() {
		return priceTo;
	}

	public Integer getSkip() {
		return skip;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getTake() {
		return take;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPaid(Boolean paid) {
		this.paid = paid;
	}

	public void setPositionTypes(List<Integer> positionTypes) {
		this.positionTypes = positionTypes;
	}

	public void setPrepay(Boolean prepay) {
		this.prepay = prepay;
	}

	public void setPriceFrom(Double priceFrom) {
		this.priceFrom = priceFrom;
	}

	public void setPriceTo(Double priceTo) {
		this.priceTo = priceTo;
	}

	public void setSkip(Integer skip) {
		this.skip = skip;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTake(Integer take) {
		this.take = take;
	}
}
