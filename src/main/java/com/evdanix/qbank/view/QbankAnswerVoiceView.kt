/*
 * An audio player row that plays the desAudio URL of a bound TitleEntity through the shared
 * VideoPlayerManager singleton. bind must run before any tap or seek, because the click, seek and
 * playback callbacks all read the lateinit titleEntity. Tapping rl_play toggles pause and
 * startPlayback. The callbacks passed to play drive the spinner, icons, time labels and seekbar,
 * and write progress back into titleEntity.currentProgress so it outlives the view. When mode is 3
 * and state is -1, 0 or 2, dragging and pausing are blocked, playback after the end is refused,
 * and the stored progress is never lowered.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.VideoPlayerManager
import qbank3.TimeFormatUtils

class QbankAnswerVoiceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var operatingAnim: Animation
    lateinit var lin: LinearInterpolator
    lateinit var iv_loading: ImageView
    /**
     * This is returned by the seekbar touch listener. While it is true the touch is consumed and
     * the user cannot drag. It starts true and only becomes false in the prepared callback outside
     * the restricted mode/state.
     */
    var banSliding=true
    lateinit var tv_voice_progress_time: TextView
    lateinit var tv_voice_total_time: TextView
    lateinit var tv_voice_unstar: TextView
    lateinit var seekbar: SeekBar
    lateinit var iv_play: ImageView
    lateinit var rl_play: RelativeLayout
    /**
     * Captured in startPlayback before play is called. If this URL was already playing, the
     * prepared callback does not seek back to the saved progress.
     */
    private var audioWasPlaying = false
    lateinit var  titleEntity: TitleEntity
    /**
     * Set only by bind. Mode 3 combined with state -1, 0 or 2 is the restricted case checked
     * throughout this view.
     */
    var mPaperMode=0
    var mPaperState=0

    init {
       val view= LayoutInflater.from(context).inflate(R.layout.nqbank_answer_voice_layout,this,true)
        this.rl_play = view.findViewById(R.id.rl_play)
        this.iv_loading = view.findViewById(R.id.iv_loading)
        this.iv_play = view.findViewById(R.id.iv_play)
        this.seekbar = view.findViewById(R.id.seekbar)
        this.tv_voice_unstar = view.findViewById(R.id.tv_voice_unstar)
        this.tv_voice_progress_time = view.findViewById(R.id.tv_voice_progress_time)
        this.tv_voice_total_time=view.findViewById(R.id.tv_voice_total_time)
        // The loading spinner uses a linear interpolator so it rotates at constant speed.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.nqbank_rotate_anim)
        lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        setupListeners()
    }

    private fun setupListeners() {
        // 监听滑动进度条
        seekbar.setOnTouchListener(object : OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Consuming the event keeps the SeekBar from ever starting a drag while sliding is
                // banned.
                return  banSliding
            }
        })
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                tv_voice_progress_time.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group41))
            }

            // On release, the progress is saved to the entity and the shared player seeks to it.
            // Progress uses the 0..1000 scale set in the prepared callback.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tv_voice_progress_time.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
                titleEntity.currentProgress=seekBar!!.progress

                VideoPlayerManager.getInstance().seekToProgress(seekBar.progress)
            }

        })
        // 播放暂停按钮
        rl_play.setOnClickListener {
            // In the restricted case, a tap while this URL is playing is ignored, so it cannot be
            // paused. Once a non-empty desAudio has reached progress 1000, a tap does not start it
            // again.
            if (mPaperMode==3){
                if (mPaperState==-1||mPaperState==2||mPaperState==0){
                    if (VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.desAudio)){
                        return@setOnClickListener
                    }
                }

                if (mPaperState==-1||mPaperState==2||mPaperState==0){
                    if (!TextUtils.isEmpty(titleEntity.desAudio)&&titleEntity.currentProgress==1000){
                        return@setOnClickListener
                    }
                }
            }

            // Otherwise the tap toggles: pause if this URL is playing, or start it when the
            // network is connected.
            if (VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.desAudio)) {
                VideoPlayerManager.getInstance().pause()
                iv_play?.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
            } else {
                // NetworkUtils.isConnected() gates playback. When it fails, only a toast is shown and the
                // icon is unchanged.
                if (NetworkUtils.isConnected()) {
                    startPlayback()
                } else {
                    Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun hideLoading() {
        tv_voice_unstar.visibility = View.GONE
        iv_loading.clearAnimation()
        iv_loading.visibility = View.GONE
    }

    fun showLoading() {
        iv_loading.visibility = View.VISIBLE
        // 播放加载动画
        iv_loading.startAnimation(operatingAnim)
    }

    /**
     * Pauses only when the given URL is the one playing, so audio started by another view is left
     * alone.
     */
    fun stopPlayback(url: String) {
        if (VideoPlayerManager.getInstance().isPlayingUrl(url)) {
            VideoPlayerManager.getInstance().pause()
            iv_play?.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
        }
    }

    /**
     * Pauses the shared player whatever URL it holds and resets the icon and spinner.
     */
    fun resetPlayer() {
        hideLoading()
        VideoPlayerManager.getInstance().pause()
        iv_play?.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
    }
    fun startPlayback() {
        audioWasPlaying = VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.desAudio)
        VideoPlayerManager.getInstance().play(titleEntity.desAudio, VideoPlayerManager.ProgressListener
         { progress, time ->
             if (titleEntity != null && VideoPlayerManager.getInstance().isCurrentUrl(titleEntity.desAudio)) {
                 seekbar?.progress = progress
                 tv_voice_progress_time?.text = TimeFormatUtils.formatDuration(time.toLong(),false)
                if (mPaperMode==3&& (mPaperState==-1 ||mPaperState==2||mPaperState==0)){
                    // In the restricted case, a lower progress is not stored. If the stored value
                    // is 600 and the callback sends 400, the seekbar shows 400 but currentProgress
                    // stays 600.
                    if (progress<titleEntity.currentProgress){//屏蔽掉
                        return@ProgressListener

                    }
                }
                 titleEntity.currentProgress=progress
             }
         }
            , VideoPlayerManager.PreparedListener { mediaPlayer, loading ->
                if (loading) {
                    showLoading()
                } else {
                    // Once preparation finishes, the max is set to 1000 so progress values match
                    // the scale used by seekToProgress and currentProgress.
                    seekbar.max=1000
                    hideLoading()
                    tv_voice_progress_time.visibility = VISIBLE
                    tv_voice_total_time.visibility = VISIBLE
                    // The restricted case keeps dragging banned and shows the grey stop icon.
                    // Otherwise dragging is enabled.
                    if (mPaperMode==3&&(mPaperState==-1 ||mPaperState==2||mPaperState==0)){
                        banSliding=true
                        iv_play.setImageResource(R.drawable.nqbank_yuyun_stop_huise_daynight)
                    }else{
                        banSliding=false
                        iv_play.setImageResource(R.drawable.nqbank_yuyin_stop_daynighht)
                    }
                    // The player's duration is divided by 1000 for both the label and totalTime. A
                    // duration of 90000 gives 90.
                    tv_voice_total_time.text = TimeFormatUtils.formatDuration((mediaPlayer!!.duration / 1000),false)
                    titleEntity.totalTime=mediaPlayer!!.duration.toInt()/1000
                    // On a fresh start, playback resumes from the saved currentProgress, for
                    // example from 500 of 1000.
                    if (!audioWasPlaying) {
                        val seekToProgress = titleEntity.currentProgress
                        VideoPlayerManager.getInstance().seekToProgress(seekToProgress)
                    }
                }
            },
                VideoPlayerManager.EndListener {
                    // At the end, the spinner is hidden and the play icon is restored, grey in the
                    // restricted case.
                    hideLoading()
                    if (mPaperMode==3&&(mPaperState==-1 ||mPaperState==2||mPaperState==0)){
                        iv_play.setImageResource(R.drawable.nqbank_yuyun_play_huise_daynight)
                    }else{
                        iv_play.setImageResource(R.drawable.nqbank_yuyin_play_daynighht)
                    }
                },
                VideoPlayerManager.ErrorListener { mediaPlayer, error, exoPlaybackException ->
                    hideLoading()
                    // Any playback error shows the same no-network toast.
                    Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                })
    }

    /**
     * Stores the entity, mode and state only. It does not refresh any widget, and it must precede
     * taps and seeks.
     */
    fun bind(vo: TitleEntity,mode:Int,state:Int) {
        titleEntity=vo
        mPaperMode=mode
        mPaperState=state

    }
}
