/*
 * Holds five descriptive fields read by Gson from JSON: four free-text strings and the integer
 * code drugType. Nothing here interprets the values; any key missing from the JSON leaves its
 * field null.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecificationModel {

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("dosage")
    @Expose
    private String dosage;

    /**
     * Boxed Integer, so an absent key leaves it null; unboxing it to int without a check would
     * throw.
     */
    @SerializedName("drugType")
    @Expose
    private Integer drugType;

    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;

    @SerializedName("packaging")
    @Expose
    private String packaging;

    public String getCountry() {
        return country;
    }

    public String getDosage() {
        return dosage;
    }

    public Integer getDrugType() {
        return drugType;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugType(Integer drugType) {
        this.drugType = drugType;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

}
