/*
 * Holds one delivery record mapped by Gson from the JSON keys of the same names, and turns its
 * date and time strings into Date values, epoch timestamps and a display string. The three time
 * methods build "first ten characters of deliveryDate, a space, the time, then :00". They parse
 * that string with the device's default locale and time zone. getFormattedDate instead parses the
 * whole deliveryDate, which must carry a 'T' time part. Each method creates its own
 * SimpleDateFormat per call, so no formatter state is shared between calls.
 */
package ab.damumed.model.order;

import ab.damumed.model.offer.PhonesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeliveryModel {

	@SerializedName("address")
	@Expose
	private String address;
	@SerializedName("beginTime")
	@Expose
	private String beginTime;
	@SerializedName("deliveryDate")
	@Expose
	private String deliveryDate;
	@SerializedName("deliveryType")
	@Expose
	private Integer deliveryType;
	@SerializedName("endTime")
	@Expose
	private String endTime;
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("orderId")
	@Expose
	private Integer orderId;
	@SerializedName("phones")
	@Expose
	private PhonesModel phones;
	@SerializedName("remotely")
	@Expose
	private Boolean remotely;

	public String getAddress() {
		return address;
	}

	/**
	 * Requires deliveryDate to be non-null and at least ten characters long, or substring throws.
	 * A beginTime of "09:30" becomes "<date> 09:30:00", and a parse failure returns null.
	 */
	public Date getBeginDateTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		String date = deliveryDate.substring(0, 10) + " " + beginTime + ":00";

		try {
			return simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Builds the same string as getBeginDateTime but returns epoch milliseconds, with 0 doubling
	 * as the value returned when parsing fails.
	 */
	public long getBeginDateTimestamp() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		String date = deliveryDate.substring(0, 10) + " " + beginTime + ":00";

		Date dateTime;

		try {
			dateTime = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

		return dateTime.getTime();

	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	/**
	 * Mirrors getBeginDateTimestamp using endTime, so begin and end always fall on the same day
	 * taken from deliveryDate.
	 */
	public long getEndDateTimestamp() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		String date = deliveryDate.substring(0, 10) + " " + endTime + ":00";

		Date dateTime;

		try {
			dateTime = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}

		return dateTime.getTime();

	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Returns "" for a null or unparseable deliveryDate. DateFormat.parse reads only the leading
	 * "yyyy-MM-dd'T'HH:mm:ss", so trailing fractions or zone text are ignored. The result is
	 * "dd.MM.yyyy" with the time dropped.
	 */
	public String getFormattedDate() {

		String dateFormatted = "";

		SimpleDateFormat dateOriginFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		SimpleDateFormat dateFinalFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

		Date dateOrigin;
		if (deliveryDate == null) return "";
		try {
			dateOrigin = dateOriginFormat.parse(deliveryDate);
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

	public Integer getOrderId() {
		return orderId;
	}

	public PhonesModel getPhones() {
		return phones;
	}

	public Boolean getRemotely() {
		return remotely;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public void setPhones(PhonesModel phones) {
		this.phones = phones;
	}

	public void setRemotely(Boolean remotely) {
		this.remotely = remotely;
	}
}
