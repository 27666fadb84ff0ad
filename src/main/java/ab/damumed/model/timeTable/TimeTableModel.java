/*
 * A Gson-mapped schedule that pairs source and type codes with a description and a list of
 * TimeTableItem entries. It only carries data, and any meaning of the integer codes is decided by
 * the code that reads them.
 */
package ab.damumed.model.timeTable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeTableModel {
    @SerializedName("deliveryType")
    @Expose
    private Integer deliveryType;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stays null rather than empty when the response omits "items", so callers iterating it need a
     * null check.
     */
    @SerializedName("items")
    @Expose
    private List<TimeTableItem> items = null;
    /**
     * Unlike the integer type codes beside it, the source id is kept as a string, whatever form
     * the JSON uses.
     */
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;
    @SerializedName("unitType")
    @Expose
    private Integer unitType;

    /**
     * Boxed Integer, so an absent or null JSON value reads back as null; unboxing it to int would
     * throw NullPointerException.
     */
    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TimeTableItem> getItems() {
        return items;
    }

    public void setItems(List<TimeTableItem> items) {
        this.items = items;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getUnitType() {
        return unitType;
    }

    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }

}
