/*
 * Wraps the offer's list of Schedule entries, which Gson reads from the "schedules" key.
 */
package ab.damumed.model.offer.bus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Profile(
        @SerializedName("schedules")
        @Expose
        var schedules: List<Schedule>? = null
)
