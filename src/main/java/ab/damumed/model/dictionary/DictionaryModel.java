/*
 * Holds a generic lookup entry with the same fields as the other dictionary models plus a checked
 * flag; Gson fills each field from its matching key.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DictionaryModel {

    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    /**
     * checked is the only field here that the sibling models such as SexModel lack; it is null
     * until the JSON or setChecked supplies a value, so test it with Boolean.TRUE.equals rather
     * than unboxing.
     */
    @SerializedName("checked")
    @Expose
    private Boolean checked;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("masterDataId")
    @Expose
    private Integer masterDataId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * orderBy is stored as received and nothing here sorts by it.
     */
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;

    public String getBeginDate() {
        return beginDate;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMasterDataId() {
        return masterDataId;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMasterDataId(Integer masterDataId) {
        this.masterDataId = masterDataId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

}
