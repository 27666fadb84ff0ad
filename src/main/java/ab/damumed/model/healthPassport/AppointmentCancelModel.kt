package ab.damumed.model.healthPassport

import com.google.gson.annotations.SerializedName

/**
 * Pairs a chain id with a reason; both stay null until set.
 */
data class AppointmentCancelModel(
        @SerializedName("chainId") var chainId: String? = null,
        @SerializedName("reason") var reason: String? = null
)
