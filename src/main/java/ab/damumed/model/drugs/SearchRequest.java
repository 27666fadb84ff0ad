/*
 * Holds the filter values for a search as Gson writes them to JSON: six text fields and two
 * Integer ids, each under a key equal to its field name. Setters only store the value, with no
 * trimming or checks. An empty string is therefore sent as an empty string, while a null field is
 * left out of the JSON entirely under Gson's defaults.
 */
package ab.damumed.model.drugs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    /**
     * country, dosage, manufacturer and packaging use the same key names as the matching fields of
     * GroupsDrugModel.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("dosage")
    @Expose
    private String dosage;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("mnnOrTradeName")
    @Expose
    private String mnnOrTradeName;
    @SerializedName("packaging")
    @Expose
    private String packaging;
    /**
     * An Integer, unlike the Long recipeID in GroupsDrugRequest, so a value above 2147483647
     * cannot be held here.
     */
    @SerializedName("recipeID")
    @Expose
    private Integer recipeID;
    @SerializedName("regionID")
    @Expose
    private Integer regionID;

    public String getCountry() {
        return country;
    }

    public String getDosage() {
        return dosage;
    }

    public String getLocality() {
        return locality;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMnnOrTradeName() {
        return mnnOrTradeName;
    }

    public String getPackaging() {
        return packaging;
    }

    public Integer getRecipeID() {
        return recipeID;
    }

    public Integer getRegionID() {
        return regionID;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMnnOrTradeName(String mnnOrTradeName) {
        this.mnnOrTradeName = mnnOrTradeName;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public void setRecipeID(Integer recipeID) {
        this.recipeID = recipeID;
    }

    public void setRegionID(Integer regionID) {
        this.regionID = regionID;
    }
}
