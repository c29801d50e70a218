/*
 * Wraps a SimpleExoPlayer so it can be torn down and rebuilt while keeping the playback position
 * and play-when-ready state. prepare creates or reuses the player and applies the saved state and
 * listener. play then requests audio focus and loads a media source for the stored URL. release
 * saves the state, drops the listener and focus, and clears the player so the next prepare builds
 * a fresh one.
 */
package com.evdanix.english.words.video

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import androidx.lifecycle.LifecycleObserver
import app.study.player.AudioFocusHelper
import app.study.player.VideoMediaSourceFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class LifecycleExoPlayer(private var context: Context?) : LifecycleObserver {

    private var player: SimpleExoPlayer? = null
    private var playWhenReady = false
    private var playbackPosition = 0L
    private val mediaSourceFactory = VideoMediaSourceFactory()

    private var audioFocusManager: AudioFocusHelper? = null
    /**
     * Every kind of focus loss, including one that would allow ducking, pauses playback instead of
     * lowering the volume.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focus: Int ->
        when (focus) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                pause()
            }
        }
    }

    private var videoUrl: String? = null
    private var playerEventListener: Player.EventListener? = null

    init {
        context?.let {
            audioFocusManager = AudioFocusHelper(it)
        }
    }

    fun getPlayer(): SimpleExoPlayer? = player

    fun getVideoUrl(): String? = videoUrl

    fun prepare(videoUrl: String?, playerView: PlayerView?) {
        // The URL is stored even when preparation is skipped. A null context or an empty URL
        // leaves no player built, so a later play does nothing.
        this.videoUrl = videoUrl
        val context = this.context
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return
        }
        // An existing player is reused, and a new one is kept in the field for later calls.
        val player = this.player ?: SimpleExoPlayer.Builder(context).build().apply { this@LifecycleExoPlayer.player = this }
        playerView?.player = player
        player.setPlayWhenReady(playWhenReady)
        player.seekTo(playbackPosition)
        playerEventListener?.let { player.addListener(it) }
    }

    fun pause() {
        player?.let { if (it.playWhenReady) it.setPlayWhenReady(false) }
    }

    fun play(reset: Boolean) {
        val context = this.context
        val videoUrl = this.videoUrl
        // Needs an earlier prepare that built a player.
        if (player == null || context == null || videoUrl == null) {
            return
        }
        audioFocusManager?.requestFocus(onAudioFocusChangeListener = audioFocusListener)
        // With reset, the position is zeroed and prepare resets both position and state. Without
        // reset, the seek done in prepare is kept.
        if (reset) {
            playbackPosition = 0
        }
        val mediaSource = mediaSourceFactory.createMediaSource(context, videoUrl)
        player?.prepare(mediaSource, reset, reset)
    }

    fun release() {
        // The state is read before release so the next prepare restores it; for example, a player
        // stopped at 12000 ms resumes from 12000.
        playbackPosition = player?.getCurrentPosition() ?: 0
        playWhenReady = player?.playWhenReady ?: false
        playerEventListener?.let { player?.removeListener(it) }
        audioFocusManager?.abandonFocus()
        player?.release()
        player = null
    }

    fun resume() {
        player?.let {
            if (!it.playWhenReady) {
                it.setPlayWhenReady(true)
            }
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean): LifecycleExoPlayer {
        this.playWhenReady = playWhenReady
        return this
    }

    fun setPlayerEventListener(playerEventListener: Player.EventListener): LifecycleExoPlayer {
        this.playerEventListener = playerEventListener
        return this
    }

}
