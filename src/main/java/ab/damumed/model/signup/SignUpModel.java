/*
 * Collects the sign-up form as a request body that Gson writes under the keys in @SerializedName.
 * Each field has only a plain getter and setter, with no checks and no derived values. The caller
 * sets every value before the request is built, and any format rule on the text fields has to be
 * met at that point.
 */
package ab.damumed.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of signUp: the new account's login and password, the person's data, the verified
 * phone with its code, e-mail, accepted agreement, language and device.
 */
public class SignUpModel {

    @SerializedName("accountName")
    @Expose
    private String accountName;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * agreementId is a boxed Integer, as are ateId and sexId. An unset one stays null instead of
     * becoming 0, and with Gson's default settings a null field is left out of the written JSON.
     */
    @SerializedName("agreementId")
    @Expose
    private Integer agreementId;

    @SerializedName("ateId")
    @Expose
    private Integer ateId;

    /**
     * Kept as text, not as a Date, so Gson writes exactly the string that was set. Its format is
     * decided wherever setBirthDate is called, not here.
     */
    @SerializedName("birthDate")
    @Expose
    private String birthDate;

    /**
     * Written as given, so the request carries whatever identifier the caller chose for the
     * device.
     */
    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    /**
     * A String rather than a number, so leading zeros and the full length of the code are kept as
     * typed.
     */
    @SerializedName("identityCode")
    @Expose
    private String identityCode;

    /**
     * Sent as plain text; nothing here restricts it to a set of language values.
     */
    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * Written into the JSON exactly as set, with no transformation in this class.
     */
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * phone and phoneVerifyCode are separate fields set independently. Nothing here ties the code
     * to the number, so both have to be set from the same verification step.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("phoneVerifyCode")
    @Expose
    private String phoneVerifyCode;

    @SerializedName("secondName")
    @Expose
    private String secondName;

    /**
     * Boxed so an unchosen value stays null; the meaning of each id is not defined in this class.
     */
    @SerializedName("sexId")
    @Expose
    private Integer sexId;

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAgreementId() {
        return this.agreementId;
    }

    public void setAgreementId(Integer agreementId) {
        this.agreementId = agreementId;
    }

    public Integer getAteId() {
        return this.ateId;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIdentityCode() {
        return this.identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneVerifyCode() {
        return this.phoneVerifyCode;
    }

    public void setPhoneVerifyCode(String phoneVerifyCode) {
        this.phoneVerifyCode = phoneVerifyCode;
    }

    public String getSecondName() {
        return this.secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public Integer getSexId() {
        return this.sexId;
    }

    public void setSexId(Integer sexId) {
        this.sexId = sexId;
    }
}
