/*
 * Wraps a list of CategoryListModel records and a total count, each read by Gson from its own key.
 */
package ab.damumed.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDataListModel {

    /**
     * Stays null, not empty, when the JSON has no data key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CategoryListModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<CategoryListModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<CategoryListModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
