/*
 * Renders the uid argument as a QR code image and offers a button to leave the screen. The uid is
 * read from the arguments in onCreate, before any view exists. onViewCreated then draws the code
 * once the image view can be looked up, and the close button hands off to the activity's back
 * handling. When uid is null or empty, nothing is drawn and the image view keeps its laid-out
 * content.
 */
package ab.damumed.orders

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

class OrdersBarcodeFragment : Fragment() {
    private lateinit var mActivity: MainActivity
    private var uid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        arguments?.let {
            uid = it.getString("uid")
        }
        requireActivity().title = getString(2131887059)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493151, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBarcode()
        val btnClose: Button = requireView().findViewById(R.id.btnClose)
        AlertDialog.setSafeOnClickListener(btnClose) {
            // Routing through back handling makes the close button act the same as the back key.
            mActivity.onBackPressed()
        }
    }

    private fun createBarcode() {
        val writer = MultiFormatWriter()
        if (!uid.isNullOrEmpty()) {
            try {
                // The QR code carries the percent-encoded form of uid, so a reader receives
                // escapes such as %20 rather than raw spaces.
                val text = Uri.encode(uid, "UTF-8")
                // The matrix size is requested to match the 240 by 240 bitmap and the loops that
                // copy it.
                val bitMatrix = writer.encode(
                    text,
                    BarcodeFormat.QR_CODE,
                    240,
                    240
                )
                // RGB_565 has no alpha channel, which is enough for a black and white image.
                val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.RGB_565)
                // Copy the QR matrix into the bitmap pixel by pixel
                for (x in 0 until 240) {
                    for (y in 0 until 240) {
                        // A set matrix cell marks a dark module and becomes black; every other
                        // cell becomes white.
                        bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                val imageView: ImageView = requireView().findViewById(R.id.imageView)
                imageView.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                // On an encoding failure the stack trace is only printed, and the image view is
                // left unchanged.
                e.printStackTrace()
            }
        }
    }

}
