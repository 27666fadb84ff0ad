/*
 * Holds one address entry that Gson reads from or writes to JSON, with each field bound to a
 * capitalised JSON key by @SerializedName. Each field also carries @Expose, so it stays in when a
 * Gson instance is set to skip unannotated fields. Gson fills the fields directly by reflection,
 * so the getters and setters are plain accessors for other code and play no part in parsing. Every
 * field is a boxed or reference type, so a key missing from the JSON leaves null rather than zero
 * or false.
 */
package ab.damumed.model.authToken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address{

	@SerializedName("AddressText")
	@Expose
	private String addressText;

	@SerializedName("AddressTypeID")
	@Expose
	private Integer addressTypeID;

	@SerializedName("ApartmentID")
	@Expose
	private Integer apartmentID;

	/**
	 * Kept as the raw JSON text with no date parsing, so any format check or conversion falls to
	 * the caller.
	 */
	@SerializedName("BeginDate")
	@Expose
	private String beginDate;

	@SerializedName("BuildingID")
	@Expose
	private Integer buildingID;

	/**
	 * Typed Object, so Gson picks the runtime type from the JSON: a string gives String, a number
	 * gives Double and JSON null stays null.
	 */
	@SerializedName("EndDate")
	@Expose
	private Object endDate;

	@SerializedName("IsCity")
	@Expose
	private Boolean isCity;

	/**
	 * Unlike IsCity, this key is read as a number, so a JSON true or false here makes Gson fail to
	 * parse the whole address.
	 */
	@SerializedName("IsMain")
	@Expose
	private Integer isMain;

	/**
	 * Long rather than Integer, so values beyond the int range still parse here.
	 */
	@SerializedName("LocalityID")
	@Expose
	private Long localityID;

	@SerializedName("PointID")
	@Expose
	private Object pointID;

	@SerializedName("RegionID")
	@Expose
	private Integer regionID;

	@SerializedName("StateID")
	@Expose
	private Integer stateID;

	public String getAddressText(){
		return addressText;
	}

	public Integer getAddressTypeID(){
		return addressTypeID;
	}

	public Integer getApartmentID(){
		return apartmentID;
	}

	public String getBeginDate(){
		return beginDate;
	}

	public Integer getBuildingID(){
		return buildingID;
	}

	public Object getEndDate(){
		return endDate;
	}

	public Boolean getIsCity(){
		return isCity;
	}

	public Integer getIsMain(){
		return isMain;
	}

	public Long getLocalityID(){
		return localityID;
	}

	public Object getPointID(){
		return pointID;
	}

	public Integer getRegionID(){
		return regionID;
	}

	public Integer getStateID(){
		return stateID;
	}

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setAddressTypeID(Integer addressTypeID) {
        this.addressTypeID = addressTypeID;
    }

    public void setApartmentID(Integer apartmentID) {
        this.apartmentID = apartmentID;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBuildingID(Integer buildingID) {
        this.buildingID = buildingID;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public void setIsCity(Boolean isCity) {
        this.isCity = isCity;
    }

    public void setIsMain(Integer isMain) {
        this.isMain = isMain;
    }

    public void setLocalityID(Long localityID) {
        this.localityID = localityID;
    }

    public void setPointID(Object pointID) {
        this.pointID = pointID;
    }

    public void setRegionID(Integer regionID) {
        this.regionID = regionID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }
}
