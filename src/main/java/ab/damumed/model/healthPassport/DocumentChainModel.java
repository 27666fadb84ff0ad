/*
 * Holds one document record bound to JSON through Gson, with each field tied to its JSON key by
 * @SerializedName. Besides plain accessors, two getters derive display text. getPeriod turns the
 * raw beginDate and endDate strings into a date range. getDetailInformation builds a one-line
 * summary from number, series and that range. Neither caches anything, so a setter call shows up
 * on the next call.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocumentChainModel {

    @SerializedName("_id")
    @Expose
    private String _id;

    /**
     * Kept as a raw server string, not a Date; only getPeriod reads it, and only its leading
     * yyyy-MM-dd'T'HH:mm:ss part, because DateFormat.parse ignores trailing text such as
     * fractional seconds or a zone suffix.
     */
    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("chainDate")
    @Expose
    private String chainDate;

    @SerializedName("chainType")
    @Expose
    private Integer chainType;

    @SerializedName("createDate")
    @Expose
    private String createDate;

    /**
     * May be null or the literal text "null"; getPeriod treats both the same way.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("externalCase")
    @Expose
    private String externalCase;

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("personID")
    @Expose
    private Integer personID;

    @SerializedName("provider")
    @Expose
    private String provider;

    @SerializedName("recordID")
    @Expose
    private String recordID;

    @SerializedName("securityLevelID")
    @Expose
    private Integer securityLevelID;

    @SerializedName("series")
    @Expose
    private String series;

    @SerializedName("type")
    @Expose
    private String type;

    public String getBeginDate() {
        return beginDate;
    }

    public String getChainDate() {
        return chainDate;
    }

    public Integer getChainType() {
        return chainType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDetailInformation() {

        // Starts empty, so a record without a number yields "" even when series or dates are set.
        String detailInformation = "";

        if (number != null) {
            detailInformation += number;

            // Series is shown only alongside a number, in parentheses: number "123456" with series
            // "AB" gives "123456 (AB)".
            if (series != null) {
                detailInformation += " (" + series + ")";
            }

            // The label is added only with a beginDate. If getPeriod returns "", the label is still
            // appended with nothing after it.
            if (beginDate != null) {
                // With beginDate "2020-01-15T00:00:00" and no endDate, this appends the fixed
                // label and then "15.01.2020 - ...".
                detailInformation += " Срок действия: " + getPeriod();
            }
        }

        return detailInformation;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExternalCase() {
        return externalCase;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Formats the validity range as "dd.MM.yyyy - dd.MM.yyyy", or as "dd.MM.yyyy - ..." when there
     * is no end date. A parse failure on either date returns "" for the whole range, not just the
     * failing half, and so does a missing beginDate.
     */
    public String getPeriod() {

        String period = "";

        // The parser is lenient by default, so out-of-range fields roll over instead of failing:
        // "2020-13-01T00:00:00" parses as 1 January 2021 and is shown as 01.01.2021.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Both formatters use the default time zone, so no zone shift is applied between the
        // parsed and the printed date.
        SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date temp;

        if (beginDate == null) return "";
        try {
            temp = simpleDateFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        try {
            period = newSimpleDateFormat.format(temp);
        } catch (Exception ignored) {
            return "";
        }

        // The literal string "null" is treated like a missing value and gives an open range; any
        // other text that fails to parse, including "", empties the whole result.
        if (endDate != null && !endDate.equals("null")) {

            try {
                temp = simpleDateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

            try {
                // Times are dropped: "2020-01-15T00:00:00" to "2025-01-14T23:59:59" gives
                // "15.01.2020 - 14.01.2025".
                period += " - " + newSimpleDateFormat.format(temp);
            } catch (Exception ignored) {
                return "";
            }
        } else {
            period += " - ...";
        }

        return period;
    }

    public Integer getPersonID() {
        return personID;
    }

    public String getProvider() {
        return provider;
    }

    public String getRecordID() {
        return recordID;
    }

    public Integer getSecurityLevelID() {
        return securityLevelID;
    }

    public String getSeries() {
        return series;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChainDate(String chainDate) {
        this.chainDate = chainDate;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
