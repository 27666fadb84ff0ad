/*
 * Holds the input rules attached to an Answer: precision and length limits, a minimum and maximum,
 * a score, a list of Value options and optional CalculatedData. It only stores what Gson maps from
 * JSON and enforces none of these limits itself.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraData {

    @SerializedName("calculatedData")
    @Expose
    private CalculatedData calculatedData;
    @SerializedName("decimal")
    @Expose
    private Integer decimal;
    @SerializedName("length")
    @Expose
    private Integer length;
    /**
     * These are Integer fields, so a fractional bound in the JSON such as 1.5 makes Gson throw
     * during parsing rather than round. Null means the key was absent.
     */
    @SerializedName("maxValue")
    @Expose
    private Integer maxValue;
    @SerializedName("minValue")
    @Expose
    private Integer minValue;
    @SerializedName("score")
    @Expose
    private Integer score;
    /**
     * Null, not empty, when the JSON carries no "values" array.
     */
    @SerializedName("values")
    @Expose
    private List<Value> values = null;

    public CalculatedData getCalculatedData() {
        return calculatedData;
    }

    public Integer getDecimal() {
        return decimal;
    }

    public Integer getLength() {
        return length;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public Integer getMinValue() {
        return minValue;
    }

    public Integer getScore() {
        return score;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setCalculatedData(CalculatedData calculatedData) {
        this.calculatedData = calculatedData;
    }

    public void setDecimal(Integer decimal) {
        this.decimal = decimal;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

}
