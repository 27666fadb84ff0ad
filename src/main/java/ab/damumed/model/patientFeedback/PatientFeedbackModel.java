/*
 * Wraps one feedback list response: Gson fills data with PatientFeedbackListItemModel entries and
 * total with the separate count sent next to them. With no constructor declared, both stay null
 * when their keys are absent.
 */
package ab.damumed.model.patientFeedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PatientFeedbackModel {

    @Expose
    @SerializedName("data")
    private List<PatientFeedbackListItemModel> data;

    @Expose
    @SerializedName("total")
    private Integer total;

    public final List<PatientFeedbackListItemModel> getData() {
        return data;
    }

    public final Integer getTotal() {
        return total;
    }

    public final void setData(List<PatientFeedbackListItemModel> data) {
        this.data = data;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
