/*
 * Pairs a file Uri and MIME type with optional name, size, comment.
 */
package ab.damumed.model.doctor

import android.net.Uri

data class Attachment(
    val uri: Uri,
    val mime: String,
    val displayName: String? = null,
    val sizeBytes: Long? = null,
    val comment: String? = null
)
