/*
 * Describes one member record as Gson reads it from JSON, including nested AteModel, PhonesModel
 * and ProviderModel objects and a list of MemberContactModel objects, alongside plain Integer ids.
 * The nested objects and their id fields are filled independently from separate keys, so nothing
 * here keeps ate consistent with ateId or provider with providerId. Every field is a reference
 * type, so a key missing from the JSON leaves null rather than a zero or false default. Accessors
 * hand back exactly what was stored.
 */
package ab.damumed.model.offer;

import ab.damumed.model.dictionary.AteModel;
import ab.damumed.model.members.contact.MemberContactModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberModel {
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The ate object and the ateId number each come from their own key; setting one through its
     * setter does not update the other.
     */
    @SerializedName("ate")
    @Expose
    private AteModel ate;

    @SerializedName("ateId")
    @Expose
    private Integer ateId;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * contacts is null when the key is absent and an empty list when the JSON holds an empty
     * array, so callers need to handle both cases.
     */
    @SerializedName("contacts")
    @Expose
    private List<MemberContactModel> contacts;

    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("deleteDate")
    @Expose
    private String deleteDate;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * id is a boxed Integer, so compare ids with equals rather than ==, which only matches
     * reliably for small cached values.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * latitude and longitude are strings, so any numeric use needs parsing by the caller, which
     * can fail on empty or malformed text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * memberType holds a numeric code and memberTypeName a text label; they arrive under separate
     * keys and are not checked against each other.
     */
    @SerializedName("memberType")
    @Expose
    private Integer memberType;

    @SerializedName("memberTypeName")
    @Expose
    private String memberTypeName;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("note")
    @Expose
    private String note;

    @SerializedName("parentId")
    @Expose
    private Integer parentId;

    @SerializedName("phones")
    @Expose
    private PhonesModel phones;

    @SerializedName("photoId")
    @Expose
    private Integer photoId;

    @SerializedName("profile")
    @Expose
    private String profile;

    @SerializedName("provider")
    @Expose
    private ProviderModel provider;

    @SerializedName("providerId")
    @Expose
    private Integer providerId;

    /**
     * rate is a Double that stays null when the JSON omits it; unboxing it to double without a
     * check throws NullPointerException.
     */
    @SerializedName("rate")
    @Expose
    private Double rate;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;

    @SerializedName("status")
    @Expose
    private Integer status;

    public String getAddress() {
        return this.address;
    }

    public AteModel getAte() {
        return this.ate;
    }

    public Integer getAteId() {
        return this.ateId;
    }

    public String getCategory() {
        return this.category;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this model's contents
     * directly.
     */
    public List<MemberContactModel> getContacts() {
        return this.contacts;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public String getDeleteDate() {
        return this.deleteDate;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getId() {
        return this.id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLocality() {
        return this.locality;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public Integer getMemberType() {
        return this.memberType;
    }

    public String getMemberTypeName() {
        return this.memberTypeName;
    }

    public String getName() {
        return this.name;
    }

    public String getNote() {
        return this.note;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public PhonesModel getPhones() {
        return this.phones;
    }

    public Integer getPhotoId() {
        return this.photoId;
    }

    public String getProfile() {
        return this.profile;
    }

    /**
     * Returns the nested ProviderModel, which is null when the provider key was absent even if
     * providerId is set.
     */
    public ProviderModel getProvider() {
        return this.provider;
    }

    public Integer getProviderId() {
        return this.providerId;
    }

    public Double getRate() {
        return this.rate;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAte(AteModel ate) {
        this.ate = ate;
    }

    public void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the given list reference without copying, so later changes to that list are visible
     * here.
     */
    public void setContacts(List<MemberContactModel> contacts) {
        this.contacts = contacts;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPhones(PhonesModel phones) {
        this.phones = phones;
    }

    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProvider(ProviderModel provider) {
        this.provider = provider;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    /**
     * Accepts null, which clears the rate; with default settings Gson then leaves the key out when
     * serializing.
     */
    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
