/*
 * Holds a clinic's profile for Gson to map from JSON: text fields for chief, note, schedule, site
 * and uniqueCode, plus a list of SocialNetworkModel entries. All values are stored as received,
 * with no validation or formatting.
 */
package ab.damumed.model.searchClinic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchClinicProfileModel {

    @SerializedName("chief")
    @Expose
    private String chief;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * A plain string here, unlike the searchDoctor Schedule type, which pairs a schedule string
     * with a sourceId.
     */
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("site")
    @Expose
    private String site;
    /**
     * Has no initializer, so it is null both before it is set and when the JSON lacks the key;
     * callers must check for null before iterating.
     */
    @SerializedName("socialNetworks")
    @Expose
    private List<SocialNetworkModel> socialNetworks;
    @SerializedName("uniqueCode")
    @Expose
    private String uniqueCode;

    public String getChief() {
        return chief;
    }

    public String getNote() {
        return note;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSite() {
        return site;
    }

    public List<SocialNetworkModel> getSocialNetworks() {
        return socialNetworks;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setChief(String chief) {
        this.chief = chief;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSocialNetworks(List<SocialNetworkModel> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
