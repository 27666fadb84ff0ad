package ab.damumed.webrtc

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.Build

/**
 * Ringing of an incoming call (the device ringtone, looped) and the call-progress tone of an
 * outgoing call. One instance per process, so any screen can stop what another started.
 */
class SoundManager private constructor(context: Context) {
    private val appContext = context.applicationContext
    private var ringtone: Ringtone? = null
    private var toneGenerator: ToneGenerator? = null

    fun startRinging() {
        if (ringtone?.isPlaying == true) return
        ringtone = RingtoneManager.getRingtone(
            appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ringtone?.isLooping = true
        ringtone?.play()
    }

    fun stopRinging() {
        ringtone?.stop()
        ringtone = null
    }

    /** toneType is a ToneGenerator tone, e.g. 23 = TONE_SUP_RINGTONE. */
    fun startTone(toneType: Int) {
        stopTone()
        toneGenerator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME)
        toneGenerator?.startTone(toneType)
    }

    fun stopTone() {
        toneGenerator?.stopTone()
        toneGenerator?.release()
        toneGenerator = null
    }

    companion object {
        @Volatile
        private var instance: SoundManager? = null

        fun getInstance(context: Context): SoundManager =
            instance ?: synchronized(this) {
                instance ?: SoundManager(context).also { instance = it }
            }
    }
}
