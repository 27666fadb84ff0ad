/*
 * Pairs a schedule string with a sourceId for Gson mapping; both are plain strings stored without
 * parsing.
 */
package ab.damumed.model.searchDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Schedule {

    @SerializedName("schedule")
    @Expose
    private String schedule;
    /**
     * Declared as String, unlike the Integer ids elsewhere; Gson also accepts a JSON number here
     * and keeps it as text.
     */
    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    public String getSchedule() {
        return schedule;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
