/*
 * Describes one health indicator bound to JSON through Gson: its id, names, ordering, unit and
 * data type, plus an optional value, date, person and nested IndicatorData. HealthIndicatorsModel
 * and HealthIndicatorSaveRequest both embed it under the "healthIndicator" key. Every member is a
 * plain accessor with no default, so any key missing from the JSON leaves its field null.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthIndicatorsDictionaryModel {

    /**
     * An Integer code kept as received; nothing in this class interprets it or ties it to how
     * value is read.
     */
    @SerializedName("dataType")
    @Expose
    private Integer dataType;

    /**
     * A raw string; unlike the models with getPeriod or getFormatedDate, this class offers no
     * formatted view of it.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("indicatorData")
    @Expose
    private IndicatorData indicatorData;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Boxed, so a missing orderBy is null; a comparator that unboxes it must handle that case.
     */
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;

    @SerializedName("personId")
    @Expose
    private Long personId;

    @SerializedName("unitType")
    @Expose
    private String unitType;

    @SerializedName("value")
    @Expose
    private String value;

    public Integer getDataType() {
        return dataType;
    }

    public String getDate() {
        return date;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getId() {
        return id;
    }

    public IndicatorData getIndicatorData() {
        return indicatorData;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getValue() {
        return value;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndicatorData(IndicatorData indicatorData) {
        this.indicatorData = indicatorData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
