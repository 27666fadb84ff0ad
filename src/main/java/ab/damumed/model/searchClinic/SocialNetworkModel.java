/*
 * One entry of a clinic's socialNetworks list: an integer type code and a URL, both read from JSON
 * as given.
 */
package ab.damumed.model.searchClinic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialNetworkModel {

    /**
     * Boxed Integer, so it is null when the key is missing.
     */
    @SerializedName("socialNetworkType")
    @Expose
    private Integer socialNetworkType;
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getSocialNetworkType() {
        return socialNetworkType;
    }

    public String getUrl() {
        return url;
    }

    public void setSocialNetworkType(Integer socialNetworkType) {
        this.socialNetworkType = socialNetworkType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
