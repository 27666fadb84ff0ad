/*
 * Carries the query for a page of health indicator entries, sent as JSON through Gson. It names
 * whose entries (personId), which kind (typeId), an upper date bound as text, and a window set by
 * skip and take.
 */
package ab.damumed.model.healthPassport.bus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class HealthIndicatorBusListRequest {
    /**
     * Gson omits null fields by default, so any filter left unset is dropped from the request body
     * rather than sent as null.
     */
    @Expose
    @SerializedName("personId")
    private Long personId;

    /**
     * skip and take are passed through as given; nothing here checks that they are non-negative or
     * computes them from a page number.
     */
    @Expose
    @SerializedName("skip")
    private Integer skip;

    @Expose
    @SerializedName("take")
    private Integer take;

    /**
     * Plain text, so the caller must format the date the way the server expects; nothing here
     * builds or checks it.
     */
    @Expose
    @SerializedName("toDate")
    private String toDate;

    @Expose
    @SerializedName("typeId")
    private Integer typeId;

    public final Long getPersonId() {
        return this.personId;
    }

    public final Integer getSkip() {
        return this.skip;
    }

    public final Integer getTake() {
        return this.take;
    }

    public final String getToDate() {
        return this.toDate;
    }

    public final Integer getTypeId() {
        return this.typeId;
    }

    public final void setPersonId(Long personId) {
        this.personId = personId;
    }

    public final void setSkip(Integer skip) {
        this.skip = skip;
    }

    public final void setTake(Integer take) {
        this.take = take;
    }

    public final void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public final void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
