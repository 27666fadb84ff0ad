/*
 * Holds a record that shares many JSON keys with OfferItemModel (ids, type codes, price, member,
 * source fields and time slots) as Gson maps them. Several of those keys have different types
 * here: agreement is a plain String and price an Integer, so the same JSON may bind to one class
 * and fail on the other. No method does more than read or write a single field.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PositionModel {

    /**
     * Same key as OfferItemModel's agreement but typed String; Gson reads a JSON string here and
     * rejects a JSON object.
     */
    @SerializedName("agreement")
    @Expose
    private String agreement;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives here as is.
     */
    @SerializedName("deleteDate")
    @Expose
    private Object deleteDate;
    @SerializedName("deliveryType")
    @Expose
    private Integer deliveryType;
    @SerializedName("expenseType")
    @Expose
    private Integer expenseType;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Nested member filled from its own key, alongside memberId; the two are not checked against
     * each other.
     */
    @SerializedName("member")
    @Expose
    private MemberModel member;
    @SerializedName("memberId")
    @Expose
    private Integer memberId;
    @SerializedName("offerType")
    @Expose
    private Integer offerType;
    @SerializedName("positionId")
    @Expose
    private Integer positionId;
    /**
     * Integer, unlike the Double in OfferItemModel. Gson accepts 12.0 as 12, but a fractional
     * value such as 12.5 makes deserialization fail.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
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
     * Null when the JSON omits "times"; it is not replaced by an empty list.
     */
    @SerializedName("times")
    @Expose
    private List<TimeModel> times = null;

    public String getAgreement() {
        return agreement;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public Integer getExpenseType() {
        return expenseType;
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

    public Integer getOfferType() {
        return offerType;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public Integer getPrice() {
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

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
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

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public void setPrice(Integer price) {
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
