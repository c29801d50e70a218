package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.timer.VoicePlayer

/**
 * Pauses the forum's audio player when the audio is about to become noisy (headset unplugged), so
 * playback does not switch to the loudspeaker.
 */
class HeadsetDetectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
            VoicePlayer.getInstance().pausePlayback()
        }
    }
}
