/*
 * Holds the JSON answer that pairs a monitoring id with the next block to show, a Result object, a
 * score and a status, all bound by Gson. Only values are carried here, and callers decide what to
 * do with them.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoringTemplateNextBlockModel {

    @SerializedName("monitoringId")
    @Expose
    private Integer monitoringId;
    /**
     * This may be null when the JSON has no nextBlock key, so check it before use.
     */
    @SerializedName("nextBlock")
    @Expose
    private MonitoringBlocksListItemModel nextBlock;
    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * The score is a Double even though Value scores are Integer, so fractional totals keep their
     * precision.
     */
    @SerializedName("score")
    @Expose
    private Double score;
    /**
     * Nothing here hides the score when this flag is false or null, so callers must check the flag
     * themselves.
     */
    @SerializedName("showScore")
    @Expose
    private Boolean showScore;
    /**
     * The status is a raw integer code that this class does not interpret.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getMonitoringId() {
        return monitoringId;
    }

    public MonitoringBlocksListItemModel getNextBlock() {
        return nextBlock;
    }

    public Result getResult() {
        return result;
    }

    public Double getScore() {
        return score;
    }

    public Boolean getShowScore() {
        return showScore;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMonitoringId(Integer monitoringId) {
        this.monitoringId = monitoringId;
    }

    public void setNextBlock(MonitoringBlocksListItemModel nextBlock) {
        this.nextBlock = nextBlock;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setShowScore(Boolean showScore) {
        this.showScore = showScore;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
