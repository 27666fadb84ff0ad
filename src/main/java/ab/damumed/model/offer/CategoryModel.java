/*
 * Maps one category record from JSON through Gson, with each field bound to the key named in its
 * annotation. The class only stores and returns values and does no checking. Integer fields stay
 * null rather than zero when a key is missing, so callers must null-check before unboxing.
 */
package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    @SerializedName("childrenCount")
    @Expose
    private Integer childrenCount;

    /**
     * createDate and deleteDate are kept as raw strings; no date parsing happens here, so the
     * format is whatever the JSON carried.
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

    @SerializedName("parentId")
    @Expose
    private Integer parentId;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    /**
     * Returns a boxed Integer; assigning it to an int throws NullPointerException when the key was
     * absent.
     */
    public Integer getChildrenCount() {
        return this.childrenCount;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getDeleteDate() {
        return this.deleteDate;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getImageId() {
        return this.imageId;
    }

    public String getName() {
        return this.name;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public String getSourceId() {
        return this.sourceId;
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

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
