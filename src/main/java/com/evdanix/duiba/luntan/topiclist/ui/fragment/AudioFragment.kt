/*
 * Records a voice clip to a cache file, plays it back and lets the user discard it and record
 * again, all driven by one image button. The state field holds one of four codes (ready,
 * recording, idle, playing), and that code decides what each throttled click does. Each change of
 * state is followed by postRecordState, which publishes the new code on the EventBus; ScoreHolder
 * events are also posted as recording and playback start and stop. A CountDownTimer caps recording
 * at maxRecordSeconds and keeps audioDuration, which later sizes the playback progress ring. The
 * host receives the finished path, the duration and the remaining-seconds text through Callback.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.storage.CacheDirUtil
import app.timer.PausePlaybackEvent
import app.timer.VoicePlayer
import app.ui.dialog.AndroidUtils
import app.ui.dialog.BangDialogUtil
import app.ui.dialog.MicPermissionChecker
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.topiclist.view.HoloCircularProgressBar
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import recorder.AudioRecorder
import forum.ForumBroadcaster
import forum.ScoreHolder
import handler.CallbackHandler
import io.reactivex.disposables.Disposable
import rxview.RxViewClicks
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class AudioFragment : BaseFragment() {
    private var audioFilePath: String? = null
    private var audioDuration: Long = 0

    /**
     * The state codes are vars with private setters, so they act as fixed numbers 1 to 4;
     * postRecordState publishes them in SelectPic.recodeState, so subscribers compare against
     * these same values.
     */
    companion object {
        var recordingState = 1
            private set
        var readyState = 2
            private set
        var idleState = 3
            private set
        var playingState = 4
            private set
        /**
         * Used as the message "what" for the delayed permission recheck in initData;
         * messageHandler reacts to no other code.
         */
        var permissionRequestCode = 101
            private set
    }

    /**
     * A new fragment starts in the ready state, and initViews immediately applies the matching UI
     * through resetToReadyState.
     */
    private var recordState = readyState
    private var recorder: AudioRecorder? = null
    /**
     * Non-null while a recording timer exists; stopRecording and the restart dialog cancel it and
     * set it back to null.
     */
    var countDownTimer: CountDownTimer? = null
    private var mediaPlayer: MediaPlayer? = null


    /**
     * Stays false until the delayed handler message or a SelectPic event with code 9 or 5 sets it;
     * while false, a click in the ready state posts SelectPic code 7 instead of recording.
     */
    private var recordPermitted = false
    var callback: Callback? = null

    /**
     * Hard cap on recording length in seconds; the timer, the progress ring (120 × 1000 = 120000
     * ms) and the duration arithmetic all derive from it.
     */
    private var maxRecordSeconds: Long = 120
    /**
     * Once the remaining time drops to this many seconds or fewer, each timer tick reports it to
     * the host; for example 95 s elapsed leaves 25, and "25" is reported.
     */
    private var minRecordSeconds: Long = 30


    private val recordPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Returning false leaves the message marked as unhandled; the only effect here is refreshing
     * recordPermitted from the real microphone check.
     */
    private val messageHandler: CallbackHandler = CallbackHandler(Handler.Callback { message ->
        if (message.what == permissionRequestCode) {
            recordPermitted = MicPermissionChecker.hasRecordPermission()
        }
        return@Callback false
    } )

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_audio
    }

    override fun initViews() {
        resetToReadyState()
        LinearInterpolator()
    }

    /**
     * Works only in the idle state with a recorded path. It discards any previous player, then
     * prepares a new one asynchronously; the UI change and the switch to playing happen later, in
     * the prepared listener. Exceptions from setDataSource or prepareAsync are logged and leave
     * the state at idle.
     */
    private fun startPlaying() {
        audioFilePath ?: return

        if (recordState == idleState) {
            releasePlayer()
            mediaPlayer = MediaPlayer()
            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new MediaPlayer() currentThreadName = ${Thread.currentThread().name}")
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            val file = File(audioFilePath)

            try {
                mediaPlayer?.setDataSource(file.absolutePath)
                mediaPlayer?.prepareAsync()
                // The play broadcast goes out right after preparation is requested, before the
                // player has started.
                ForumBroadcaster().apply { sendPlayAudioBroadcast(activityNonNull) }


                // When preparation finishes, playback starts and the ring counts down the recorded
                // length; a 45 s clip gives a 45000 ms countdown.
                mediaPlayer?.setOnPreparedListener { player ->
                    player.start()
                    requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).text = safeContext?.resources?.getText(R.string.lt_topic_send_audiostop)
                    FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
                        FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(audioDuration * 1000)
                    requireView().findViewById<ImageView>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                    FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
                        FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startCountdown(object : HoloCircularProgressBar.ProgressListener {
                        override fun progressCount(progress: Int) {
                        }

                    }, activityNonNull.resources.getColor(R.color.bang_sendtopicaudio))
                    // The state becomes playing only here, so a click that arrives before
                    // preparation ends still sees idle.
                    recordState = playingState
                    postRecordState()
                }
                // When playback ends, the player is released and the UI returns to idle, so the
                // clip can be played again.
                mediaPlayer?.setOnCompletionListener {
                    Log.e("AudioFragment", "setOnCompletionListener")
                    releasePlayer()
                    resetToPlayState()
                }
                // Resets and releases the failed player and returns to the idle UI; returning
                // false tells MediaPlayer the error was not handled.
                mediaPlayer?.setOnErrorListener { player, what, extra ->
                    Log.e("AudioFragment", "onError p1 = $what , p2=$extra")
                    player?.reset()
                    releasePlayer()
                    resetToPlayState()
                    return@setOnErrorListener false
                }
            } catch (e: IllegalArgumentException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: SecurityException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: IOException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }
        }
    }

    /**
     * Can be called repeatedly and while no player exists: it stops playback if needed, releases
     * the player and clears the field so startPlaying can create a fresh one.
     */
    private fun releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Returns the UI to the idle (play) look. It shows the play icon and the restart row, hides
     * the rings, cancels any timer and stops the ring countdown, then posts ScoreHolder(4). It
     * does not release the player, so callers release it first.
     */
    fun resetToPlayState() {
        recordState = idleState
        postRecordState()
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
            FrescoApi.getUriByRes(R.drawable.lt_audio_play))
        requireView().findViewById<ImageView>(R.id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).text = safeContext?.resources?.getText(R.string.lt_topic_send_audioplay)
        countDownTimer?.cancel()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stopCountdown()
        EventBus.getDefault().post(ScoreHolder(4))
    }

    override fun initData() {
        // On API levels below 23, or when the permission is already granted, the actual microphone
        // check runs after 500 ms through messageHandler. Otherwise recordPermitted stays false
        // until a SelectPic event updates it.
        if (AndroidUtils.getSdkVersion() < 23 || AndroidUtils.hasAllPermissions(activityNonNull, recordPermissions)) {
            messageHandler.sendEmptyMessageDelayed(permissionRequestCode, 500)
        }

        // Clicks are throttled to one per second, so a quick double tap cannot start and then
        // immediately stop a recording.
        RxViewClicks.clicks(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onError(e: Throwable) {
                    Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                }

                override fun onNext(o: Any) {
                    Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg")
                    // Before any action, playback in the shared VoicePlayer is paused and
                    // announced, so it does not overlap recording or playback here.
                    VoicePlayer.getInstance().mediaPlayer?.let { it.pause()
                        EventBus.getDefault().post(PausePlaybackEvent())}
                    // Ready: a new file named after the current milliseconds with an .aac suffix
                    // is created under the sendicAudio cache subdirectory, the recording UI is
                    // shown, and then recording starts.
                    if (recordState == readyState) {
                        if(!recordPermitted){
                            var eventBean = SelectPic(ArrayList())
                            eventBean.showVerify = 7
                            EventBus.getDefault().post(eventBean)
                            return
                        }
                        audioFilePath =
                            CacheDirUtil.getSubDirPath(safeContext,
                                "sendicAudio") + System.currentTimeMillis() + ".aac"
                        recorder = AudioRecorder(audioFilePath, safeContext)
                        Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new LuntanRecorder() currentThreadName = ${Thread.currentThread().name}")
                        recordState = recordingState
                        postRecordState()
                        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(
                            R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                        requireView().findViewById<View>(
                            R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
                            FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                        requireView().findViewById<HoloCircularProgressBar>(
                            R.id.lt_sendtopic_audio_loading).setCountdownTime(maxRecordSeconds * 1000)

                        // The ring's listener ignores progress; the stop at the time limit comes
                        // from countDownTimer.onFinish, not from the ring.
                        requireView().findViewById<HoloCircularProgressBar>(
                            R.id.lt_sendtopic_audio_loading).startCountdown(RecordEndListener(), 0)
                        startRecording()
                        // ScoreHolder(2) from postRecordEvent is followed by ScoreHolder(3) for
                        // every start of recording.
                        postRecordEvent()
                        EventBus.getDefault().post(ScoreHolder(3))
                    } else if (recordState == recordingState) {
                        Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg stopRecoding currentThreadName = ${Thread.currentThread().name}")
                        stopRecording()
                        postStopEvent()
                        EventBus.getDefault().post(ScoreHolder(4))
                    } else if (recordState == idleState) {
                        startPlaying()
                        postStopEvent()
                        EventBus.getDefault().post(ScoreHolder(3))
                    } else if (recordState == playingState) {
                        releasePlayer()
                        Log.d("AudioFragment", "recoderState == PLAYING media!!.stop currentThreadName = ${Thread.currentThread().name}")
                        resetToPlayState()
                    }
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })

        // The restart row asks for confirmation. On yes, it releases the player, returns to ready,
        // cancels the timer, zeroes audioDuration, stops the ring and tells the host that no clip
        // exists (null path, duration 0).
        RxViewClicks.clicks(requireView().findViewById<LinearLayout>(R.id.linear_audio_restart)).throttleFirst(1000,TimeUnit.MILLISECONDS)
            .subscribe(object: io.reactivex.Observer<Any>{
                override fun onNext(o: Any) {
                    BangDialogUtil.showBangDialog(activityNonNull, getString(R.string.lt_topic_send_cancel), getString(R.string.lt_topic_send_audioreset_yes), getString(R.string.lt_topic_send_audioreset), false, {
                        Log.d("AudioFragment", "释放MediaPlayer，重置录音")
                        releasePlayer()
                        Log.d("AudioFragment", "showTwoChoseDialog media!!.stop currentThreadName = ${Thread.currentThread().name}")
                        resetToReadyState()
                        countDownTimer?.let {
                            Log.d("AudioFragment", "mRecodeIngTimerCountDownTimer CountDownTimer cancel . currentThreadName = ${Thread.currentThread().name}")
                            it.cancel()
                            countDownTimer = null
                        }
                        audioDuration = 0
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stopCountdown()
                        callback?.onAudioChooseCallback(null, 0L)
                        EventBus.getDefault().post(ScoreHolder(4))
                    }, {})
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Starts the recorder and a one-second-tick timer that runs for maxRecordSeconds. Any existing
     * timer is cancelled first, so only one timer drives audioDuration.
     */
    fun startRecording() {
        ForumBroadcaster().apply { sendRecordAudioBroadcast(activityNonNull) }
        recorder?.start()
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).text = safeContext?.resources?.getText(R.string.lt_topic_send_audioing)

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = object : CountDownTimer(1000 * maxRecordSeconds, 1000) {
            override fun onFinish() {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick onFinish")
                // Reaching the cap stops recording exactly as a manual stop would, including the
                // callback with path and duration.
                stopRecording()
                postStopEvent()
            }

            override fun onTick(millisUntilFinished: Long) {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick millisUntilFinished = $millisUntilFinished")
                // Elapsed seconds come from integer division of the remaining milliseconds. For
                // example, 84500 ms left gives 84 s, so audioDuration = 120 − 84 = 36 and
                // remainingSeconds = 84, which is above 30 and not reported.
                audioDuration = maxRecordSeconds - millisUntilFinished / 1000
                val remainingSeconds = maxRecordSeconds - audioDuration
                if (remainingSeconds <= minRecordSeconds) {
                    callback?.onAudioDuration(java.lang.Long.toString(remainingSeconds))
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Same effect as assigning callback directly; the last value set wins.
     */
    fun setOnAudioCallback(mmshowTimeAlter: Callback) {
        callback = mmshowTimeAlter
    }

    /**
     * Reached from a click, from the timer's onFinish and from handleBack. It cancels the timer,
     * stops the recorder, switches to the idle UI and reports the path and the last computed
     * audioDuration to the host.
     */
    fun stopRecording() {
        if (countDownTimer != null) {
            Log.d("AudioFragment", "stopRecoding CountDownTimer cancel . currentThreadName = ${Thread.currentThread().name}")
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        recorder?.stop()
        Log.e("AudioFragment", "recoder?.stop() currentThreadName = ${Thread.currentThread().name}")

        recordState = idleState
        postRecordState()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stopCountdown()
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
            FrescoApi.getUriByRes(R.drawable.lt_audio_play))
        requireView().findViewById<ImageView>(
            R.id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).text = safeContext?.resources?.getText(R.string.lt_topic_send_audioplay)
        // audioDuration holds the value from the last tick, so a stop before the first tick
        // reports whatever value it held before.
        callback?.onAudioChooseCallback(audioFilePath, audioDuration)
    }

    /**
     * Posts ScoreHolder(2); only the start-recording paths call it.
     */
    fun postRecordEvent() {
        EventBus.getDefault().post(ScoreHolder(2))
    }

    /**
     * Posts ScoreHolder(1) after recording stops or playback begins.
     */
    fun postStopEvent() {
        EventBus.getDefault().post(ScoreHolder(1))
    }

    /**
     * Publishes the current state code to subscribers as SelectPic with showVerify 6; each
     * assignment of recordState is followed by this call.
     */
    fun postRecordState() {
        var eventBean = SelectPic(ArrayList())
        eventBean.showVerify = 6
        eventBean.recodeState = recordState
        EventBus.getDefault().post(eventBean)
    }

    /**
     * The host implements this interface. onAudioDuration receives the remaining seconds as text
     * near the end of a recording, and onAudioChooseCallback receives the finished clip, or null
     * and 0 after a reset.
     */
    interface Callback {
        fun onAudioDuration(text: String)

        fun onAudioChooseCallback(path: String?, duration: Long)
    }

    /**
     * Releases the player, the ring countdown and the timer, and stops the recorder only if
     * recording is in progress. All of this runs before super so that requireView still returns
     * the view.
     */
    override fun onDestroyView() {
        releasePlayer()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading)?.stopCountdown()
        countDownTimer?.cancel()
        if (recordState == recordingState) {
            recorder?.stop()
        }
        super.onDestroyView()
    }

    /**
     * ScoreHolder events carrying the default score stop playback here if the player is currently
     * playing; other scores are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScoreHolder) {
        when (event.score) {
            ScoreHolder.getDefaultScore() -> mediaPlayer?.let {
                if(it.isPlaying){
                    Log.d("AudioFragment", "onEvent media!!.stop currentThreadName = ${Thread.currentThread().name}")
                    releasePlayer()
                    resetToPlayState()
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * SelectPic code 9 starts recording just like a click in the ready state, minus the
     * VoicePlayer pause; code 5 only refreshes recordPermitted. Other codes, including the 6 and 7
     * this fragment posts, fall through.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        when {
            eventBean.showVerify == 9 -> {
                if(AndroidUtils.getSdkVersion() < 23 || AndroidUtils.hasAllPermissions(activityNonNull, recordPermissions)) {
                    recordPermitted = MicPermissionChecker.hasRecordPermission()
                    // Outside the ready state the request is ignored, so it cannot interrupt a
                    // recording or playback in progress.
                    if (recordState == readyState) {
                        if (recordPermitted) {
                            audioFilePath =
                                CacheDirUtil.getSubDirPath(safeContext,
                                    "sendicAudio") + System.currentTimeMillis() + ".aac"
                            recorder = AudioRecorder(audioFilePath, safeContext)
                            recordState = recordingState
                            postRecordState()
                            requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(
                                R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                            requireView().findViewById<View>(
                                R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                            FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
                                FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                            requireView().findViewById<HoloCircularProgressBar>(
                                R.id.lt_sendtopic_audio_loading).setCountdownTime(maxRecordSeconds * 1000)

                            requireView().findViewById<HoloCircularProgressBar>(
                                R.id.lt_sendtopic_audio_loading).startCountdown(RecordEndListener(), 0)

                            startRecording()
                            postRecordEvent()
                            EventBus.getDefault().post(ScoreHolder(3))
                        } else {
                            // The permission is granted at the system level but the real
                            // microphone check failed, so a toast tells the user to enable it in
                            // settings and restart.
                            ToastUtils2.showTextToast(activity,
                                "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧，并且重启APP")
                        }
                    }
                }else{
                    // The system permission itself is missing, so a resource toast is shown
                    // instead.
                    ToastUtils2.showResToast(context, R.string.lt_recoder_quanxian)
                }
            }
            eventBean.showVerify == 5 -> {
                if(AndroidUtils.getSdkVersion() < 23 || AndroidUtils.hasAllPermissions(activityNonNull, recordPermissions)){
                    recordPermitted = MicPermissionChecker.hasRecordPermission()
                }
            }
        }
    }

    /**
     * Lets the host stop recording or playback on back; in the ready or idle state it does
     * nothing.
     */
    fun handleBack(){
        if(recordState == recordingState){
            stopRecording()
        }else if(recordState == playingState){
            Log.d("AudioFragment", "backFinish media!!.stop currentThreadName = ${Thread.currentThread().name}")
            releasePlayer()
            resetToPlayState()
        }
    }

    /**
     * Resets only the state and the views. It does not touch the player, the recorder, the timer
     * or audioFilePath, so callers such as the restart dialog must release those themselves.
     */
    fun resetToReadyState() {
        recordState = readyState
        postRecordState()
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_inputimg),
            FrescoApi.getUriByRes(R.drawable.lt_senftopic_audio))
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).text = safeContext?.resources?.getText(R.string.lt_topic_send_audiotext)
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE
    }

    override fun click(view: View) {
    }

    /**
     * Progress callbacks are deliberately ignored; it exists only to satisfy startCountdown.
     */
    internal class RecordEndListener: HoloCircularProgressBar.ProgressListener{
        override fun progressCount(progress: Int) {
        }

    }

}
