/*
 * Holds one help-section question as Gson maps it from the JSON keys named in @SerializedName. The
 * getters and setters only read and write their field.
 */
package ab.damumed.model.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the help section: its title, the answer (HTML) and an optional link to more
 * details.
 */
public class FaqItemModel {

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Boxed Integer, so an id absent from the JSON stays null rather than 0, and unboxing it into
     * an int would throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
