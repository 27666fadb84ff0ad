package ab.damumed.webrtc

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * SdpObserver with empty bodies, so a caller overrides only the step it needs.
 */
open class AppSdpObserver : SdpObserver {
    override fun onCreateSuccess(desc: SessionDescription?) {
    }

    override fun onSetSuccess() {
    }

    override fun onCreateFailure(error: String?) {
    }

    override fun onSetFailure(error: String?) {
    }
}
