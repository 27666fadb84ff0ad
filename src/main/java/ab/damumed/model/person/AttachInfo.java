/*
 * Attachment details of a person, held as Person's attachInfo object and filled by Gson from JSON.
 * Each field maps one JSON key through a plain getter and setter, with no derived values or
 * validation.
 */
package ab.damumed.model.person;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachInfo {

    @SerializedName("attachmentProfileID")
    @Expose
    private Integer attachmentProfileID;
    /**
     * beginDate and endDate stay as unparsed strings; any comparison or formatting is left to the
     * caller.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    /**
     * Boolean flags are boxed, so careAtHome and isUseMedReg are null when the key is absent.
     * Unboxing a null value to boolean would throw NullPointerException.
     */
    @SerializedName("careAtHome")
    @Expose
    private Boolean careAtHome;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isUseMedReg")
    @Expose
    private Boolean isUseMedReg;
    /**
     * The health care organization is carried twice, as a Long ID and as the string ID below. The
     * class keeps the two separate and never checks that they agree.
     */
    @SerializedName("orgHealthCareID")
    @Expose
    private Long orgHealthCareID;
    @SerializedName("orgHealthCareStrID")
    @Expose
    private String orgHealthCareStrID;
    /**
     * territoryServiceID is Long while territoryServiceNumber and territoryServiceProfileID are
     * Integer; Gson binds each JSON number to the declared width.
     */
    @SerializedName("territoryServiceID")
    @Expose
    private Long territoryServiceID;
    @SerializedName("territoryServiceNumber")
    @Expose
    private Integer territoryServiceNumber;
    @SerializedName("territoryServiceProfileID")
    @Expose
    private Integer territoryServiceProfileID;

    public Integer getAttachmentProfileID() {
        return attachmentProfileID;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public Boolean getCareAtHome() {
        return careAtHome;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getIsUseMedReg() {
        return isUseMedReg;
    }

    public Long getOrgHealthCareID() {
        return orgHealthCareID;
    }

    public String getOrgHealthCareStrID() {
        return orgHealthCareStrID;
    }

    public Long getTerritoryServiceID() {
        return territoryServiceID;
    }

    public Integer getTerritoryServiceNumber() {
        return territoryServiceNumber;
    }

    public Integer getTerritoryServiceProfileID() {
        return territoryServiceProfileID;
    }

    /**
     * Setters store the argument as given, null included.
     */
    public void setAttachmentProfileID(Integer attachmentProfileID) {
        this.attachmentProfileID = attachmentProfileID;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCareAtHome(Boolean careAtHome) {
        this.careAtHome = careAtHome;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsUseMedReg(Boolean isUseMedReg) {
        this.isUseMedReg = isUseMedReg;
    }

    public void setOrgHealthCareID(Long orgHealthCareID) {
        this.orgHealthCareID = orgHealthCareID;
    }

    public void setOrgHealthCareStrID(String orgHealthCareStrID) {
        this.orgHealthCareStrID = orgHealthCareStrID;
    }

    public void setTerritoryServiceID(Long territoryServiceID) {
        this.territoryServiceID = territoryServiceID;
    }

    public void setTerritoryServiceNumber(Integer territoryServiceNumber) {
        this.territoryServiceNumber = territoryServiceNumber;
    }

    public void setTerritoryServiceProfileID(Integer territoryServiceProfileID) {
        this.territoryServiceProfileID = territoryServiceProfileID;
    }

}
