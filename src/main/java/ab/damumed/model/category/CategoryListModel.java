/*
 * Describes one category record as Gson reads it from JSON; every field is a boxed number or a
 * string, so any key the server omits becomes null instead of a default.
 */
package ab.damumed.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryListModel {

    /**
     * childrenCount is read as sent; nothing here compares it with the number of records whose
     * parentId points at this id.
     */
    @SerializedName("childrenCount")
    @Expose
    private Integer childrenCount;
    /**
     * Create and delete dates are kept as the raw JSON strings; no format is parsed or checked.
     */
    @SerializedName("createDate")
    @Expose
    private String createDate;
    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("imageId")
    @Expose
    private Integer imageId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * parentId links to another category by id only; no object reference is resolved, so walking
     * up the tree needs a lookup by that id.
     */
    @SerializedName("parentId")
    @Expose
    private Integer parentId;
    /**
     * Integer code kept as received; its meaning is not decoded in this class.
     */
    @SerializedName("positionType")
    @Expose
    private Integer positionType;
    /**
     * A string, unlike id, so it cannot be compared directly with the numeric id.
     */
    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getPositionType() {
        return positionType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPositionType(Integer positionType) {
        this.positionType = positionType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
