/*
 * Gson-mapped wrapper holding a list of CheckListsModel under data, with a title and a total.
 * total comes from the JSON on its own and is never compared with the size of data.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckListsDataModel {
    /**
     * Stays null, not empty, unless the JSON has a data key or setData is called.
     */
    @Expose
    @SerializedName("data")
    private List<CheckListsModel> data = null;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("total")
    private Integer total;

    public List<CheckListsModel> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<CheckListsModel> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
