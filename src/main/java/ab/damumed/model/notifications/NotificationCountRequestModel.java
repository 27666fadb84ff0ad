/*
 * Holds two values, receiver and status, that Gson writes under those JSON keys; both start null
 * and, with default Gson settings, are left out of the output while unset.
 */
package ab.damumed.model.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NotificationCountRequestModel {
    @SerializedName("receiver")
    @Expose
    private String receiver;

    @SerializedName("status")
    @Expose
    private Integer status;

    public NotificationCountRequestModel() {

    }

    public final String getReceiver() {
        return this.receiver;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

}
