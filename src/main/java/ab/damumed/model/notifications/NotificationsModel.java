/*
 * Receives a list of MessageItemModel entries under data and an Integer under total. Either field
 * stays null when its key is missing from the JSON.
 */
package ab.damumed.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NotificationsModel {
    @SerializedName("data")
    @Expose
    private List<MessageItemModel> data;

    @SerializedName("total")
    @Expose
    private Integer total;

    public NotificationsModel() {

    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this model.
     */
    public final List<MessageItemModel> getData() {
        return this.data;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setData(List<MessageItemModel> data) {
        this.data = data;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

}
