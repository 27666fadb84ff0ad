/*
 * One address record of a person, deserialized by Gson from the entries of Person's addresses
 * list. Each field maps one JSON key and is read or written by a matching getter and setter with
 * no checks or conversion, so values stay exactly as the server sent them.
 */
package ab.damumed.model.person;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("addressText")
    @Expose
    private String addressText;
    /**
     * Numeric IDs are boxed, so a key missing from the JSON leaves the field null rather than
     * zero. Callers that unbox them must check for null first.
     */
    @SerializedName("addressTypeID")
    @Expose
    private Integer addressTypeID;
    @SerializedName("apartmentID")
    @Expose
    private Integer apartmentID;
    /**
     * Dates are kept as raw strings; nothing here parses or validates them.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("buildingID")
    @Expose
    private Integer buildingID;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * isCity holds a JSON boolean while isMain holds a number, so the JSON must send each in that
     * form for Gson to bind it.
     */
    @SerializedName("isCity")
    @Expose
    private Boolean isCity;
    @SerializedName("isMain")
    @Expose
    private Integer isMain;
    /**
     * localityID and regionID are Long, unlike the other IDs here, so values beyond the Integer
     * range fit.
     */
    @SerializedName("localityID")
    @Expose
    private Long localityID;
    @SerializedName("pointID")
    @Expose
    private Integer pointID;
    @SerializedName("regionID")
    @Expose
    private Long regionID;
    @SerializedName("stateID")
    @Expose
    private Integer stateID;

    public String getAddressText() {
        return addressText;
    }

    public Integer getAddressTypeID() {
        return addressTypeID;
    }

    public Integer getApartmentID() {
        return apartmentID;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public Integer getBuildingID() {
        return buildingID;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getIsCity() {
        return isCity;
    }

    public Integer getIsMain() {
        return isMain;
    }

    public Long getLocalityID() {
        return localityID;
    }

    public Integer getPointID() {
        return pointID;
    }

    public Long getRegionID() {
        return regionID;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setAddressTypeID(Integer addressTypeID) {
        this.addressTypeID = addressTypeID;
    }

    public void setApartmentID(Integer apartmentID) {
        this.apartmentID = apartmentID;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBuildingID(Integer buildingID) {
        this.buildingID = buildingID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsCity(Boolean isCity) {
        this.isCity = isCity;
    }

    public void setIsMain(Integer isMain) {
        this.isMain = isMain;
    }

    public void setLocalityID(Long localityID) {
        this.localityID = localityID;
    }

    public void setPointID(Integer pointID) {
        this.pointID = pointID;
    }

    public void setRegionID(Long regionID) {
        this.regionID = regionID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }
}
