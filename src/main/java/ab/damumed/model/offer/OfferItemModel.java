/*
 * Holds one offer record as Gson maps it from JSON through the @SerializedName keys, and turns its
 * date strings into display text. Each date helper builds new SimpleDateFormat objects and parses
 * the stored string with the pattern yyyy-MM-dd'T'HH:mm:ss in the device's default locale and time
 * zone. It then either reformats the result or returns the Date. Parse failures are printed and
 * become an empty string or null instead of being thrown, so callers must handle those values. The
 * offer field has this same type, so a record can carry a nested offer of the same shape.
 */
package ab.damumed.model.offer;

import ab.damumed.model.offer.bus.ScheduleCode;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OfferItemModel {

    @SerializedName("agreement")
    @Expose
    private AgreementModel agreement;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("changeDate")
    @Expose
    private String changeDate;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("currency")
    @Expose
    private Integer currency;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here (null, a String, a Double
     * or a map) instead of a date.
     */
    @SerializedName("deleteDate")
    @Expose
    private Object deleteDate;
    @SerializedName("deliveryType")
    @Expose
    private Integer deliveryType;
    @SerializedName("descriptionCode")
    @Expose
    private ScheduleCode descriptionCode;
    @SerializedName("distanceType")
    @Expose
    private Integer distanceType;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("expenseType")
    @Expose
    private Integer expenseType;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("member")
    @Expose
    private MemberModel member;
    @SerializedName("memberId")
    @Expose
    private Integer memberId;
    /**
     * Self-typed, so the nesting can recur; Gson builds it only as deep as the JSON goes, and it
     * is null when the key is absent.
     */
    @SerializedName("offer")
    @Expose
    private OfferItemModel offer;
    @SerializedName("offerId")
    @Expose
    private Integer offerId;
    @SerializedName("offerType")
    @Expose
    private Integer offerType;
    @SerializedName("paymentData")
    @Expose
    private PaymentData paymentData;
    @SerializedName("position")
    @Expose
    private Position position;
    @SerializedName("positionId")
    @Expose
    private Integer positionId;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("seekType")
    @Expose
    private Integer seekType;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;

    /**
     * Starts null and stays null when the JSON has no "times" key; nothing swaps it for an empty
     * list.
     */
    @SerializedName("times")
    @Expose
    private List<TimeModel> times = null;

    public AgreementModel getAgreement() {
        return agreement;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getCurrency() {
        return currency;
    }

    /**
     * Builds a period label. Both strings are parsed with the wire pattern and reformatted as
     * dd.MM.yyyy, and each is then passed as the format argument to a string resource from the
     * given context. With only a begin date the result is the first resource alone; with both, the
     * two pieces are joined by one space.
     */
    public String getDateRange(Context context) {
        Date dateBegin = null;
        Date dateEnd = null;

        // parse(String) stops once the pattern is matched, so extra text after the seconds, such
        // as a fraction or zone suffix, is ignored. Parsing is lenient by default, so out-of-range
        // fields roll over: month 13 becomes January of the next year.
        SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        try {
            // A null string leaves its Date null instead of failing here.
            if (beginDate != null)
                dateBegin = simpleDateFormatFrom.parse(beginDate);
            if (endDate != null)
                dateEnd = simpleDateFormatFrom.parse(endDate);

        } catch (ParseException e) {
            // If either string fails to match the pattern, the whole label is dropped and an empty
            // string is returned, even when the other one parsed.
            e.printStackTrace();
            return "";
        }

        try {
            // When beginDate was null, format(null) throws here and the catch below returns an
            // empty string, so an end date on its own never produces a label.
            String dateBeginStr = simpleDateFormatTo.format(dateBegin);
            if (dateEnd != null) {
                String dateEndStr = simpleDateFormatTo.format(dateEnd);
                // Two resource lookups, each fed one formatted date, then concatenated with a
                // single space between them.
                return context.getString(2131886821, dateBeginStr) + " " + context.getString(2131886484, dateEndStr);
            } else {
                return context.getString(2131886821, dateBeginStr);
            }
        } catch (Exception ignored) {
            // Catches any runtime failure, such as the null begin date or a missing resource, and
            // yields an empty label.
            return "";
        }
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public ScheduleCode getDescriptionCode() {
        return descriptionCode;
    }

    public Integer getDistanceType() {
        return distanceType;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getExpenseType() {
        return expenseType;
    }

    /**
     * Reformats changeDate from the wire pattern to dd.MM.yyyy. It returns an empty string when
     * changeDate is null or does not parse.
     */
    public String getFormattedChangeDate() {
        String formattedDate = "";
        Date date;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        if (changeDate == null) return "";
        try {
            date = simpleDateFormat.parse(changeDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // format on a successfully parsed Date is not expected to fail; if it does, the empty
        // string set at the start is returned.
        try {
            formattedDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedDate;

    }

    /**
     * Returns null when endDate is missing or does not match the pattern.
     */
    public Date getFormattedEndDate() {
        // Returns the parsed Date itself, read in the default time zone because the pattern
        // carries no zone; unlike getDateRange, nothing is reformatted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        if (endDate == null) return null;
        try {
            return simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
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

    public OfferItemModel getOffer() {
        return offer;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public PaymentData getPaymentData() {
        return paymentData;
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

    public Integer getSeekType() {
        return seekType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public List<TimeModel> getTimes() {
        return times;
    }

    public void setAgreement(AgreementModel agreement) {
        this.agreement = agreement;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDescriptionCode(ScheduleCode descriptionCode) {
        this.descriptionCode = descriptionCode;
    }

    public void setDistanceType(Integer distanceType) {
        this.distanceType = distanceType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpenseType(Integer expenseType) {
        this.expenseType = expenseType;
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

    public void setOffer(OfferItemModel offer) {
        this.offer = offer;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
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

    public void setSeekType(Integer seekType) {
        this.seekType = seekType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTimes(List<TimeModel> times) {
        this.times = times;
    }

}
