package ab.damumed.model.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of checkNotExist: the login to check for being still free.
 */
public class NotExistModel {

    @SerializedName("accountName")
    @Expose
    private String accountName;

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
