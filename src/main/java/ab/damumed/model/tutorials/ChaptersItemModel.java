/*
 * A Gson-mapped chapter entry that holds an id, a name, an ordering number, a child count, the
 * owning tutorial id and a parent reference, with plain getters and setters.
 */
package ab.damumed.model.tutorials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChaptersItemModel {
    /**
     * Kept as received. Nothing here derives it from other entries, so it can disagree with
     * whatever children are actually loaded.
     */
    @SerializedName("childrenCount")
    @Expose
    private Integer childrenCount;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;
    /**
     * Typed Object, so Gson keeps whatever JSON type arrives. With Gson's default handling a
     * number becomes a Double rather than an Integer, a string stays a String, and null or absence
     * gives null, so callers must check the type before casting.
     */
    @SerializedName("parentId")
    @Expose
    private Object parentId;
    @SerializedName("tutorialId")
    @Expose
    private Integer tutorialId;

    public Integer getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public Integer getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(Integer tutorialId) {
        this.tutorialId = tutorialId;
    }
}
