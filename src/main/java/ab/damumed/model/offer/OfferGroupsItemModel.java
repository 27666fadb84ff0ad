/*
 * Represents one entry of the list held by OfferGroupsModel, read by Gson from a JSON object. The
 * type only stores values and performs no validation.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferGroupsItemModel {

    /**
     * extraData is kept as an opaque string and is not parsed here.
     */
    @SerializedName("extraData")
    @Expose
    private String extraData;

    @SerializedName("memberType")
    @Expose
    private Integer memberType;

    /**
     * offerCount stays null, not zero, when the key is missing, so display or arithmetic code must
     * check it first.
     */
    @SerializedName("offerCount")
    @Expose
    private Integer offerCount;

    /**
     * positionCode is a numeric code and positionName its text; both come from separate keys and
     * may be null independently.
     */
    @SerializedName("positionCode")
    @Expose
    private Integer positionCode;

    @SerializedName("positionName")
    @Expose
    private String positionName;

    /**
     * priceFrom and priceTo are separate Doubles; nothing enforces that priceFrom is not above
     * priceTo, and either may be null when the JSON omits it.
     */
    @SerializedName("priceFrom")
    @Expose
    private Double priceFrom;

    @SerializedName("priceTo")
    @Expose
    private Double priceTo;

    @SerializedName("uid")
    @Expose
    private String uid;

    public String getExtraData() {
        return this.extraData;
    }

    public Integer getMemberType() {
        return this.memberType;
    }

    public Integer getOfferCount() {
        return this.offerCount;
    }

    public Integer getPositionCode() {
        return this.positionCode;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public Double getPriceFrom() {
        return this.priceFrom;
    }

    public Double getPriceTo() {
        return this.priceTo;
    }

    public String getUid() {
        return this.uid;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setOfferCount(Integer offerCount) {
        this.offerCount = offerCount;
    }

    public void setPositionCode(Integer positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPriceFrom(Double priceFrom) {
        this.priceFrom = priceFrom;
    }

    public void setPriceTo(Double priceTo) {
        this.priceTo = priceTo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
