/*
 * Carries the sign-in request body, made up of account name, device id and password, which Gson
 * writes under the keys in each @SerializedName.
 */
package ab.damumed.model.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInAccountModel {
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("password")
    @Expose
    private String password;

    public String getAccountName() {
        return accountName;
    }

    /**
     * The accessor's casing differs from the field name, but Gson maps the field itself, so the
     * JSON key stays "deviceId".
     */
    public String getDeviceid() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDeviceid(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
