/*
 * Holds a list of members under "data", reusing MemberModel from the offer package, with the
 * "total" count returned beside it.
 */
package ab.damumed.model.members;

import ab.damumed.model.offer.MemberModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembersListModel {

    /**
     * Null when "data" is missing from the JSON; callers must check it before use.
     */
    @SerializedName("data")
    @Expose
    private List<MemberModel> data = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public List<MemberModel> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public void setData(List<MemberModel> data) {
        this.data = data;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
