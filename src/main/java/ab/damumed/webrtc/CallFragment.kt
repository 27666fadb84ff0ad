/*
 * Runs one side of a WebRTC video call inside MainActivity. It reads the room, role and any
 * incoming offer from the fragment arguments, puts the window into a full-screen, screen-on call
 * mode, and once camera and microphone permissions are granted builds an RTCClient bound to the
 * local and remote renderers. Signalling goes through MainActivity in both directions: outgoing
 * messages use its send and hang-up methods with numeric codes, and incoming answers, offers,
 * candidates and acceptances come back through the public on-methods. onDestroy stops capture,
 * closes the peer connection and restores the activity's window, action bar and bottom navigation.
 */
package ab.damumed.webrtc

import ab.damumed.MainActivity
import ab.damumed.R
import ab.damumed.utils.AlertDialog.Companion.setSafeOnClickListener
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.app.KeyguardManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

class CallFragment : Fragment() {

    /**
     * Set in onCreate by casting the context, so the host must be MainActivity or the cast throws.
     */
    private lateinit var mActivity: MainActivity

    /**
     * Stays null until onCameraPermissionGranted runs. Until then the public signalling methods do
     * nothing, and onDestroy skips the call teardown.
     */
    private var rtcClient: RTCClient? = null
    /**
     * Assigned in onViewCreated, so calling onRequestAccepted before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var soundManager: SoundManager

    /**
     * True means this side places the call: it sends a request and waits for acceptance. False or
     * null means it answers the offer carried in message.
     */
    var connected: Boolean? = false
    var roomId: Int? = null
    /**
     * JSON text of an incoming offer; only its "sdp" field is read.
     */
    private var message: String? = null
    var author: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = context as MainActivity
        // Bundle.getInt returns 0 when the key is missing, so roomId is null only when there is no
        // arguments bundle at all.
        roomId = arguments?.getInt("roomId")
        connected = arguments?.getBoolean("connected")
        message = arguments?.getString("message")
        author = arguments?.getString("author")

        // Failures here are only printed, so the call screen still opens without full-screen mode.
        try {
            mActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            mActivity.supportActionBar?.hide()
            mActivity.findViewById<BottomNavigationView>(R.id.navigation).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // From O_MR1 on, the activity methods setTurnScreenOn and requestDismissKeyguard are
            // used. Older releases get the same effect from window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                mActivity.setTurnScreenOn(true)
                val keyguardManager = mActivity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                keyguardManager.requestDismissKeyguard(mActivity, null)
            } else {
                mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_call, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Call teardown runs only if a client was built, which means permissions were granted.
        if (rtcClient != null) {
            soundManager.stopTone()
            rtcClient?.stopCapture()
            rtcClient?.peerConnection?.close()
            // The flag is set by onOfferReceived and cleared by the disconnect button. This way a
            // hang-up is sent only when no other path has already sent one.
            if (mActivity.isWebrtConnected) {
                roomId?.let { mActivity.hangUp(it, 50, "cancel") }
                mActivity.isWebrtConnected = false
            }
            val audioManager: AudioManager =
                mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Undoes the speakerphone switch made in onAddStream.
            audioManager.isSpeakerphoneOn = false
        }
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mActivity.setTurnScreenOn(false)
        } else {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mActivity.supportActionBar?.show()
        mActivity.findViewById<BottomNavigationView>(R.id.navigation).visibility =
            View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        soundManager = SoundManager.getInstance(mActivity)
        mActivity.title = ""
        view.findViewById<TextView>(R.id.txtDisplayName).text = author ?: ""
        // The permission check runs last because the client setup it can trigger needs both the
        // view and soundManager.
        checkCameraPermission()
    }

    private fun checkCameraPermission() {
        // Camera and microphone are checked together, so a missing microphone grant also triggers
        // the request.
        val permissions = arrayOf(CAMERA_PERMISSION, Manifest.permission.RECORD_AUDIO)
        if (!hasPermissions(mActivity, *permissions)) {
            requestPermissions(permissions, CAMERA_PERMISSION_REQUEST_CODE)
        } else {
            onCameraPermissionGranted()
        }
    }

