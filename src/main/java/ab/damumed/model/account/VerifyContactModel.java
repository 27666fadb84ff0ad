/*
 * Pairs a contact id with a verification code text for Gson under contactId and verifyCode; both
 * start null, and the setters store whatever they are given.
 */
package ab.damumed.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyContactModel {
    /**
     * Long, the same type as ContactModel's id.
     */
    @Expose
    @SerializedName("contactId")
    private Long contactId;
    @Expose
    @SerializedName("verifyCode")
    private String verifyCode;

    public Long getContactId() {
        return contactId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
