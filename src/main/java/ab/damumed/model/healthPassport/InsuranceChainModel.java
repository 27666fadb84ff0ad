/*
 * Maps one insurance record from a chain-style JSON payload onto fields through Gson, keeping
 * dates as unparsed strings. Unlike the sibling chain models, the type key is reached through
 * getInsuranceType and setInsuranceType, and _id is written by setPid but read by get_id. Code or
 * reflection that pairs getters and setters by name will therefore not match these. Gson fills the
 * fields by reflection, so the setters matter only for code that builds instances by hand.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceChainModel {
    /**
     * _id and id are separate JSON keys with separate fields, and nothing here relates one to the
     * other.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("chainDate")
    @Expose
    private String chainDate;
    /**
     * chainType and type are distinct Integer keys; type is reachable only through
     * getInsuranceType and setInsuranceType, not a getType method.
     */
    @SerializedName("chainType")
    @Expose
    private Integer chainType;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("externalCase")
    @Expose
    private String externalCase;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("personID")
    @Expose
    private Integer personID;
    @SerializedName("recordContentType")
    @Expose
    private Integer recordContentType;
    @SerializedName("recordID")
    @Expose
    private String recordID;
    @SerializedName("securityLevelID")
    @Expose
    private Integer securityLevelID;
    /**
     * status is a String here, while HealthPassportRequestsItemModel keeps its status key as an
     * Integer, so values from the two types cannot be compared without conversion.
     */
    @SerializedName("status")
    @Expose
    private String status;
    public String getBeginDate() {
        return beginDate;
    }

    public String getChainDate() {
        return chainDate;
    }

    public Integer getChainType() {
        return chainType;
    }

    public Integer getCode() {
        return code;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExternalCase() {
        return externalCase;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the field mapped from the JSON key type; the accessor name differs from the key, so
     * search by key name will not find it.
     */
    public Integer getInsuranceType() {
        return type;
    }

    public Integer getPersonID() {
        return personID;
    }

    public Integer getRecordContentType() {
        return recordContentType;
    }

    public String getRecordID() {
        return recordID;
    }

    public Integer getSecurityLevelID() {
        return securityLevelID;
    }

    public String getStatus() {
        return status;
    }

    public String get_id() {
        return _id;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChainDate(String chainDate) {
        this.chainDate = chainDate;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsuranceType(Integer type) {
        this.type = type;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    /**
     * Despite its name, this writes the _id field, which get_id reads back.
     */
    public void setPid(String _id) {
        this._id = _id;
    }

    public void setRecordContentType(Integer recordContentType) {
        this.recordContentType = recordContentType;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
