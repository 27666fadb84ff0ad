/*
 * A Gson-serialised request body that carries a parent id, a tutorial id, and skip and take
 * counts, with plain getters and setters.
 */
package ab.damumed.model.tutorials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorialsRequestModel {
    /**
     * Left null unless set. Gson leaves null fields out of the JSON by default, so an unset field
     * is omitted rather than sent as null.
     */
    @SerializedName("parentId")
    @Expose
    private Integer parentId;
    /**
     * With skip and take as boxed Integers, a request built without setting them sends neither
     * key.
     */
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("take")
    @Expose
    private Integer take;
    @SerializedName("tutorialId")
    @Expose
    private Integer tutorialId;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getSkip() {
        return skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public Integer getTake() {
        return take;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

    public Integer getTutorialId() {
        return tutorialId;
    }

    public void setTutorialId(Integer tutorialId) {
        this.tutorialId = tutorialId;
    }
}
