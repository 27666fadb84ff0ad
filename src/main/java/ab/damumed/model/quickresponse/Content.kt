/*
 * Holds the text and id nested inside Agreement; both stay null when their keys are absent.
 */
package ab.damumed.model.quickresponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Content(
	@Expose
	@SerializedName("content")
	var content: String? = null,
	@Expose
	@SerializedName("id")
	var id: String? = null
)
