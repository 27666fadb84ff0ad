/*
 * Collects forty-two values that Gson writes as one JSON object, each under the key named by its
 * annotation. Every field is a boxed or object type that starts null, and default Gson settings
 * leave null fields out. A caller therefore sets only the values it wants sent, and the rest never
 * appear in the JSON. The class keeps no links between fields: pairs such as priceFrom and
 * priceTo, beginDate and endDate, or memberSourceId and memberSourceType are stored independently
 * with no checks. Getters and setters pass values and references straight through.
 */
package ab.damumed.model.offer;

import ab.damumed.model.members.Order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferItemListQueryModel {
    /**
     * address is a free string that Gson sends unchanged; an empty string is still sent, unlike
     * null, which drops the key.
     */
    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("ateId")
    @Expose
    private Integer ateId;

    /**
     * beginDate and endDate go out as the strings given, with no parsing or ordering check between
     * them.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;

    /**
     * cito is a Boolean rather than a boolean, so it has three states: null leaves the key out,
     * while true and false are both sent.
     */
    @SerializedName("cito")
    @Expose
    private Boolean cito;

    /**
     * deliveryType, expenseType and featureType are plain Integer codes; any Integer value is
     * accepted and sent as given.
     */
    @SerializedName("deliveryType")
    @Expose
    private Integer deliveryType;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("expenseType")
    @Expose
    private Integer expenseType;

    @SerializedName("extraData")
    @Expose
    private String extraData;

    @SerializedName("featureType")
    @Expose
    private Integer featureType;

    @SerializedName("groupName")
    @Expose
    private String groupName;

    /**
     * latitude and longitude are strings; the caller decides their text form, since this class
     * does no number formatting.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * memberId is boxed, so compare ids with equals; == on Integer only matches reliably for small
     * cached values.
     */
    @SerializedName("memberId")
    @Expose
    private Integer memberId;

    @SerializedName("memberRootId")
    @Expose
    private Integer memberRootId;

    /**
     * The member fields come in id and source-id forms stored side by side; setting one does not
     * fill or clear another.
     */
    @SerializedName("memberRootSourceId")
    @Expose
    private String memberRootSourceId;

    @SerializedName("memberSourceId")
    @Expose
    private String memberSourceId;

    @SerializedName("memberSourceType")
    @Expose
    private Integer memberSourceType;

    @SerializedName("memberType")
    @Expose
    private Integer memberType;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * offerOnly and open follow the same three-state Boolean rule as cito.
     */
    @SerializedName("offerOnly")
    @Expose
    private Boolean offerOnly;

    @SerializedName("offerType")
    @Expose
    private Integer offerType;

    @SerializedName("open")
    @Expose
    private Boolean open;

    /**
     * order holds an Order object that Gson serializes as a nested JSON object under the order key
     * when it is not null.
     */
    @SerializedName("order")
    @Expose
    private Order order;

    @SerializedName("parentId")
    @Expose
    private Integer parentId;

    /**
     * positionCode and positionName are separate keys; setting one does not derive the other.
     */
    @SerializedName("positionCode")
    @Expose
    private Integer positionCode;

    @SerializedName("positionName")
    @Expose
    private String positionName;

    /**
     * positionTypes starts null, which drops the key, while an empty list is sent as [], so
     * callers choose between omitting the key and sending an empty array.
     */
    @SerializedName("positionTypes")
    @Expose
    private List<Integer> positionTypes = null;

    /**
     * priceFrom and priceTo are independent Doubles; nothing stops priceFrom from exceeding
     * priceTo, and a whole number such as 500 is written by Gson as 500.0.
     */
    @SerializedName("priceFrom")
    @Expose
    private Double priceFrom;

    @SerializedName("priceTo")
    @Expose
    private Double priceTo;

    @SerializedName("productSourceId")
    @Expose
    private String productSourceId;

    /**
     * productSourceType is a String here, while sourceType and memberSourceType are Integers, so
     * it is written as a quoted JSON string.
     */
    @SerializedName("productSourceType")
    @Expose
    private String productSourceType;

    @SerializedName("productType")
    @Expose
    private String productType;

    @SerializedName("providerId")
    @Expose
    private Integer providerId;

    /**
     * search is passed through as given; beyond the string escaping Gson applies, any trimming or
     * cleanup is left to callers.
     */
    @SerializedName("search")
    @Expose
    private String search;

    @SerializedName("seekType")
    @Expose
    private Integer seekType;

    @SerializedName("sickCode")
    @Expose
    private String sickCode;

    /**
     * skip and take are Integers; leaving them null omits them from the JSON rather than sending
     * zero.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;

    @SerializedName("take")
    @Expose
    private Integer take;

    /**
     * unitType, like the other type and code fields, is a bare Integer with no set of allowed
     * values enforced in this class.
     */
    @SerializedName("unitType")
    @Expose
    private Integer unitType;

    public String getAddress() {
        return this.address;
    }

    public Integer getAteId() {
        return this.ateId;
    }

    public String getBeginDate() {
        return this.beginDate;
    }

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public Boolean getCito() {
        return this.cito;
    }

    public Integer getDeliveryType() {
        return this.deliveryType;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public Integer getExpenseType() {
        return this.expenseType;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public Integer getFeatureType() {
        return this.featureType;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public Integer getMemberId() {
        return this.memberId;
    }

    public Integer getMemberRootId() {
        return this.memberRootId;
    }

    public String getMemberRootSourceId() {
        return this.memberRootSourceId;
    }

    public String getMemberSourceId() {
        return this.memberSourceId;
    }

    public Integer getMemberSourceType() {
        return this.memberSourceType;
    }

    public Integer getMemberType() {
        return this.memberType;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getOfferOnly() {
        return this.offerOnly;
    }

    public Integer getOfferType() {
        return this.offerType;
    }

    public Boolean getOpen() {
        return this.open;
    }

    public Order getOrder() {
        return this.order;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public Integer getPositionCode() {
        return this.positionCode;
    }

    public String getPositionName() {
        return this.positionName;
    }

    /**
     * Returns the stored list itself, so adding to it changes what this query will send.
     */
    public List<Integer> getPositionTypes() {
        return this.positionTypes;
    }

    public Double getPriceFrom() {
        return this.priceFrom;
    }

    public Double getPriceTo() {
        return this.priceTo;
    }

    public String getProductSourceId() {
        return this.productSourceId;
    }

    public String getProductSourceType() {
        return this.productSourceType;
    }

    public String getProductType() {
        return this.productType;
    }

    public Integer getProviderId() {
        return this.providerId;
    }

    public String getSearch() {
        return this.search;
    }

    public Integer getSeekType() {
        return this.seekType;
    }

    public String getSickCode() {
        return this.sickCode;
    }

    public Integer getSkip() {
        return this.skip;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public Integer getTake() {
        return this.take;
    }

    public Integer getUnitType() {
        return this.unitType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Passing null here, not false, is what leaves cito out of the serialized query.
     */
    public void setCito(Boolean cito) {
        this.cito = cito;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpenseType(Integer expenseType) {
        this.expenseType = expenseType;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFeatureType(Integer featureType) {
        this.featureType = featureType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMemberRootId(Integer memberRootId) {
        this.memberRootId = memberRootId;
    }

    public void setMemberRootSourceId(String memberRootSourceId) {
        this.memberRootSourceId = memberRootSourceId;
    }

    public void setMemberSourceId(String memberSourceId) {
        this.memberSourceId = memberSourceId;
    }

    public void setMemberSourceType(Integer memberSourceType) {
        this.memberSourceType = memberSourceType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferOnly(Boolean offerOnly) {
        this.offerOnly = offerOnly;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    /**
     * Passing null removes the order key from default Gson output.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPositionCode(Integer positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Stores the caller's list without copying; later changes to that list change the serialized
     * query.
     */
    public void setPositionTypes(List<Integer> positionTypes) {
        this.positionTypes = positionTypes;
    }

    public void setPriceFrom(Double priceFrom) {
        this.priceFrom = priceFrom;
    }

    public void setPriceTo(Double priceTo) {
        this.priceTo = priceTo;
    }

    public void setProductSourceId(String productSourceId) {
        this.productSourceId = productSourceId;
    }

    public void setProductSourceType(String productSourceType) {
        this.productSourceType = productSourceType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSeekType(Integer seekType) {
        this.seekType = seekType;
    }

    public void setSickCode(String sickCode) {
        this.sickCode = sickCode;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Accepts any Integer, including zero or negatives; no range check happens here.
     */
    public void setTake(Integer take) {
        this.take = take;
    }

    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }
}
