/*
 * Carries an account id, a verify type code and an extra text for Gson under accountId, verifyType
 * and extraData; all three are boxed and stay null until set or read from JSON.
 */
package ab.damumed.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountVerifyModel {
    /**
     * Long here, while ContactModel and AccountModel hold their account ids as Integer.
     */
    @Expose
    @SerializedName("accountId")
    private Long accountId;
    @Expose
    @SerializedName("extraData")
    private String extraData;
    @Expose
    @SerializedName("verifyType")
    private Integer verifyType;

    public Long getAccountId() {
        return accountId;
    }

    public String getExtraData() {
        return extraData;
    }

    public Integer getVerifyType() {
        return verifyType;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setVerifyType(Integer verifyType) {
        this.verifyType = verifyType;
    }
}
