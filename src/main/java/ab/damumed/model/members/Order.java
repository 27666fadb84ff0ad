/*
 * Sort settings nested inside MembersRequestModel as its "order" object: two integer codes,
 * direction and orderType, each left out of the JSON when null under Gson's default settings.
 */
package ab.damumed.model.members;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order {

    @SerializedName("direction")
    @Expose
    private Integer direction;
    @SerializedName("orderType")
    @Expose
    private Integer orderType;

    public Integer getDirection() {
        return direction;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

}
