/*
 * Gson-mapped set of request values: Boolean flags archived, deleted and items, a beginDate and
 * endDate pair kept as free strings, integers skip and take, and a title. No setter checks its
 * input, so a date in any format, a negative skip or take, or an endDate before beginDate is
 * serialized just as set. Unset fields stay null, and Gson's default settings leave them out of
 * the JSON.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckListsRequestModel {
    @Expose
    @SerializedName("archived")
    private Boolean archived;
    @Expose
    @SerializedName("beginDate")
    private String beginDate;
    @Expose
    @SerializedName("deleted")
    private Boolean deleted;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    /**
     * A Boolean here, while the same key items holds a list in CheckListsModel.
     */
    @Expose
    @SerializedName("items")
    private Boolean items;
    /**
     * Boxed Integers with no range check, so null, zero and negative values are all stored as
     * given.
     */
    @Expose
    @SerializedName("skip")
    private Integer skip;
    @Expose
    @SerializedName("take")
    private Integer take;
    @Expose
    @SerializedName("title")
    private String title;

    public Boolean getArchived() {
        return archived;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getItems() {
        return items;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTake() {
        return take;
    }

    public String getTitle() {
        return title;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setItems(Boolean items) {
        this.items = items;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
