/*
 * Carries the reply Gson reads back after a doctor call: a record ID and a message, each filled
 * from the matching JSON key and left null when that key is absent.
 */
package ab.damumed.model.callingDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallingDoctorResponse {

    @SerializedName("gridScheduleRecordID")
    @Expose
    private Integer gridScheduleRecordID;

    @SerializedName("message")
    @Expose
    private String message;

    public Integer getGridScheduleRecordID() {
        return gridScheduleRecordID;
    }

    public String getMessage() {
        return message;
    }

    public void setGridScheduleRecordID(Integer gridScheduleRecordID) {
        this.gridScheduleRecordID = gridScheduleRecordID;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
