/*
 * Holds one sex entry as Gson reads it from JSON, with id, masterDataId, name, orderBy and begin
 * and end dates as plain boxed or string fields.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SexModel {

    /**
     * Dates are kept as the raw JSON strings without any parsing.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    /**
     * Boxed Integer: equality between two ids must use equals, since == compares Integer objects
     * and is reliable only within the small cached range.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("masterDataId")
    @Expose
    private Integer masterDataId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;

    public String getBeginDate() {
        return beginDate;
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
