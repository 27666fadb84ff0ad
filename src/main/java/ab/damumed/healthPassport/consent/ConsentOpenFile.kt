/*
 * Packs a fragment and an already saved file into a no-argument function that opens the file in
 * another app. When it is invoked on an attached fragment, it builds a FileProvider content URI,
 * asks the resolver for the MIME type and wraps a read-granted ACTION_VIEW intent in a chooser. It
 * then hides the loading spinner and starts the chooser. A detached fragment makes the call do
 * nothing.
 */
package ab.damumed.healthPassport.consent

import ab.damumed.R
import ab.damumed.utils.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.wang.avi.AVLoadingIndicatorView
import java.io.File

internal class ConsentOpenFile(
    private val owner: ConsentDataCollectionFragment,
    private val file: File
) : () -> Unit {
    override fun invoke() {
        if (owner.isAdded) {
            // The authority and file location must match a declared FileProvider, or this call
            // throws IllegalArgumentException before the spinner is hidden.
            val uri = FileProvider.getUriForFile(
                owner.mActivity,
                "ab.damumed.fileprovider",
                file
            )
            // The MIME type comes from the file's extension; a file without a known extension is
            // offered as a generic application/octet-stream.
            val mime = if (uri != null)
                owner.mActivity.contentResolver.getType(uri)
            else null
            val intent = Intent(Intent.ACTION_VIEW)
            if (Uri.fromFile(file) != null) {
                intent.setDataAndType(
                    uri,
                    mime
                )
                // Without this read grant the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser = Intent.createChooser(
                    intent,
                    owner.getString(R.string.pick_app)
                )
                // Assigning the flags replaces any others on the chooser, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    AlertDialog.showProgress(
                        owner.view!!.findViewById<AVLoadingIndicatorView>(R.id.avi),
                        false,
                        owner.mActivity
                    )
                    // If the chooser cannot be started, ActivityNotFoundException shows an
                    // install prompt toast instead.
                    owner.startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    // The activity may already be gone here, so the toast is shown only when one
                    // still exists.
                    owner.activity?.let { Toast.makeText(it, R.string.install_app, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
