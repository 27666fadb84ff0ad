/*
 * Holds a list of FAQ items under the JSON key "data" and a count under "total", as Gson maps
 * them.
 */
package ab.damumed.model.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqModel {

    /**
     * Stays null when the JSON has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<FaqItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<FaqItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<FaqItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
