/*
 * Holds one notification as read from JSON, with ids, the message text, a status code and several
 * date strings. Every getter and setter passes its field through unchanged except
 * getShowTimeStart, which reformats the stored start time into a day-only date. Gson reads and
 * writes the fields directly rather than through the getters, so serializing this object writes
 * the raw showTimeStart string, not the reformatted one.
 */
package ab.damumed.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PersonNotification {

    /**
     * The date and time fields are stored as the raw JSON strings and are not parsed when they are
     * set.
     */
    @SerializedName("estimatedDeliveryDate")
    @Expose
    private String estimatedDeliveryDate;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("iin")
    @Expose
    private String iin;
    @SerializedName("messageStatus")
    @Expose
    private Integer messageStatus;
    @SerializedName("messageText")
    @Expose
    private String messageText;
    @SerializedName("notificationSourceID")
    @Expose
    private Integer notificationSourceID;
    @SerializedName("notificationSourceTypeID")
    @Expose
    private Integer notificationSourceTypeID;
    @SerializedName("readDate")
    @Expose
    private String readDate;
    @SerializedName("receiverPatientID")
    @Expose
    private Long receiverPatientID;
    @SerializedName("receiverPersonID")
    @Expose
    private Long receiverPersonID;
    @SerializedName("receiverTerritoryServicesID")
    @Expose
    private Integer receiverTerritoryServicesID;
    @SerializedName("showTimeEnd")
    @Expose
    private String showTimeEnd;
    @SerializedName("showTimeStart")
    @Expose
    private String showTimeStart;

    public final String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public final Long getId() {
        return id;
    }

    public final String getIin() {
        return iin;
    }

    public final Integer getMessageStatus() {
        return messageStatus;
    }

    public final String getMessageText() {
        return messageText;
    }

    public final Integer getNotificationSourceID() {
        return notificationSourceID;
    }

    public final Integer getNotificationSourceTypeID() {
        return notificationSourceTypeID;
    }

    public final String getReadDate() {
        return readDate;
    }

    public final Long getReceiverPatientID() {
        return receiverPatientID;
    }

    public final Long getReceiverPersonID() {
        return receiverPersonID;
    }

    public final Integer getReceiverTerritoryServicesID() {
        return receiverTerritoryServicesID;
    }

    public final String getShowTimeEnd() {
        return showTimeEnd;
    }

    /**
     * The result starts as an empty string, and that is what the method returns whenever anything
     * fails.
     */
    public final String getShowTimeStart() {
        String formatted = "";
        try {
            // Both formats are created on each call because SimpleDateFormat is not thread-safe,
            // and they use the default locale and time zone. The parse and the format use the same
            // zone, so the calendar date is kept as written.
            final SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            final SimpleDateFormat newDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            Date date = null;

            try {
                // DateFormat.parse does not need to use all of the text, so a value with
                // fractional seconds or a zone after the seconds still parses, and the extra text
                // is ignored. A null showTimeStart throws a NullPointerException here, which the
                // inner catch does not catch, so the outer catch handles it.
                date = oldDateFormat.parse(showTimeStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, date is still null and format throws a NullPointerException. The
            // outer catch logs it, and the method returns an empty string. The time of day is
            // dropped, so an input in the yyyy-MM-dd'T'HH:mm:ss pattern comes out as dd.MM.yyyy.
            formatted = newDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }


    public final void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setIin(String iin) {
        this.iin = iin;
    }

    public final void setMessageStatus(Integer messageStatus) {
        this.messageStatus = messageStatus;
    }

    public final void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public final void setNotificationSourceID(Integer notificationSourceID) {
        this.notificationSourceID = notificationSourceID;
    }

    public final void setNotificationSourceTypeID(Integer notificationSourceTypeID) {
        this.notificationSourceTypeID = notificationSourceTypeID;
    }

    public final void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public final void setReceiverPatientID(Long receiverPatientID) {
        this.receiverPatientID = receiverPatientID;
    }

    public final void setReceiverPersonID(Long receiverPersonID) {
        this.receiverPersonID = receiverPersonID;
    }

    public final void setReceiverTerritoryServicesID(Integer receiverTerritoryServicesID) {
        this.receiverTerritoryServicesID = receiverTerritoryServicesID;
    }

    public final void setShowTimeEnd(String showTimeEnd) {
        this.showTimeEnd = showTimeEnd;
    }

    /**
     * This stores the raw string, so a value set here and read back through the getter comes out
     * reformatted, or as an empty string if it does not match the parse pattern.
     */
    public final void setShowTimeStart(String showTimeStart) {
        this.showTimeStart = showTimeStart;
    }
}
