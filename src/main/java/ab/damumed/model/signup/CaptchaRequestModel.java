/*
 * Sends a captcha answer together with its hash. It uses the same two keys as CaptchaModel but has
 * no image field, so only these two values are serialized.
 */
package ab.damumed.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaptchaRequestModel {

    @SerializedName("captcha")
    @Expose
    private String captcha;
    @SerializedName("hash")
    @Expose
    private String hash;

    public String getCaptcha() {
        return captcha;
    }

    public String getHash() {
        return hash;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