    /**
     * Every denial path leaves the call screen through the activity's back handling.
     */
    private fun onCameraPermissionDenied() {
        mActivity.onBackPressed()
    }

    /**
     * A true dialogShown skips the rationale, so the dialog's Allow button leads straight to a
     * system request instead of showing the dialog again.
     */
    private fun requestCameraPermission(dialogShown: Boolean = false) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, CAMERA_PERMISSION) && !dialogShown) {
            showPermissionRationaleDialog()
        } else {
            ActivityCompat.requestPermissions(mActivity, arrayOf(CAMERA_PERMISSION), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Sends code 70 with "request" for the room; nothing is sent if roomId is null.
     */
    private fun sendRequest(){
        roomId?.let { mActivity.sendAcceptDeny(it, 70, "request") }
    }

    private fun showPermissionRationaleDialog() {
        androidx.appcompat.app.AlertDialog.Builder(mActivity)
            .setTitle("Требуется доступ к камере")
            .setMessage("Приложению необходим доступ к камере")
            .setPositiveButton("Разрешить") { dialog, _ ->
                dialog.dismiss()
                requestCameraPermission(true)
            }
            .setNegativeButton("Отклонить") { dialog, _ ->
                dialog.dismiss()
                onCameraPermissionDenied()
            }
            .show()
    }

    /**
     * Receives the offer created by rtcClient.call in onRequestAccepted. It serialises it as
     * {"type","sdp"} with the enum lowercased (OFFER becomes "offer") and sends it with code 20. A
     * JSONException is swallowed, so nothing is sent.
     */
    private val sdpObserver = object : AppSdpObserver() {
        override fun onCreateSuccess(desc: SessionDescription?) {
            super.onCreateSuccess(desc)
            val type = desc?.type
            val sdp:String? = desc?.description
            try {
                val json = JSONObject()
                json.put("type", type.toString().lowercase() )
                json.put("sdp", sdp)

                roomId?.let { mActivity.sendOfferAnswer(it, 20, json.toString()) }
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Same serialisation for the answer created in onOfferReceived, sent with code 30 and type
     * "answer".
     */
    private val answerSdpObserver = object : AppSdpObserver() {
        override fun onCreateSuccess(desc: SessionDescription?) {
            super.onCreateSuccess(desc)
            val type = desc?.type
            val sdp: String? = desc?.description
            try {
                val json = JSONObject()
                json.put("type", type.toString().lowercase())
                json.put("sdp", sdp)

                roomId?.let { mActivity.sendOfferAnswer(it, 30, json.toString()) }
            } catch (e: JSONException) {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result for any other request code is treated as a denial.
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) {
            onCameraPermissionDenied()
            return
        }

        // An empty result array (the request was cancelled) counts as denied.
        val denied = grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }

        if (denied) {
            onCameraPermissionDenied()
            return
        }

        if (connected != null && connected == true) {
            sendRequest()
            return
        }

        onCameraPermissionGranted()
    }

    /**
     * Builds the client with the activity's ICE servers. The inline observer forwards each local
     * ICE candidate to the peer with code 40 and renders the remote stream; all other callbacks
     * are ignored.
     */
    fun onCameraPermissionGranted() {
        rtcClient = RTCClient(mActivity.iceServers, mActivity.application, object : PeerConnection.Observer{
            override fun onIceCandidate(iceCandidate: IceCandidate) {
                roomId?.let { mActivity.sendIceCandidate(it, 40, iceCandidate) }
                rtcClient?.addIceCandidate(iceCandidate)
            }

            override fun onAddStream(p0: MediaStream?) {
                // Only the first video track of the stream is attached to the remote renderer.
                p0?.let { stream ->
                    stream.videoTracks?.get(0)?.addSink(requireView().findViewById<SurfaceViewRenderer>(R.id.remote_view))
                }
                val audioManager: AudioManager =
                    mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Remote media is played through the speaker; onDestroy switches this off again.
                audioManager.isSpeakerphoneOn = true
            }

            override fun onAddTrack(p0: RtpReceiver?, p1: Array<out MediaStream>?) {
            }

            override fun onSignalingChange(p0: PeerConnection.SignalingState?) {
            }

            override fun onIceConnectionChange(p0: PeerConnection.IceConnectionState?) {
            }

            override fun onIceConnectionReceivingChange(p0: Boolean) {
            }

            override fun onIceGatheringChange(p0: PeerConnection.IceGatheringState?) {
            }

            override fun onIceCandidatesRemoved(p0: Array<out IceCandidate>?) {
            }

            override fun onRemoveStream(p0: MediaStream?) {
            }

            override fun onDataChannel(p0: DataChannel?) {
            }

            override fun onRenegotiationNeeded() {
            }

        })

        // Both renderers are initialised before capture starts drawing into the local view.
        rtcClient?.initSurfaceView(requireView().findViewById(R.id.remote_view))
        rtcClient?.initSurfaceView(requireView().findViewById(R.id.local_view))
        rtcClient?.startLocalVideoCapture(requireView().findViewById(R.id.local_view))

        // The caller sends its request and plays a ringtone until onRequestAccepted stops it. The
        // callee parses message and answers at once; a message without an "sdp" field makes the
        // JSONObject calls throw JSONException.
        if (connected != null && connected == true) {
            sendRequest()
            soundManager.startTone(ToneGenerator.TONE_SUP_RINGTONE)
        }else{
            message?.let {
                val sdp = JSONObject(it).getString("sdp")
                onOfferReceived(SessionDescription(SessionDescription.Type.OFFER, sdp))
            }
        }

        requireView().findViewById<ImageButton>(R.id.button_call_switch_camera).setSafeOnClickListener {
            rtcClient?.switchCamera()
        }

        requireView().findViewById<ImageButton>(R.id.button_call_toggle_mic).setSafeOnClickListener{
            // When setAudioEnabled returns true (held as isMuted), the ic_mic_on drawable is
            // shown. False, or a null client, shows ic_mic_off.
            val isMuted = rtcClient?.setAudioEnabled()?: false
            if(isMuted){
                requireView().findViewById<ImageView>(R.id.button_call_toggle_mic).setImageDrawable(
                    ContextCompat.getDrawable(mActivity, R.drawable.ic_mic_on))
            }else{
                requireView().findViewById<ImageView>(R.id.button_call_toggle_mic).setImageDrawable(
                    ContextCompat.getDrawable(mActivity, R.drawable.ic_mic_off))
            }
        }

        // Both the connected field and the activity flag are cleared before the back press. The
        // resulting onDestroy therefore does not send a second hang-up.
        requireView().findViewById<ImageButton>(R.id.button_call_disconnect).setSafeOnClickListener{
            soundManager.stopTone()
            roomId?.let { mActivity.hangUp(it, 50, "cancel") }
            connected = false
            mActivity.isWebrtConnected = false
            mActivity.onBackPressed()
        }
    }

    /**
     * Applies the peer's answer to the offer made in onRequestAccepted and hides the loading
     * indicator.
     */
    fun onAnswerReceived(desc: SessionDescription) {
        rtcClient?.onRemoteSessionReceived(desc)
        requireView().findViewById<AVLoadingIndicatorView>(R.id.remote_view_loading).smoothToHide()
    }

    fun onIceCandidateReceived(iceCandidate: IceCandidate) {
        rtcClient?.addIceCandidate(iceCandidate)
    }

    /**
     * Callee path: sets the remote offer and creates an answer, which answerSdpObserver sends.
     * Marking the activity connected makes onDestroy send a hang-up later.
     */
    fun onOfferReceived(desc: SessionDescription) {
        rtcClient?.onRemoteSessionReceived(desc)
        rtcClient?.answer(answerSdpObserver)
        requireView().findViewById<AVLoadingIndicatorView>(R.id.remote_view_loading).smoothToHide()
        mActivity.isWebrtConnected = true
    }

    /**
     * Stops the ringtone and creates the offer, which sdpObserver sends. Nothing is created if
     * rtcClient is null.
     */
    fun onRequestAccepted(){
        soundManager.stopTone()
        rtcClient?.call(sdpObserver)
    }

    /**
     * Returns true only when every listed permission is granted; an empty list also gives true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * Used for the requests and checked in onRequestPermissionsResult; any other code is
         * handled as a denial.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
    }
}
