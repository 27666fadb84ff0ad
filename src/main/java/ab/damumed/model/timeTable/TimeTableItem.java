/*
 * A Gson-mapped schedule entry that holds a begin time, an end time and a reception date as
 * strings, plus two integer lists. getDate is its only logic: it turns the date string into a
 * java.util.Date.
 */
package ab.damumed.model.timeTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeTableItem {
    @SerializedName("beginTime")
    @Expose
    private String beginTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("receptionDate")
    @Expose
    private String receptionDate;
    /**
     * Stays null, not empty, when the JSON has no "seekTypes" key; expenseTypes behaves the same
     * way.
     */
    @SerializedName("seekTypes")
    @Expose
    private List<Integer> seekTypes = null;
    @SerializedName("expenseTypes")
    @Expose
    private List<Integer> expenseTypes = null;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Parses receptionDate with the pattern yyyy-MM-dd in the device's default locale and time
     * zone, so the result falls at midnight local time. DateFormat.parse(String) reads from the
     * start of the string and ignores any trailing text, so a value with a time part after the
     * date still parses to its date alone.
     */
    public Date getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        // Returns early because SimpleDateFormat.parse throws NullPointerException on a null
        // string.
        if (receptionDate == null) return null;
        try {
            date = simpleDateFormat.parse(receptionDate);
        } catch (ParseException pe) {
            // A malformed string only logs the stack trace, and the method returns null, the same
            // result as a missing date.
            pe.printStackTrace();
        }

        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReceptionDate() {
        return receptionDate;
    }

    public void setReceptionDate(String receptionDate) {
        this.receptionDate = receptionDate;
    }

    public List<Integer> getSeekTypes() {
        return seekTypes;
    }

    public void setSeekTypes(List<Integer> seekTypes) {
        this.seekTypes = seekTypes;
    }

    public List<Integer> getExpenseTypes() {
        return expenseTypes;
    }

    public void setExpenseTypes(List<Integer> expenseTypes) {
        this.expenseTypes = expenseTypes;
    }
}
