package ab.damumed.webrtc

import android.app.Application
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer

/**
 * One video call: the peer connection over the given ICE servers, the front camera and the
 * microphone as local tracks, and the offer/answer steps. Each description made is set as the
 * local one before it is handed to the caller's observer, which sends it to the peer.
 */
class RTCClient(iceServers: List<PeerConnection.IceServer>, context: Application, observer: PeerConnection.Observer) {

    private val rootEglBase: EglBase = EglBase.create()
    private val peerConnectionFactory: PeerConnectionFactory
    private val videoCapturer: CameraVideoCapturer?
    private var localAudioTrack: AudioTrack? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    val peerConnection: PeerConnection?

    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        )
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(rootEglBase.eglBaseContext))
            .setVideoEncoderFactory(DefaultVideoEncoderFactory(rootEglBase.eglBaseContext, true, true))
            .createPeerConnectionFactory()
        val enumerator: CameraEnumerator =
            if (Camera2Enumerator.isSupported(context)) Camera2Enumerator(context) else Camera1Enumerator(true)
        val camera = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) } ?: enumerator.deviceNames.firstOrNull()
        videoCapturer = camera?.let { enumerator.createCapturer(it, null) }
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, observer)
    }

    fun initSurfaceView(view: SurfaceViewRenderer) {
        view.setMirror(true)
        view.setEnableHardwareScaler(true)
        view.init(rootEglBase.eglBaseContext, null)
    }

    /** Shows the camera in localVideoOutput and adds camera and microphone to the call. */
    fun startLocalVideoCapture(localVideoOutput: SurfaceViewRenderer) {
        val videoSource = peerConnectionFactory.createVideoSource(false)
        val surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.eglBaseContext)
        this.surfaceTextureHelper = surfaceTextureHelper
        videoCapturer?.initialize(surfaceTextureHelper, localVideoOutput.context, videoSource.capturerObserver)
        videoCapturer?.startCapture(640, 480, 30)
        val videoTrack = peerConnectionFactory.createVideoTrack(LOCAL_VIDEO_TRACK_ID, videoSource)
        videoTrack.addSink(localVideoOutput)
        localAudioTrack = peerConnectionFactory.createAudioTrack(
            LOCAL_AUDIO_TRACK_ID, peerConnectionFactory.createAudioSource(MediaConstraints())
        )
        peerConnection?.addTrack(videoTrack, listOf(LOCAL_STREAM_ID))
        peerConnection?.addTrack(localAudioTrack, listOf(LOCAL_STREAM_ID))
    }

    fun call(sdpObserver: SdpObserver) {
        peerConnection?.createOffer(LocalDescriptionObserver(sdpObserver), mediaConstraints())
    }

    fun answer(sdpObserver: SdpObserver) {
        peerConnection?.createAnswer(LocalDescriptionObserver(sdpObserver), mediaConstraints())
    }

    fun onRemoteSessionReceived(sessionDescription: SessionDescription) {
        peerConnection?.setRemoteDescription(AppSdpObserver(), sessionDescription)
    }

    fun addIceCandidate(iceCandidate: IceCandidate?) {
        peerConnection?.addIceCandidate(iceCandidate)
    }

    fun switchCamera() {
        videoCapturer?.switchCamera(null)
    }

    /** Turns the microphone off when it is on and on when it is off; returns true when muted now. */
    fun setAudioEnabled(): Boolean {
        val enabled = !(localAudioTrack?.enabled() ?: false)
        localAudioTrack?.setEnabled(enabled)
        return !enabled
    }

    fun stopCapture() {
        videoCapturer?.stopCapture()
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }

    private fun mediaConstraints() = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
    }

    private inner class LocalDescriptionObserver(private val sdpObserver: SdpObserver) : AppSdpObserver() {
        override fun onCreateSuccess(desc: SessionDescription?) {
            peerConnection?.setLocalDescription(AppSdpObserver(), desc)
            sdpObserver.onCreateSuccess(desc)
        }

        override fun onCreateFailure(error: String?) {
            sdpObserver.onCreateFailure(error)
        }
    }

    companion object {
        private const val LOCAL_STREAM_ID = "local_stream"
        private const val LOCAL_VIDEO_TRACK_ID = "local_video_track"
        private const val LOCAL_AUDIO_TRACK_ID = "local_audio_track"
    }
}
