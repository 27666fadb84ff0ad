/*
 * Maps one JSON object with a category name, category type, patient IIN and rpnID onto plain
 * fields that Gson fills through their SerializedName keys; nothing is checked or converted.
 */
package ab.damumed.model.callingDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonAlarmCategories {

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("categoryType")
    @Expose
    private String categoryType;

    @SerializedName("patientIIN")
    @Expose
    private String patientIIN;

    /**
     * Long rather than Integer, so an rpnID beyond the int range still fits; a missing key leaves
     * it null.
     */
    @SerializedName("rpnID")
    @Expose
    private Long rpnID;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getPatientIIN() {
        return patientIIN;
    }

    public Long getRpnID() {
        return rpnID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setPatientIIN(String patientIIN) {
        this.patientIIN = patientIIN;
    }

    public void setRpnID(Long rpnID) {
        this.rpnID = rpnID;
    }
}
