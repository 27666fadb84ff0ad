/*
 * Models one person as Gson reads it from JSON, including nested addresses, an attachment record
 * and relatives. Each field maps to a capitalised JSON key through @SerializedName and carries
 * @Expose. Parsing fills the nested Address, AttachInfo and Relative objects in the same pass,
 * using their own key mappings. Every field is a reference type, so missing keys leave null, and
 * the getters hand back exactly what is stored.
 */
package ab.damumed.model.authToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Person{

	/**
	 * Explicit null matches the default: when the key is absent this stays null, while a JSON
	 * empty array gives an empty list, so callers must handle both.
	 */
	@SerializedName("Addresses")
	@Expose
	private List<Address> addresses = null;

	/**
	 * A single nested object, not a list; a JSON array under this key makes Gson fail.
	 */
	@SerializedName("AttachInfo")
	@Expose
	private AttachInfo attachInfo;

	@SerializedName("BenefitID")
	@Expose
	private Integer benefitID;

	@SerializedName("BirthDate")
	@Expose
	private String birthDate;

	@SerializedName("CitizenshipID")
	@Expose
	private Integer citizenshipID;

	@SerializedName("Email")
	@Expose
	private String email;

	@SerializedName("FirstName")
	@Expose
	private String firstName;

	@SerializedName("FullName")
	@Expose
	private String fullName;

	/**
	 * The JSON key ID is stored in a field with a different name, so getID and setID, not a getter
	 * named after the field, are its accessors.
	 */
	@SerializedName("ID")
	@Expose
	private Long personId;

	@SerializedName("IIN")
	@Expose
	private String iin;

	@SerializedName("JobTitle")
	@Expose
	private String jobTitle;

	@SerializedName("LastName")
	@Expose
	private String lastName;

	@SerializedName("NationalityID")
	@Expose
	private Integer nationalityID;

	@SerializedName("PhoneNumber")
	@Expose
	private String phoneNumber;

	/**
	 * Each element is parsed as a Relative with that class's own key mappings; absent or null
	 * gives null here, as with the addresses.
	 */
	@SerializedName("Relatives")
	@Expose
	private List<Relative> relatives = null;

	@SerializedName("RpnID")
	@Expose
	private Long rpnID;

	@SerializedName("RpnStrID")
	@Expose
	private String rpnStrID;

	@SerializedName("SecondName")
	@Expose
	private String secondName;

	@SerializedName("SexID")
	@Expose
	private Integer sexID;

	@SerializedName("SocTypeID")
	@Expose
	private Integer socTypeID;

	@SerializedName("StrID")
	@Expose
	private String strID;

	/**
	 * Read as one string; the JSON value under this key must be a string or null for Gson to
	 * accept it.
	 */
	@SerializedName("WorkPlaces")
	@Expose
	private String workPlaces;

	/**
	 * Returns the stored list itself, so changes made by the caller alter this Person's addresses.
	 */
	public List<Address> getAddresses(){
		return addresses;
	}

	public AttachInfo getAttachInfo(){
		return attachInfo;
	}

	public Integer getBenefitID(){
		return benefitID;
	}

	public String getBirthDate(){
		return birthDate;
	}

	public Integer getCitizenshipID(){
		return citizenshipID;
	}

	public String getEmail(){
		return email;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getFullName(){
		return fullName;
	}

	/**
	 * Backed by the field filled from the JSON key ID.
	 */
	public Long getID(){
		return personId;
	}

	public String getIIN(){
		return iin;
	}

	public String getJobTitle(){
		return jobTitle;
	}

	public String getLastName(){
		return lastName;
	}

	public Integer getNationalityID(){
		return nationalityID;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	/**
	 * Returns the stored list directly, so callers share it with this object and must check it for
	 * null first.
	 */
	public List<Relative> getRelatives(){
		return relatives;
	}

	public Long getRpnID(){
		return rpnID;
	}

	public String getRpnStrID(){
		return rpnStrID;
	}

	public String getSecondName(){
		return secondName;
	}

	public Integer getSexID(){
		return sexID;
	}

	public Integer getSocTypeID(){
		return socTypeID;
	}

	public String getStrID(){
		return strID;
	}

	public String getWorkPlaces(){
		return workPlaces;
	}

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

    /**
     * Writes the field that Gson serialises under the key ID.
     */
    public void setID(Long personId) {
        this.personId = personId;
    }

    public void setIIN(String iin) {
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
