/*
 * Carries the decimals, delimeter, length, max, min, values and relations keys of a JSON object as
 * Gson maps them onto fields. There is no logic beyond reading and replacing fields.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndicatorData {

    @SerializedName("decimals")
    @Expose
    private Integer decimals;
    @SerializedName("delimeter")
    @Expose
    private String delimeter;
    /**
     * length is typed Object, so Gson fills it with whatever JSON type arrives: a number becomes a
     * Double, a string a String, and an object a map.
     */
    @SerializedName("length")
    @Expose
    private Object length;
    @SerializedName("max")
    @Expose
    private Integer max;
    @SerializedName("min")
    @Expose
    private Integer min;
    /**
     * The elements of values are untyped in the same way, so numeric entries arrive as Double
     * rather than Integer and callers must cast each element.
     */
    @SerializedName("values")
    @Expose
    private List<Object> values = null;
    /**
     * relations, by contrast, is declared List<Integer>, so Gson converts each element to Integer
     * and rejects a fractional JSON number with an exception.
     */
    @SerializedName("relations")
    @Expose
    private List<Integer> relations = null;

    public Integer getDecimals() {
        return decimals;
    }

    public void setDecimals(Integer decimals) {
        this.decimals = decimals;
    }

    public String getDelimeter() {
        return delimeter;
    }

    public void setDelimeter(String delimeter) {
        this.delimeter = delimeter;
    }

    public Object getLength() {
        return length;
    }

    public void setLength(Object length) {
        this.length = length;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public List<Object> getValues() {
        return values;
    }

    public void setValues(List<Object> values) {
        this.values = values;
    }

    public List<Integer> getRelations() {
        return relations;
    }

    public void setRelations(List<Integer> relations) {
        this.relations = relations;
    }

}
