/*
 * Maps one record from a chain-style JSON payload through Gson. It shares the common chain fields
 * with InsuranceChainModel (_id, id, begin, chain, create and end dates, chain type, external
 * case, person, record and security level IDs) and adds a String status, but lacks that model's
 * code, type and recordContentType keys. No field is derived or validated. Dates stay raw strings,
 * and boxed numbers stay null when their keys are missing.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocStatusChainModel {

    /**
     * _id and id map to distinct JSON keys; here set_id pairs by name with get_id, unlike setPid
     * in InsuranceChainModel.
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
    @SerializedName("chainType")
    @Expose
    private Integer chainType;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("externalCase")
    @Expose
    private String externalCase;
    @SerializedName("personID")
    @Expose
    private Integer personID;
    @SerializedName("recordID")
    @Expose
    private String recordID;
    @SerializedName("securityLevelID")
    @Expose
    private Integer securityLevelID;
    /**
     * status is held as free text; nothing here restricts it to a set of values or relates it to
     * chainType.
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

    public Integer getPersonID() {
        return personID;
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

    public void setPersonID(Integer personID) {
        this.personID = personID;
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

    public void set_id(String _id) {
        this._id = _id;
    }

}
