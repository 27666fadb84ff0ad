/*
 * Holds one Gson-mapped record with a nested list of FeedbackActivityModel entries and several
 * dates kept as raw strings. Two methods turn those strings into display text:
 * getFormatedChainDate reads chainDate and getFormatedDate reads createDate. Both use the same
 * input and output patterns but handle null differently. chainDate has no plain getter or setter,
 * so only Gson fills it and only getFormatedChainDate reads it.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChainFeedbackModel {
    /**
     * Gson builds each element as a FeedbackActivityModel; the list is null, not empty, when the
     * key is absent.
     */
    @Expose
    @SerializedName("activities")
    private List<FeedbackActivityModel> activities;
    /**
     * Set only by Gson through reflection, since no setter exists for it.
     */
    @Expose
    @SerializedName("chainDate")
    private String chainDate;
    @Expose
    @SerializedName("chainId")
    private String chainId;
    @Expose
    @SerializedName("chainType")
    private Integer chainType;
    @Expose
    @SerializedName("chainTypeName")
    private String chainTypeName;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    /**
     * Kept as a raw string; no method here parses or checks it.
     */
    @Expose
    @SerializedName("deleteDate")
    private String deleteDate;
    @Expose
    @SerializedName("externalCase")
    private String externalCase;
    @Expose
    @SerializedName("feedbackTypeId")
    private Integer feedbackTypeId;
    @Expose
    @SerializedName("feedbackTypeName")
    private String feedbackTypeName;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Boxed, so an absent rate is null, and unboxing it without a check would throw.
     */
    @Expose
    @SerializedName("rate")
    private Integer rate;

    public List<FeedbackActivityModel> getActivities() {
        return activities;
    }

    public String getChainId() {
        return chainId;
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

    public String getExternalCase() {
        return externalCase;
    }

    public Integer getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public String getFeedbackTypeName() {
        return feedbackTypeName;
    }

    /**
     * Turns chainDate into day, full month name, year and hours:minutes. For example,
     * "2021-03-05T14:30:00" gives "05 March 2021 14:30" under an English default locale, since the
     * month name follows that locale.
     */
    public String getFormatedChainDate() {
        String formatedDate = "";

        // A fresh pair of formatters on each call keeps SimpleDateFormat's mutable state private
        // to each caller.
        DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat newDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        Date date_ = null;
        // No null check comes before this parse, so a null chainDate throws inside the try, and
        // the broad catch of Exception turns that into an empty string as well.
        try {
            date_ = oldDateFormat.parse(chainDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            // Exceptions from formatting are swallowed, leaving the empty string set at the top.
            formatedDate = newDateFormat.format(date_);
        } catch (Exception e) {}
        return formatedDate;
    }

    /**
     * Same output as getFormatedChainDate, but built from createDate.
     */
    public String getFormatedDate() {
        String formatedDate = "";

        DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat newDateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        Date date_ = null;
        // Unlike getFormatedChainDate, this method handles null before parsing, because its catch
        // covers only ParseException.
        if (createDate == null) return "";
        try {
            date_ = oldDateFormat.parse(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formatedDate = newDateFormat.format(date_);
        } catch (Exception e) {}
        return formatedDate;
    }

    public String getId() {
        return id;
    }

    public Integer getRate() {
        return rate;
    }

    public void setActivities(List<FeedbackActivityModel> activities) {
        this.activities = activities;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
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

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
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

    public void setRate(Integer rate) {
        this.rate = rate;
    }

}
