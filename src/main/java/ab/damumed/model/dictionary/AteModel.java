/*
 * Represents one node of a hierarchy as Gson reads it: its own id, name and code, a type given
 * both as a nested AteTypeModel and as ateTypeId, and a parent given both as a nested AteModel and
 * as parentId. The object and the id are filled independently, so either may be null while the
 * other is set.
 */
package ab.damumed.model.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AteModel {

    @SerializedName("ateType")
    @Expose
    private AteTypeModel ateType;
    @SerializedName("ateTypeId")
    @Expose
    private Integer ateTypeId;
    /**
     * Boxed Boolean with a setter, so it can be changed after loading; it starts null, not false,
     * when the key is absent.
     */
    @SerializedName("checked")
    @Expose
    private Boolean checked;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("masterDataId")
    @Expose
    private Integer masterDataId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Self-referencing type: Gson follows nested parent objects as deep as the JSON goes, and
     * nothing keeps parent.getId() equal to parentId.
     */
    @SerializedName("parent")
    @Expose
    private AteModel parent;
    @SerializedName("parentId")
    @Expose
    private Integer parentId;
    @SerializedName("uniqueCode")
    @Expose
    private String uniqueCode;

    public AteTypeModel getAteType() {
        return ateType;
    }

    public Integer getAteTypeId() {
        return ateTypeId;
    }

    public Boolean getChecked() {
        return checked;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMasterDataId() {
        return masterDataId;
    }

    public String getName() {
        return name;
    }

    public AteModel getParent() {
        return parent;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getUniqueCode() {

        return uniqueCode;
    }

    public void setAteType(AteTypeModel ateType) {
        this.ateType = ateType;
    }

    public void setAteTypeId(Integer ateTypeId) {
        this.ateTypeId = ateTypeId;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMasterDataId(Integer masterDataId) {
        this.masterDataId = masterDataId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(AteModel parent) {
        this.parent = parent;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

}
