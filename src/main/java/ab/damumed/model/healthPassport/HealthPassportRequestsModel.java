/*
 * Wraps a list of HealthPassportRequestsItemModel entries together with the JSON total value, as
 * Gson maps them. Nothing checks total against the size of data, and getData returns null rather
 * than an empty list when the JSON has no data key.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthPassportRequestsModel {

    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("data")
    @Expose
    private List<HealthPassportRequestsItemModel> data = null;

    public List<HealthPassportRequestsItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<HealthPassportRequestsItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
