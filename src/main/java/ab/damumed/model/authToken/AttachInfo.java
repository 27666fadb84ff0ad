/*
 * Carries one attachment record from JSON through Gson, with @SerializedName tying each field to
 * its capitalised key and @Expose keeping it in when only annotated fields are handled. Gson
 * writes the fields by reflection and the accessors only expose them to other code. All fields are
 * boxed, so an absent key reads back as null, not as 0 or false.
 */
package ab.damumed.model.authToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttachInfo{

	@SerializedName("AttachmentProfileID")
	@Expose
	private Integer attachmentProfileID;

	@SerializedName("BeginDate")
	@Expose
	private String beginDate;

	/**
	 * Boolean wrapper, so callers must treat null (key absent) separately from false before
	 * unboxing, or they get a NullPointerException.
	 */
	@SerializedName("CareAtHome")
	@Expose
	private Boolean careAtHome;

	/**
	 * Typed Object, so a JSON string arrives as String, a JSON number as Double and JSON null as
	 * null; callers must check the type before casting.
	 */
	@SerializedName("EndDate")
	@Expose
	private Object endDate;

	@SerializedName("IsUseMedReg")
	@Expose
	private Boolean isUseMedReg;

	/**
	 * The numeric id and the string id below are parsed from separate keys and stored
	 * independently; nothing here keeps them in step when either setter is called.
	 */
	@SerializedName("OrgHealthCareID")
	@Expose
	private Long orgHealthCareID;

	@SerializedName("OrgHealthCareStrID")
	@Expose
	private String orgHealthCareStrID;

	/**
	 * The three territory fields are Long, so JSON numbers above the int range parse; a fractional
	 * number such as 1.5 makes Gson reject the record.
	 */
	@SerializedName("TerritoryServiceID")
	@Expose
	private Long territoryServiceID;

	@SerializedName("TerritoryServiceNumber")
	@Expose
	private Long territoryServiceNumber;

	@SerializedName("TerritoryServiceProfileID")
	@Expose
	private Long territoryServiceProfileID;

	public Integer getAttachmentProfileID(){
		return attachmentProfileID;
	}

	public String getBeginDate(){
		return beginDate;
	}

	public Boolean getCareAtHome(){
		return careAtHome;
	}

	public Object getEndDate(){
		return endDate;
	}

	public Boolean getIsUseMedReg(){
		return isUseMedReg;
	}

	public Long getOrgHealthCareID(){
		return orgHealthCareID;
	}

	public String getOrgHealthCareStrID(){
		return orgHealthCareStrID;
	}

	public Long getTerritoryServiceID(){
		return territoryServiceID;
	}

	public Long getTerritoryServiceNumber(){
		return territoryServiceNumber;
	}

	public Long getTerritoryServiceProfileID(){
		return territoryServiceProfileID;
	}

    public void setAttachmentProfileID(Integer attachmentProfileID) {
        this.attachmentProfileID = attachmentProfileID;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCareAtHome(Boolean careAtHome) {
        this.careAtHome = careAtHome;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public void setIsUseMedReg(Boolean isUseMedReg) {
        this.isUseMedReg = isUseMedReg;
    }

    public void setOrgHealthCareID(Long orgHealthCareID) {
        this.orgHealthCareID = orgHealthCareID;
    }

    public void setOrgHealthCareStrID(String orgHealthCareStrID) {
        this.orgHealthCareStrID = orgHealthCareStrID;
    }

    public void setTerritoryServiceID(Long territoryServiceID) {
        this.territoryServiceID = territoryServiceID;
    }

    public void setTerritoryServiceNumber(Long territoryServiceNumber) {
        this.territoryServiceNumber = territoryServiceNumber;
    }

    public void setTerritoryServiceProfileID(Long territoryServiceProfileID) {
        this.territoryServiceProfileID = territoryServiceProfileID;
    }
}
