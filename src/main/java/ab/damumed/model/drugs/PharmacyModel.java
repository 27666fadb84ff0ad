/*
 * Describes one entry as Gson maps it from JSON keys named like the fields. It pairs item fields
 * such as medicamentID, tradeName, concentration and price with location fields such as
 * pharmacyName, address, phoneNumbers and the coordinates, plus isOrder and quantity. Gson fills
 * the fields by reflection, so renaming a getter or setter changes nothing in the mapping, while
 * editing an @SerializedName string does. Every field is a reference type and stays null when its
 * key is missing.
 */
package ab.damumed.model.drugs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PharmacyModel {
    @SerializedName("medicamentID")
    @Expose
    private Integer medicamentID;
    @SerializedName("tradeName")
    @Expose
    private String tradeName;
    @SerializedName("medicamentType")
    @Expose
    private String medicamentType;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("concentration")
    @Expose
    private String concentration;
    @SerializedName("recipe")
    @Expose
    private Boolean recipe;
    /**
     * residue and price arrive as text, not numbers, so any arithmetic or numeric sorting needs a
     * parse first. String order differs from numeric order: "90" sorts after "100".
     */
    @SerializedName("residue")
    @Expose
    private String residue;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("integratorClassID")
    @Expose
    private Integer integratorClassID;
    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;
    @SerializedName("pharmacyName")
    @Expose
    private String pharmacyName;
    @SerializedName("regionID")
    @Expose
    private Integer regionID;
    @SerializedName("locationID")
    @Expose
    private Integer locationID;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The explicit null is the same as the default. Gson replaces it only when the key is present,
     * with an ArrayList for a JSON array, so callers must still handle null.
     */
    @SerializedName("phoneNumbers")
    @Expose
    private List<String> phoneNumbers = null;
    @SerializedName("operatingMode")
    @Expose
    private String operatingMode;
    /**
     * The coordinates are strings. Double.parseDouble on them throws NullPointerException for null
     * and NumberFormatException for non-numeric text.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Boolean, so getIsOrder may return null, and unboxing that directly throws
     * NullPointerException.
     */
    @SerializedName("isOrder")
    @Expose
    private Boolean isOrder;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    /**
     * Declaring the 22-argument constructor removes Java's implicit no-arg one. This empty
     * constructor is what Gson calls to create an instance before it fills the fields.
     */
    public PharmacyModel() {
    }

    public String getAddress() {
        return address;
    }

    public String getConcentration() {
        return concentration;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public Integer getIntegratorClassID() {
        return integratorClassID;
    }

    public Boolean getIsOrder() {
        return isOrder;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public Integer getMedicamentID() {
        return medicamentID;
    }

    public String getMedicamentType() {
        return medicamentType;
    }

    public String getOperatingMode() {
        return operatingMode;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this object's state.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Boolean getRecipe() {
        return recipe;
    }

    public Integer getRegionID() {
        return regionID;
    }

    public String getResidue() {
        return residue;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIntegratorClassID(Integer integratorClassID) {
        this.integratorClassID = integratorClassID;
    }

    public void setIsOrder(Boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMedicamentID(Integer medicamentID) {
        this.medicamentID = medicamentID;
    }

    public void setMedicamentType(String medicamentType) {
        this.medicamentType = medicamentType;
    }

    public void setOperatingMode(String operatingMode) {
        this.operatingMode = operatingMode;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getPhoneNumbers.
     */
    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRecipe(Boolean recipe) {
        this.recipe = recipe;
    }

    public void setRegionID(Integer regionID) {
        this.regionID = regionID;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    /**
     * Arguments are assigned by position, in declaration order. Many neighbouring parameters share
     * a type, String or Integer, so swapping two of them, such as longitude and latitude, still
     * compiles and silently stores each value in the other's field. phoneNumbers is kept by
     * reference, not copied.
     */
    public PharmacyModel(Integer medicamentID, String tradeName, String medicamentType, String manufacturer, String country, String concentration, Boolean recipe, String residue, String price, Integer integratorClassID, Integer organizationId, String pharmacyName, Integer regionID, Integer locationID, String address, List<String> phoneNumbers, String operatingMode, String longitude, String latitude, String email, Boolean isOrder, Integer quantity) {
        this.medicamentID = medicamentID;
        this.tradeName = tradeName;
        this.medicamentType = medicamentType;
        this.manufacturer = manufacturer;
        this.country = country;
        this.concentration = concentration;
        this.recipe = recipe;
        this.residue = residue;
        this.price = price;
        this.integratorClassID = integratorClassID;
        this.organizationId = organizationId;
        this.pharmacyName = pharmacyName;
        this.regionID = regionID;
        this.locationID = locationID;
        this.address = address;
        this.phoneNumbers = phoneNumbers;
        this.operatingMode = operatingMode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.email = email;
        this.isOrder = isOrder;
        this.quantity = quantity;
    }
}
