/*
 * Holds one contact entry of an account, filled by Gson from JSON keys of the same names and
 * exposed through plain accessors with no checks. AccountModel.getPhonesList reads contactType,
 * isPrimary and value from each entry to assemble its phone list; the other fields are only stored
 * and returned. Every field is boxed or a String, so any of them can be null when absent from the
 * JSON.
 */
package ab.damumed.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactModel {
    @Expose
    @SerializedName("accountId")
    private Integer accountId;
    /**
     * AccountModel.getPhonesList takes values 1 and 2 into its phone list and skips any other
     * value or null.
     */
    @Expose
    @SerializedName("contactType")
    private Integer contactType;
    @Expose
    @SerializedName("contactTypeName")
    private String contactTypeName;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("deleteDate")
    private String deleteDate;
    @Expose
    @SerializedName("id")
    private Long id;
    /**
     * Boxed Boolean; getPhonesList unboxes it for type-1 contacts, so there it must be non-null,
     * and true moves the value to the front.
     */
    @Expose
    @SerializedName("isPrimary")
    private Boolean isPrimary;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("unitType")
    private Integer unitType;
    @Expose
    @SerializedName("unitTypeName")
    private String unitTypeName;
    /**
     * The text that getPhonesList adds to the phone list.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getContactType() {
        return contactType;
    }

    public String getContactTypeName() {
        return contactTypeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUnitType() {
        return unitType;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }

    public String getValue() {
        return value;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public void setContactTypeName(String contactTypeName) {
        this.contactTypeName = contactTypeName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUnitType(Integer unitType) {
        this.unitType = unitType;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
