/*
 * Carries a single order for Gson: a cito flag, customer source id, member id and nested member, a
 * nested DeliveryModel, delivery type, description, note, phone and a list of OfferItemModel
 * positions. Every field is a boxed type or reference, so any of them may be null when unset or
 * absent from the JSON. With Gson's default settings, null fields are left out when serialized.
 * OrderFamilyItemModel declares the identical field set.
 */
package ab.damumed.model.order;

import ab.damumed.model.offer.MemberModel;
import ab.damumed.model.offer.OfferItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderModel {

	@SerializedName("cito")
	@Expose
	private Boolean cito;
	@SerializedName("customerSourceId")
	@Expose
	private String customerSourceId;
	@SerializedName("delivery")
	@Expose
	private DeliveryModel delivery;
	/**
	 * Stored independently of delivery.getDeliveryType(); setting one does not update the other.
	 */
	@SerializedName("deliveryType")
	@Expose
	private Integer deliveryType;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("member")
	@Expose
	private MemberModel member;
	@SerializedName("memberId")
	@Expose
	private Integer memberId;
	@SerializedName("note")
	@Expose
	private String note;
	@SerializedName("phone")
	@Expose
	private String phone;
	/**
	 * Null until set or deserialized. The setter stores the given list reference as is, so later
	 * changes to that list show through getPositions.
	 */
	@SerializedName("positions")
	@Expose
	private List<OfferItemModel> positions = null;

	public Boolean getCito() {
		return cito;
	}

	public String getCustomerSourceId() {
		return customerSourceId;
	}

	public DeliveryModel getDelivery() {
		return delivery;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public String getDescription() {
		return description;
	}

	public MemberModel getMember() {
		return member;
	}

	public Integer getMemberId() {
		return memberId;
	}

	public String getNote() {
		return note;
	}

	public String getPhone() {
		return phone;
	}

	public List<OfferItemModel> getPositions() {
		return positions;
	}

	public void setCito(Boolean cito) {
		this.cito = cito;
	}

	public void setCustomerSourceId(String customerSourceId) {
		this.customerSourceId = customerSourceId;
	}

	public void setDelivery(DeliveryModel delivery) {
		this.delivery = delivery;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMember(MemberModel member) {
		this.member = member;
	}

	public void setMemberId(Integer memberId) {
		this.memberId = memberId;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPositions(List<OfferItemModel> positions) {
		this.positions = positions;
	}
}
