package ab.damumed.webrtc.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A message of the messenger hub ("message"): the room (user) it belongs to, its kind
 * (messageType: call offer, answer, ICE candidate, accept, deny, hang-up, chat text), its text
 * and its author.
 */
public class MembersChatModel {

    @SerializedName("author")
    @Expose
    private String author;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("messageType")
    @Expose
    private Integer messageType;

    @SerializedName("roomId")
    @Expose
    private Integer roomId;

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getMessageType() {
        return this.messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }
}
