/*
 * Wraps a JSON page of PersonNotification items with the total count sent alongside them. The
 * class is final and only passes values through.
 */
package ab.damumed.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PersonNotifications {

    /**
     * This is null when the JSON has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PersonNotification> data;
    /**
     * The total is taken from the JSON and may differ from the size of data.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public final List<PersonNotification> getData() {
        return data;
    }

    public final Integer getTotal() {
        return total;
    }

    public final void setData(List<PersonNotification> data) {
        this.data = data;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }


}
