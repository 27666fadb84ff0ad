/*
 * Wraps a list of OfferGroupsItemModel entries under data and an Integer under total; data starts
 * null and stays null if the key is missing.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferGroupsModel {

    @SerializedName("data")
    @Expose
    private List<OfferGroupsItemModel> data = null;

    @SerializedName("total")
    @Expose
    private Integer total;

    public List<OfferGroupsItemModel> getData() {
        return this.data;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setData(List<OfferGroupsItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
