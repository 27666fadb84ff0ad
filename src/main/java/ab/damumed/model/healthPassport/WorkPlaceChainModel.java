/*
 * Holds one work-place entry of a health-passport chain as Gson reads it: workplace, position,
 * affiliation name, security level and record identifiers, plus begin, end, create and chain dates
 * kept as raw text. getPeriod is the only method that interprets dates, turning beginDate and
 * endDate into a dd.MM.yyyy range for display. The other dates pass through the getters unchanged.
 * The type carries both _id and id, mapped from separate JSON keys.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkPlaceChainModel {


    /**
     * Mapped from the JSON key _id and kept apart from id; nothing here compares or merges the
     * two.
     */
    @SerializedName("_id")
    @Expose
    private String _id;


    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }


    @SerializedName("chainDate")
    @Expose
    private String chainDate;

    public String getChainDate() {
        return chainDate;
    }

    public void setChainDate(String chainDate) {
        this.chainDate = chainDate;
    }


    @SerializedName("chainType")
    @Expose
    private Integer chainType;

    public Integer getChainType() {
        return chainType;
    }

    public void setChainType(Integer chainType) {
        this.chainType = chainType;
    }


    @SerializedName("createDate")
    @Expose
    private String createDate;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    @SerializedName("endDate")
    @Expose
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    @SerializedName("externalCase")
    @Expose
    private String externalCase;

    public String getExternalCase() {
        return externalCase;
    }

    public void setExternalCase(String externalCase) {
        this.externalCase = externalCase;
    }


    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    @SerializedName("personID")
    @Expose
    private Integer personID;

    public Integer getPersonID() {
        return personID;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }


    @SerializedName("position")
    @Expose
    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    @SerializedName("professionalAffiliationName")
    @Expose
    private String professionalAffiliationName;

    public String getProfessionalAffiliationName() {
        return professionalAffiliationName;
    }

    public void setProfessionalAffiliationName(String professionalAffiliationName) {
        this.professionalAffiliationName = professionalAffiliationName;
    }


    @SerializedName("recordID")
    @Expose
    private String recordID;

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }


    @SerializedName("securityLevelID")
    @Expose
    private Integer securityLevelID;

    public Integer getSecurityLevelID() {
        return securityLevelID;
    }

    public void setSecurityLevelID(Integer securityLevelID) {
        this.securityLevelID = securityLevelID;
    }


    @SerializedName("workPlace")
    @Expose
    private String workPlace;

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    /**
     * Builds a display range from beginDate and endDate, both parsed with yyyy-MM-dd'T'HH:mm:ss in
     * the default locale and time zone. For 2019-09-01T00:00:00 to 2021-06-30T00:00:00 it returns
     * 01.09.2019 - 30.06.2021. With no end date it returns 01.09.2019 - ..., showing an open
     * period.
     */
    public String getPeriod() {
        String date = "";
        String endDateFormated = "";
        String beginDateFormated = "";

        DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat clientFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        Date begin_date;
        Date end_date;

        // With no begin date there is no period to show, even when endDate is set.
        if (beginDate == null) return "";
        try {
            begin_date = dbFormat.parse(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        try {
            beginDateFormated = clientFormat.format(begin_date);
            // The literal text null counts the same as a missing value, so either one marks the
            // period as still open.
            if (endDate == null || endDate.equals("null")) {
                date = beginDateFormated + " - ...";
            } else {

                try {
                    end_date = dbFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
                endDateFormated = clientFormat.format(end_date);
                date = beginDateFormated + " - " + endDateFormated;
            }
        } catch (Exception ignored) {

        }
        // If formatting threw, date is still empty here, because each branch assigns it only as
        // its last step.
        return date;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


}
