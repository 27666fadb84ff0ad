/*
 * Holds one patient feedback entry from a list response, read by Gson, with its activities nested
 * as Activities objects. chainType and feedbackTypeId each come with a matching name field, while
 * status is an Integer code with no name field, unlike Activities, which keeps status as a String.
 * getFormatedDate formats createDate the same way Activities.getFormattedDate formats
 * activityDate.
 */
package ab.damumed.model.patientFeedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PatientFeedbackListItemModel {

    /**
     * Explicitly null, so an entry without an activities key returns null from getActivities, not
     * an empty list.
     */
    @SerializedName("activities")
    @Expose
    private List<Activities> activities = null;
    @SerializedName("chainType")
    @Expose
    private Integer chainType;
    @SerializedName("chainTypeName")
    @Expose
    private String chainTypeName;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("feedbackTypeId")
    @Expose
    private Integer feedbackTypeId;
    @SerializedName("feedbackTypeName")
    @Expose
    private String feedbackTypeName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private Integer status;

    public PatientFeedbackListItemModel() {
    }

    public List<Activities> getActivities() {
        return activities;
    }

    public Integer getChainType() {
        return chainType;
    }

    public String getChainTypeName() {
        return chainTypeName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public Integer getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public String getFeedbackTypeName() {
        return feedbackTypeName;
    }

    /**
     * Reads createDate with the pattern yyyy-MM-dd'T'HH:mm:ss and returns it as dd MMMM yyyy HH:mm
     * in the default locale, keeping hours and minutes and dropping seconds. A null createDate
     * returns an empty string at once; text whose start does not parse prints a stack trace and
     * also returns empty. Anything after the seconds is ignored, and SimpleDateFormat's default
     * lenient parsing rolls out-of-range fields, such as a month of 13, into the next year.
     */
    public String getFormatedDate() {
        String AppointmentDate = "";
        // Both formatters are created per call, so no SimpleDateFormat instance, which keeps
        // mutable parse state, is shared between threads.
        DateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat formatterSDF = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        Date myDate;
        if (createDate == null) return "";
        try {
            myDate = parserSDF.parse(createDate);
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

    public Integer getStatus() {
        return status;
    }

    public void setActivities(List<Activities> activities) {
        this.activities = activities;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setChainTypeName(String chainTypeName) {
        this.chainTypeName = chainTypeName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setFeedbackTypeId(Integer feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }

    public void setFeedbackTypeName(String feedbackTypeName) {
        this.feedbackTypeName = feedbackTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
