/*
 * Wraps a list response from JSON: data holds the OfferItemModel records and total the count sent
 * with them. Gson fills the two from separate keys, so total need not equal the size of data, and
 * data stays null if its key is absent.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferModel {

    @SerializedName("data")
    @Expose
    private List<OfferItemModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<OfferItemModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<OfferItemModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
