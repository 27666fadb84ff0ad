/*
 * Holds one relative of a person, parsed by Gson from the list under the Relatives key. Each field
 * is tied to its capitalised JSON key by @SerializedName and marked @Expose, and Gson sets the
 * fields by reflection without calling the setters. Every field is a reference type, so a key
 * absent from the JSON leaves null. Several keys match those in Person, but some are typed
 * differently here, so values do not move between the two classes without conversion.
 */
package ab.damumed.model.authToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relative{

	@SerializedName("BirthDate")
	@Expose
	private String birthDate;

	/**
	 * Person reads this key as Integer, but here it is Object: a JSON number arrives as Double, so
	 * casting the result to Integer throws ClassCastException.
	 */
	@SerializedName("CitizenshipID")
	@Expose
	private Object citizenshipID;

	@SerializedName("FirstName")
	@Expose
	private String firstName;

	@SerializedName("FullName")
	@Expose
	private String fullName;

	/**
	 * Filled from the JSON key ID and reached through getID and setID.
	 */
	@SerializedName("ID")
	@Expose
	private Long relativeId;

	@SerializedName("IIN")
	@Expose
	private String iin;

	@SerializedName("LastName")
	@Expose
	private String lastName;

	@SerializedName("NationalityID")
	@Expose
	private Integer nationalityID;

	/**
	 * The degree code, id and name come from three separate keys and are stored as given; no
	 * setter here keeps them consistent with one another.
	 */
	@SerializedName("RelativeDegreeCode")
	@Expose
	private String relativeDegreeCode;

	/**
	 * Long, so large ids parse, but a non-integral JSON number makes Gson fail on this relative.
	 */
	@SerializedName("RelativeDegreeID")
	@Expose
	private Long relativeDegreeID;

	@SerializedName("RelativeDegreeName")
	@Expose
	private String relativeDegreeName;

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

	@SerializedName("StrID")
	@Expose
	private String strID;

	public String getBirthDate(){
		return birthDate;
	}

	/**
	 * Returns whatever runtime type Gson chose (String, Double, a map for a JSON object, or null),
	 * so callers must test the type before using it.
	 */
	public Object getCitizenshipID(){
		return citizenshipID;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getFullName(){
		return fullName;
	}

	/**
	 * Backed by the field read from the JSON key ID.
	 */
	public Long getID(){
		return relativeId;
	}

	public String getIIN(){
		return iin;
	}

	public String getLastName(){
		return lastName;
	}

	public Integer getNationalityID(){
		return nationalityID;
	}

	public String getRelativeDegreeCode(){
		return relativeDegreeCode;
	}

	public Long getRelativeDegreeID(){
		return relativeDegreeID;
	}

	public String getRelativeDegreeName(){
		return relativeDegreeName;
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

	public String getStrID(){
		return strID;
	}

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCitizenshipID(Object citizenshipID) {
        this.citizenshipID = citizenshipID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setID(Long relativeId) {
        this.relativeId = relativeId;
    }

    public void setIIN(String iin) {
        this.iin = iin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationalityID(Integer nationalityID) {
        this.nationalityID = nationalityID;
    }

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
