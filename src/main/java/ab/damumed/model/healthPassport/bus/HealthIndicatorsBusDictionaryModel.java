/*
 * Describes one kind of health indicator as Gson reads it: its name, unit, sort position and data
 * type, together with a dated value for a person and an IndicatorData object. It holds data only.
 * No method here converts or checks anything, so value and date stay as the raw JSON text, and a
 * missing key leaves its field null.
 */
package ab.damumed.model.healthPassport.bus;

import ab.damumed.model.healthPassport.IndicatorData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class HealthIndicatorsBusDictionaryModel {
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Numeric code read as is; no method here maps it to a meaning or checks its range.
     */
    @Expose
    @SerializedName("dataType")
    private Integer dataType;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("indicatorData")
    private IndicatorData indicatorData;

    /**
     * Sort key kept exactly as delivered; nothing in this type sorts by it.
     */
    @Expose
    @SerializedName("orderBy")
    private Integer orderBy;

    /**
     * A Long, as in the request and entry types of this package, while ViewsModel and
     * WorkPlaceChainModel hold the person id as an Integer. Converting between them can narrow the
     * value.
     */
    @Expose
    @SerializedName("personId")
    private Long personId;

    @Expose
    @SerializedName("unit")
    private String unit;

    /**
     * Kept as text, so any arithmetic needs the caller to parse it and cope with content that
     * isn't a number.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public final Integer getDataType() {
        return this.dataType;
    }

    public final String getDate() {
        return this.date;
    }

    public final Integer getId() {
        return this.id;
    }

    public final IndicatorData getIndicatorData() {
        return this.indicatorData;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOrderBy() {
        return this.orderBy;
    }

    public final Long getPersonId() {
        return this.personId;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setIndicatorData(IndicatorData indicatorData) {
        this.indicatorData = indicatorData;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public final void setPersonId(Long personId) {
        this.personId = personId;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
