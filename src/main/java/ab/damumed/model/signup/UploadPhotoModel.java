/*
 * Holds the ateId, identityCode and phone values that Gson writes under matching JSON keys; the
 * class itself holds no photo data.
 */
package ab.damumed.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadPhotoModel {

    @SerializedName("ateId")
    @Expose
    private Integer ateId;
    /**
     * Identity code and phone are strings, so leading zeros and formatting are kept; no format
     * check happens here.
     */
    @SerializedName("identityCode")
    @Expose
    private String identityCode;
    @SerializedName("phone")
    @Expose
    private String phone;

    public Integer getAteId() {
        return ateId;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
