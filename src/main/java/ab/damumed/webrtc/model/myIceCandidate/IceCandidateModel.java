package ab.damumed.webrtc.model.myIceCandidate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A WebRTC ICE candidate as sent in a hub message's text: the SDP line, its media id and index.
 */
public class IceCandidateModel {

    @SerializedName("candidate")
    @Expose
    private String candidate;

    @SerializedName("sdpMLineIndex")
    @Expose
    private Integer sdpMLineIndex;

    @SerializedName("sdpMid")
    @Expose
    private String sdpMid;

    public String getCandidate() {
        return this.candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public Integer getSdpMLineIndex() {
        return this.sdpMLineIndex;
    }

    public void setSdpMLineIndex(Integer sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }

    public String getSdpMid() {
        return this.sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }
}
