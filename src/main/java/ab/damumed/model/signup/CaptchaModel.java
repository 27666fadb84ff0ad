/*
 * Holds a captcha as read from JSON: the captcha text, a hash and an image string, all stored
 * without decoding.
 */
package ab.damumed.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptchaModel {

    @SerializedName("captcha")
    @Expose
    private String captcha;
    @SerializedName("hash")
    @Expose
    private String hash;
    /**
     * Kept as a string; turning it into a displayable image is left to the caller.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getCaptcha() {
        return captcha;
    }

    public String getHash() {
        return hash;
    }

    public String getImage() {
        return image;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
