/*
 * Gson-mapped record pairing an integer id and name with a chainType and the bounds rateFrom and
 * rateTo. Nothing here compares a rate with the bounds or checks that rateFrom is not above
 * rateTo.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChainFeedbackTypeModel {
    @Expose
    @SerializedName("chainType")
    private Integer chainType;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Both bounds are boxed, so either is null when the JSON omits it and must be checked before
     * unboxing.
     */
    @Expose
    @SerializedName("rateFrom")
    private Integer rateFrom;
    @Expose
    @SerializedName("rateTo")
    private Integer rateTo;

    public Integer getChainType() {
        return chainType;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getRateFrom() {
        return rateFrom;
    }

    public Integer getRateTo() {
        return rateTo;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRateFrom(Integer rateFrom) {
        this.rateFrom = rateFrom;
    }

    public void setRateTo(Integer rateTo) {
        this.rateTo = rateTo;
    }
}
