/*
 * One relative of a person, deserialized by Gson from the entries of Person's relatives list. It
 * repeats Person's identity and name fields and adds three fields that describe the degree of
 * kinship. It has no contact, address or attachment data. Each field maps one JSON key through a
 * plain getter and setter, with no checks or derived values.
 */
package ab.damumed.model.person;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relative {

    /**
     * birthDate stays an unparsed string, as in Person.
     */
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("citizenshipID")
    @Expose
    private Integer citizenshipID;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * fullName is stored as sent and not built from firstName, lastName and secondName, so the
     * parts and the whole can be set independently.
     */
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * id, rpnID and relativeDegreeID are Long, and the other numeric IDs are Integer. All are
     * boxed, so check for null before unboxing any of them.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("iin")
    @Expose
    private String iin;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("nationalityID")
    @Expose
    private Integer nationalityID;
    /**
     * Kinship is held three ways, as a code string, a Long ID and a display name, each under its
     * own key. Nothing here keeps them consistent.
     */
    @SerializedName("relativeDegreeCode")
    @Expose
    private String relativeDegreeCode;
    @SerializedName("relativeDegreeID")
    @Expose
    private Long relativeDegreeID;
    @SerializedName("relativeDegreeName")
    @Expose
    private String relativeDegreeName;
    @SerializedName("rpnID")
    @Expose
    private Long rpnID;
    /**
     * The string IDs rpnStrID and strID sit beside the numeric rpnID, with no link made between
     * them.
     */
    @SerializedName("rpnStrID")
    @Expose
    private String rpnStrID;
    @SerializedName("secondName")
    @Expose
    private String secondName;
    @SerializedName("sexID")
    @Expose
    private Integer sexID;
    @SerializedName("strID")
    @Expose
    private String strID;

    public String getBirthDate() {
        return birthDate;
    }

    public Integer getCitizenshipID() {
        return citizenshipID;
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

    public String getLastName() {
        return lastName;
    }

    public Integer getNationalityID() {
        return nationalityID;
    }

    public String getRelativeDegreeCode() {
        return relativeDegreeCode;
    }

    public Long getRelativeDegreeID() {
        return relativeDegreeID;
    }

    public String getRelativeDegreeName() {
        return relativeDegreeName;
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

    public String getStrID() {
        return strID;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCitizenshipID(Integer citizenshipID) {
        this.citizenshipID = citizenshipID;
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

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationalityID(Integer nationalityID) {
        this.nationalityID = nationalityID;
    }

    /**
     * Setters store values as given, so changing the degree code does not update the ID or the
     * name.
     */
    public void setRelativeDegreeCode(String relativeDegreeCode) {
        this.relativeDegreeCode = relativeDegreeCode;
    }

    public void setRelativeDegreeID(Long relativeDegreeID) {
        this.relativeDegreeID = relativeDegreeID;
    }

    public void setRelativeDegreeName(String relativeDegreeName) {
        this.relativeDegreeName = relativeDegreeName;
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

    public void setStrID(String strID) {
        this.strID = strID;
    }
}
