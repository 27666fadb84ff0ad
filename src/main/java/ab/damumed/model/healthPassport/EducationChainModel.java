/*
 * Holds one education record bound to JSON through Gson, with every field tied to its key by
 * @SerializedName. Most getters return the stored value unchanged, including null. getClassName
 * and getInstitutionName return "" instead, so display code can use them without a null check.
 * getPeriod derives a display range from the raw beginDate and endDate strings on each call, so
 * setters affect the next call. The class and all its methods are final, so no accessor can be
 * overridden.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class EducationChainModel {

    /**
     * _id and id are bound to two distinct JSON keys, "_id" and "id", and are read and written
     * independently of each other.
     */
    @SerializedName("_id")
    @Expose
    private String _id;

    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("chainDate")
    @Expose
    private String chainDate;

    @SerializedName("chainType")
    @Expose
    private Integer chainType;

    @SerializedName("chainVersion")
    @Expose
    private Integer chainVersion;

    @SerializedName("className")
    @Expose
    private String className;

    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("educationTypeName")
    @Expose
    private String educationTypeName;

    @SerializedName("educationUnit")
    @Expose
    private String educationUnit;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("externalCase")
    @Expose
    private String externalCase;

    @SerializedName("groupName")
    @Expose
    private String groupName;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("institutionName")
    @Expose
    private String institutionName;

    @SerializedName("institutionTypeName")
    @Expose
    private String institutionTypeName;

    /**
     * Boxed Boolean: an absent or null JSON value leaves it null.
     */
    @SerializedName("isOrganized")
    @Expose
    private Boolean isOrganized;

    @SerializedName("personID")
    @Expose
    private Integer personID;

    @SerializedName("recordID")
    @Expose
    private String recordID;

    @SerializedName("securityLevelID")
    @Expose
    private Integer securityLevelID;

    public final String getBeginDate() {
        return beginDate;
    }

    public final String getChainDate() {
        return chainDate;
    }

    public final Integer getChainType() {
        return chainType;
    }

    public final Integer getChainVersion() {
        return chainVersion;
    }

    public final String getClassName() {
        // Copies the field into a local, then maps null to ""; an empty or blank className from
        // JSON is returned as it is.
        String className = this.className;
        return className == null ? "" : className;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getEducationTypeName() {
        return educationTypeName;
    }

    public final String getEducationUnit() {
        return educationUnit;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getExternalCase() {
        return externalCase;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final String getId() {
        return id;
    }

    public final String getInstitutionName() {
        // Same null-to-"" rule as getClassName; other name getters such as getInstitutionTypeName
        // and getGroupName still return null.
        String institutionName = this.institutionName;
        return institutionName == null ? "" : institutionName;
    }

    public final String getInstitutionTypeName() {
        return institutionTypeName;
    }

    /**
     * Produces "dd.MM.yyyy - dd.MM.yyyy", or "dd.MM.yyyy - ..." when endDate is null or the string
     * "null". A parse failure on either date, or a missing beginDate, returns "" for the whole
     * range.
     */
    public final String getPeriod() {
        Date date;

        String period = "";
        // Only the leading yyyy-MM-dd'T'HH:mm:ss part is read. DateFormat.parse ignores trailing
        // text, so "2019-09-01T00:00:00.000Z" still parses. A bare date like "2019-09-01" does not
        // match the 'T' literal, fails, and empties the result.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            // printStackTrace only writes to standard error; the caller sees just the empty
            // string.
            e.printStackTrace();
            return "";
        }
        try {
            period = newSimpleDateFormat.format(date);
        } catch (Exception e) {
            return "";
        }
        // The check uses equals, so only the exact text "null" counts as open-ended; "NULL" or ""
        // go to the parse branch, fail there and blank the whole period.
        if (endDate != null && !endDate.equals("null")) {
            try {
                date = simpleDateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            try {
                // Start "2015-09-01T00:00:00" and end "2026-05-25T00:00:00" give "01.09.2015 -
                // 25.05.2026"; times of day are dropped.
                period = period + " - " + newSimpleDateFormat.format(date);
            } catch (Exception e) {
                return "";
            }
        } else {
            // The start date is kept: beginDate "2015-09-01T00:00:00" with endDate "null" gives
            // "01.09.2015 - ...".
            period = period + " - ...";
        }
        return period;
    }

    public final Integer getPersonID() {
        return personID;
    }

    public final String getRecordID() {
        return recordID;
    }

    public final Integer getSecurityLevelID() {
        return securityLevelID;
    }

    public final String get_id() {
        return _id;
    }

    /**
     * Can return null, so callers that unbox it need a null check. Gson binds through the field
     * and its annotation, so renaming this getter or setOrganized does not change the JSON key.
     */
    public final Boolean isOrganized() {
        return isOrganized;
    }

    public final void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public final void setChainDate(String chainDate) {
        this.chainDate = chainDate;
    }

    public final void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public final void setChainVersion(Integer chainVersion) {
        this.chainVersion = chainVersion;
    }

    public final void setClassName(String className) {
        this.className = className;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setEducationTypeName(String educationTypeName) {
        this.educationTypeName = educationTypeName;
    }

    public final void setEducationUnit(String educationUnit) {
        this.educationUnit = educationUnit;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public final void setInstitutionTypeName(String institutionTypeName) {
        this.institutionTypeName = institutionTypeName;
    }

    public final void setOrganized(Boolean isOrganized) {
        this.isOrganized = isOrganized;
    }

    public final void setPersonID(Integer personID) {
        this.personID = personID;
    }

    public final void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public final void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public final void set_id(String _id) {
        this._id = _id;
    }
}
