/*
 * Gson maps the JSON keys "text" and "title" onto the two fields, and a missing key leaves its
 * field null. The setters let code build items without JSON.
 */
package ab.damumed.model.changesTour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a "what's new" slide: its title and text.
 */
public class ChangesTourItemModel {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("title")
    @Expose
    private String title;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
