/*
 * Holds one schedule entry as Gson reads it from or writes it to JSON, with each field bound to
 * the JSON key named in its annotation. The nested period and template objects are parsed into
 * PeriodModel and TemplateModel. The class has no logic: the getters and setters only pass values
 * through, so any checking or conversion is left to callers.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringScheduleListItemModel {

    /**
     * Both dates stay as the raw JSON strings and nothing here parses them, so their format is
     * whatever the JSON holds.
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
     * This is a boxed Boolean, so a missing key leaves null, and an unchecked if (getIsEnabled())
     * would then throw a NullPointerException.
     */
    @SerializedName("isEnabled")
    @Expose
    private Boolean isEnabled;
    @SerializedName("period")
    @Expose
    private PeriodModel period;
    @SerializedName("sourceType")
    @Expose
    private String sourceType;
    /**
     * The template object and templateId are filled separately, and nothing keeps them in
     * agreement.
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

    public Boolean getIsEnabled() {
        return isEnabled;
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

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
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
