/*
 * Holds one activity entry of a patient feedback item, read by Gson from each element of the
 * activities array in PatientFeedbackListItemModel JSON. All fields are plain stored values;
 * getFormattedDate alone does work, turning the raw activityDate text into a display string on
 * each call and returning an empty string whenever that cannot be done.
 */
package ab.damumed.model.patientFeedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Activities {

    @SerializedName("activityDate")
    @Expose
    private String activityDate;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("editable")
    @Expose
    private Boolean editable;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("patientFeedbackId")
    @Expose
    private String patientFeedbackId;
    @SerializedName("status")
    @Expose
    private String status;

    public Activities() {
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getComment() {
        return comment;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public Boolean getEditable() {
        return editable;
    }

    /**
     * Parses activityDate with the pattern yyyy-MM-dd'T'HH:mm:ss and reprints it as day, full
     * month name, year, hours and minutes in the default locale, so seconds are dropped and the
     * month name follows the device language. A null date, or one whose start does not match the
     * pattern, gives an empty string; text after the seconds, such as fractional seconds or a zone
     * suffix, is ignored by DateFormat.parse, and the time is read in the default time zone.
     */
    public String getFormattedDate() {
        String AppointmentDate = "";
        DateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat formatterSDF = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        Date myDate;
        if (activityDate == null) return "";
        try {
            myDate = parserSDF.parse(activityDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        try {
            AppointmentDate = formatterSDF.format(myDate);
        } catch (Exception e) {
        }
        return AppointmentDate;
    }

    public String getId() {
        return id;
    }

    public String getPatientFeedbackId() {
        return patientFeedbackId;
    }

    public String getStatus() {
        return status;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientFeedbackId(String patientFeedbackId) {
        this.patientFeedbackId = patientFeedbackId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
