/*
 * Top-level person record filled by Gson from JSON, nesting one AttachInfo plus lists of Address
 * and Relative records. Each field maps a single JSON key, and getters and setters read and write
 * fields directly, with no derived values. Nested objects and lists are held by reference, so
 * whatever a caller gets or sets is the same object this Person holds.
 */
package ab.damumed.model.person;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Person {

    /**
     * Nested object; null when the attachInfo key is missing from the JSON.
     */
    @SerializedName("attachInfo")
    @Expose
    private AttachInfo attachInfo;
    @SerializedName("benefitID")
    @Expose
    private Integer benefitID;
    /**
     * Kept as the server's raw string; unlike PatientFileItemModel, nothing here formats it.
     */
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("citizenshipID")
    @Expose
    private Integer citizenshipID;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * fullName is stored alongside firstName, lastName and secondName and is never built from
     * them. Editing one name part leaves fullName unchanged.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * Long ID, the same width as Relative's id.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("iin")
    @Expose
    private String iin;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("nationalityID")
    @Expose
    private Integer nationalityID;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * rpnID and rpnStrID hold a Long and a String under separate keys. The class stores each as
     * sent and does not relate them.
     */
    @SerializedName("rpnID")
    @Expose
    private Long rpnID;
    @SerializedName("rpnStrID")
    @Expose
    private String rpnStrID;
    @SerializedName("secondName")
    @Expose
    private String secondName;
    /**
     * sexID, socTypeID, citizenshipID and nationalityID are boxed Integers and are null when
     * absent from the JSON.
     */
    @SerializedName("sexID")
    @Expose
    private Integer sexID;
    @SerializedName("socTypeID")
    @Expose
    private Integer socTypeID;
    @SerializedName("strID")
    @Expose
    private String strID;
    /**
     * workPlaces is a single String, not a list, so Gson expects a JSON string for that key.
     */
    @SerializedName("workPlaces")
    @Expose
    private String workPlaces;
    /**
     * Initialized to null, and Gson leaves it null when the key is absent, so callers must check
     * for null before iterating.
     */
    @SerializedName("addresses")
    @Expose
    private List<Address> addresses = null;
    @SerializedName("relatives")
    @Expose
    private List<Relative> relatives = null;

    /**
     * Returns the held list itself, not a copy, so adding or removing items changes this Person's
     * addresses.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    public Integer getBenefitID() {
        return benefitID;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public Integer getCitizenshipID() {
        return citizenshipID;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getId() {
        return id;
    }

    public String getIin() {
        return iin;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getNationalityID() {
        return nationalityID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the held relatives list directly, shared in the same way as getAddresses.
     */
    public List<Relative> getRelatives() {
        return relatives;
    }

    public Long getRpnID() {
        return rpnID;
    }

    public String getRpnStrID() {
        return rpnStrID;
    }

    public String getSecondName() {
        return secondName;
    }

    public Integer getSexID() {
        return sexID;
    }

    public Integer getSocTypeID() {
        return socTypeID;
    }

    public String getStrID() {
        return strID;
    }

    public String getWorkPlaces() {
        return workPlaces;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setAttachInfo(AttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    public void setBenefitID(Integer benefitID) {
        this.benefitID = benefitID;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCitizenshipID(Integer citizenshipID) {
        this.citizenshipID = citizenshipID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationalityID(Integer nationalityID) {
        this.nationalityID = nationalityID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRelatives(List<Relative> relatives) {
        this.relatives = relatives;
    }

    public void setRpnID(Long rpnID) {
        this.rpnID = rpnID;
    }

    public void setRpnStrID(String rpnStrID) {
        this.rpnStrID = rpnStrID;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSexID(Integer sexID) {
        this.sexID = sexID;
    }

    public void setSocTypeID(Integer socTypeID) {
        this.socTypeID = socTypeID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public void setWorkPlaces(String workPlaces) {
        this.workPlaces = workPlaces;
    }

}
