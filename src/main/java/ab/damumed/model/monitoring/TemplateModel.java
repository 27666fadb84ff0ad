/*
 * One monitoring template as Gson maps it from the keys "id" and "name". A key absent from the
 * JSON leaves its field null, id included, since id is a boxed Integer.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A monitoring template: its id and name.
 */
public class TemplateModel {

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
