/*
 * Carries one record that Gson fills from JSON, with each field bound to the key named in its
 * @SerializedName annotation and marked @Expose, so a Gson built to skip unexposed fields still
 * maps it. Every field is a String or a boxed type, so keys missing from the JSON stay null
 * instead of becoming zero or false. Dates arrive as raw strings, and only beginDate is turned
 * into display text, by getFormatedDate. The separate JSON keys id and _id land in two different
 * fields; the second is read and written through getPid and setPid.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AttachmentChainModel {
    @Expose
    @SerializedName("attachmentProfileName")
    private String attachmentProfileName;
    @Expose
    @SerializedName("beginDate")
    private String beginDate;
    @Expose
    @SerializedName("careAtHome")
    private Boolean careAtHome;
    @Expose
    @SerializedName("chainDate")
    private String chainDate;
    @Expose
    @SerializedName("chainType")
    private Integer chainType;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("externalCase")
    private String externalCase;
    /**
     * Kept apart from _id below; the two keys are never merged or compared here.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("organization")
    private String organization;
    @Expose
    @SerializedName("organizationAddress")
    private String organizationAddress;
    @Expose
    @SerializedName("organizationContacts")
    private String organizationContacts;
    /**
     * The only Long field, so a value above the int range still deserializes here.
     */
    @Expose
    @SerializedName("organizationId")
    private Long organizationId;
    @Expose
    @SerializedName("personID")
    private Integer personID;
    /**
     * Exposed through getPid and setPid, not through getId, which returns the id field above.
     */
    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("recordID")
    private Integer recordID;
    @Expose
    @SerializedName("securityLevelID")
    private Integer securityLevelID;
    @Expose
    @SerializedName("territoryService")
    private String territoryService;
    @Expose
    @SerializedName("territoryServiceId")
    private Integer territoryServiceId;

    public String getAttachmentProfileName() {
        return attachmentProfileName;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public Boolean getCareAtHome() {
        return careAtHome;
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

    /**
     * Returns beginDate as day.month.year with the time dropped, or an empty string if beginDate
     * is missing or does not parse. Parsing and formatting both use the default time zone, so the
     * calendar day is never shifted.
     */
    public String getFormatedDate() {
        String formatedDate = "";

        // Both formatters are built on each call, so callers on different threads never share
        // SimpleDateFormat's mutable state. The pattern has no zone or fraction part, and
        // DateFormat.parse does not require the whole string to match, so
        // "2021-03-05T14:30:00.123" still parses. A date with no time part throws ParseException.
        DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // For example, "2021-03-05T14:30:00" parses and comes back as "05.03.2021", with the time
        // of day discarded.
        DateFormat newDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date date_ = null;
        // This check must come before parse, because a null string makes parse throw
        // NullPointerException, which the ParseException catch below would not stop.
        if (beginDate == null) return "";
        try {
            date_ = oldDateFormat.parse(beginDate);
        } catch (ParseException e) {
            // A bad string is logged to standard error and reported only as an empty string, the
            // same result that a null beginDate gives.
            e.printStackTrace();
            return "";
        }
        try {
            // Any exception from formatting is swallowed and formatedDate keeps its initial empty
            // string, so nothing thrown here reaches the caller.
            formatedDate = newDateFormat.format(date_);
        } catch (Exception e) {}
        return formatedDate;
    }

    public String getId() {
        return id;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrganizationAddress() {
        return organizationAddress;
    }

    public String getOrganizationContacts() {
        return organizationContacts;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public Integer getPersonID() {
        return personID;
    }

    /**
     * Returns the value of the JSON key _id, which is separate from getId.
     */
    public String getPid() {
        return _id;
    }

    public Integer getRecordID() {
        return recordID;
    }

    public Integer getSecurityLevelID() {
        return securityLevelID;
    }

    public String getTerritoryService() {
        return territoryService;
    }

    public Integer getTerritoryServiceId() {
        return territoryServiceId;
    }

    public void setAttachmentProfileName(String attachmentProfileName) {
        this.attachmentProfileName = attachmentProfileName;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCareAtHome(Boolean careAtHome) {
        this.careAtHome = careAtHome;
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

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.organizationAddress = organizationAddress;
    }

    public void setOrganizationContacts(String organizationContacts) {
        this.organizationContacts = organizationContacts;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    /**
     * Writes the _id field, which Gson serializes back under the key _id.
     */
    public void setPid(String pid) {
        this._id = pid;
    }

    public void setRecordID(Integer recordID) {
        this.recordID = recordID;
    }

    public void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public void setTerritoryService(String territoryService) {
        this.territoryService = territoryService;
    }

    public void setTerritoryServiceId(Integer territoryServiceId) {
        this.territoryServiceId = territoryServiceId;
    }
}
