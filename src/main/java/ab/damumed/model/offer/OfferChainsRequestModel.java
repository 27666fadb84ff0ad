/*
 * Holds six values that Gson writes out as JSON, each under the key named in its annotation: two
 * date strings, a chainType code, an externalCase string, and skip and take integers. Nothing here
 * validates or links them.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferChainsRequestModel {

    /**
     * beginDate and endDate are sent as the strings given; nothing here checks their format or
     * that the begin comes before the end.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("chainType")
    @Expose
    private Integer chainType;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("externalCase")
    @Expose
    private String externalCase;

    /**
     * skip and take are boxed, so leaving either unset omits its key from default Gson output
     * instead of sending zero.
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

    public Integer getChainType() {
        return this.chainType;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getExternalCase() {
        return this.externalCase;
    }

    public Integer getSkip() {
        return this.skip;
    }

    public Integer getTake() {
        return this.take;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }
}
