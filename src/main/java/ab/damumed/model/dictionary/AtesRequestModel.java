/*
 * Carries a parent id and the skip and take paging values that Gson maps to JSON for fetching
 * AteModel records.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AtesRequestModel {

    @SerializedName("parentId")
    @Expose
    private Integer parentId;

    /**
     * Boxed Integers, so a value never set stays null and Gson's default settings drop it from the
     * JSON instead of sending zero.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;

    public Integer getParentId() {
        return parentId;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

}
