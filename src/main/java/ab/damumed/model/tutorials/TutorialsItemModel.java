/*
 * Maps one tutorial's "id" and "name" keys through Gson into fields with plain getters and
 * setters. An absent key leaves its field null, so getId can return null.
 */
package ab.damumed.model.tutorials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tutorial of a page of tutorials: its id and name.
 */
public class TutorialsItemModel {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
