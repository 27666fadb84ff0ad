/*
 * Holds one grants entry bound to JSON through Gson: user, post, organization and region ids and
 * names, a person id, and the raw beginDate and endDate strings. getFormattedBeginDate and
 * getFormattedEndDate turn those two strings into "dd.MM.yyyy HH:mm" for display, parsing anew on
 * each call. The two methods differ only in which field they read, so any change to the date
 * handling has to be made in both.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HealthPassportGrantsItemModel {

    @SerializedName("accessUid")
    @Expose
    private String accessUid;

    @SerializedName("beginDate")
    @Expose
    private String beginDate;

    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;

    @SerializedName("organizationName")
    @Expose
    private String organizationName;

    @SerializedName("personId")
    @Expose
    private Integer personId;

    @SerializedName("postId")
    @Expose
    private Long postId;

    @SerializedName("postName")
    @Expose
    private String postName;

    /**
     * A raw string with no formatted accessor, unlike beginDate and endDate.
     */
    @SerializedName("regDate")
    @Expose
    private String regDate;

    @SerializedName("regionId")
    @Expose
    private Integer regionId;

    @SerializedName("regionName")
    @Expose
    private String regionName;

    @SerializedName("requestId")
    @Expose
    private Integer requestId;

    @SerializedName("userId")
    @Expose
    private Integer userId;

    @SerializedName("userName")
    @Expose
    private String userName;

    public String getAccessUid() {
        return accessUid;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFormattedBeginDate() {
        String temp = "";

        // There is no explicit null check here, unlike the chain models. A null beginDate makes
        // parse throw NullPointerException, and catch (Exception) turns that into "" after
        // printing the stack trace.
        SimpleDateFormat fromDTForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Minutes are the finest unit shown; seconds are dropped, not rounded:
        // "2022-02-01T14:30:59" becomes "01.02.2022 14:30".
        SimpleDateFormat toFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date fromDTD;

        try {
            // Only the leading pattern is matched, so trailing fractional seconds or a zone suffix
            // are ignored and the time is read in the default time zone.
            fromDTD = fromDTForamt.parse(beginDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            temp = toFormat.format(fromDTD);
        } catch (Exception ignored) {

        }

        // A formatting failure leaves temp as "", so every failure path returns an empty string.
        return temp;
    }

    public String getFormattedEndDate() {
        String temp = "";

        // Same steps as getFormattedBeginDate, applied to endDate. A null or "null" endDate is not
        // treated as open-ended; it simply gives "".
        SimpleDateFormat fromDTForamt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        SimpleDateFormat toFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date fromDTD;

        try {
            fromDTD = fromDTForamt.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            temp = toFormat.format(fromDTD);
        } catch (Exception ignored) {

        }

        return temp;
    }

    public String getId() {
        return id;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Integer getPersonId() {
        return personId;
    }

    public Long getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }

    public String getRegDate() {
        return regDate;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccessUid(String accessUid) {
        this.accessUid = accessUid;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
