/*
 * A Gson-mapped article record that holds its HTML or text content as a string, its own id, the id
 * of the chapter it belongs to, and an ordering number.
 */
package ab.damumed.model.tutorials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleModel {
    @SerializedName("chapterId")
    @Expose
    private Integer chapterId;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Boxed Integer with no default, so articles missing this key come back with null; sorting on
     * it must handle that.
     */
    @SerializedName("orderBy")
    @Expose
    private Integer orderBy;

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
