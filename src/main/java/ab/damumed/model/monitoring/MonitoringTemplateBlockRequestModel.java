/*
 * Holds the three Integer values that Gson writes under their own names into a JSON request for
 * template blocks: skip, take and templateId.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringTemplateBlockRequestModel {

    /**
     * Gson leaves out null fields by default, so an unset skip or take does not appear in the JSON
     * at all unless the Gson instance is built with serializeNulls.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;
    @SerializedName("templateId")
    @Expose
    private Integer templateId;

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

}
