/*
 * Requests and releases audio focus through AudioManager, using AudioFocusRequest on API 26 and
 * above and the older listener-based calls below it. requestFocus stores the listener and, on API
 * 26 and above, the built request, so abandonFocus can later release that same focus. Call
 * requestFocus first, because on API 26 and above abandonFocus has nothing to release until a
 * request is stored.
 */
package app.study.player

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.tencent.mars.xlog.Log

class AudioFocusHelper(context: Context) {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var focusRequest : AudioFocusRequest? = null

    fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest!!)
            }
            // Clearing the request means a second abandonFocus makes no release call on API 26 and
            // above.
            focusRequest = null
        } else {
            audioManager.abandonAudioFocus(focusListener)
        }
        focusListener = null
    }

    /**
     * Defaults to transient gain with a listener that ignores changes, and returns true only for
     * AUDIOFOCUS_REQUEST_GRANTED, so a failed or delayed result gives false.
     */
    fun requestFocus(
        focusGain: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
        onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }
    ): Boolean {
        // A second request overwrites the stored listener and request without releasing the first.
        focusListener = onAudioFocusChangeListener

        val audioFocusResult =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = AudioFocusRequest.Builder(focusGain)
            builder.setOnAudioFocusChangeListener(onAudioFocusChangeListener)
            val request = builder.build()
            focusRequest = request
            audioManager.requestAudioFocus(request)
        } else {
            // Below API 26 the request is tied to STREAM_MUSIC.
            audioManager.requestAudioFocus(
                onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, focusGain
            )
        }
        Log.d("requestAudioFocus", "audioFocusResult = $audioFocusResult")
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
}
