/*
 * Holds one entry of a health-passport request list as Gson reads it from the JSON keys named in
 * the @SerializedName annotations, with every date kept as a raw string. getFormattedBeginDate and
 * getFormattedEndDate turn the begin and end strings into display text by parsing and then
 * reformatting them, and they fall back to an empty string when that fails. The other methods only
 * read or replace fields.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HealthPassportRequestsItemModel {
    @SerializedName("id")
    private String id;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("expireDate")
    private String expireDate;

    @SerializedName("beginDate")
    private String beginDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("description")
    private String description;

    @SerializedName("statusName")
    private String statusName;

    @SerializedName("status")
    private Integer status;


    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public final String getBeginDate() {
        return this.beginDate;
    }

    public final void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getStatusName() {
        return this.statusName;
    }

    public final void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Parses beginDate as year-month-day, a literal T, then hours:minutes:seconds, and rewrites it
     * as day.month.year hours:minutes, dropping the seconds. Both formatters use the JVM default
     * time zone, so the clock time is not shifted between parse and format. Fresh formatters are
     * built on every call, so no SimpleDateFormat instance is shared between threads.
     */
    public final String getFormattedBeginDate() {
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date temp;
        try {
            temp = parser.parse(this.beginDate);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }

        String newDate;
        try {
            newDate = dateFormat.format(temp);
        } catch (Exception ignored) {
            newDate = "";
        }

        return newDate;
    }

    /**
     * Same conversion and same empty-string fallbacks as getFormattedBeginDate, applied to
     * endDate.
     */
    public final String getFormattedEndDate() {
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date temp;
        try {
            temp = parser.parse(this.endDate);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }

        String newDate;
        try {
            newDate = dateFormat.format(temp);
        } catch (Exception ignored) {
            newDate = "";
        }

        return newDate;
    }
}
