/*
 * Pairs an id with its list of ChangesTourItemModel items, both filled by Gson from the id and
 * items keys.
 */
package ab.damumed.model.changesTour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangesTourModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Null, not empty, when items is absent from the JSON.
     */
    @SerializedName("items")
    @Expose
    private List<ChangesTourItemModel> items = null;

    public Integer getId() {
        return id;
    }

    public List<ChangesTourItemModel> getItems() {
        return items;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<ChangesTourItemModel> items) {
        this.items = items;
    }

}
