/*
 * Holds one health care organisation record as Gson reads it from JSON, each field filled from the
 * key named in its @SerializedName annotation. Gson creates the object through the public
 * no-argument constructor and then sets the fields directly, so the setters serve code that builds
 * or edits a record by hand. Any key missing from the JSON leaves its field null, including the
 * nested phone list, which Gson fills with OrgHealthCarePhone objects. The getters return the
 * stored values as they are, with no defaults or conversion.
 */
package ab.damumed.model.orgHealthCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgHealthCare {

    @SerializedName("additionalInformation")
    @Expose
    private String additionalInformation;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("chief")
    @Expose
    private String chief;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The flags are boxed Boolean rather than boolean, so a missing or null JSON value stays null
     * instead of becoming false; code that unboxes one, for example in an if condition, throws
     * NullPointerException when it is null.
     */
    @SerializedName("isAmbulance")
    @Expose
    private Boolean isAmbulance;
    @SerializedName("isCity")
    @Expose
    private Boolean isCity;
    @SerializedName("isHospital")
    @Expose
    private Boolean isHospital;
    @SerializedName("isKDP")
    @Expose
    private Boolean isKDP;
    @SerializedName("isPMSP")
    @Expose
    private Boolean isPMSP;
    @SerializedName("isPolyclinic")
    @Expose
    private Boolean isPolyclinic;
    @SerializedName("isUseMedRec")
    @Expose
    private Boolean isUseMedRec;
    /**
     * The organisation ID is a String, while the region, subject and subordination IDs are
     * Integer; each ID sits next to a matching name field, and both come from separate JSON keys
     * with no lookup between them.
     */
    @SerializedName("orgHealthCareID")
    @Expose
    private String orgHealthCareID;
    @SerializedName("orgHealthCareName")
    @Expose
    private String orgHealthCareName;
    @SerializedName("orgHealthCareShortName")
    @Expose
    private String orgHealthCareShortName;
    /**
     * Boxed Integer, so an absent region ID reads as null rather than 0.
     */
    @SerializedName("regionID")
    @Expose
    private Integer regionID;
    @SerializedName("regionName")
    @Expose
    private String regionName;
    @SerializedName("site")
    @Expose
    private String site;
    @SerializedName("subjectsID")
    @Expose
    private Integer subjectsID;
    @SerializedName("subjectsName")
    @Expose
    private String subjectsName;
    @SerializedName("subordinationID")
    @Expose
    private Integer subordinationID;
    @SerializedName("subordinationName")
    @Expose
    private String subordinationName;
    @SerializedName("workHours")
    @Expose
    private String workHours;
    /**
     * Explicitly null, so a record whose JSON has no phone list, or one made with the constructor,
     * returns null from the getter rather than an empty list.
     */
    @SerializedName("orgHealthCarePhones")
    @Expose
    private List<OrgHealthCarePhone> orgHealthCarePhones = null;

    /**
     * Gson calls this no-argument constructor when it creates an instance, leaving every field
     * null until the JSON values are assigned.
     */
    public OrgHealthCare() {
    }

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public String getAddress() {
        return address;
    }

    public String getChief() {
        return chief;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getIsAmbulance() {
        return isAmbulance;
    }

    public Boolean getIsCity() {
        return isCity;
    }

    public Boolean getIsHospital() {
        return isHospital;
    }

    public Boolean getIsKDP() {
        return isKDP;
    }

    public Boolean getIsPMSP() {
        return isPMSP;
    }

    public Boolean getIsPolyclinic() {
        return isPolyclinic;
    }

    public Boolean getIsUseMedRec() {
        return isUseMedRec;
    }

    public String getOrgHealthCareID() {
        return orgHealthCareID;
    }

    public String getOrgHealthCareName() {
        return orgHealthCareName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this record.
     */
    public List<OrgHealthCarePhone> getOrgHealthCarePhones() {
        return orgHealthCarePhones;
    }

    public String getOrgHealthCareShortName() {
        return orgHealthCareShortName;
    }

    public Integer getRegionID() {
        return regionID;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSite() {
        return site;
    }

    public Integer getSubjectsID() {
        return subjectsID;
    }

    public String getSubjectsName() {
        return subjectsName;
    }

    public Integer getSubordinationID() {
        return subordinationID;
    }

    public String getSubordinationName() {
        return subordinationName;
    }

    public String getWorkHours() {
        return workHours;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChief(String chief) {
        this.chief = chief;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAmbulance(Boolean isAmbulance) {
        this.isAmbulance = isAmbulance;
    }

    public void setIsCity(Boolean isCity) {
        this.isCity = isCity;
    }

    public void setIsHospital(Boolean isHospital) {
        this.isHospital = isHospital;
    }

    public void setIsKDP(Boolean isKDP) {
        this.isKDP = isKDP;
    }

    public void setIsPMSP(Boolean isPMSP) {
        this.isPMSP = isPMSP;
    }

    public void setIsPolyclinic(Boolean isPolyclinic) {
        this.isPolyclinic = isPolyclinic;
    }

    public void setIsUseMedRec(Boolean isUseMedRec) {
        this.isUseMedRec = isUseMedRec;
    }

    public void setOrgHealthCareID(String orgHealthCareID) {
        this.orgHealthCareID = orgHealthCareID;
    }

    public void setOrgHealthCareName(String orgHealthCareName) {
        this.orgHealthCareName = orgHealthCareName;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through the
     * getter.
     */
    public void setOrgHealthCarePhones(List<OrgHealthCarePhone> orgHealthCarePhones) {
        this.orgHealthCarePhones = orgHealthCarePhones;
    }

    public void setOrgHealthCareShortName(String orgHealthCareShortName) {
        this.orgHealthCareShortName = orgHealthCareShortName;
    }

    public void setRegionID(Integer regionID) {
        this.regionID = regionID;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSubjectsID(Integer subjectsID) {
        this.subjectsID = subjectsID;
    }

    public void setSubjectsName(String subjectsName) {
        this.subjectsName = subjectsName;
    }

    public void setSubordinationID(Integer subordinationID) {
        this.subordinationID = subordinationID;
    }

    public void setSubordinationName(String subordinationName) {
        this.subordinationName = subordinationName;
    }

    public void setWorkHours(String workHours) {
        this.workHours = workHours;
    }

}
