/*
 * Gson-mapped pair of boxed integers under the keys chainType and rate, the same key names used in
 * ChainFeedbackTypeModel and ChainFeedbackModel; an unset value stays null.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChainFeedbackTypeRequestModel {
    @Expose
    @SerializedName("chainType")
    private Integer chainType;
    @Expose
    @SerializedName("rate")
    private Integer rate;

    public Integer getChainType() {
        return chainType;
    }

    public Integer getRate() {
        return rate;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }
}
