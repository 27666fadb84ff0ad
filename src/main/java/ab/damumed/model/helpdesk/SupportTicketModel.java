/*
 * Holds a list of support tickets under "data" and the "total" count, as Gson maps them from JSON.
 */
package ab.damumed.model.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportTicketModel {

    /**
     * Left null, not empty, when the response lacks "data".
     */
    @SerializedName("data")
    @Expose
    private List<SupportTicketItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<SupportTicketItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<SupportTicketItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
