/*
 * Holds one entry of a typed lookup list as Gson reads it: id, masterDataId, name, orderBy and
 * begin and end dates, all left as received and null when absent.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AteTypeModel {

    /**
     * Begin and end dates stay raw strings; unlike WorkingHoursPerSite, no getter here parses or
     * reformats them.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * masterDataId is a separate number from id, so the two must not be swapped when matching
     * entries.
     */
    @SerializedName("masterDataId")
    @Expose
    private Integer masterDataId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * orderBy is only stored; nothing in this class sorts by it.
     */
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
