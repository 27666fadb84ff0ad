/*
 * Gson-mapped record of an integer id, a name, a masterDataId, an orderBy value, a checked flag
 * and a date range kept as raw strings. No method here parses the dates or sorts by orderBy; the
 * class only stores and returns what Gson or a setter put in.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChainTypeModel {
    @Expose
    @SerializedName("beginDate")
    private String beginDate;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when the key is missing;
     * handle null before unboxing.
     */
    @Expose
    @SerializedName("checked")
    private Boolean checked;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("masterDataId")
    private Integer masterDataId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Stored as given; nothing in this class sorts by it.
     */
    @Expose
    @SerializedName("orderBy")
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
