package ab.damumed

import ab.damumed.healthPassport.checkLists.AddCheckListItemDialogFragment
import ab.damumed.healthPassport.checkLists.TypeCheckListFragment
import ab.damumed.login.RegionListDialogFragment
import ab.damumed.model.insurance.InsuranceUpdateModel
import ab.damumed.model.notifications.NotificationEventChainModel
import ab.damumed.model.signin.SignInAccountModel
import ab.damumed.network.Api
import ab.damumed.network.RemoteDataSource
import ab.damumed.privacy.TermAcceptDialogFragment
import ab.damumed.privacy.TermDialogFragment
import ab.damumed.profile.verify.VerifyTourActivity
import ab.damumed.utils.AlertDialog
import ab.damumed.utils.AuthToken
import ab.damumed.utils.SecretUtil
import ab.damumed.utils.SecretUuidUtil
import ab.damumed.utils.TinyDB
import ab.damumed.utils.isOnline
import ab.damumed.webrtc.AcceptCallFragment
import ab.damumed.webrtc.CallFragment
import ab.damumed.webrtc.MessagesFragment
import ab.damumed.webrtc.SoundManager
import ab.damumed.webrtc.model.chat.MembersChatModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.onesignal.OneSignal
import com.wang.avi.AVLoadingIndicatorView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import okhttp3.ResponseBody
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(), PersonListDialogFragment.Listener,
    AddCheckListItemDialogFragment.Listener, TypeCheckListFragment.Listener, RegionListDialogFragment.Listener, LanguageListDialogFragment.Listener, TermDialogFragment.Listener, TermAcceptDialogFragment.Listener {

    /**
     * This is set in startSignalR before onClosed is registered, so tryReconnect never sees it
     * uninitialised.
     */
    private lateinit var hubConnection: HubConnection
    private var reconnectAttempts = 0
    var tinydb: TinyDB? = null
    private val handler = Handler(Looper.getMainLooper())
    private val isReconnecting = AtomicBoolean(false)
    private var nextAction: (() -> Unit)? = null
    /**
     * These start as placeholder instances so the isVisible and isAdded checks work before any hub
     * message arrives.
     */
    private var facceptcall: AcceptCallFragment = AcceptCallFragment()
    private var fcall: CallFragment = CallFragment()
    private var fMessages: MessagesFragment = MessagesFragment()

    /**
     * A cancelled or failed result does nothing. A pending nextAction runs once and is then
     * cleared. With none pending, a full signIn runs.
     */
    private fun onSignInResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        nextAction?.let { action ->
            action()
            nextAction = null
        } ?: signIn(this)
    }

    private fun signIn(context: Context) {
        var avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(avi, true, this, navListener)
        val appKey = this.getString(R.string.prod_key)
        val authHeader: String = AuthToken.getAuthHeader(context, false)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInCrypt(authHeader, appKey).enqueue(SignInCallback(this, context))
    }

    internal fun signInAccount(context: Context) {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        AlertDialog.showProgressActivity(avi, true, this, navListener)
        val account = SignInAccountModel()
        // With a keystore, credentials and the device id come from SecretUtil and SecretUuidUtil,
        // using the older-API variants below M. Without one, they are decrypted from TinyDB.
        if (SecretUuidUtil.isKeystoreAvailable(this)) {
            val credentials = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUtil.loadCredentials(this)
            } else {
                SecretUtil.loadCredentialsApi21(this)
            }
            account.accountName = credentials.first
            account.password = credentials.second
            account.deviceid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretUuidUtil.getUuid(this)
            } else {
                SecretUuidUtil.getStringFromKeyStore(this)
            }
        } else {
            val tinyDB = TinyDB(this)
            val encryptedUsername = tinyDB.getString("encryptedUsername")
            account.accountName = SecretUtil.decrypt(
                encryptedUsername,
                this.getString(R.string.app_key)
            )
            val encryptedPassword = tinyDB.getString("encryptedPassword")
            account.password = SecretUtil.decrypt(
                encryptedPassword,
                this.getString(R.string.app_key)
            )
            // This falls back to the AuthToken UUID when OneSignal has no device state yet.
            account.deviceid = OneSignal.getDeviceState()?.userId ?: AuthToken.getUUID(context)
        }
        val authHeader: String = AuthToken.getAuthHeader(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInAccount(authHeader, account).enqueue(SignInAccountCallback(this, context))
    }

    internal fun signInMessenger(context: Context) {
        // This can be null when OneSignal has no device state. It is sent as is.
        val deviceid: String? = OneSignal.getDeviceState()?.userId
        val authHeader: String = AuthToken.getAuthHeader(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.signInMessenger(authHeader, deviceid).enqueue(SignInMessengerCallback(this))
    }

    private fun startAcceptCallFragment(messageModel: MembersChatModel) {
        facceptcall = AcceptCallFragment()
        val transaction  = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putInt("roomId", messageModel.roomId.toInt())
        bundle.putString("author", messageModel.author)
        facceptcall.arguments = bundle
        transaction.n(R.id.nav_host_fragment, facceptcall)
        transaction.f(null)
        transaction.h()
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        val navListener = findViewById<BottomNavigationView>(R.id.navigation)
        // This hides the progress indicator once the accept screen is queued.
        AlertDialog.showProgressActivity(avi, false, this, navListener)
    }

    internal fun startSignalR() {
        try {
            hubConnection = HubConnectionBuilder.create("https://messenger.example/chat")
                .withHeaders(AuthToken.getChatHeader(this))
                .shouldSkipNegotiate(false)
                .build()

            // Restarts are skipped once the activity is finishing, so a closed screen does not
            // keep reopening the hub.
            hubConnection.onClosed { _ ->
                try {
                    if (!isFinishing) tryReconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            hubConnection.on("message", { messageModel: MembersChatModel ->
                "${messageModel.messageType.toInt()} ${messageModel.roomId} ${messageModel.message} ${messageModel.author}"

                // Hub callbacks do not run on the main thread, but the fragment transactions and
                // visibility checks below must.
                runOnUiThread {
                    when (messageModel.messageType) {
                        10 -> {
                            val datajson = JSONObject(messageModel.message)
                            val contentType = datajson.getInt("contentType")
                            // Messages whose contentType is 0 are dropped without touching the UI.
                            if (contentType != 0) {
                                // The messages screen is only replaced when no instance is shown
                                // or attached. Otherwise the existing one refreshes in place.
                                if (!fMessages.isVisible && !fMessages.isAdded) {
                                    fMessages = MessagesFragment()
                                    val transaction = supportFragmentManager.beginTransaction()
                                    val bundle = Bundle()
                                    messageModel.roomId?.toInt()?.let { bundle.putInt("roomId", it) }
                                    bundle.putString("author", messageModel.author)
                                    fMessages.arguments = bundle
                                    transaction.n(R.id.nav_host_fragment, fMessages)
                                    transaction.f(null)
                                    transaction.h()
                                } else {
                                    fMessages.updateMessages()
                                }
                            }
                        }
                        20 -> {
                            // Each type 20 message gets a fresh CallFragment. Later types 30, 40,
                            // 50, 80 and 90 act on whatever instance fcall holds at that moment.
                            fcall = CallFragment()
                            val transaction = supportFragmentManager.beginTransaction()
                            val bundle = Bundle()
                            bundle.putInt("roomId", messageModel.roomId.toInt())
                            bundle.putBoolean("connected", false)
                            bundle.putString("message", messageModel.message)
                            bundle.putString("author", messageModel.author)
                            fcall.arguments = bundle
                            transaction.n(R.id.nav_host_fragment, fcall)
                            transaction.f(null)
                            transaction.h()
                        }
                        30 -> {
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val answer = jsond.getString("sdp")
                                val sdpDescription = SessionDescription(SessionDescription.Type.ANSWER, answer)
                                fcall.onAnswerReceived(sdpDescription)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // This second parse is independent of the first. A message that
                            // carries only an SDP answer, or only a candidate, still delivers the
                            // part it has.
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val candidate = jsond.getString("candidate")
                                val sdpMLineIndex = jsond.getInt("sdpMLineIndex")
                                val sdpMid = jsond.getString("sdpMid")
                                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
                                fcall.onIceCandidateReceived(iceCandidate)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        40 -> {
                            try {
                                val jsond = JSONObject(messageModel.message)
                                val candidate = jsond.getString("candidate")
                                val sdpMLineIndex = jsond.getInt("sdpMLineIndex")
                                val sdpMid = jsond.getString("sdpMid")
                                val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidate)
                                fcall.onIceCandidateReceived(iceCandidate)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        50 -> {
                            if (fcall.isVisible) {
                                // The hangUp notice is only sent when the call screen has a
                                // roomId. The screen is popped either way.
                                if (fcall.roomId != null) hangUp(fcall.roomId!!, 50, "cancel")
                                onBackPressed()
                            } else if (facceptcall.isVisible) onBackPressed()
                        }
                        70 -> {
                            // This stops a second accept-call screen from stacking over one
                            // already shown.
                            if (!facceptcall.isVisible) startAcceptCallFragment(messageModel)
                        }
                        80 -> {
                            if (fcall.isVisible) fcall.onRequestAccepted()
                        }
                        90 -> {
                            if (fcall.isVisible) onBackPressed()
                        }
                    }
                }
            }, MembersChatModel::class.java)

            // Any ringing from an earlier call is stopped before the hub connects.
            SoundManager.getInstance(this).stopRinging()

            hubConnection.start().f()

            // startSignalR runs again on every reconnect and reads the same intent. Removing the
            // extras below keeps a stale call from reopening the accept screen.
            val intent = this.intent
            if (intent != null && intent.extras != null) {
                val messageFromIntent = intent.getStringExtra("message")
                intent.removeExtra("message")
                intent.removeExtra("call")

                val gson = Gson()
                if (messageFromIntent != null && messageFromIntent.isNotEmpty()) {
                    val messageModel = gson.fromJson(messageFromIntent, MembersChatModel::class.java)
                    // From the intent, only type 70 opens a screen. Other types are ignored.
                    if (messageModel.messageType != null && messageModel.messageType == 70) {
                        startAcceptCallFragment(messageModel)
                    }
                }
            }

        } catch (e: Exception) {
            // Build and start failures are only printed. Retries come only from onClosed.
            e.printStackTrace()
        }
    }

    private fun toggleItem(itemId: Long, context: Context) {
        // toggleItem and the calls below use the logged-in header, unlike the sign-in calls above.
        val authHeader: String = AuthToken.getAuthHeaderLoggedIn(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.toggleItem(authHeader, itemId).enqueue(ToggleItemCallback(this, context))
    }

    private fun togglePerson(personId: Int, notificationData: NotificationEventChainModel) {
        val authHeader: String = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)

        api.togglePerson(authHeader, personId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    when (response.code()) {
                        200 -> {
                            // The response body is the raw token. It gets the "Bearer " prefix
                            // before being stored and parsed.
                            val accessToken = "Bearer " + response.body()?.string()
                            // tinydb must be assigned before this response arrives. The reload
                            // steps below run only after the new token is stored.
                            tinydb!!.putString("access_token", accessToken)
                            getViews(notificationData)
                            getDataFromToken(accessToken)
                            createNewFragments()
                            getAccount(this@MainActivity)
                        }
                        else -> {
                            // Any non-200 code falls back to the events screen. A network failure
                            // does the same unless the activity is finishing.
                            navigateEvents()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (!isFinishing) navigateEvents()
                }
            })
    }

    private fun tryReconnect() {

        // Only one reconnect can be pending at a time. If onClosed fires again while a retry is
        // queued, that call is dropped.
        if (isReconnecting.getAndSet(true)) return

        // The wait grows by 2 s per attempt, up to 15 s
        val delay = min(15000L, 2000L * ++reconnectAttempts)
        runOnUiThread {
            "\n\uD83D\uDD04 Reconnecting in ${delay / 1000} sec..."
        }
        // Worked numbers for the wait: attempt 1 waits 2 s, attempt 7 waits 14 s, and attempt 8
        // and later wait 15 s.
        handler.postDelayed({
            // The flag is cleared before startSignalR runs, so a close during the new start can
            // queue the next retry.
            isReconnecting.set(false)
            // startSignalR builds a new HubConnection and replaces the field, so only start one
            // when the current one is not connected.
            if (hubConnection.connectionState.name != "CONNECTED") startSignalR()
        }, delay)
    }

    private fun updateInsurance() {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.avi)
        AlertDialog.showProgress(avi, true, this)
        val i = InsuranceUpdateModel(1)
        val authHeader: String = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateInsurance(authHeader, i).enqueue(UpdateInsuranceCallback(this))
    }

    private fun updateSelection() {
        val avi = findViewById<AVLoadingIndicatorView>(R.id.aviActivity)
        AlertDialog.showProgress(avi, true, this)
        val authHeader: String = AuthToken.getAuthHeaderLoggedIn(this, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.updateSelection(authHeader).enqueue(UpdateSelectionCallback(this))
    }

    private fun verifyFamilyItem(itemId: Long, context: Context) {
        val authHeader: String = AuthToken.getAuthHeaderLoggedIn(context, true)
        val api = RemoteDataSource.buildApi(Api::class.java)
        api.verifyFamilyItem(authHeader, itemId)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // Responses after the activity starts finishing are ignored, so no dialog
                    // opens on a closing screen.
                    if (isFinishing) return
                    when (response.code()) {
                        200 -> {
                            getAccount(this@MainActivity)
                            val message = this@MainActivity.getString(R.string.s_success_confirmation)
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), message, context)
                        }
                        else -> {
                            // Any non-200 code shows a dialog whose button opens
                            // VerifyTourActivity with verifyType 2.
                            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                            builder.d(false)
                            builder.r(R.string.Attention)
                            builder.j(getString(R.string.dfDoVerified))
                            builder.p("OK") { dialog, which ->
                                val intent = Intent(this@MainActivity, VerifyTourActivity::class.java)
                                intent.putExtra("verifyType", 2)
                                this@MainActivity.startActivity(intent, null)
                            }
                            builder.u()
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (!isFinishing) {
                        // When online, the throwable's own message is shown. When offline, the
                        // generic network error is shown instead.
                        if (isOnline(this@MainActivity)) {
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), t.message!!, context)
                        } else {
                            AlertDialog.createOneButtonAlertDialog(this@MainActivity.getString(R.string.Attention), this@MainActivity.getString(R.string.s_network_error), context)
                        }
                    }
                }
            })
    }

}
