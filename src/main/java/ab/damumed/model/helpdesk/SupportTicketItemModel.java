/*
 * Holds one support ticket as Gson maps it from the keys in @SerializedName, with plain getters
 * and setters. createDate keeps the text as received. getFormattedDate reparses that text into
 * display form on every call and stores nothing.
 */
package ab.damumed.model.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One support ticket of the user: its id, subject, when it was made and its status.
 */
public class SupportTicketItemModel {

    @SerializedName("createDate")
    @Expose
    private String createDate;

    /**
     * Boxed, so a ticket without an id reads as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("statusName")
    @Expose
    private String statusName;

    @SerializedName("title")
    @Expose
    private String title;

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * createDate ("yyyy-MM-dd'T'HH:mm:ss") as display text; a missing or unreadable date yields
     * an empty string.
     */
    public String getFormattedDate() {
        // The null check comes first because SimpleDateFormat.parse throws NullPointerException on
        // null, and the catch below handles only ParseException.
        if (createDate == null) {
            return "";
        }
        try {
            // Both formats use the default locale and time zone, so the clock time is not shifted
            // and the month name follows the device language. In an English locale,
            // "2021-03-05T14:07:00" becomes "05 March 2021 14:07". parse reads only as far as the
            // pattern, so a trailing fraction such as ".123" is ignored, while "05.03.2021" fails
            // and yields "".
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(createDate);
            return new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
