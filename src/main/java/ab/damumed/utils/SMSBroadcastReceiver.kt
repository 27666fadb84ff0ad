/*
 * Receives SMS Retriever broadcasts and forwards the result to one injected listener. A successful
 * retrieval delivers the message text, a timeout calls onTimeOut, and any other status code is
 * ignored. The listener must be injected before the broadcast arrives. With none set, results are
 * dropped, though the success toast still shows.
 */
package ab.damumed.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSBroadcastReceiver : BroadcastReceiver() {
    private var listener: Listener? = null
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val smsRetrieverStatus = extras!![SmsRetriever.EXTRA_STATUS] as Status?
            when (smsRetrieverStatus!!.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    Toast.makeText(context, "message", Toast.LENGTH_LONG).show()
                    if (listener != null)listener!!.onSMSReceived(message)
                }
                CommonStatusCodes.TIMEOUT -> if (listener != null){
                    // Waiting for SMS timed out
                    listener!!.onTimeOut()
                }
            }
        }
    }
    /**
     * Replaces any earlier listener; passing null detaches it, so later results are dropped.
     */
    fun injectListener(listener: Listener?) {
        this.listener = listener
    }
    interface Listener {
        fun onSMSReceived(message: String)
        fun onTimeOut()
    }
}
