/*
 * Holds one selectable value from JSON: its id, name, name code id, score and two flags. Gson
 * fills or writes each field under its own key, and the getters and setters only pass the values
 * through.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Value {

    /**
     * Both flags are boxed Boolean values, so a missing key gives null rather than false, and
     * unboxing them without a check throws a NullPointerException.
     */
    @SerializedName("checked")
    @Expose
    private Boolean checked;
    @SerializedName("hasCustomValue")
    @Expose
    private Boolean hasCustomValue;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nameCodeId")
    @Expose
    private Integer nameCodeId;
    /**
     * The score is an Integer here, while MonitoringTemplateNextBlockModel keeps its score as a
     * Double.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    public Boolean getChecked() {
        return checked;
    }

    public Boolean getHasCustomValue() {
        return hasCustomValue;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getNameCodeId() {
        return nameCodeId;
    }

    public Integer getScore() {
        return score;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setHasCustomValue(Boolean hasCustomValue) {
        this.hasCustomValue = hasCustomValue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCodeId(Integer nameCodeId) {
        this.nameCodeId = nameCodeId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

}
