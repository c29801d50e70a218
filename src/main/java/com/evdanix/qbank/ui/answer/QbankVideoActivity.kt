/*
 * Plays one video on this screen. It gets the play address from a view model and falls back to a
 * local file path passed in the launching intent. initView finds the views and builds the media
 * controller and the mobile-data dialog, and initViewModel subscribes the observer that sets the
 * video source. initListener wires the clicks and starts orientation tracking, and initData sizes
 * the player and asks the view model to load. The activity serves as the controller's player by
 * forwarding its queries to the video view, and it counts seconds while resumed, posting the total
 * as a sticky event on pause.
 */
package com.evdanix.qbank.ui.answer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankVideoViewModel
import com.evdanix.qbank.view.videoview.QbankMediaController
import com.evdanix.qbank.view.videoview.QbankVideoView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.qbank.dialog.ViewDialog

import io.reactivex.Observable

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

@NBSInstrumented
class QbankVideoActivity : QbankBaseActivity(),
    MediaPlayer.OnPreparedListener, QbankMediaController.MediaPlayerControl {

    /**
     * Set in initView and nulled in onDestroy after release, which is why every accessor below
     * falls back to a default when it is null.
     */
    private var videoView: QbankVideoView? = null
    private var mediaController: QbankMediaController? = null
    private var videoId: String? = null
    /**
     * The chosen source; empty means nothing is playable yet, and both play handlers check it
     * before starting. The observer may set it to the local path instead of a remote address.
     */
    var playUrl = ""
    /**
     * Always assigned in readIntentExtras, to an empty string when the intent has no path, so the
     * observer can read it without an uninitialized-property error.
     */
    private lateinit var localPath: String
    private var notWifiDialog: ViewDialog? = null
    private var cancelButton: TextView? = null
    private var againButton: TextView? = null
    private var orientationListener: OrientationEventListener? = null
    private lateinit var viewModel: QbankVideoViewModel
    lateinit var backView: RelativeLayout
    lateinit var videoViewParent: RelativeLayout
    lateinit var playButton: ImageView
    /**
     * Set by the play button on Wi-Fi and cleared in onPrepared, so a play request made before
     * preparation is carried out once the player is prepared.
     */
    private var pendingPlay = false
    /**
     * Incremented once per timer tick and never reset, so it accumulates across resume and pause
     * cycles; onPause posts the running total.
     */
    var elapsedSeconds = 0
    var timerDisposable: Disposable? = null

    /**
     * Used only to order the play list before its first entry is taken.
     */
    private object VideoQualityComparator : Comparator<VideoEntity> {
        override fun compare(o1: VideoEntity, o2: VideoEntity): Int {
            // The quality comparison has no effect; all entries compare as equal.
            if (o1.quality >= o2.quality && o1.quality != o2.quality) {
                o1.quality
                o2.quality
            }
            return 0
        }
    }

    /**
     * Chooses the source when the list arrives. With several entries it sorts and takes the first,
     * with one it takes that one, and an empty or null list leaves playUrl unchanged. A remote
     * address wins. Otherwise the local path is copied into playUrl, but the URI is set only when
     * the file exists and has more than zero bytes.
     */
    private val videoObserver = object : Observer<List<VideoEntity>?> {
        override fun onChanged(list: List<VideoEntity>?) {
            if (list != null) {
                if (list.size > 1) {
                    Collections.sort(list, VideoQualityComparator)
                    // Because every pair compares equal and Collections.sort is stable, this is
                    // the list's original first entry.
                    playUrl = list[0].playurl
                    Log.e("videoUrl", "pathUrl:$playUrl")
                } else if (list.isNotEmpty()) {
                    playUrl = list[0].playurl
                }
                if (!StringUtils.isEmpty(playUrl)) {
                    videoView?.setVideoURI(Uri.parse(playUrl))
                } else if (!StringUtils.isEmpty(localPath)) {
                    playUrl = localPath
                    val file = File(playUrl)
                    if (file.exists() && file.length() > 0) {
                        videoView?.setVideoURI(Uri.fromFile(file))
                    }
                }
            }
        }
    }

    /**
     * Ignores rotation when the system auto-rotate setting is 0. If the setting cannot be read, it
     * logs and carries on. Angles 0–60, 300 and above, and 150–210 request portrait, while 61–149
     * and 211–299 request landscape. For example, 90 gives landscape and 180 gives portrait. The
     * unknown value -1 (device lying flat) matches neither range and leaves the orientation as it
     * is.
     */
    private fun enableOrientationListener() {
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                try {
                    val isAutoRotateOff = Settings.System.getInt(baseContext.contentResolver, Settings.System.ACCELEROMETER_ROTATION) == 0
                    if (isAutoRotateOff) {
                        return
                    }
                } catch (e1: Settings.SettingNotFoundException) {
                    e1.printStackTrace()
                }

                if (orientation >= 0 && orientation <= 60 ||
                    orientation >= 300 ||
                    orientation in 150..210) {
                    Log.e("qbankVideoPlay", "por")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else if (orientation in 61..149 ||
                    orientation in 211..299) {
                    Log.e("qbankVideoPlay", "lan")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
        // Enabled from initListener and disabled in onDestroy.
        orientationListener!!.enable()
    }

    private fun disableOrientationListener() {
        orientationListener?.disable()
    }

    override fun initData() {
        // Integer division runs first: a width of 1080 gives 1080 / 16 = 67, then 67 * 9 = 603,
        // not 607.5.
        val height = ScreenUtils.getScreenWidth() / 16 * 9
        val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), height)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        videoViewParent.layoutParams = params
        // Requires the intent to carry "videoId"; without it the !! throws.
        viewModel.loadVideos(videoId!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_playvideo
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // Registering with the activity as lifecycle owner means list updates are delivered only
        // while the activity is active.
        viewModel = ViewModelProviders.of(this).get(QbankVideoViewModel::class.java)
        viewModel.videoListLiveData.observe(this, videoObserver)
        return viewModel
    }

    /**
     * The initial delay is 0, so the first tick arrives at once and each resume adds one second
     * immediately. Ticks are observed on the main thread, so only the main thread changes the
     * counter. Each onResume starts a new subscription, and onPause disposes the latest one
     * through timerDisposable.
     */
    fun startTimer() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onNext(t: Long) {
                    elapsedSeconds++
                }

                override fun onError(e: Throwable) {
                    throw NotImplementedError("An operation is not implemented: not implemented")
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    timerDisposable = d
                }

            })
    }

    /**
     * These control methods are queried by the media controller; each one returns false or 0 once
     * videoView is null.
     */
    override fun canPause(): Boolean {
        return videoView?.canPause() ?: false
    }

    override fun canSeekBackward(): Boolean {
        return videoView?.canSeekBackward() ?: false
    }

    override fun canSeekForward(): Boolean {
        return videoView?.canSeekForward() ?: false
    }

    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun getCurrentPosition(): Int {
        return videoView?.currentPosition ?: 0
    }

    override fun getDuration(): Int {
        return videoView?.duration ?: 0
    }

    override fun isPlaying(): Boolean {
        return videoView?.isPlaying ?: false
    }

    override fun onControllerVisibilityChanged() {
    }

    /**
     * Portrait uses the same width-based 16:9 box as initData. Landscape fits the height. On a
     * 2340×1080 screen the ratio 2.17 exceeds 1.78, so the box becomes 1920×1080. On a screen no
     * wider than 16:9 the box takes the whole screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val height = ScreenUtils.getScreenWidth() / 16 * 9
            val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), height)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            videoViewParent.layoutParams = params
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = ScreenUtils.getScreenHeight()
            val params = videoViewParent.layoutParams
            if (screenWidth * 1.0 / screenHeight > 16.0 / 9.0) {
                params.width = screenHeight * 16 / 9
                params.height = screenHeight
            } else {
                params.width = screenWidth
                params.height = screenHeight
            }
            videoViewParent.layoutParams = params
        }
    }

    /**
     * Releases the player and nulls the reference so that later controller calls see null instead
     * of a released view.
     */
    override fun onDestroy() {
        super.onDestroy()
        disableOrientationListener()
        videoView?.release()
        videoView = null
    }

    /**
     * If the video is playing, this toggles it through the controller so the controller's state
     * follows, and keeps the controller shown. The timer is then stopped. The event is posted
     * sticky, so a subscriber registered later still receives the latest total.
     */
    override fun onPause() {
        super.onPause()
        if (videoView != null && videoView!!.isPlaying()) {
            mediaController?.doPauseResume()
            mediaController?.showWithTimeout(Integer.MAX_VALUE)
        }
        timerDisposable?.dispose()
        EventBus.getDefault().postSticky(QbankVideoTimerEvent(elapsedSeconds))
    }

    /**
     * Attaches the controller to the player's parent layout. If a Wi-Fi play request is pending
     * and the view is not playing yet, it toggles playback on here.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        Log.e("QbankVideoActivity", "onPrepared")
        mediaController?.setMediaPlayer(this)
        mediaController?.setAnchorView(findViewById<View>(R.id.fl_videoView_parent) as ViewGroup)
        mediaController?.show()
        if (pendingPlay) {
            pendingPlay = false
            if (videoView != null && !videoView!!.isPlaying()) {
                mediaController?.doPauseResume()
                mediaController?.showWithTimeout(Integer.MAX_VALUE)
            }
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankVideoActivity::class.java.name)
        super.onResume()
        startTimer()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Called by the controller when it toggles to paused.
     */
    override fun pause() {
        Log.e("QbankVideoActivity", "pause")
        if (videoView != null && videoView!!.isPlaying()) {
            videoView?.pause()
        }
    }

    override fun readIntentExtras(bundle: Bundle?) {
        // Resets the controller's shared static play state before this screen sets up its own.
        QbankMediaController.playState = 0
        videoId = intent.getStringExtra("videoId")
        if (intent.getStringExtra("localPath").isNullOrEmpty()) {
            localPath = ""
        } else {
            localPath = intent.getStringExtra("localPath")
        }
        intent.getIntExtra("QBANK_PAPER_MODE", 0)
        intent.getIntExtra("QBANK_PAPER_STATE", 0)
    }

    override fun seekTo(i: Int) {
        if (videoView == null) return
        videoView!!.seekTo(i)
    }

    /**
     * If videoView is gone, shows a toast and returns. Otherwise it hides the progress dialog that
     * the play button opened, hides the play button and shows the back view again.
     */
    override fun start() {
        Log.e("QbankVideoActivity", "start")
        videoView?: run {
            showToast("播放失败，请重试一次")
            return
        }

        hideLoadingDialog()
        playButton.visibility = View.GONE
        videoView?.start()
        backView.visibility = View.VISIBLE
    }

    override fun initListener() {
        enableOrientationListener()
        backView!!.setOnClickListener(clickListener)
        playButton!!.setOnClickListener(clickListener)
        cancelButton?.setOnClickListener(clickListener)
        againButton?.setOnClickListener(clickListener)
    }

    /**
     * The two dialog buttons are looked up in the dialog's content view. The casts throw if either
     * view is missing from that layout.
     */
    override fun initView(bindingView: View?) {
        backView = findViewById<View>(R.id.img_recoderfinishBack) as RelativeLayout
        videoView = findViewById<View>(R.id.videoView_finish) as QbankVideoView
        videoViewParent = findViewById<View>(R.id.fl_videoView_parent) as RelativeLayout
        playButton = findViewById<View>(R.id.recodefinidh_starplay) as ImageView
        videoView?.setOnPreparedListener(this)
        mediaController = QbankMediaController(this)
        videoView?.setOnCompletionListener {
            mediaController?.onPlayCompleted()
        }
        notWifiDialog = ViewDialog(this, R.layout.nqbank_dialog_notwifiplay)

        againButton = notWifiDialog!!.contentView?.findViewById<TextView>(R.id.text_againplay4g) as TextView
        cancelButton = notWifiDialog?.contentView?.findViewById<TextView>(R.id.text_cancelplay1) as TextView
    }

    /**
     * One listener serves four views and dispatches by id. Every path ends with onClickEventExit,
     * including the early return when there is no network.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            if (v.id == R.id.text_cancelplay1) notWifiDialog?.dismiss()

            if (v.id == R.id.img_recoderfinishBack) {
                videoView?.pause()
                mediaController?.hide()
                finish()
            }
            // No connection shows a toast. Wi-Fi starts playback directly. Any other connection
            // opens the dialog, whose retry button takes the path further below.
            if (v.id == R.id.recodefinidh_starplay) {
                if (!NetworkUtils.isConnected()) {
                    showToast(getString(R.string.qbank_no_network))
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // if the network available and it's wifi, start play
                if (NetworkUtils.isWifiConnected()) {
                    if (!StringUtils.isEmpty(playUrl)) {
                        Log.e("QbankVideoActivity", "recodefinidh_starplay")
                        backView.visibility = View.GONE
                        showProgressDialog()
                        // Set before toggling, so that if onPrepared runs afterwards it starts
                        // playback when the view is not yet playing.
                        pendingPlay = true
                        mediaController?.doPauseResume()
                        mediaController?.showWithTimeout(Int.MAX_VALUE)
                        playButton.visibility = View.GONE
                    } else {
                        showToast("播放出错了")
                    }
                } else {
                    notWifiDialog?.show()
                }
            }
            // The mobile-data confirm path starts playback the same way, but it sets no pending
            // flag and shows no progress dialog.
            if (v.id == R.id.text_againplay4g) {
                notWifiDialog?.dismiss()
                if (!StringUtils.isEmpty(playUrl)) {
                    backView.visibility = View.GONE
                    mediaController?.doPauseResume()
                    mediaController?.showWithTimeout(Int.MAX_VALUE)
                    playButton.visibility = View.GONE
                } else {
                    showToast("播放出错了")
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * Each lifecycle override here wraps the super call with the instrumentation agent's begin and
     * end hooks, in this order around super.
     */
    public override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(QbankVideoActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankVideoActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankVideoActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankVideoActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankVideoActivity::class.java.name)
        super.onStop()
    }

}
