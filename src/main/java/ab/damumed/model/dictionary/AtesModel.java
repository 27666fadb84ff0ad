/*
 * Wraps a page of AteModel records with a total from its own key; the total is not derived from
 * the list, and the list stays null when data is missing.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtesModel {

    @SerializedName("data")
    @Expose
    private List<AteModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<AteModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<AteModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
