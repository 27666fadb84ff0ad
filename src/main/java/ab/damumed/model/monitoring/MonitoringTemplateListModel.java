/*
 * Wraps a JSON list of TemplateModel objects and the total count sent with them, with the same
 * shape as MonitoringScheduleModel.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringTemplateListModel {

    /**
     * This stays null when the JSON has no data key, and total is not tied to the length of this
     * list.
     */
    @SerializedName("data")
    @Expose
    private List<TemplateModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<TemplateModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<TemplateModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
