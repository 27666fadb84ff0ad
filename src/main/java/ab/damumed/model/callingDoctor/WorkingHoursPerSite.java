/*
 * Holds one working day's start time, end time and date as strings from JSON; only the date getter
 * transforms its value, reformatting the date-time text.
 */
package ab.damumed.model.callingDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkingHoursPerSite {

    @SerializedName("endTime")
    @Expose
//    конец рабочего дня
    private String endTime;

    @SerializedName("starTime")
    @Expose
//    начало рабочего дня
    private String starTime;

    @SerializedName("workingDayDate")
    @Expose
//    Дата рабочего дня
    private String workingDayDate;

    public String getEndTime() {
        return endTime;
    }

    public String getStarTime() {
        return starTime;
    }

    /**
     * Parses with yyyy-MM-dd'T'HH:mm:ss and reformats as dd.MM.yyyy, building new formatters on
     * each call so none is shared between threads; parse ignores any text after the seconds.
     */
    public String getWorkingDayDate() {

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            Date date = null;
            try {
                date = format.parse(workingDayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // After a failed parse date is null and formatting it throws; that, like a null
            // workingDayDate, ends in the outer catch, so callers get an empty string, never null.
            return format1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public void setWorkingDayDate(String workingDayDate) {
        this.workingDayDate = workingDayDate;
    }
}
