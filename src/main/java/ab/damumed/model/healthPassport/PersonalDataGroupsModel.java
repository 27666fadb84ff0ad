/*
 * Stores a group name, a chainType and a list of KeyValueModel children as Gson maps them from
 * JSON; the class only stores and returns these three fields.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PersonalDataGroupsModel {

    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("chainType")
    @Expose
    private Integer chainType;
    /**
     * The list stays null, not empty, when the JSON has no childObjects key, so callers iterating
     * it must check for null.
     */
    @SerializedName("childObjects")
    @Expose
    private List<KeyValueModel> childObjects;


    public final Integer getChainType() {
        return chainType;
    }

    public final List<KeyValueModel> getChildObjects() {
        return childObjects;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public final void setChildObjects(List<KeyValueModel> childObjects) {
        this.childObjects = childObjects;
    }

    public final void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
