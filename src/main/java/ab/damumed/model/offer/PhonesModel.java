package ab.damumed.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The phone numbers of an account, a family member, a medical organisation or a delivery.
 */
public class PhonesModel {

    @SerializedName("phones")
    @Expose
    private List<String> phones;

    public List<String> getPhones() {
        return this.phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
