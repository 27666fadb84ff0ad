/*
 * Describes one group as Gson reads it from JSON: text fields, a price range, a store count, a
 * recipe flag and a nested data array. Gson turns the data array into PharmacyModel objects, using
 * the element type declared on the field. Every field is a wrapper or reference type, so a key
 * missing from the JSON leaves null, and callers must check for null before unboxing.
 */
package ab.damumed.model.drugs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupsDrugModel {
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Gson builds an ArrayList here because the field is declared as one. An empty JSON array
     * gives an empty list, and a missing key gives null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<PharmacyModel> data;
    @SerializedName("dosage")
    @Expose
    private String dosage;
    @SerializedName("drugName")
    @Expose
    private String drugName;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("packaging")
    @Expose
    private String packaging;
    /**
     * priceFrom and priceTo are whole numbers. A fractional JSON value such as 1.5 fails Gson's
     * conversion to Integer and aborts parsing.
     */
    @SerializedName("priceFrom")
    @Expose
    private Integer priceFrom;
    @SerializedName("priceTo")
    @Expose
    private Integer priceTo;
    @SerializedName("recipe")
    @Expose
    private Boolean recipe;
    @SerializedName("storeCount")
    @Expose
    private Integer storeCount;

    public String getCountry() {
        return country;
    }

    public ArrayList<PharmacyModel> getData() {
        return data;
    }

    public String getDosage() {
        return dosage;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPackaging() {
        return packaging;
    }

    public Integer getPriceFrom() {
        return priceFrom;
    }

    public Integer getPriceTo() {
        return priceTo;
    }

    /**
     * Returns a Boolean, so testing it in an if without a null check throws NullPointerException
     * when recipe was absent.
     */
    public Boolean getRecipe() {
        return recipe;
    }

    public Integer getStoreCount() {
        return storeCount;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData(ArrayList<PharmacyModel> data) {
        this.data = data;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public void setPriceFrom(Integer priceFrom) {
        this.priceFrom = priceFrom;
    }

    public void setPriceTo(Integer priceTo) {
        this.priceTo = priceTo;
    }

    public void setRecipe(Boolean recipe) {
        this.recipe = recipe;
    }

    public void setStoreCount(Integer storeCount) {
        this.storeCount = storeCount;
    }
}
