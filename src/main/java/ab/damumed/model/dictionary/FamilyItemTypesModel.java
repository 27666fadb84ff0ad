/*
 * Maps one family-item-type entry from JSON onto its fields by the SerializedName keys; the
 * getters and setters only store and return values.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyItemTypesModel {

    /**
     * beginDate and endDate are raw strings in whatever format the JSON uses; nothing here checks
     * them.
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
     * masterDataId is a second number beside id; the class keeps both without relating them.
     */
    @SerializedName("masterDataId")
    @Expose
    private Integer masterDataId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A missing orderBy leaves null, so comparators over these entries must handle null before
     * unboxing.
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
