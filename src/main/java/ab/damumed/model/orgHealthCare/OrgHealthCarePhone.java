/*
 * Holds one phone entry of an organisation, read by Gson from each element of the
 * orgHealthCarePhones array in OrgHealthCare JSON. Fields stay null when their key is absent; the
 * phone ID is a boxed Integer so it can be null rather than 0, and the number is kept as text
 * exactly as sent.
 */
package ab.damumed.model.orgHealthCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrgHealthCarePhone {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("orgHealthCarePhoneID")
    @Expose
    private Integer orgHealthCarePhoneID;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;

    public OrgHealthCarePhone() {
    }

    public String getDescription() {
        return description;
    }

    public Integer getOrgHealthCarePhoneID() {
        return orgHealthCarePhoneID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrgHealthCarePhoneID(Integer orgHealthCarePhoneID) {
        this.orgHealthCarePhoneID = orgHealthCarePhoneID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
