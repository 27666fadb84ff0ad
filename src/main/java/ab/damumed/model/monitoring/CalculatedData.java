/*
 * Holds a formula as text and a list of integer ids under "conditionQuestions", both taken from
 * JSON by Gson; nothing here parses or evaluates the formula.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalculatedData {

    /**
     * Null when the key is absent.
     */
    @SerializedName("conditionQuestions")
    @Expose
    private List<Integer> conditionQuestions = null;
    @SerializedName("formula")
    @Expose
    private String formula;

    public List<Integer> getConditionQuestions() {
        return conditionQuestions;
    }

    public String getFormula() {
        return formula;
    }

    public void setConditionQuestions(List<Integer> conditionQuestions) {
        this.conditionQuestions = conditionQuestions;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

}
