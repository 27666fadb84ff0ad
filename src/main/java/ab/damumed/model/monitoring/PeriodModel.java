/*
 * Holds the timing of a schedule as two nested JSON objects, once and repeat. Either one, both or
 * neither may be present, because nothing here requires exactly one.
 */
package ab.damumed.model.monitoring;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodModel {

    @SerializedName("once")
    @Expose
    private OnceModel once;
    /**
     * This is null when the JSON has no repeat key, so test it before reading its fields.
     */
    @SerializedName("repeat")
    @Expose
    private RepeatModel repeat;

    public OnceModel getOnce() {
        return once;
    }

    public RepeatModel getRepeat() {
        return repeat;
    }

    public void setOnce(OnceModel once) {
        this.once = once;
    }

    public void setRepeat(RepeatModel repeat) {
        this.repeat = repeat;
    }

}
