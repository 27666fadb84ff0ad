/*
 * Request body naming a monitoring id and the paging values skip and take. Gson writes each under
 * its @SerializedName key and, by default, omits any left null.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringBlocksRequestModel {

    @SerializedName("monitoringId")
    @Expose
    private Integer monitoringId;
    /**
     * Neither skip nor take is range-checked here; both are sent as set.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;

    public Integer getMonitoringId() {
        return monitoringId;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public void setMonitoringId(Integer monitoringId) {
        this.monitoringId = monitoringId;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

}
