/*
 * Turns incoming OneSignal pushes whose extra data parses as a chat model into call handling and
 * lets every other push display normally. remoteNotificationReceived parses the payload and drops
 * typed chat messages from the tray. When the app is not in the foreground, it either rings for an
 * incoming call or stops a ringing call. For an incoming call it also starts a background sign-in
 * chain: signIn, then signInAccount, then signInMessenger. Each step starts only from the previous
 * step's 200 response and stores a bearer token in TinyDB.
 */
package ab.damumed

import ab.damumed.model.signin.SignInAccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.webrtc.SoundManager
import ab.damumed.webrtc.model.chat.MembersChatModel

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat.startActivity

import com.google.gson.Gson
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    /**
     * Every path calls complete exactly once. Passing the original notification lets OneSignal
     * display it, and passing null suppresses it.
     */
    override fun remoteNotificationReceived(
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent
    ) {
        val notification: OSNotification = notificationReceivedEvent.getNotification()
        // A push without extra data cannot be a chat event, so it is shown unchanged.
        if (notification.additionalData == null) {
            notificationReceivedEvent.complete(notification)
            return
        }

        try{
            // A payload that is not valid JSON for MembersChatModel throws here and ends in the
            // catch below, which shows the push unchanged.
            val model = Gson().fromJson(
                notification.additionalData.toString(),
                MembersChatModel::class.java
            )
            // A null messageType marks an ordinary push, which is shown as is at the else branch.
            if(model.messageType != null) {
                // A typed event with a null or empty message is also shown as a normal
                // notification.
                if (model.message.isNullOrEmpty()) {
                    notificationReceivedEvent.complete(notification)
                    return
                }
                // A notification id of -1 is passed through unchanged rather than handled as a
                // call event.
                if (notification.androidNotificationId == -1) {
                    notificationReceivedEvent.complete(notification)
                    return
                }
                // getMyMemoryState fills the empty info object with this process's state. Only its
                // importance is read, so call events are handled here only while the app is not in
                // the foreground.
                val myProcess = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(myProcess)
                if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                    when (model.messageType) {
                        // Type 90 ends a ringing call on Android 10 and above: it stops the
                        // ringtone started by notifyCall and cancels notification id 2, which
                        // notifyCall posted.
                        90 -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                SoundManager.getInstance(context).stopRinging()
                                val notificationManager =
                                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.cancel(2)
                            }
                        }

                        // Type 70 is an incoming call. On Android 10 and above it posts a call
                        // notification. Below that it opens MainActivity directly with "call" set
                        // to "direct" and the raw payload as "message".
                        70 -> {
                            // signIn only enqueues network requests and returns at once, so the
                            // notification or activity below appears before any token is stored.
                            signIn(context)
                            val tinyDB = TinyDB(context)
                            // A missing roomId is stored as 0.
                            tinyDB.putInt("roomId", model.roomId ?: 0)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                notifyCall(
                                    context, model,
                                    notification.additionalData.toString()
                                )
                            } else {
                                val intent = Intent(context, MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("call", "direct")
                                intent.putExtra(
                                    "message",
                                    notification.additionalData.toString()
                                )
                                startActivity(context, intent, null)
                            }
                        }
                    }
                }

                // Reached for every typed event with non-empty text, in foreground or background,
                // so such events never appear as the OneSignal notification itself.
                notificationReceivedEvent.complete(null)
            }else {
                notificationReceivedEvent.complete(notification)
            }

        }catch (e: Exception){
            e.printStackTrace()
            notificationReceivedEvent.complete(notification)
        }

    }

    /**
     * Everything runs only on Android 8 and above, because NotificationChannel needs it.
     * Exceptions are printed and swallowed, so if building fails no call notification appears, and
     * the caller still suppresses the push.
     */
    private fun notifyCall(context: Context, model: MembersChatModel, message: String) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val resultIntent = Intent(context, MainActivity::class.java)
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                resultIntent.putExtra("call", "notification")
                resultIntent.putExtra("message", message)

                // Accepting opens MainActivity with "call" set to "notification" and the payload.
                // The activity's declared parent stack is built behind it. FLAG_UPDATE_CURRENT
                // makes an existing pending intent with request code 0 carry the latest payload.
                val resultPendingIntent: PendingIntent?
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntentWithParentStack(resultIntent)
                resultPendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // Declining opens NotificationActivity. It shares request code 0 with the accept
                // intent but targets another component, so the two are distinct PendingIntents.
                val receiveCallAction = Intent(context, NotificationActivity::class.java)
                receiveCallAction.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val declineCallPendingIntent =
                    PendingIntent.getActivity(
                        context, 0,
                        receiveCallAction, PendingIntent.FLAG_MUTABLE
                    )

                val importance = NotificationManager.IMPORTANCE_HIGH
                val channelId = "my_channel_id"
                val channelName = "Notification Channel"
                // High importance is what allows a heads-up or full-screen call alert. Lights,
                // vibration and public lock-screen visibility are set on the channel, because from
                // Android 8 the channel decides these.
                val channel = NotificationChannel(channelId, channelName, importance)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lightColor = Color.GREEN
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val builder = NotificationCompat.Builder(context, channelId)
                builder.apply {
                    // Clearing the defaults removes the notification's own sound and vibration.
                    // The ring comes from SoundManager after posting.
                    setDefaults(0)
                    setContentTitle(context.resources.getString(R.string.notification_accept_call))
                    setContentText(model.author)
                    setSmallIcon(R.drawable.phone_images)
                    setCategory(NotificationCompat.CATEGORY_CALL)
                    // setOngoing keeps the user from swiping the call away, while setAutoCancel
                    // removes it once tapped.
                    setAutoCancel(true)
                    setOngoing(true)
                    addAction(
                        R.drawable.call_accept, context.resources.getString(R.string.action_accept),
                        resultPendingIntent
                    )
                    addAction(
                        R.drawable.call_decline,
                        context.resources.getString(R.string.action_decline),
                        declineCallPendingIntent
                    )
                    // The full-screen intent reuses the accept intent, so a full-screen launch
                    // goes straight to MainActivity with the call payload.
                    setFullScreenIntent(resultPendingIntent, true)
                }
                val mNotification: Notification = builder.build()
                NotificationManagerCompat.from(context)
                // The channel must exist before notify. Creating it again with the same id does
                // not reset settings the user has changed.
                manager.createNotificationChannel(channel)
                // Id 2 is the fixed id that the type 90 branch cancels, so a new call replaces any
                // earlier call notification.
                manager.notify(2, mNotification)
                SoundManager.getInstance(context).startRinging()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First step of the chain. It sends prod_key with an auth header built with false. On 200 the
     * body text is saved as "Bearer <body>" under access_token, then signInAccount runs. Failures
     * and non-200 codes end the chain silently.
     */
    private fun signIn(context: Context){

        val key = context.getString(R.string.prod_key)

        RemoteDataSource.buildApi(Api::class.java)
            .signInCrypt(AuthToken.getAuthHeader(context,false),key)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        val tinyDB = TinyDB(context)
                        val token = response.body()?.string()
                        tinyDB.putString("access_token", "Bearer $token")
                        signInAccount(context)
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }

    /**
     * Second step. It builds account credentials and posts them with an auth header built with
     * true. On 200 it replaces access_token with the new bearer token and continues to
     * signInMessenger.
     */
    internal fun signInAccount(context: Context) {
        var model = SignInAccountModel()

        // With a usable keystore, name and password come from SecretUtil: the newer loader on
        // Android 6 and above, the API 21 loader otherwise. The device id also comes from keystore
        // storage.
        if (SecretUuidUtil.isKeystoreAvailable(context)) {
            val credential = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUtil.loadCredentials(context)
            } else {
                SecretUtil.loadCredentialsApi21(context)
            }
            model.accountName = credential.first
            model.password = credential.second
            model.deviceid =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) SecretUuidUtil.getUuid(
                    context
                ) else SecretUuidUtil.getStringFromKeyStore(context)
        }else{
            // Without a keystore, name and password are decrypted with app_key from the encrypted
            // strings kept in TinyDB.
            val tinyDB = TinyDB(context)
            val encryptedUserName = tinyDB.getString("encryptedUsername")
            val key = context.getString(R.string.app_key)
            model.accountName = SecretUtil.decrypt(encryptedUserName, key)
            model.password =
                SecretUtil.decrypt(
                    tinyDB.getString("encryptedPassword"),
                    key
                )

            val userId = OneSignal.getDeviceState()?.userId
            // The OneSignal user id is used as the device id, falling back to AuthToken's UUID
            // while OneSignal has none.
            model.deviceid = userId ?: AuthToken.getUUID(context)
        }
        RemoteDataSource.buildApi(Api::class.java)
            .signInAccount(AuthToken.getAuthHeader(context,true),model)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.code() == 200) {
                        try {
                            val tinyDB = TinyDB(context)
                            tinyDB.putString("access_token", "Bearer " + response.body()?.string())
                            signInMessenger(context)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }

    /**
     * Last step. It sends the OneSignal player id, or the UUID fallback, and on 200 stores the
     * token under the separate key access_token_messenger, leaving access_token as it is.
     */
    internal fun signInMessenger(context: Context){

        val playerId: String = OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(context)
        RemoteDataSource.buildApi(Api::class.java)
            .signInMessenger(AuthToken.getAuthHeader(context,true),playerId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.code() == 200) {
                            val tinyDB = TinyDB(context)
                            tinyDB.putString("access_token_messenger", "Bearer "+response.body()?.string())
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }
}
