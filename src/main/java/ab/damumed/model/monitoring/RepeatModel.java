/*
 * Holds a repeating period read from JSON: begin and end date strings plus two integer codes for
 * the period type and its value. Nothing here computes dates or checks the values.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RepeatModel {

    /**
     * The dates are raw strings, and an endDate before beginDate is not rejected here.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * periodType is a bare integer with no mapping in this class, so its meaning rests with the
     * code that reads it.
     */
    @SerializedName("periodType")
    @Expose
    private Integer periodType;
    @SerializedName("periodValue")
    @Expose
    private Integer periodValue;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public Integer getPeriodValue() {
        return periodValue;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public void setPeriodValue(Integer periodValue) {
        this.periodValue = periodValue;
    }

}
