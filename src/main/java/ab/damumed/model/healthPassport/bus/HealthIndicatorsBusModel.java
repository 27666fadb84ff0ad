/*
 * Records one health indicator entry for a person as Gson reads it. The entry links to its kind
 * twice: by the number typeId and by an embedded dictionary object. createDate and deleteDate stay
 * as raw text. getFormatedDate is the only method that interprets a date, and it renders
 * createDate for display.
 */
package ab.damumed.model.healthPassport.bus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HealthIndicatorsBusModel {
    @Expose
    @SerializedName("createDate")
    private String createDate;

    /**
     * Only stored and returned. getFormatedDate ignores it, so setting deleteDate does not change
     * the date that is shown.
     */
    @Expose
    @SerializedName("deleteDate")
    private String deleteDate;

    @Expose
    @SerializedName("personId")
    private Long personId;

    /**
     * Embedded dictionary entry for this kind of indicator. typeId is read separately, and nothing
     * here keeps the two in step or fills one from the other.
     */
    @Expose
    @SerializedName("type")
    private HealthIndicatorsBusDictionaryModel type;

    @Expose
    @SerializedName("typeId")
    private Integer typeId;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("value")
    private String value;

    public final String getCreateDate() {
        return this.createDate;
    }

    public final String getDeleteDate() {
        return this.deleteDate;
    }

    /**
     * Parses createDate with yyyy-MM-dd'T'HH:mm:ss and renders it as dd.MM.yyyy HH:mm:ss, both in
     * the default locale and time zone, so 2022-11-07T08:15:30 becomes 07.11.2022 08:15:30. Null
     * or unparsable createDate gives an empty string, as does any exception while formatting.
     * Unlike the other date methods in the healthPassport package, this one keeps the seconds.
     */
    public final String getFormatedDate() {
                DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                DateFormat clientFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
                String newDate = "";
                Date date;

                if (this.createDate == null) return newDate;
                try {
                    date = dbFormat.parse(this.createDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return newDate;
                }

                try {
                    newDate = clientFormat.format(date);
                    return newDate;
                } catch (Exception e) {
                    return newDate;
                }
    }

    public final Long getPersonId() {
        return this.personId;
    }

    public final HealthIndicatorsBusDictionaryModel getType() {
        return this.type;
    }

    public final Integer getTypeId() {
        return this.typeId;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public final void setPersonId(Long personId) {
        this.personId = personId;
    }

    public final void setType(HealthIndicatorsBusDictionaryModel type) {
        this.type = type;
    }

    public final void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
