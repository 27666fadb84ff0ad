/*
 * Holds four filter values that Gson writes out as JSON under the keys locality, mnnOrTradeName,
 * recipeID and regionID. Under Gson's default settings, fields left null are dropped from the
 * output.
 */
package ab.damumed.model.drugs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupsDrugRequest {
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("mnnOrTradeName")
    @Expose
    private String mnnOrTradeName;
    /**
     * recipeID is a Long here, wide enough for values past the int range. SearchRequest holds its
     * key of the same name as an Integer.
     */
    @SerializedName("recipeID")
    @Expose
    private Long recipeID;
    @SerializedName("regionID")
    @Expose
    private Integer regionID;

    public String getLocality() {
        return locality;
    }

    public String getMnnOrTradeName() {
        return mnnOrTradeName;
    }

    public Long getRecipeID() {
        return recipeID;
    }

    public Integer getRegionID() {
        return regionID;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setMnnOrTradeName(String mnnOrTradeName) {
        this.mnnOrTradeName = mnnOrTradeName;
    }

    public void setRecipeID(Long recipeID) {
        this.recipeID = recipeID;
    }

    public void setRegionID(Integer regionID) {
        this.regionID = regionID;
    }
}
