/*
 * Holds a list of monitoring blocks under "data" and a "total" count, as Gson maps them from JSON.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringBlocksModel {

    /**
     * Null when "data" is absent; check it before iterating or calling size().
     */
    @SerializedName("data")
    @Expose
    private List<MonitoringBlocksListItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<MonitoringBlocksListItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<MonitoringBlocksListItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
