/*
 * Collects the filter, sort and paging values of a members search, which Gson turns into a JSON
 * body under each @SerializedName key. Every field is a boxed type or a list, so a filter the
 * caller never sets stays null. Gson by default omits null fields when serializing, which leaves
 * that filter out of the body. Sorting travels as a nested Order object.
 */
package ab.damumed.model.members;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembersRequestModel {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("ateId")
    @Expose
    private Integer ateId;
    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;
    @SerializedName("expenseType")
    @Expose
    private Integer expenseType;
    @SerializedName("featureType")
    @Expose
    private Integer featureType;
    /**
     * Coordinates are held as strings, so the caller chooses their number format. They go into the
     * JSON as quoted text, not as numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("memberType")
    @Expose
    private Integer memberType;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Serialized as a nested object holding direction and orderType; null leaves sorting out of
     * the request.
     */
    @SerializedName("order")
    @Expose
    private Order order;
    /**
     * Boolean rather than boolean, so the request can express true, false, or no filter at all
     * (null, left out).
     */
    @SerializedName("paidOnly")
    @Expose
    private Boolean paidOnly;
    /**
     * Unlike ateId and categoryId, this id is a String and is sent as a JSON string.
     */
    @SerializedName("parentId")
    @Expose
    private String parentId;
    @SerializedName("parentOnly")
    @Expose
    private Boolean parentOnly;
    /**
     * Null by default and then left out. An empty list set here is sent as an empty array, which
     * is not the same as leaving it out.
     */
    @SerializedName("positionTypes")
    @Expose
    private List<Integer> positionTypes = null;
    /**
     * Sent as a JSON number; a whole value such as 500 is written as 500.0 under Gson's default
     * number handling.
     */
    @SerializedName("priceFrom")
    @Expose
    private Double priceFrom;
    @SerializedName("seekType")
    @Expose
    private Integer seekType;
    /**
     * skip and take are sent as given, with no range checks here; leaving either null drops it
     * from the body.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;

    public String getAddress() {
        return address;
    }

    public Integer getAteId() {
        return ateId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getExpenseType() {
        return expenseType;
    }

    public Integer getFeatureType() {
        return featureType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public Order getOrder() {
        return order;
    }

    public Boolean getPaidOnly() {
        return paidOnly;
    }

    public String getParentId() {
        return parentId;
    }

    public Boolean getParentOnly() {
        return parentOnly;
    }

    public List<Integer> getPositionTypes() {
        return positionTypes;
    }

    public Double getPriceFrom() {
        return priceFrom;
    }

    public Integer getSeekType() {
        return seekType;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setExpenseType(Integer expenseType) {
        this.expenseType = expenseType;
    }

    public void setFeatureType(Integer featureType) {
        this.featureType = featureType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPaidOnly(Boolean paidOnly) {
        this.paidOnly = paidOnly;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentOnly(Boolean parentOnly) {
        this.parentOnly = parentOnly;
    }

    public void setPositionTypes(List<Integer> positionTypes) {
        this.positionTypes = positionTypes;
    }

    public void setPriceFrom(Double priceFrom) {
        this.priceFrom = priceFrom;
    }

    public void setSeekType(Integer seekType) {
        this.seekType = seekType;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

}
