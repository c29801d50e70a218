/*
 * A horizontal audio-clip player strip: init lays out a status icon, a thin divider, a spacer and
 * a voice-animation view. startPlay2 asks for audio focus, returns the shared MediaPlayer to idle,
 * sets the URL and prepares asynchronously while the icon spins. The prepared callback starts
 * playback, swaps the icon, animates the voice view and registers a headphone-unplug receiver.
 * playStatus moves 1 → 2 → 3 and back to 1 through reset or release; both give up focus and drop
 * the receiver, and release also frees the player so the next play builds a new one.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.audio.AudioFocusRequester
import app.util.DensityUtils
import app.util.ToastUtils2
import com.evdanix.cet.R
import com.tencent.mars.xlog.Log

class PlayerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    // 播放状态：1 就绪，2 加载中，3 播放中
    var playStatus: Int = 1
        /**
         * Written only inside this class: startPlay2 sets 2 before preparing, the prepared
         * callback sets 3, and reset, release or a failed start set 1.
         */
        private set
    var mPlayerStatusIv: ImageView? = null
    var mPlayerAnimationView: PlayerAnimationView? = null
    /**
     * Created lazily by startPlay2 and reused across clips after reset; only release sets it back
     * to null.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Kept so stopStatusAnimation can end the spinner from any state.
     */
    var mPlayerStatusIvAnim: ObjectAnimator? = null
    var mAudioManager: AudioManager? = null
    /**
     * Non-null from a successful prepare until the next reset or release.
     */
    private var mNoisyReceiver: BroadcastReceiver? = null

    /**
     * The same instance goes to the focus request and to abandonAudioFocus.
     */
    private val mFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            //暂时失去焦点了，但是可以以降低音量的方式继续播放
            Log.d(TAG, "暂时失去了焦点，但是可以以降低音量的方式播放")
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                // Ducking drops both channels to 20%; AUDIOFOCUS_GAIN restores 1.0.
                mMediaPlayer!!.setVolume(0.2f, 0.2f)
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            //失去了焦点，不过不一会儿就会重新获得焦点
            Log.d(TAG, "失去了焦点，不过不一会儿就会重新获得焦点")
            if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                // playStatus stays 3 here, so resume() or a later focus gain can continue the
                // clip.
                mMediaPlayer!!.pause()
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            //可能会长时间的失去焦点
            Log.d(TAG, "可能会长时间的失去焦点")
            // A permanent loss frees the player; the next startPlay2 creates a new MediaPlayer.
            release()
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            //失去焦点后又获得了焦点
            Log.d(TAG, "失去焦点后又获得了焦点")
            if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.start()
            }
            mMediaPlayer?.setVolume(1.0f, 1.0f)
        }
    }

    init {
        mAudioManager = getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = resources.getDrawable(R.drawable.cet_ability_evalution_player_bg)

        // status like parsing loading
        mPlayerStatusIv = ImageView(getContext())
        val statusSize = DensityUtils.dp2px(getContext(), 21f)
        mPlayerStatusIv?.let {
            it.layoutParams = ViewGroup.LayoutParams(statusSize, statusSize)
        }
        mPlayerStatusIv?.let {
            it.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)
        }
        addView(mPlayerStatusIv)

        // line
        val viewLine = View(getContext())
        viewLine.setBackgroundColor(resources.getColor(R.color.cet_color36))
        // A 1 px wide, 11.5 dp tall divider, 6 dp to the right of the icon.
        val viewLineLayoutParam = LayoutParams(1, DensityUtils.dp2px(getContext(), 11.5f))
        viewLineLayoutParam.leftMargin = DensityUtils.dp2px(getContext(), 6f)
        viewLine.layoutParams = viewLineLayoutParam
        addView(viewLine)

        // space
        val viewSpace = View(getContext())
        viewSpace.layoutParams = LayoutParams(DensityUtils.dp2px(getContext(), 9.5f), 1)
        addView(viewSpace)

        // voice animation
        mPlayerAnimationView = PlayerAnimationView(getContext())
        addView(mPlayerAnimationView)

    }

    private fun stopStatusAnimation() {
        if (null != mPlayerStatusIvAnim && mPlayerStatusIvAnim!!.isRunning) {
            // end() jumps the rotation to its final 360°, the same orientation as 0°.
            mPlayerStatusIvAnim?.end()
        }
    }

    private fun registerNoisyReceiver() {
        mNoisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    Log.d(TAG, "耳机刚刚拔出")
                    // This broadcast arrives when output is about to switch to the speaker; reset
                    // stops the clip and releases focus.
                    reset()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.registerReceiver(mNoisyReceiver, filter)
    }

    fun resume() {
        // Only continues a prepared clip that is paused (status 3, not playing), and does not
        // request focus again.
        if (mMediaPlayer != null && playStatus == 3 && !mMediaPlayer!!.isPlaying) {
            mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_playing_btn2)
            mMediaPlayer?.start()
            mPlayerAnimationView?.startAnimation()
        }
    }

    fun startPlay2(audioUrl: String?, preAction: (() -> Unit)?) {
        val gotFocus = AudioFocusRequester().requestFocus(mAudioManager, 2, mFocusListener)
        Log.d(TAG, "startPlay gotFocus = $gotFocus")
        if (!gotFocus) {
            playStatus = 1
            return
        }

        // setDataSource is only allowed on an idle MediaPlayer, so a reused player must be reset
        // first; this also stops any earlier clip.
        reset()
        playStatus = 2
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
        }
        try {
            mMediaPlayer?.setDataSource(audioUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            // The spinner has not started yet, so only the status needs restoring.
            playStatus = 1
            return
        }
        // set error listener
        mMediaPlayer?.setOnErrorListener { _, _, _ ->
            Log.d(TAG, "startPlay() onError")
            ToastUtils2.showResToast(getContext(), R.string.cet_play_fail_retry)
            stopStatusAnimation()
            reset()
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }

        // set completion listener
        mMediaPlayer?.setOnCompletionListener {
            Log.d(TAG, "startPlay() OnComplete")
            reset()
        }

        // set prepared listener
        mMediaPlayer?.setOnPreparedListener {
            Log.d(TAG, "startPlay() OnPrepared")
            // preAction runs once the audio is ready, just before playback starts, not when
            // startPlay2 is called.
            preAction?.invoke()
            playStatus = 3
            it.start()
            stopStatusAnimation()
            mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_playing_btn2)
            mPlayerAnimationView?.startAnimation()
            registerNoisyReceiver()
        }

        // Spinner starts before prepareAsync so it shows during loading; the prepared or error
        // callback stops it.
        startLoadingAnimation()
        mMediaPlayer?.prepareAsync()
    }

    private fun startLoadingAnimation() {
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_loading_btn)
        stopStatusAnimation()
        mPlayerStatusIv?.let {
            // One full turn, 0° to 360°, every 500 ms, restarting forever until
            // stopStatusAnimation.
            mPlayerStatusIvAnim = ObjectAnimator.ofFloat(it, "rotation", 0f, 360f)
            mPlayerStatusIvAnim?.duration = 500
            mPlayerStatusIvAnim?.repeatCount = ValueAnimator.INFINITE
            mPlayerStatusIvAnim?.repeatMode = ValueAnimator.RESTART
            mPlayerStatusIvAnim?.start()
        }
    }

    private fun unregisterNoisyReceiver() {
        if (null == mNoisyReceiver) {
            return
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the failure is caught and logged.
            context.unregisterReceiver(mNoisyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared so later reset or release calls skip unregistering.
        mNoisyReceiver = null
    }

    fun pause() {
        mPlayerAnimationView?.showFirstFrame()

        stopStatusAnimation()
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)
        if (mMediaPlayer != null) {
            // While still loading (status 2), pausing cancels the load completely; while playing,
            // the player pauses and status stays 3 for resume().
            if (playStatus == 2) {
                reset()
            } else if (mMediaPlayer!!.isPlaying) {
                //正在播放，停止播放
                mMediaPlayer?.pause()
            }
        }
    }

    /**
     * Returns the player to idle but keeps the instance, unlike release.
     */
    fun reset() {
        playStatus = 1

        stopStatusAnimation()
        mAudioManager?.abandonAudioFocus(mFocusListener)

        mPlayerAnimationView?.showFirstFrame()

        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)
        if(mNoisyReceiver != null) unregisterNoisyReceiver()
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer?.stop()
            }
            // MediaPlayer.reset is valid in any state, including after an error.
            mMediaPlayer!!.reset()
        }
    }

    fun release() {
        playStatus = 1

        stopStatusAnimation()
        mAudioManager?.abandonAudioFocus(mFocusListener)

        // Calls releaseAnimation instead of showFirstFrame, unlike reset and pause.
        mPlayerAnimationView?.releaseAnimation()

        if(mNoisyReceiver != null) unregisterNoisyReceiver()
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer?.stop()
            }
            mMediaPlayer!!.release()
            // Nulling it lets startPlay2 build a fresh player later.
            mMediaPlayer = null
        }
    }

    companion object {
        private const val TAG = "PlayerView"
    }
}
