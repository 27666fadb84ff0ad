/*
 * Gson-bound request body for one indicator value of a person, with createDate and value as plain
 * strings. It holds both the full HealthIndicatorsDictionaryModel and a separate
 * healthIndicatorId. Nothing here keeps the two consistent, so a caller must set both to the same
 * indicator itself.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthIndicatorSaveRequest {

    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("healthIndicator")
    @Expose
    private HealthIndicatorsDictionaryModel healthIndicator;

    @SerializedName("healthIndicatorId")
    @Expose
    private Integer healthIndicatorId;

    /**
     * A Long, unlike the Integer person ids in the chain models, so ids beyond the int range fit.
     */
    @SerializedName("personId")
    @Expose
    private Long personId;

    /**
     * A string whatever the indicator's dataType; no conversion or validation happens here.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getCreateDate() {
        return createDate;
    }

    public HealthIndicatorsDictionaryModel getHealthIndicator() {
        return healthIndicator;
    }

    public Integer getHealthIndicatorId() {
        return healthIndicatorId;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getValue() {
        return value;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHealthIndicator(HealthIndicatorsDictionaryModel healthIndicator) {
        this.healthIndicator = healthIndicator;
    }

    public void setHealthIndicatorId(Integer healthIndicatorId) {
        this.healthIndicatorId = healthIndicatorId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
