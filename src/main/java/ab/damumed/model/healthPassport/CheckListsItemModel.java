/*
 * One Gson-mapped entry of the items list in CheckListsModel. It holds its own id, a name, an
 * orderBy value, an integer status, and a changeDate kept as a raw string that no method here
 * parses.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckListsItemModel {
    @Expose
    @SerializedName("changeDate")
    private String changeDate;
    /**
     * Stored as given; nothing here ties it to the id of the CheckListsModel whose items list
     * holds this entry.
     */
    @Expose
    @SerializedName("checkListId")
    private Integer checkListId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("orderBy")
    private Integer orderBy;
    /**
     * Boxed, so a missing status is null; this class does not define what each integer value
     * means.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getChangeDate() {
        return changeDate;
    }

    public Integer getCheckListId() {
        return checkListId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public Integer getStatus() {
        return status;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setCheckListId(Integer checkListId) {
        this.checkListId = checkListId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
