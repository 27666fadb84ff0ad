/*
 * Wraps a list of grant entries and a total count, bound to JSON through Gson. data starts null
 * and stays null when the key is absent, so callers check it before iterating. total is taken as
 * received and is not compared with the list size.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthPassportGrantsModel {

    @SerializedName("data")
    @Expose
    private List<HealthPassportGrantsItemModel> data = null;

    @SerializedName("total")
    @Expose
    private Integer total;

    public List<HealthPassportGrantsItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<HealthPassportGrantsItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
