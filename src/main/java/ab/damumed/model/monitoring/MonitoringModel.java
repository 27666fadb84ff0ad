/*
 * Holds a list of MonitoringListItemModel entries under "data" and a "total" count, as Gson maps
 * them from JSON.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringModel {

    /**
     * Stays null when the JSON lacks "data", so callers must check it first.
     */
    @SerializedName("data")
    @Expose
    private List<MonitoringListItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<MonitoringListItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<MonitoringListItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
