/*
 * A plain holder that Gson turns into a request body, with each field written under the key named
 * in its annotation. Boxed types let every field stay null when unset. @Expose only matters for a
 * Gson instance built with excludeFieldsWithoutExposeAnnotation, and every field here carries it.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of the chain searches (getChains, getReceptionChains, getOsmsPaymentsChains,
 * getViews): the chain types, the date range, one external case or organization, and the page
 * (skip, take).
 */
public class ChainsModel {

    /**
     * The text is sent exactly as set, since no formatting or checking happens in this class.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    /**
     * The setter stores the list reference itself, so later changes to that list appear in the
     * serialized body.
     */
    @SerializedName("chainTypes")
    @Expose
    private List<Integer> chainTypes;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("excludeFeedbacks")
    @Expose
    private Boolean excludeFeedbacks;

    @SerializedName("externalCase")
    @Expose
    private String externalCase;

    /**
     * A Long, unlike skip and take, which are Integer.
     */
    @SerializedName("organizationId")
    @Expose
    private Long organizationId;

    /**
     * skip and take travel as separate keys, and nothing here checks that either is set or
     * non-negative.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;

    @SerializedName("take")
    @Expose
    private Integer take;

    public String getBeginDate() {
        return this.beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public List<Integer> getChainTypes() {
        return this.chainTypes;
    }

    public void setChainTypes(List<Integer> chainTypes) {
        this.chainTypes = chainTypes;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Boolean getExcludeFeedbacks() {
        return this.excludeFeedbacks;
    }

    public void setExcludeFeedbacks(Boolean excludeFeedbacks) {
        this.excludeFeedbacks = excludeFeedbacks;
    }

    public String getExternalCase() {
        return this.externalCase;
    }

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public Long getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getSkip() {
        return this.skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public Integer getTake() {
        return this.take;
    }

    public void setTake(Integer take) {
        this.take = take;
    }
}
