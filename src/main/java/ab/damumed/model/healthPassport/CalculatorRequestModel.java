/*
 * Gson-mapped set of four inputs. bloodCholesterol and topPressure are strings, not numbers, so
 * they are serialized exactly as set with no numeric check, and type is free text. Unset fields
 * stay null and, under Gson's default settings, are left out of the JSON.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalculatorRequestModel {
    @Expose
    @SerializedName("bloodCholesterol")
    private String bloodCholesterol;
    /**
     * Read and written through getIsSmoking and setIsSmoking; the JSON key is isSmoking.
     */
    @Expose
    @SerializedName("isSmoking")
    private Boolean isSmoking;
    @Expose
    @SerializedName("topPressure")
    private String topPressure;
    @Expose
    @SerializedName("type")
    private String type;

    public String getBloodCholesterol() {
        return bloodCholesterol;
    }

    public Boolean getIsSmoking() {
        return isSmoking;
    }

    public String getTopPressure() {
        return topPressure;
    }

    public String getType() {
        return type;
    }

    public void setBloodCholesterol(String bloodCholesterol) {
        this.bloodCholesterol = bloodCholesterol;
    }

    public void setIsSmoking(Boolean isSmoking) {
        this.isSmoking = isSmoking;
    }

    public void setTopPressure(String topPressure) {
        this.topPressure = topPressure;
    }

    public void setType(String type) {
        this.type = type;
    }
}
