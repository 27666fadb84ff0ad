/*
 * Wraps a list of questionnaires read from JSON: data holds the items, and total is a separate
 * count that is stored as received and never derived from the size of data.
 */
package ab.damumed.model.questionnaires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnairesModel {

    @SerializedName("data")
    @Expose
    private List<QuestionnairesItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<QuestionnairesItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<QuestionnairesItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
