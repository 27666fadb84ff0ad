package ab.damumed.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of findOrderFeedback: the order whose feedback is looked up.
 */
public class OrderFeedbackFindModel {

    @SerializedName("orderId")
    @Expose
    private Integer orderId;

    public Integer getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }
}
