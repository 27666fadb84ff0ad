/*
 * Assembles the body sent with monitoring answers: either a whole block with its answers, or the
 * bare answer list with a template id, plus ids for the monitoring, schedule and source. Gson
 * writes each field under its key and by default omits nulls, so only the parts that are set reach
 * the JSON.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitoringSaveModel {

    /**
     * The answers of a template's block when they are sent without a block (the template screen).
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers;

    @SerializedName("block")
    @Expose
    private MonitoringBlocksListItemModel block;
    @SerializedName("monitoringId")
    @Expose
    private Integer monitoringId;
    @SerializedName("scheduleId")
    @Expose
    private Integer scheduleId;
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;
    @SerializedName("templateId")
    @Expose
    private Integer templateId;

    /**
     * Used by Gson and by callers that fill the fields through setters.
     */
    public MonitoringSaveModel() {
    }

    /**
     * Sets only answers and templateId, leaving block and the other ids null. Since answers has no
     * setter, this constructor is the only way code outside the class fills it.
     */
    public MonitoringSaveModel(List<Answer> answers, Integer templateId) {
        this.answers = answers;
        this.templateId = templateId;
    }

    public MonitoringBlocksListItemModel getBlock() {
        return block;
    }

    public Integer getMonitoringId() {
        return monitoringId;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setBlock(MonitoringBlocksListItemModel block) {
        this.block = block;
    }

    public void setMonitoringId(Integer monitoringId) {
        this.monitoringId = monitoringId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

}
