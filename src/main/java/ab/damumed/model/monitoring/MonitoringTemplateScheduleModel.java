/*
 * Holds one template schedule as Gson reads it from or writes it to JSON. The fields match
 * MonitoringScheduleListItemModel except that there is no isEnabled, so the two types cannot be
 * used in place of each other without copying the values field by field. The nested period and
 * template objects are parsed into PeriodModel and TemplateModel.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringTemplateScheduleModel {

    /**
     * The dates are kept as the strings found in the JSON, with no parsing or format check.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The period holds a once part and a repeat part, and either part may be absent.
     */
    @SerializedName("period")
    @Expose
    private PeriodModel period;
    @SerializedName("sourceType")
    @Expose
    private String sourceType;
    /**
     * The template and templateId are set separately, and nothing keeps them in agreement.
     */
    @SerializedName("template")
    @Expose
    private TemplateModel template;
    @SerializedName("templateId")
    @Expose
    private Integer templateId;

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public Integer getId() {
        return id;
    }

    public PeriodModel getPeriod() {
        return period;
    }

    public String getSourceType() {
        return sourceType;
    }

    public TemplateModel getTemplate() {
        return template;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPeriod(PeriodModel period) {
        this.period = period;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTemplate(TemplateModel template) {
        this.template = template;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

}
