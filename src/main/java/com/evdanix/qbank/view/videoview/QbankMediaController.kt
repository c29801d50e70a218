/*
 * A FrameLayout overlay with a play/pause text button, a seek bar scaled 0 to 1000 and a time
 * label, driving whatever MediaPlayerControl setMediaPlayer supplies. It starts GONE;
 * setAnchorView places it in a parent. show makes it visible, starts a progress loop that
 * refreshes every 500 ms while the video plays, and schedules hiding after 3000 ms. hide cancels
 * both posted runnables. The companion's playState records the last play, pause or completion for
 * any code that reads it.
 */
package com.evdanix.qbank.view.videoview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import java.util.Locale

/**
 * Play/pause button, seek bar and times over the analysis video; it hides itself after a
 * while and shows again on show().
 */
class QbankMediaController(context: Context) : FrameLayout(context) {

    /** what the controller drives (the screen that holds the video) */
    interface MediaPlayerControl {
        fun start()
        fun pause()
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun seekTo(pos: Int)
        fun isPlaying(): Boolean
        fun getBufferPercentage(): Int
        fun canPause(): Boolean
        fun canSeekBackward(): Boolean
        fun canSeekForward(): Boolean
        /**
         * Called only when the controller actually switches between VISIBLE and GONE, not on
         * repeated show calls.
         */
        fun onControllerVisibilityChanged()
    }

    companion object {
        /** 0 not started, 1 playing, 2 paused, 3 played to the end */
        @JvmStatic
        var playState = 0
        private const val DEFAULT_TIMEOUT = 3000
    }

    /**
     * Null until setMediaPlayer; until then, every use either returns early or goes through ?., so
     * nothing happens.
     */
    private var player: MediaPlayerControl? = null
    private val playButton = TextView(context)
    private val seekBar = SeekBar(context)
    private val timeView = TextView(context)
    /**
     * True from the start to the end of a thumb drag; while true, progress updates leave the thumb
     * alone and no hide is scheduled.
     */
    private var dragging = false

    private val hideRunnable = Runnable { hide() }
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            // Reposts itself only while visible and playing. Once the video pauses or the
            // controller hides, the loop stops until showWithTimeout posts it again.
            if (visibility == VISIBLE && player?.isPlaying() == true) postDelayed(this, 500)
        }
    }

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        playButton.setTextColor(Color.WHITE)
        timeView.setTextColor(Color.WHITE)
        playButton.setPadding(24, 12, 24, 12)
        bar.addView(playButton)
        // Width 0 with weight 1 gives the seek bar all the width left over after the button and
        // the time label.
        bar.addView(seekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(timeView)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        playButton.setOnClickListener {
            doPauseResume()
            show()
        }
        seekBar.max = 1000
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                val p = player ?: return
                // Maps per-mille to milliseconds in Long so long videos don't overflow Int. For
                // example, duration 200000 and progress 250 gives seekTo(50000).
                if (fromUser) p.seekTo((p.getDuration().toLong() * progress / 1000).toInt())
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                dragging = true
                // Keeps the controller up for the whole drag; onStopTrackingTouch calls show to
                // set the timeout again.
                removeCallbacks(hideRunnable)
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                dragging = false
                show()
            }
        })
        visibility = GONE
        updatePlayButton()
    }

    fun setMediaPlayer(control: MediaPlayerControl) {
        player = control
        updatePlayButton()
    }

    /** puts the controller along the bottom of [anchor] */
    fun setAnchorView(anchor: ViewGroup) {
        (parent as? ViewGroup)?.removeView(this)
        // Gravity.BOTTOM applies only in a FrameLayout; other anchors get plain params. For a
        // RelativeLayout, addView converts those params to RelativeLayout.LayoutParams, which is
        // why the cast below holds.
        val lp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        if (anchor is FrameLayout) anchor.addView(this, lp)
        else anchor.addView(this, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (anchor is android.widget.RelativeLayout) {
            (layoutParams as android.widget.RelativeLayout.LayoutParams).addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    fun show() = showWithTimeout(DEFAULT_TIMEOUT)

    fun showWithTimeout(timeout: Int) {
        // Notifies the player only on a real change of visibility.
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            player?.onControllerVisibilityChanged()
        }
        updatePlayButton()
        // Removing before posting keeps repeated show calls from running several progress loops at
        // once.
        removeCallbacks(progressRunnable)
        post(progressRunnable)
        removeCallbacks(hideRunnable)
        // A timeout of 0 or less, or Int.MAX_VALUE as onPlayCompleted passes, keeps the controller
        // up until hide is called.
        if (timeout > 0 && timeout != Int.MAX_VALUE && !dragging) postDelayed(hideRunnable, timeout.toLong())
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        removeCallbacks(progressRunnable)
        if (visibility == VISIBLE) {
            visibility = GONE
            player?.onControllerVisibilityChanged()
        }
    }

    /**
     * When playing and canPause is false, nothing changes but the button refresh; when not
     * playing, start is always called.
     */
    fun doPauseResume() {
        val p = player ?: return
        if (p.isPlaying()) {
            if (p.canPause()) {
                p.pause()
                playState = 2
            }
        } else {
            p.start()
            playState = 1
        }
        updatePlayButton()
    }

    /** the video reached its end: back to the start, ready to play again */
    fun onPlayCompleted() {
        playState = 3
        seekBar.progress = 0
        updatePlayButton()
        // Stays visible until hide; the progress loop runs once and stops, because the video is no
        // longer playing.
        showWithTimeout(Int.MAX_VALUE)
    }

    private fun updatePlayButton() {
        playButton.text = if (player?.isPlaying() == true) "❚❚" else "▶"
    }

    private fun updateProgress() {
        val p = player ?: return
        val duration = p.getDuration()
        val position = p.getCurrentPosition()
        // Skipped when the duration is 0, which avoids dividing by zero. Position 30000 of 120000
        // gives 250 on the 0 to 1000 bar; the Long math avoids overflow.
        if (duration > 0 && !dragging) seekBar.progress = (1000L * position / duration).toInt()
        // The buffer percentage (0 to 100) times 10 fits the bar's 0 to 1000 scale.
        seekBar.secondaryProgress = p.getBufferPercentage() * 10
        timeView.text = format(position) + "/" + format(duration)
        updatePlayButton()
    }

    private fun format(ms: Int): String {
        // For example, 125400 ms becomes 125 s, shown as "02:05". Minutes are not capped at 59, so
        // 3723000 ms shows "62:03".
        val s = ms / 1000
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
