/*
 * Holds one chain record of a health-passport view as Gson maps it from JSON, with its items and
 * feedbacks. The only timestamp, chainDate, stays as the raw text it arrived in.
 * getBeginDateTimestamp, getDate, getTime and getFormattedDate each parse it afresh with the
 * pattern yyyy-MM-dd'T'HH:mm:ss in the device's default locale and time zone, so a new chainDate
 * takes effect on the next call. getFormattedDate calls getTime to decide whether to show the
 * clock time. When chainDate is null or won't parse, the timestamp method returns 0 and the text
 * methods return an empty string.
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

public final class ViewsModel {
    /**
     * Every field below carries Expose and SerializedName, so a Gson built with
     * excludeFieldsWithoutExposeAnnotation still maps each one under the JSON key named in the
     * annotation.
     */
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Null when the key is absent from the JSON. getFeedbacks hands out this same list instance,
     * so changes made through it alter this record; the same holds for items.
     */
    @Expose
    @SerializedName("feedbacks")
    private List<ChainFeedbackModel> feedbacks;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Raw server text such as 2021-03-05T14:07:00. DateFormat.parse stops after the seconds, so
     * any trailing fraction or offset is ignored, and the wall-clock value is read in the device's
     * zone.
     */
    @Expose
    @SerializedName("chainDate")
    private String chainDate;

    @Expose
    @SerializedName("items")
    private List<ItemModel> items;

    @Expose
    @SerializedName("externalCase")
    private String externalCase;

    @Expose
    @SerializedName("recordContentType")
    private Integer recordContentType;

    @Expose
    @SerializedName("personId")
    private Integer personId;

    @Expose
    @SerializedName("feedbackContentType")
    private Integer feedbackContentType;

    /**
     * Converts chainDate to epoch milliseconds, reading its wall-clock value in the default time
     * zone, so the same text gives different numbers on devices set to different zones. Null or
     * unparsable text gives 0L.
     */
    public final long getBeginDateTimestamp() {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                long res;

                if (chainDate == null) return 0L;
                try {
                    res = format.parse(chainDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0L;
                }

                return res;
        }

    public final String getChainDate() {
        return chainDate;
    }

    /**
     * Keeps only the date part of chainDate, so 2021-03-05T14:07:00 becomes 2021-03-05. Null or
     * unparsable text gives an empty string.
     */
    public final String getDate() {
                DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                DateFormat clientFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String temp = "";

                if (chainDate == null) return temp;
                try {
                    temp = clientFormat.format(dbFormat.parse(chainDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return temp;
                }

                return temp;
        }

    public final String getDescription() {
        return this.description;
    }

    public final String getExternalCase() {
        return this.externalCase;
    }

    public final Integer getFeedbackContentType() {
        return this.feedbackContentType;
    }

    public final List<ChainFeedbackModel> getFeedbacks() {
        return this.feedbacks;
    }

    /**
     * Spells the month out in the default locale's words. Under an English locale,
     * 2021-03-05T14:07:00 becomes 05 March 2021 14:07, while a time of exactly 00:00 drops the
     * clock part and gives 05 March 2021.
     */
    public final String getFormattedDate() {
                DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                DateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                DateFormat dateTimeFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
                Date date;

                if (chainDate == null) return "";
                try {
                    date = dbFormat.parse(chainDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }

                String temp;

                try {
                    // Midnight is treated as no recorded time, so such records show only the day.
                    // Each getTime call parses chainDate again on its own.
                    if (getTime().length() == 0 || getTime().equals("00:00")) {
                        temp = dateFormat.format(date);
                    } else {
                        temp = dateTimeFormat.format(date);
                    }

                    return temp;
                } catch (Exception e) {
                    return "";
                }
    }

    public final String getId() {
        return this.id;
    }

    public final List<ItemModel> getItems() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getPersonId() {
        return this.personId;
    }

    public final Integer getRecordContentType() {
        return this.recordContentType;
    }

    /**
     * Returns the 24-hour clock part without seconds, e.g. 14:07 for 2021-03-05T14:07:00. Null or
     * unparsable chainDate gives an empty string, and getFormattedDate checks for that value.
     */
    public final String getTime() {
                DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String temp = "";
                Date date;

                if (chainDate == null) return temp;
                try {
                    date = dbFormat.parse(chainDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return temp;
                }

                try {
                    temp = timeFormat.format(date);
                    return temp;
                } catch (Exception e) {
                    return temp;
                }
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setChainDate(String chainDate) {
        this.chainDate = chainDate;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public final void setFeedbackContentType(Integer feedbackContentType) {
        this.feedbackContentType = feedbackContentType;
    }

    public final void setFeedbacks(List<ChainFeedbackModel> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setItems(List<ItemModel> items) {
        this.items = items;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public final void setRecordContentType(Integer recordContentType) {
        this.recordContentType = recordContentType;
    }

    public final void setType(Integer type) {
        this.type = type;
    }
}
