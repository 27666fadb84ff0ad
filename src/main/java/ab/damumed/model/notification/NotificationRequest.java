/*
 * Holds the filter and paging values that Gson turns into a JSON request for notifications. The
 * class and all its methods are final, so it cannot be subclassed or overridden.
 */
package ab.damumed.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NotificationRequest {

    /**
     * Each filter is a list of strings, including the status and source type ids, so numeric ids
     * must be turned into text before they are set.
     */
    @SerializedName("iin")
    @Expose
    private List<String> iin;
    /**
     * The limit and offset stay null until they are set, and null fields are left out of the JSON
     * under Gson's default settings.
     */
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("messageStatus")
    @Expose
    private List<String> messageStatus;
    @SerializedName("notificationSourceTypeId")
    @Expose
    private List<String> notificationSourceTypeId;
    @SerializedName("offset")
    @Expose
    private Integer offset;

    public final List<String> getIin() {
        return iin;
    }

    public final Integer getLimit() {
        return limit;
    }

    public final List<String> getMessageStatus() {
        return messageStatus;
    }

    public final List<String> getNotificationSourceTypeId() {
        return notificationSourceTypeId;
    }

    public final Integer getOffset() {
        return offset;
    }

    /**
     * The setter keeps the caller's list object itself, not a copy, so later changes to that list
     * show up in this request.
     */
    public final void setIin(List<String> iin) {
        this.iin = iin;
    }

    public final void setLimit(Integer limit) {
        this.limit = limit;
    }

    public final void setMessageStatus(List<String> messageStatus) {
        this.messageStatus = messageStatus;
    }

    public final void setNotificationSourceTypeId(List<String> notificationSourceTypeId) {
        this.notificationSourceTypeId = notificationSourceTypeId;
    }

    public final void setOffset(Integer offset) {
        this.offset = offset;
    }
}
