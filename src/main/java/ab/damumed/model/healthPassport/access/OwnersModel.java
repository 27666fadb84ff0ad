/*
 * Wraps a page of owner entries from JSON. data holds the entries as Gson fills them, and total is
 * a count read alongside. Nothing here derives total from data's size or compares the two. Either
 * field is null when its key is missing.
 */
package ab.damumed.model.healthPassport.access;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OwnersModel {
    @Expose
    @SerializedName("data")
    private List<OwnersItemModel> data;

    @Expose
    @SerializedName("total")
    private Integer total;

    public final List<OwnersItemModel> getData() {
        return this.data;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setData(List<OwnersItemModel> data) {
        this.data = data;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
