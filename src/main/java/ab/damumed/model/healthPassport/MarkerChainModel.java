/*
 * Maps one marker record from JSON through Gson and builds display text from it. getMarkerFullName
 * joins the marker text, setDate as reformatted by getFormatedSetDate, and one organization name,
 * separated by newlines. The remove-related fields and several IDs are typed Object, so their
 * runtime type depends on the JSON that Gson receives. All other methods are plain accessors.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MarkerChainModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Fields typed Object receive Gson's default mapping: a JSON number becomes a Double, a string
     * a String, an object a map, and a missing or null key leaves null.
     */
    @SerializedName("removeReason")
    @Expose
    private Object removeReason;
    @SerializedName("removeDate")
    @Expose
    private String removeDate;
    @SerializedName("removeSickName")
    @Expose
    private String removeSickName;
    @SerializedName("removePostName")
    @Expose
    private Object removePostName;
    @SerializedName("removeSickCode")
    @Expose
    private Object removeSickCode;
    @SerializedName("attachOrganization")
    @Expose
    private String attachOrganization;
    @SerializedName("marker")
    @Expose
    private String marker;
    @SerializedName("setOrganization")
    @Expose
    private String setOrganization;
    @SerializedName("setPostName")
    @Expose
    private String setPostName;
    @SerializedName("setDate")
    @Expose
    private String setDate;
    @SerializedName("markerId")
    @Expose
    private String markerId;
    @SerializedName("chainDate")
    @Expose
    private String chainDate;
    @SerializedName("chainType")
    @Expose
    private Integer chainType;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("externalCase")
    @Expose
    private String externalCase;
    @SerializedName("personID")
    @Expose
    private Integer personID;
    /**
     * recordID and securityLevelID are Object here, though InsuranceChainModel types them as
     * String and Integer, so values cannot move between the two types without conversion.
     */
    @SerializedName("recordID")
    @Expose
    private Object recordID;
    @SerializedName("securityLevelID")
    @Expose
    private Object securityLevelID;

    public String getAttachOrganization() {
        return attachOrganization;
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

    public String getExternalCase() {
        return externalCase;
    }

    /**
     * Converts setDate from year-month-day, a literal T and hours:minutes:seconds into
     * day.month.year with no time part. A null setDate returns an empty string before any parsing,
     * so only ParseException needs catching. A malformed string prints the trace and also returns
     * an empty string. Both formatters use the JVM default time zone.
     */
    public String getFormatedSetDate() {
        String newString = "";
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat targetFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date date = null;
        if (this.setDate == null) return "";
        try {
            date = originalFormat.parse(this.setDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // If formatting throws, the exception is swallowed and newString keeps its initial empty
        // value.
        try {
            newString = targetFormat.format(date);
        } catch (Exception e) {

        }
        return newString;
    }

    public String getId() {
        return id;
    }

    public String getMarker() {
        return marker;
    }

    /**
     * Builds up to three newline-separated parts: the marker, the formatted set date, then an
     * organization. setOrganization takes precedence, and attachOrganization is used only when
     * setOrganization is null. Every part after the first gets a leading newline even when earlier
     * parts were absent, so a null marker makes the result start with a newline. With all of these
     * fields null the result is an empty string. For example, marker A, no setOrganization and
     * attachOrganization B give A, newline, the date, newline, B.
     */
    public String getMarkerFullName() {
        String string = "";
        if (marker != null) {
            string += marker;
        }

        // The check is on the raw setDate, so an unparseable date still adds a newline followed by
        // the empty string that getFormatedSetDate returns.
        if (setDate != null) {
            string += "\n" + getFormatedSetDate();
        }

        if (setOrganization != null) {
            string += "\n" + setOrganization;
        } else if (attachOrganization != null) {
            string += "\n" + attachOrganization;
        }

        return string;
    }

    public String getMarkerId() {
        return markerId;
    }

    public Integer getPersonID() {
        return personID;
    }

    public Object getRecordID() {
        return recordID;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public Object getRemovePostName() {
        return removePostName;
    }

    public Object getRemoveReason() {
        return removeReason;
    }

    public Object getRemoveSickCode() {
        return removeSickCode;
    }

    public String getRemoveSickName() {
        return removeSickName;
    }

    public Object getSecurityLevelID() {
        return securityLevelID;
    }

    public String getSetDate() {
        return setDate;
    }

    public String getSetOrganization() {
        return setOrganization;
    }

    public String getSetPostName() {
        return setPostName;
    }

    public String get_Id() {
        return _id;
    }

    public void setAttachOrganization(String attachOrganization) {
        this.attachOrganization = attachOrganization;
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

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    public void setRecordID(Object recordID) {
        this.recordID = recordID;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setRemovePostName(Object removePostName) {
        this.removePostName = removePostName;
    }

    public void setRemoveReason(Object removeReason) {
        this.removeReason = removeReason;
    }

    public void setRemoveSickCode(Object removeSickCode) {
        this.removeSickCode = removeSickCode;
    }

    public void setRemoveSickName(String removeSickName) {
        this.removeSickName = removeSickName;
    }

    public void setSecurityLevelID(Object securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public void setSetDate(String setDate) {
        this.setDate = setDate;
    }

    public void setSetOrganization(String setOrganization) {
        this.setOrganization = setOrganization;
    }

    public void setSetPostName(String setPostName) {
        this.setPostName = setPostName;
    }

    public void set_Id(String _id) {
        this._id = _id;
    }

}
