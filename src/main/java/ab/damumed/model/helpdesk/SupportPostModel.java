/*
 * Carries one support post as Gson reads it from JSON, keeping createDate as a raw string and
 * turning it into a display date through getFormattedDate. The other members only store and return
 * the mapped values.
 */
package ab.damumed.model.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SupportPostModel {

    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("files")
    @Expose
    private List<File> files = null;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("ticketId")
    @Expose
    private Integer ticketId;
    @SerializedName("user")
    @Expose
    private String user;

    public String getCreateDate() {
        return createDate;
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * Parses createDate with the pattern yyyy-MM-dd'T'HH:mm:ss, then rewrites it as day,
     * spelled-out month name and year, both in the device's default locale, so the time is
     * dropped. A null date, or one that fails to parse, yields an empty string instead of an
     * exception. Both formatters are built on each call, so no SimpleDateFormat instance is shared
     * across threads.
     */
    public String getFormattedDate() {
        DateFormat orgFormatHH = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat newFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        Date myDate;
        if (createDate == null) return "";
        try {
            // parse(String) only needs a match from the start, so trailing text after the seconds,
            // such as a fraction or zone suffix, is ignored. A string that stops before the
            // seconds throws, and the method returns "".
            myDate = orgFormatHH.parse(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String finalDateStr = "";
        try {
            finalDateStr = newFormat.format(myDate);
        } catch (Exception ex) {

        }
        return finalDateStr;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Integer getTicketId() {
        return ticketId;
    }

    public String getUser() {
        return user;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
