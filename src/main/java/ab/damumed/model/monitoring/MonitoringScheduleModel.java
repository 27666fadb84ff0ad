/*
 * Wraps a JSON page of schedule entries: data holds the MonitoringScheduleListItemModel items and
 * total holds the count sent alongside them.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringScheduleModel {

    /**
     * This stays null when the JSON has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<MonitoringScheduleListItemModel> data = null;
    /**
     * This is read from the JSON as is and is not derived from the size of data.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<MonitoringScheduleListItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<MonitoringScheduleListItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
