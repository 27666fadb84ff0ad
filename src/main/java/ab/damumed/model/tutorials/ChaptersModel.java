/*
 * A Gson-mapped page of ChaptersItemModel entries together with a total count.
 */
package ab.damumed.model.tutorials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChaptersModel {
    @SerializedName("data")
    @Expose
    private List<ChaptersItemModel> data = null;
    /**
     * The count comes from the response as-is and is not checked against data.size().
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<ChaptersItemModel> getData() {
        return data;
    }

    public void setData(List<ChaptersItemModel> data) {
        this.data = data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
