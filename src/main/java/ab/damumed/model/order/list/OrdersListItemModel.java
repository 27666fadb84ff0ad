/*
 * Represents one order entry as Gson reads it from JSON: cost and currency, create and delete
 * dates, nested deliveries and positions, member and patient data with their ids, payment data,
 * status and uid. Besides plain accessors, it formats createDate two ways: getDate yields
 * "yyyy-MM-dd" and getFormattedDate yields "dd.MM.yyyy HH:mm". Both parse with the same
 * "yyyy-MM-dd'T'HH:mm:ss" pattern in the default locale and time zone, and return "" when
 * createDate is null or unparseable. Each call builds fresh SimpleDateFormat instances, so the
 * methods share no formatter state.
 */
package ab.damumed.model.order.list;

import ab.damumed.model.account.AccountModel;
import ab.damumed.model.offer.MemberModel;
import ab.damumed.model.offer.PaymentData;
import ab.damumed.model.order.DeliveryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersListItemModel {

	@SerializedName("cito")
	@Expose
	private Boolean cito;
	@SerializedName("cost")
	@Expose
	private Double cost;
	@SerializedName("createDate")
	@Expose
	private String createDate;
	/**
	 * A bare integer code; this class does no mapping to a currency symbol or name.
	 */
	@SerializedName("currency")
	@Expose
	private Integer currency;
	@SerializedName("deleteDate")
	@Expose
	private String deleteDate;
	/**
	 * Stays null when the JSON has no deliveries key. Each element is a DeliveryModel, whose
	 * timestamp methods need that item's deliveryDate and times to be set.
	 */
	@SerializedName("deliveries")
	@Expose
	private List<DeliveryModel> deliveries = null;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("destinationId")
	@Expose
	private String destinationId;
	@SerializedName("destinationType")
	@Expose
	private Integer destinationType;
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("member")
	@Expose
	private MemberModel member;
	@SerializedName("memberId")
	@Expose
	private Integer memberId;
	@SerializedName("note")
	@Expose
	private String note;
	/**
	 * patientId and patient are stored separately, and nothing checks that they refer to the same
	 * record; the same holds for memberId and member.
	 */
	@SerializedName("patientId")
	@Expose
	private Integer patientId;
	@SerializedName("patient")
	@Expose
	private AccountModel patient;
	@SerializedName("paymentData")
	@Expose
	private PaymentData paymentData;
	/**
	 * Positions here are PositionOrdersListItemModel, not the OfferItemModel used by OrderModel,
	 * and stay null when absent.
	 */
	@SerializedName("positions")
	@Expose
	private List<PositionOrdersListItemModel> positions = null;
	@SerializedName("status")
	@Expose
	private Integer status;
	@SerializedName("uid")
	@Expose
	private String uid;

	public Boolean getCito() {
		return cito;
	}

	public Double getCost() {
		return cost;
	}

	public String getCreateDate() {
		return createDate;
	}

	public Integer getCurrency() {
		return currency;
	}

	/**
	 * Parsing reads only the leading date-time and ignores trailing text such as fractional
	 * seconds. A createDate whose time part is "14:05:30" yields only the date, with the time
	 * dropped entirely.
	 */
	public String getDate() {
		SimpleDateFormat dateOriginFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		SimpleDateFormat dateFinalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		if (createDate == null) return "";
		try {
			return dateFinalFormat.format(dateOriginFormat.parse(createDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getDeleteDate() {
		return deleteDate;
	}

	public List<DeliveryModel> getDeliveries() {
		return deliveries;
	}

	public String getDescription() {
		return description;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public Integer getDestinationType() {
		return destinationType;
	}

	/**
	 * Uses the same parse as getDate but keeps hours and minutes: a time of "14:05:30" comes out
	 * after the date as "14:05", with seconds dropped. The catch around format is a second guard;
	 * on any exception there, dateFormatted stays "".
	 */
	public String getFormattedDate() {

		String dateFormatted = "";

		SimpleDateFormat dateOriginFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		SimpleDateFormat dateFinalFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

		Date dateOrigin;
		if (createDate == null) return "";
		try {
			dateOrigin = dateOriginFormat.parse(createDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		try {
			dateFormatted = dateFinalFormat.format(dateOrigin);
		} catch (Exception ignore) {
		}

		return dateFormatted;

	}

	public Integer getId() {
		return id;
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

	public AccountModel getPatient() {
		return patient;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public PaymentData getPaymentData() {
		return paymentData;
	}

	public List<PositionOrdersListItemModel> getPositions() {
		return positions;
	}

	public Integer getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public void setCito(Boolean cito) {
		this.cito = cito;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCurrency(Integer currency) {
		this.currency = currency;
	}

	public void setDeleteDate(String deleteDate) {
		this.deleteDate = deleteDate;
	}

	public void setDeliveries(List<DeliveryModel> deliveries) {
		this.deliveries = deliveries;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public void setDestinationType(Integer destinationType) {
		this.destinationType = destinationType;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public void setPatient(AccountModel patient) {
		this.patient = patient;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public void setPaymentData(PaymentData paymentData) {
		this.paymentData = paymentData;
	}

	public void setPositions(List<PositionOrdersListItemModel> positions) {
		this.positions = positions;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
