/*
 * Holds one drug entry as Gson maps it from JSON: name, dosage, form name, cost, count and an
 * untyped drugIssues value. It has accessors only and no derived values.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeDurg {
    @SerializedName("drugName")
    @Expose
    private String drugName;
    @SerializedName("dosage")
    @Expose
    private String dosage;
    /**
     * drugIssues is typed Object, so its runtime type follows the JSON: a map for an object, a
     * list for an array, and null when the key is absent.
     */
    @SerializedName("drugIssues")
    @Expose
    private Object drugIssues;
    @SerializedName("drugFormName")
    @Expose
    private String drugFormName;
    /**
     * cost and drugCount are boxed, so they are null when their keys are missing, and unboxing
     * them directly would then throw a NullPointerException.
     */
    @SerializedName("cost")
    @Expose
    private Double cost;
    @SerializedName("drugCount")
    @Expose
    private Integer drugCount;

    public Double getCost() {
        return cost;
    }

    public String getDosage() {
        return dosage;
    }

    public Integer getDrugCount() {
        return drugCount;
    }

    public String getDrugFormName() {
        return drugFormName;
    }

    public Object getDrugIssues() {
        return drugIssues;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDrugCount(Integer drugCount) {
        this.drugCount = drugCount;
    }

    public void setDrugFormName(String drugFormName) {
        this.drugFormName = drugFormName;
    }

    public void setDrugIssues(Object drugIssues) {
        this.drugIssues = drugIssues;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

}
