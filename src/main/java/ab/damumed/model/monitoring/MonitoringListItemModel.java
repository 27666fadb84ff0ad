/*
 * Holds one passed monitoring as Gson maps it from the keys in @SerializedName, with plain getters
 * and setters. scheduleId and templateId are only carried as ids and nothing is looked up through
 * them here. getFormattedDate derives display text from the stored createDate text each time it is
 * called and keeps no result.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One passed monitoring: its id and name, when it was made, and the template and schedule it was
 * filled from.
 */
public class MonitoringListItemModel {

    @SerializedName("createDate")
    @Expose
    private String createDate;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("scheduleId")
    @Expose
    private Integer scheduleId;

    @SerializedName("templateId")
    @Expose
    private Integer templateId;

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getScheduleId() {
        return this.scheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Integer getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    /**
     * createDate ("yyyy-MM-dd'T'HH:mm:ss") as display text; a parse failure yields an empty string.
     */
    public String getFormattedDate() {
        // Returning early avoids the NullPointerException that parse throws on null, which the
        // ParseException catch would not handle.
        if (createDate == null) {
            return "";
        }
        try {
            // Parsing and formatting share the default locale and time zone, so the hour and
            // minute carry over unchanged. In an English locale, "2022-11-30T09:05:00" gives "30
            // November 2022 09:05". Text in another shape, such as "30.11.2022", throws
            // ParseException and the method returns "".
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(createDate);
            return new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
