/*
 * Rejects an incoming chat room call from a notification action without showing any layout.
 * onCreate stops the ringing, cancels notification 2 and opens a SignalR hub connection. Once the
 * connection is up, it reads the room id saved under "roomId" in TinyDB and sends a type 90
 * "reject" message for that room. It then stops the hub and closes the activity. If anything fails
 * along the way, the activity only closes. getDismissIntent builds the PendingIntent that launches
 * this activity.
 */
package ab.damumed

import ab.damumed.utils.AuthToken
import ab.damumed.utils.Config
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.SoundManager
import ab.damumed.webrtc.model.chat.MembersChatModel
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder

class NotificationActivity : Activity() {

    /**
     * Assigned in startSignalR; sendDeny only runs from the start() success callback, so the
     * connection is built by then.
     */
    private lateinit var hubConnection: HubConnection
    /**
     * Stays 0 until the hub connects and the stored value is read.
     */
    var roomId = 0

    /**
     * Sends the rejection and then stops the hub; finish() is posted to the UI thread because this
     * runs from the hub's start callback.
     */
    private fun sendDeny(roomId: Int) {
        val messageToSend = MembersChatModel().also {
            it.roomId = roomId
            it.messageType = 90
            it.message = "reject"
        }
        hubConnection.send("message", messageToSend)
        val gson = Gson()
        gson.toJson(messageToSend)
        hubConnection.stop()
        runOnUiThread { finish() }
    }

    private fun startSignalR(context: Context) {
        try {
            // shouldSkipNegotiate(false) keeps the negotiate request before the transport
            // connects.
            hubConnection = HubConnectionBuilder
                .create(Config.SIGNALR_URL)
                .withHeaders(AuthToken.getChatHeader(context))
                .shouldSkipNegotiate(false)
                .build()
            // send() only runs once the hub has connected, without blocking onCreate.
            hubConnection.start().subscribe({
                roomId = TinyDB(context).getInt("roomId")
                sendDeny(roomId)
            }, { e: Throwable ->
                e.printStackTrace()
                runOnUiThread { finish() }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown synchronously while building or starting the connection.
            e.printStackTrace()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ringing and the notification are cleared first, so they stop even if the network step
        // later fails.
        SoundManager.getInstance(this).stopRinging()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(2)
        startSignalR(this@NotificationActivity)
    }

    companion object {
        const val NOTIFICATION_ID = "NOTIFICATION_ID"

        /**
         * FLAG_CANCEL_CURRENT with the fixed request code 0 replaces any earlier dismiss intent,
         * so only the newest one stays valid. NEW_TASK lets it start from a non-activity context,
         * and CLEAR_TASK starts it in a cleared task.
         */
        fun getDismissIntent(notificationId: Int, context: Context?): PendingIntent {
            val dismissIntent = Intent(context, NotificationActivity::class.java)
            dismissIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            dismissIntent.putExtra(NOTIFICATION_ID, notificationId)
            return PendingIntent.getActivity(context, 0, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
        }
    }
}
