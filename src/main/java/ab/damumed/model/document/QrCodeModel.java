/*
 * Holds four values that Gson reads from JSON keys written with a capital first letter: GUID,
 * Region, System and Type. Only the annotated names decide the mapping; the Java field and
 * accessor names do not.
 */
package ab.damumed.model.document;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCodeModel {
    /**
     * Gson matches the key GUID exactly, so JSON that spells it guid would leave this field null.
     */
    @SerializedName("GUID")
    @Expose
    private String gUID;
    @SerializedName("Region")
    @Expose
    private Integer region;
    @SerializedName("System")
    @Expose
    private String system;
    @SerializedName("Type")
    @Expose
    private String type;

    public String getGUID() {
        return gUID;
    }

    public Integer getRegion() {
        return region;
    }

    public String getSystem() {
        return system;
    }

    public String getType() {
        return type;
    }

    public void setGUID(String gUID) {
        this.gUID = gUID;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setType(String type) {
        this.type = type;
    }
}
