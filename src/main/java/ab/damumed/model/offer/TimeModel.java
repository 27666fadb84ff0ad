/*
 * Holds one time slot with begin and end strings in the wire pattern yyyy-MM-dd'T'HH:mm:ss, an id
 * and a checked flag, and renders the slot in several display forms. Each helper builds its own
 * SimpleDateFormat, parses one of the two strings, and either returns the Date or reformats it.
 * Begin-based helpers read only beginDate and end-based ones only endDate. Nothing throws: a
 * missing or unparseable string gives null for Date results and an empty string for text results.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeModel {

    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("isChecked")
    @Expose
    private Boolean isChecked;

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Returns null when beginDate is missing or does not match.
     */
    public Date getBeginDateAsDate() {
        // Parsed in the default time zone, since the pattern has no zone; any text after the
        // seconds is ignored by parse(String).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        if (beginDate == null) return null;
        try {
            return simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns only the clock part of beginDate as 24-hour HH:mm, dropping the date and seconds, or
     * an empty string when beginDate is null or does not parse.
     */
    public String getBeginTime() {
        String formattedBeginDate = "";
        Date date;

        // Lenient by default, so an out-of-range field rolls over instead of failing: an hour of
        // 25 parses as 01 on the next day, and HH:mm then shows 01:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // format on a parsed Date is not expected to fail; if it does, the empty string set at the
        // start is returned.
        try {
            formattedBeginDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedBeginDate;
    }

    /**
     * Takes the same steps as getBeginDateAsDate and gives an equal result: the parsed beginDate,
     * or null when it is missing or does not parse.
     */
    public Date getCalendarDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        if (beginDate == null) return null;
        try {
            return simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when endDate is missing or does not match.
     */
    public Date getCalendarEndDate() {
        // Mirrors getCalendarDate for endDate; nothing checks that the end falls after the begin.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        if (endDate == null) return null;
        try {
            return simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats beginDate as day, full month name and 24-hour time (dd MMMM HH:mm) and drops the
     * year; the month name follows the default locale.
     */
    public String getDeliveryBeginDate() {
        String formattedDate = "";
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedDate;
    }

    /**
     * Reduces beginDate to yyyy-MM-dd, which yields the same string as getFormattedDate for any
     * input.
     */
    public String getDeliveryDate() {
        String formattedDate = "";
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedDate;
    }

    /**
     * Applies the same dd MMMM HH:mm pattern as getDeliveryBeginDate to endDate, so both ends of a
     * slot render alike.
     */
    public String getDeliveryEndDate() {
        String formattedDate = "";
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault());
        if (endDate == null) return "";
        try {
            date = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * HH:mm clock part of endDate, or an empty string when endDate is null or does not parse.
     */
    public String getEndTime() {
        String formattedEndDate = "";
        Date date;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (endDate == null) return "";
        try {
            date = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedEndDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedEndDate;
    }


    /**
     * Formats beginDate as day, full locale month name and four-digit year, without the time.
     */
    public String getFormattedBeginDate() {
        String formattedBeginDate = "";
        Date date;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedBeginDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedBeginDate;

    }

    public String getFormattedDate() {
        String formattedDate = "";
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (beginDate == null) return "";
        try {
            date = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            formattedDate = formatDate.format(date);
        } catch (Exception ignored) {
        }
        return formattedDate;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Boxed Boolean that is null when the JSON omits the key, so a caller testing it as a
     * primitive must handle null first.
     */
    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

}
