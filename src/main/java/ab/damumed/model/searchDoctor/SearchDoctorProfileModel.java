package ab.damumed.model.searchDoctor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A specialist's profile, as kept in the JSON text of an offer member's profile: the position
 * held and the work schedules.
 */
public class SearchDoctorProfileModel {

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("schedules")
    @Expose
    private List<Schedule> schedules;

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<Schedule> getSchedules() {
        return this.schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }
}
