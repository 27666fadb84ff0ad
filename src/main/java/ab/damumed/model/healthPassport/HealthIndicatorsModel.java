/*
 * Represents one recorded indicator value from JSON: the value string, its creation time, ids for
 * the entry, indicator and person, and the nested HealthIndicatorsDictionaryModel describing the
 * indicator. getFormatedDate is the only derived accessor. It reparses createDate on every call,
 * so a setter change shows up immediately.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HealthIndicatorsModel {

    @SerializedName("createDate")
    @Expose
    private String createDate;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a string becomes a
     * String, a number a Double, an object a map. Callers must check the runtime type before using
     * it.
     */
    @SerializedName("deleteDate")
    @Expose
    private Object deleteDate;

    @SerializedName("healthIndicator")
    @Expose
    private HealthIndicatorsDictionaryModel healthIndicator;

    /**
     * This id and the id inside healthIndicator come from separate keys and are not compared here.
     */
    @SerializedName("healthIndicatorId")
    @Expose
    private Integer healthIndicatorId;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("personId")
    @Expose
    private Long personId;

    @SerializedName("value")
    @Expose
    private String value;

    public String getCreateDate() {
        return createDate;
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    /**
     * Reformats createDate to "dd.MM.yyyy HH:mm:ss" in the default time zone, keeping the seconds.
     * Returns "" if createDate is missing or parsing fails. The formatters are created per call
     * because SimpleDateFormat is not thread-safe.
     */
    public String getFormatedDate() {
        String temp = "";

        // Only the leading yyyy-MM-dd'T'HH:mm:ss part is matched, so trailing fractional seconds
        // are ignored. The lenient parser rolls out-of-range fields over instead of failing.
        SimpleDateFormat fromDTForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat toFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        Date fromDTD;

        if (createDate == null) return "";
        try {
            fromDTD = fromDTForamt.parse(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            // HH is the 24-hour clock: "2023-07-09T20:05:03" becomes "09.07.2023 20:05:03".
            temp = toFormat.format(fromDTD);
        } catch (Exception ignored) {

        }

        // If formatting throws, temp keeps its initial "", so every failure path ends in an empty
        // string.
        return temp;
    }

    public HealthIndicatorsDictionaryModel getHealthIndicator() {
        return healthIndicator;
    }

    public Integer getHealthIndicatorId() {
        return healthIndicatorId;
    }

    public Integer getId() {
        return id;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getValue() {
        return value;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setHealthIndicator(HealthIndicatorsDictionaryModel healthIndicator) {
        this.healthIndicator = healthIndicator;
    }

    public void setHealthIndicatorId(Integer healthIndicatorId) {
        this.healthIndicatorId = healthIndicatorId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
