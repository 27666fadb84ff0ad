/*
 * Holds the fields of a doctor-call request that Gson turns into JSON, each field bound to the key
 * named in its SerializedName annotation; the setters fill it and the getters return the stored
 * values unchanged.
 */
package ab.damumed.model.callingDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallingDoctorRequest {

    @SerializedName("additionalInformation")
    @Expose
//  Дополнительная информация
    private String additionalInformation;

    @SerializedName("callingReason")
    @Expose
//    Причина вызова
    private String callingReason;

    @SerializedName("iin")
    @Expose
//    ИИН
    private String iin;

    /**
     * Boxed Boolean, so an unset flag stays null rather than false, and Gson's default settings
     * leave it out of the JSON.
     */
    @SerializedName("isEmergency")
    @Expose
    private Boolean isEmergency;

    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public String getCallingReason() {
        return callingReason;
    }

    public String getIin() {
        return iin;
    }

    public Boolean getIsEmergency() {
        return isEmergency;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setCallingReason(String callingReason) {
        this.callingReason = callingReason;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setIsEmergency(Boolean isEmergency) {
        this.isEmergency = isEmergency;
    }
}
