/*
 * Gathers the support request fields that Gson writes under the names in @SerializedName. The
 * setters fill it, and nothing here checks the values. With Gson's default settings, fields left
 * null are omitted from the written JSON.
 */
package ab.damumed.model.support;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The support request sent with saveSupportRequest (multipart part "model"): subject, region,
 * reply e-mail and description.
 */
public class HelpdeskRequestModel {

    /**
     * Boxed Integer, so it stays null until set rather than defaulting to 0.
     */
    @SerializedName("ateId")
    @Expose
    private Integer ateId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("title")
    @Expose
    private String title;

    public Integer getAteId() {
        return this.ateId;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
