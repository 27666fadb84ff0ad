/*
 * Holds one related person's record, filled by Gson from JSON keys of the same names, with a
 * nested AccountModel, phones and sex; AccountModel keeps lists of these as family and
 * supervisors. Two getters derive values from birthDate, both parsing it as yyyy-MM-dd:
 * getFormattedBirthDate rewrites it as dd.MM.yyyy, and getAge turns it into whole years against
 * the current clock. Both fall back, to "" or 0, when the date is null or cannot be parsed, and
 * getFullNameWithSecond joins the name parts into one trimmed string.
 */
package ab.damumed.model.account;

import kotlin.text.StringsKt;

import ab.damumed.model.dictionary.SexModel;
import ab.damumed.model.offer.PhonesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FamilyModel {
    /**
     * Nested AccountModel of the same shape as the top-level account, so it may in turn hold
     * family lists of its own.
     */
    @Expose
    @SerializedName("account")
    private AccountModel account;
    @Expose
    @SerializedName("accountId")
    private Integer accountId;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("birthDate")
    private String birthDate;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("deleteDate")
    private String deleteDate;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("identityCode")
    private String identityCode;
    @Expose
    @SerializedName("itemType")
    private Integer itemType;
    @Expose
    @SerializedName("itemTypeName")
    private String itemTypeName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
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
    @SerializedName("secondName")
    private String secondName;
    @Expose
    @SerializedName("sex")
    private SexModel sex;
    @Expose
    @SerializedName("sexId")
    private Integer sexId;
    @Expose
    @SerializedName("status")
    private Integer status;

    public final AccountModel getAccount() {
        return account;
    }

    public final Integer getAccountId() {
        return accountId;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * Both Calendars start at the current time in the default zone; birth takes the parsed date
     * only at setTime below.
     */
    public final int getAge() {
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        DateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d = null;
        // A null birthDate, or text that cannot be parsed, gives age 0.
        if (birthDate == null) return 0;
        try {
            d = dateFormatFromService.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d == null) {
            return 0;
        }

        birth.setTime(d);

        // A birth date later than now yields 0. A date of today parses to midnight, which is not
        // after now, and so works out to 0 years below.
        if (birth.after(today)) {
            return 0;
        }

        // Counts calendar years first; the check below takes one off when the birthday has not yet
        // come this year.
        int diff_year = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int diff_day_of_year = birth.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        int diff_month = birth.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        int diff_day = birth.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);

        // Takes a year off when the birth day of year is more than 3 past today's, the birth month
        // is later, or the month matches and the day is later. Example: born 2000-06-15, today
        // 2024-06-10: diff_year 24, diff_month 0, diff_day 5, so 23. Today 2024-06-15: every diff
        // is 0, so 24.
        if (diff_day_of_year > 3 || diff_month > 0 || diff_month == 0 && diff_day > 0) {
            diff_year--;
        }

        return diff_year;
    }

    public final String getBirthDate() {
        return birthDate;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final String getDeleteDate() {
        return deleteDate;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getFormattedBirthDate() {
        // New formatters per call, as SimpleDateFormat is not safe to share. The parse is lenient
        // and reads a prefix, so "1990-05-17" and "1990-05-17T00:00:00" both become "17.05.1990".
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d = null;
        if (birthDate == null) return "";
        try {
            d = dateFormatFromService.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d != null ? dateFormat.format(d) : "";
    }

    /**
     * A null secondName is replaced by "", so in that case the text handed to StringsKt.trim ends
     * with a space.
     */
    public final String getFullNameWithSecond() {
        // Example: "Lee", "Ann" and a null secondName give "Lee Ann"; a null lastName or firstName
        // still shows as "null".
        return StringsKt.trim(lastName + ' ' + firstName + ' ' + (secondName != null ? secondName : "")).toString();
    }

    public final Long getId() {
        return id;
    }

    public final String getIdentityCode() {
        return identityCode;
    }

    public final Integer getItemType() {
        return itemType;
    }

    public final String getItemTypeName() {
        return itemTypeName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final Integer getMasterDataId() {
        return masterDataId;
    }

    public final PhonesModel getPhones() {
        return phones;
    }

    public final Integer getPhotoId() {
        return photoId;
    }

    public final String getSecondName() {
        return secondName;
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

    public final void setAccount(AccountModel account) {
        this.account = account;
    }

    public final void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public final void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public final void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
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

    public final void setSecondName(String secondName) {
        this.secondName = secondName;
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
}
