/*
 * Wraps one page of patient file entries as Gson reads it. total is the count the server reports
 * and is not computed from the size of data.
 */
package ab.damumed.model.patientFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientFileModel {

    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Stays null until it is set or deserialized. A response without the data key leaves it null,
     * not empty.
     */
    @SerializedName("data")
    @Expose
    private List<PatientFileItemModel> data = null;

    public List<PatientFileItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<PatientFileItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
