/*
 * Holds an account record that Gson fills from JSON keys of the same names, including nested
 * dictionary, phone, setting, contact and family objects. Besides plain accessors, it derives
 * display values at call time: birth and last-visit dates rewritten from the service's
 * dash-separated text, full names joined from the name parts, and a phone list built from contacts
 * of types 1 and 2 with a primary type-1 number moved to the front. Nothing derived is cached, so
 * changing a field through a setter changes what these getters return next.
 */
package ab.damumed.model.account;

import kotlin.text.StringsKt;

import ab.damumed.model.dictionary.AteModel;
import ab.damumed.model.dictionary.SexModel;
import ab.damumed.model.offer.PhonesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AccountModel {
    @Expose
    @SerializedName("accountName")
    private String accountName;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("ate")
    private AteModel ate;
    @Expose
    @SerializedName("ateId")
    private Integer ateId;
    @Expose
    @SerializedName("birthDate")
    private String birthDate;
    /**
     * Declared with a wildcard so setContacts accepts a list of any ContactModel subtype;
     * getContacts casts it back, and getPhonesList walks it.
     */
    @Expose
    @SerializedName("contacts")
    private List<? extends ContactModel> contacts;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("deleteDate")
    private String deleteDate;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    @Expose
    @SerializedName("expireDate")
    private String expireDate;
    @Expose
    @SerializedName("family")
    private List<FamilyModel> family;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("identityCode")
    private String identityCode;
    @Expose
    @SerializedName("language")
    private Integer language;
    @Expose
    @SerializedName("languageName")
    private String languageName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("lastVisitDate")
    private String lastVisitDate;
    @Expose
    @SerializedName("masterDataId")
    private Integer masterDataId;
    @Expose
    @SerializedName("phones")
    private PhonesModel phones;
    @Expose
    @SerializedName("photoId")
    private Integer photoId;
    @Expose
    @SerializedName("rate")
    private Double rate;
    @Expose
    @SerializedName("secondName")
    private String secondName;
    @Expose
    @SerializedName("settingData")
    private SettingData settingData;
    @Expose
    @SerializedName("sex")
    private SexModel sex;
    @Expose
    @SerializedName("sexId")
    private Integer sexId;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("supervisors")
    private List<FamilyModel> supervisors;
    @Expose
    @SerializedName("uid")
    private String uid;

    public final String getAccountName() {
        return accountName;
    }

    public final String getAddress() {
        return address;
    }

    public final AteModel getAte() {
        return ate;
    }

    public final Integer getAteId() {
        return ateId;
    }

    public final String getBirthDate() {
        return birthDate;
    }

    /**
     * The cast only changes the static type: the stored list itself is returned, not a copy, so
     * changes made through it show up in this model.
     */
    public final List<ContactModel> getContacts() {
        return (List<ContactModel>) contacts;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final Object getDeleteDate() {
        return deleteDate;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getExpireDate() {
        return expireDate;
    }

    public final List<FamilyModel> getFamily() {
        return family;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getFormattedBirthDate() {
        // New formatters on each call, because SimpleDateFormat keeps mutable parse state and must
        // not be shared across threads; the default locale and time zone apply.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d = null;
        if (birthDate == null) return "";
        try {
            // parse reads from the start and may stop before the end, so "1990-05-17T00:00:00"
            // reads like "1990-05-17"; the formatter is lenient by default, so "1990-13-01" rolls
            // over to 1 January 1991 instead of failing.
            d = dateFormatFromService.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        // Text that cannot be parsed is logged by printStackTrace and leaves d null, giving "".
        // Example: "1990-05-17" becomes "17.05.1990".
        return d != null ? dateFormat.format(d) : "";
    }

    public final String getFormattedLastVisitDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        DateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date d = null;
        if (lastVisitDate == null) return "";
        try {
            // Example: "2021-03-04T09:15:30" becomes "04.03.2021 09:15", dropping the seconds;
            // anything after the seconds is left unread. A bare "2021-03-04" lacks the T part,
            // fails to parse and yields "".
            d = dateFormatFromService.parse(lastVisitDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return d != null ? dateFormat.format(d) : "";
    }

    public final String getFullName() {
        // Plain concatenation with no trimming: a null part prints as "null", so lastName "Lee"
        // with a null firstName gives "Lee null".
        return lastName + " " + firstName;
    }

    /**
     * A null secondName is replaced by "", so in that case the text handed to StringsKt.trim ends
     * with a space.
     */
    public final String getFullNameWithSecond() {
        // Example: "Lee", "Ann" and a null secondName give "Lee Ann " before trimming and "Lee
        // Ann" after. A null lastName or firstName still shows as "null".
        return StringsKt.trim(lastName + ' ' + firstName + ' ' + (secondName != null ? secondName : "")).toString();
    }

    public final String getHash() {
        return hash;
    }

    public final Integer getId() {
        return id;
    }

    public final String getIdentityCode() {
        return identityCode;
    }

    public final Integer getLanguage() {
        return language;
    }

    public final String getLanguageName() {
        return languageName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getLastVisitDate() {
        return lastVisitDate;
    }

    public final Integer getMasterDataId() {
        return masterDataId;
    }

    public final PhonesModel getPhones() {
        return phones;
    }

    /**
     * Builds a fresh PhonesModel on every call from contacts alone, independent of the phones
     * field. Contacts of type 1 or 2 add their value; a primary type-1 contact is inserted at
     * index 0, so when several are primary the last one seen ends up first.
     */
    public final PhonesModel getPhonesList() {
        PhonesModel phonesList = new PhonesModel();
        phonesList.setPhones(new ArrayList<>());

        // A null contacts list yields a PhonesModel holding an empty list.
        if (contacts != null) {
            for (ContactModel contact : contacts) {
                // The Integer type is null-checked before it is compared with 1; isPrimary is
                // unboxed here, so a type-1 contact must carry a non-null flag. continue stops the
                // next check from adding the same primary number a second time.
                if (contact.getContactType() != null && contact.getContactType() == 1 && contact.getIsPrimary()) {
                    phonesList.getPhones().add(0, contact.getValue());
                    continue;
                }

                // Trace: contacts [type 2 "a", type 1 "b" not primary, type 1 "c" primary, type 3
                // "d"] give [a], then [a, b], then [c, a, b]; "d" is skipped, as is any contact
                // whose type is null.
                if (contact.getContactType() != null && (contact.getContactType() == 1 || contact.getContactType() == 2)) {
                    phonesList.getPhones().add(contact.getValue());
                }
            }
        }

        return phonesList;
    }

    public final Integer getPhotoId() {
        return photoId;
    }

    public final Double getRate() {
        return rate;
    }

    public final String getSecondName() {
        return secondName;
    }

    public final SettingData getSettingData() {
        return settingData;
    }

    public final SexModel getSex() {
        return sex;
    }

    public final Integer getSexId() {
        return sexId;
    }

    public final Integer getStatus() {
        return status;
    }

    public final List<FamilyModel> getSupervisors() {
        return supervisors;
    }

    public final String getUid() {
        return uid;
    }

    public final void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAte(AteModel ate) {
        this.ate = ate;
    }

    public final void setAteId(Integer ateId) {
        this.ateId = ateId;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through
     * getContacts and getPhonesList.
     */
    public final void setContacts(List<? extends ContactModel> contacts) {
        this.contacts = contacts;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public final void setFamily(List<FamilyModel> family) {
        this.family = family;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public final void setLanguage(Integer language) {
        this.language = language;
    }

    public final void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public final void setMasterDataId(Integer masterDataId) {
        this.masterDataId = masterDataId;
    }

    public final void setPhones(PhonesModel phones) {
        this.phones = phones;
    }

    public final void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public final void setRate(Double rate) {
        this.rate = rate;
    }

    public final void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public final void setSettingData(SettingData settingData) {
        this.settingData = settingData;
    }

    public final void setSex(SexModel sex) {
        this.sex = sex;
    }

    public final void setSexId(Integer sexId) {
        this.sexId = sexId;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setSupervisors(List<FamilyModel> supervisors) {
        this.supervisors = supervisors;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
