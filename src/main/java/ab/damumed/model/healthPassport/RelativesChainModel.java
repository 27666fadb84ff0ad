/*
 * Maps one relative record from JSON through Gson. It holds the chain metadata that the other
 * chain models share, plus the relative's numeric ID, IIN and three name parts. getFullName is the
 * only derived value: it joins the last and first names and appends the second name only when one
 * is present. Everything else is direct field access, and Gson fills the fields by reflection
 * without calling the setters.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RelativesChainModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * degree is kept as a raw string; no value set is enforced here.
     */
    @SerializedName("degree")
    @Expose
    private String degree;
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
     * relativeId is an Integer, while the record's own id and _id are strings.
     */
    @SerializedName("relativeId")
    @Expose
    private Integer relativeId;
    @SerializedName("relativeLastName")
    @Expose
    private String relativeLastName;
    @SerializedName("relativeFirstName")
    @Expose
    private String relativeFirstName;
    @SerializedName("relativeSecondName")
    @Expose
    private String relativeSecondName;
    /**
     * relativeIIN is kept as a String, so any leading zeros in the JSON text survive, which a
     * numeric type would drop.
     */
    @SerializedName("relativeIIN")
    @Expose
    private String relativeIIN;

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

    public String getDegree() {
        return degree;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExternalCase() {
        return externalCase;
    }

    /**
     * Returns the last name, a space and the first name, then a space and the second name when
     * there is one. The second name is skipped both when it is null and when it holds the literal
     * text null. For example, last X and first Y with second name null or "null" give "X Y", and
     * second name Z gives "X Y Z". Last and first names are not checked, so a null one appears as
     * the text null in the result.
     */
    public String getFullName() {
        if (relativeSecondName == null || relativeSecondName.equals("null")) {
            return relativeLastName + " " + relativeFirstName;
        }

        return relativeLastName + " " + relativeFirstName + " " + relativeSecondName;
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

    public String getRelativeFirstName() {
        return relativeFirstName;
    }

    public String getRelativeIIN() {
        return relativeIIN;
    }

    public Integer getRelativeId() {
        return relativeId;
    }

    public String getRelativeLastName() {
        return relativeLastName;
    }

    public String getRelativeSecondName() {
        return relativeSecondName;
    }

    public Integer getSecurityLevelID() {
        return securityLevelID;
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

    public void setDegree(String degree) {
        this.degree = degree;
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

    public void setRelativeFirstName(String relativeFirstName) {
        this.relativeFirstName = relativeFirstName;
    }

    public void setRelativeIIN(String relativeIIN) {
        this.relativeIIN = relativeIIN;
    }

    public void setRelativeId(Integer relativeId) {
        this.relativeId = relativeId;
    }

    public void setRelativeLastName(String relativeLastName) {
        this.relativeLastName = relativeLastName;
    }

    public void setRelativeSecondName(String relativeSecondName) {
        this.relativeSecondName = relativeSecondName;
    }

    public void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
