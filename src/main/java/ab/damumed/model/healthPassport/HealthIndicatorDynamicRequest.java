/*
 * Carries three parameters, an indicator id, a limit and a toDate string, each bound by Gson to
 * the key named in @SerializedName. No value is checked here: null fields, a zero or negative
 * limit and any toDate text pass through as set.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthIndicatorDynamicRequest {

    @SerializedName("healthIndicatorId")
    @Expose
    private Integer healthIndicatorId;

    @SerializedName("limit")
    @Expose
    private Integer limit;

    @SerializedName("toDate")
    @Expose
    private String toDate;

    public Integer getHealthIndicatorId() {
        return healthIndicatorId;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getToDate() {
        return toDate;
    }

    public void setHealthIndicatorId(Integer healthIndicatorId) {
        this.healthIndicatorId = healthIndicatorId;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
