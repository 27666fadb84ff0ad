/*
 * Opens the phone dialer with the contact's value filled in, via ACTION_DIAL, without placing the
 * call.
 */
package ab.damumed.receptionDoctor.mypolyclinic

import ab.damumed.model.doctor.Contact
import android.content.Intent
import android.net.Uri
import android.view.View

class PhoneDialClickListener(private val item: Contact, private val fragment: MyPolyclinicFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A value of "123" becomes the URI "tel:123".
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.value}"))
        fragment.requireContext().startActivity(intent)
    }
}
