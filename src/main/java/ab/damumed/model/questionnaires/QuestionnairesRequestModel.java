/*
 * Carries the parameters for fetching questionnaires: a candidate id, a status code, and the skip
 * and take counts. Gson serializes them under the keys shown.
 */
package ab.damumed.model.questionnaires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionnairesRequestModel {

    @SerializedName("candidateId")
    @Expose
    private Integer candidateId;
    /**
     * No defaults are set here. Under Gson's default settings a field left null is omitted from
     * the JSON, since Gson drops null fields unless serializeNulls is enabled.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("take")
    @Expose
    private Integer take;

    public Integer getCandidateId() {
        return candidateId;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTake() {
        return take;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTake(Integer take) {
        this.take = take;
    }
}
