package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the monitoring lists (getMonitorings, getMonitoringSchedules,
 * getMonitoringTemplates): one page, skip rows passed over and at most take returned.
 */
public class MonitoringRequestModel {

    @SerializedName("skip")
    @Expose
    private Integer skip;

    @SerializedName("take")
    @Expose
    private Integer take;

    public Integer getSkip() {
        return this.skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public Integer getTake() {
        return this.take;
    }

    public void setTake(Integer take) {
        this.take = take;
    }
}
