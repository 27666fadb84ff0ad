/*
 * Wraps the list of ChangesTourModel entries Gson reads from the data key; the list stays null if
 * that key is missing.
 */
package ab.damumed.model.changesTour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangesTourDataModel {

    @SerializedName("data")
    @Expose
    private List<ChangesTourModel> data = null;

    public List<ChangesTourModel> getData() {
        return data;
    }

    public void setData(List<ChangesTourModel> data) {
        this.data = data;
    }
}
