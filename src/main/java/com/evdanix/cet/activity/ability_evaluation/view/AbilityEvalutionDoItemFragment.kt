/*
 * Runs one timed item of an ability test: it shows a title, an optional voice clip and answer
 * options, and a countdown ends the item when the user answers, taps the "will not" button or time
 * runs out. Item data arrives as fragment arguments built by create() and is read in
 * onActivityCreated. The countdown starts only when the page is visible and arguments are loaded.
 * Each ending path disables input, stops audio and the timer, then calls finishItem, which reports
 * to the host activity and the stats services. The remaining seconds are kept in limitTime so a
 * pause or hide resumes rather than restarts.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.audio.AudioFocusRequester
import app.helper.CetFontHelper
import app.helper.CountDownTimer2
import app.util2.NetworkUtils2
import app.util.ToastUtils2

import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.fragment.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent

import contract.ItemActivityView

import handler.DelayQueue

/**
 * Fragment for one ability-test item; its lifecycle and setUserVisibleHint decide when the
 * countdown and audio run, as described above.
 */
@NBSInstrumented
class AbilityEvalutionDoItemFragment : BaseFragment() {

    /**
     * Stays 0 until readArguments runs, and setUserVisibleHint reads a value above 0 as "arguments
     * loaded".
     */
    private var itemId: Long? = 0
    private var itemTitle: String? = null
    private var rightAnswer: String? = null
    private var voiceUrl: String? = null
    /**
     * Starts as the full limit and is overwritten on every tick with the seconds left, so each new
     * timer starts from what remains.
     */
    private var limitTime: Int? = 30
    private var options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>? = null
    /**
     * Null means the item is still open; any non-null value, including "" for no answer, means it
     * is finished and the timer stays hidden.
     */
    private var userAnswer: String? = null

    /**
     * Only holds the low-time warning sound created in startPlayback; releaseAudio releases it and
     * sets it back to null.
     */
    private var player: MediaPlayer? = null
    private var mAudioManager: AudioManager? = null
    /**
     * Null means no timer has been started since the page was last hidden; setUserVisibleHint uses
     * this to avoid starting a second timer.
     */
    private var mCountDownTimer: CountDownTimer2? = null
    // 参数尚未加载时，等 onActivityCreated 后再开始倒计时
    private var startImmediately: Boolean = false
    /**
     * Holds the delayed finishItem task posted after the answer animation; onDestroyView asks it
     * to drop pending tasks.
     */
    val delayedTaskQueue: DelayQueue = DelayQueue()
    fun getPlayer(): MediaPlayer? {
        return player
    }

    fun setPlayer(player: MediaPlayer?) {
        this.player = player
    }

    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment"
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Only the answer is saved, because the item data itself comes back from the fragment
     * arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_USER_ANSWER, userAnswer)
        super.onSaveInstanceState(outState)
    }

    /**
     * Arguments are read and the view built here rather than in onCreateView, and the timer starts
     * only if setUserVisibleHint asked for it before the arguments were loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readArguments(savedInstanceState)
        initView()
        view?.findViewById<TextView>(R.id.countdown_timer_tv)!!.setTypeface(CetFontHelper.instanceLazy.dinProMediumTypeface)

        Log.d(javaClass.simpleName, "onActivityCreated : " + hashCode() + " , " + userVisibleHint)
        if (startImmediately) {
            startCountDownTimer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment",
            container
        )
        val view = inflater.inflate(R.layout.cet_fragment_ability_evalution_do_item, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment"
        )
        return view
    }

    /**
     * Audio, timer, child views and queued tasks are torn down before super so that no callback
     * touches a view that is already gone.
     */
    override fun onDestroyView() {
        releaseAudio()
        stopCountDownTimer()
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.release()
        view?.findViewById<OptionView>(R.id.option_layout)?.releaseResources()
        delayedTaskQueue.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The timer is only cancelled, not cleared, so onResume can build a new one from limitTime;
     * for example, pausing with 12 seconds left restarts at 12000 ms.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
        cancelCountDownTimer()
        pausePlayer()
        pauseVoicePlayerView()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment"
        )
        // Resumes only a page the user can see, so pages that are off screen keep their countdown
        // stopped.
        if (userVisibleHint && paused) {
            restartCountDown()
            resumePlayer()
            resumeVoicePlayerView()
        }
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment"
        )
    }

    /**
     * The item data comes from arguments, while the saved answer comes only from the restore
     * bundle, so a new fragment always starts unanswered.
     */
    private fun readArguments(bundle: Bundle?) {
        itemId = arguments?.getLong("item_id", 0)
        itemTitle = arguments?.getString("item_title", "")
        rightAnswer = arguments?.getString("right_answer", "")
        voiceUrl = arguments?.getString("voice_url")
        limitTime = arguments?.getInt("limit_time", 30)
        options = arguments?.getSerializable("options") as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>
        if (null != bundle && bundle.containsKey(ARG_USER_ANSWER)) {
            //恢复已保存的答案
            userAnswer = bundle.getString(ARG_USER_ANSWER)
        }
    }


    /**
     * Empty title or voice URL hides that view. When an answer is already known, the options are
     * marked and made unselectable instead of waiting for a choice.
     */
    private fun initView() {
        if (TextUtils.isEmpty(itemTitle)) {
            view?.findViewById<TextView>(R.id.item_title_tv)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.item_title_tv)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.item_title_tv)?.text = itemTitle
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.visibility = View.GONE
        } else {
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.visibility = View.VISIBLE
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.setOnClickListener {
                // With no network the tap only shows a toast and leaves the player as it is.
                if (!NetworkUtils2.isConnected(context)) {
                    ToastUtils2.showResToast(context, R.string.net_error)
                    return@setOnClickListener
                }
                val status = view?.findViewById<PlayerView>(R.id.voice_player_view)?.playStatus
                // Status 1 starts playback and status 3 resets the player; any other status
                // ignores the tap.
                if (status == 1) {
                    view?.findViewById<PlayerView>(R.id.voice_player_view)?.startPlay2(voiceUrl, null)
                } else if (status == 3) {
                    view?.findViewById<PlayerView>(R.id.voice_player_view)?.reset()
                }
            }
        }
        view?.findViewById<OptionView>(R.id.option_layout)?.setRightOption(rightAnswer)
        view?.findViewById<OptionView>(R.id.option_layout)?.addOptionViews(options)
        if (null != userAnswer) {
            view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener(null)
            view?.findViewById<OptionView>(R.id.option_layout)?.markOption(userAnswer)
        } else {
            // The listener removes itself and disables the "will not" button first, so a second
            // tap cannot record a second answer while the animation runs.
            view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener {
                view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener(null)
                view?.findViewById<TextView>(R.id.will_not_btn_tv)?.isEnabled = false
                view?.findViewById<TextView>(R.id.will_not_btn_tv)?.setClickable(false)
                releaseAudio()
                stopCountDownTimer()
                view?.findViewById<PlayerView>(R.id.voice_player_view)?.reset()
                view?.findViewById<OptionView>(R.id.option_layout)?.markOption(it)
                view?.findViewById<OptionView>(R.id.option_layout)?.playAnswerSound(it)
                // finishItem runs 500 ms after the answer animation reports it is done, so the
                // marked option stays visible before the host moves on.
                view?.findViewById<OptionView>(R.id.option_layout)?.playAnswerAnimation(it) {
                    delayedTaskQueue.postDelayed(Runnable {
                        finishItem(it)
                    }, 500)

                }
            }
        }
        view?.findViewById<TextView>(R.id.will_not_btn_tv)?.setOnClickListener {
            // Ignores taps once an answer is recorded; otherwise it ends the item with "" as the
            // answer, following the same teardown as a timeout.
            if (null != userAnswer) return@setOnClickListener
            view?.findViewById<TextView>(R.id.will_not_btn_tv)?.isEnabled = false
            view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener(null)
            releaseAudio()
            stopCountDownTimer()
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.reset()
            finishItem("")
        }
    }

    /**
     * Can be called many times: the receiver and player are released only when present, and audio
     * focus is abandoned each time.
     */
    private fun releaseAudio() {
        unregisterNoisyReceiver()
        if (null != player) {
            if (player!!.isPlaying) {
                player!!.stop()
            }
            player!!.reset()
            player!!.release()
            player = null
        }
        mAudioManager?.abandonAudioFocus(mAudioFocusListener)
    }

    /**
     * The host activity must implement ItemActivityView. A null itemId is recorded as -1, and
     * userAnswer is set only after the host has been told to advance.
     */
    private fun finishItem(result: String) {
        (activity as ItemActivityView).recordAnswer(itemId ?: -1, result)
        (activity as ItemActivityView).advanceToNextItem()
        userAnswer = result
        itemId?.let { reportItemResult(it, rightAnswer ?: "", result) }
    }

    /**
     * The event id suffix is chosen in this order: an empty result gives "no_answer" even when
     * rightAnswer is also empty; result "B" with rightAnswer "B" gives "right"; result "C" gives
     * "wrong". The item id is sent as the event value.
     */
    private fun reportItemResult(
        itemId: Long,
        rightAnswer: String, result: String?
    ) {
        // Returns without reporting once the fragment is detached, because both stats calls need a
        // context.
        if (context == null) return
        val isNoAnswer = TextUtils.isEmpty(result)
        val isRight = result == rightAnswer
        val eventId =
            "ae_test_item_detail_" + if (isNoAnswer) "no_answer" else if (isRight) "right" else "wrong"
        val event = itemId.toString()
        StatService.onEvent(context!!, eventId, event)
        MobclickAgent.onEvent(context, eventId, event)
    }


    fun restartCountDown() {
        startCountDownTimer()
    }

    fun resumePlayer() {
        if (null != player && !player!!.isPlaying) {
            player!!.start()
        }
    }

    fun resumeVoicePlayerView() {
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.resume()
    }

    fun pausePlayer() {
        if (null != player && player!!.isPlaying) {
            player!!.pause()
        }
    }

    fun pauseVoicePlayerView() {
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.pause()
    }


    fun stopCountDownTimer() {
        cancelCountDownTimer()
    }

    /**
     * For an answered item the countdown layout is hidden and no timer is made. Otherwise any old
     * timer is cancelled before a new one replaces it, with limitTime seconds and a one-second
     * tick; for example, limitTime 30 gives 30000 ms.
     */
    fun startCountDownTimer() {
        Log.d(
            javaClass.simpleName,
            "startCountDownTimer : " + hashCode() + " , " + userVisibleHint
        )
        if (null != userAnswer) {
            view?.findViewById<LinearLayout>(R.id.countdown_timer_layout)?.visibility = View.GONE
        } else {
            mCountDownTimer?.cancel()
            mCountDownTimer = object : CountDownTimer2(
                1000 * (limitTime ?: 30).toLong(),
                1000.toLong()
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 5999 ms shows as 5 and triggers the low-time
                    // warning.
                    var secondSurplus = millisUntilFinished / 1000
                    Log.d(
                        AbilityEvalutionDoItemFragment::class.java.simpleName,
                        "mCountDownTimer onTick millisUntilFinished = " + millisUntilFinished + " secondSurplus = " + secondSurplus
                    )
                    showCountDownTime(secondSurplus.toInt())
                    if (secondSurplus == 5L) {
                        showLowTimeWarning()
                    }
                }

                // Time-out ends the item like the "will not" button, with an empty answer, after
                // blocking both inputs.
                override fun onFinish() {
                    Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "mCountDownTimer onFinish")
                    view?.findViewById<TextView>(R.id.will_not_btn_tv)?.isEnabled = false
                    view?.findViewById<TextView>(R.id.will_not_btn_tv)?.setClickable(false)
                    view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener(null)
                    releaseAudio()
                    stopCountDownTimer()
                    view?.findViewById<PlayerView>(R.id.voice_player_view)?.reset()
                    finishItem("")
                }
            }
            mCountDownTimer!!.start()
        }
    }

    fun cancelCountDownTimer() {
        mCountDownTimer?.cancel()
    }

    /**
     * The trailing mark is appended to the number. Writing limitTime here is what lets a paused or
     * hidden page resume from the seconds it had left.
     */
    private fun showCountDownTime(secondSurplus: Int) {
        view?.findViewById<TextView>(R.id.countdown_timer_tv)?.text = secondSurplus.toString() + "’"
        limitTime = secondSurplus
    }

    /**
     * Switches the countdown text, icon and background to their low-time resources and plays the
     * warning sound; nothing here switches them back.
     */
    fun showLowTimeWarning() {
        view?.findViewById<TextView>(R.id.countdown_timer_tv)?.setTextColor(
            resources.getColor(
                R.color.cet_ability_evalution_no_time_tv
            )
        )
        view?.findViewById<SimpleDraweeView>(R.id.countdown_timer_sdv)
            ?.setActualImageResource(R.drawable.cet_ability_avalution_do_item_no_time)
        view?.findViewById<LinearLayout>(R.id.countdown_timer_layout)
            ?.setBackgroundResource(R.drawable.cet_ability_evalution_no_time)
        startPlayback()
    }

    /**
     * Nothing plays unless audio focus is granted and the fragment still has a context.
     */
    private fun startPlayback() {
        val gotFocus: Boolean = AudioFocusRequester().requestFocus(
            mAudioManager, 2,
            mAudioFocusListener
        )
        Log.d(TAG, "startPlay gotFocus = $gotFocus")
        if (!gotFocus) {
            return
        }
        val context = context ?: return
        player = MediaPlayer.create(
            context,
            R.raw.cet_ability_evalution_count_down
        )
        val status = view?.findViewById<PlayerView>(R.id.voice_player_view)?.playStatus
        // The warning is quieter (0.1) when the voice player status is 2 or 3, and louder (0.5)
        // otherwise.
        if (status == 3 || status == 2) {
            player?.setVolume(0.1f, 0.1f)
        } else {
            player?.setVolume(0.5f, 0.5f)
        }
        // Completion and error both go through releaseAudio, which frees the player and drops the
        // noisy receiver and audio focus.
        player?.setOnCompletionListener {
            Log.d(TAG, "startPlay() Complet")
            releaseAudio()
        }
        // Returning true marks the error as handled.
        player?.setOnErrorListener { _, _, _ ->
            Log.d(TAG, "startPlay() onError")
            releaseAudio()
            true
        }
        player?.start()
        registerNoisyReceiver()
    }

    /**
     * Set only while the warning sound plays, and cleared by unregisterNoisyReceiver.
     */
    private var myNoisyAudioStreamReceiver: BroadcastReceiver? = null

    private val mAudioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    Log.d(TAG, "失去焦点后又获得了焦点")
                    if (null != player && !player!!.isPlaying) {
                        // 获得了Audio Focus

                    }
                }
                // Permanent loss frees the warning sound at once, with no attempt to resume it
                // later.
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // 可能会长时间的失去 Audio Focus。
                    Log.d(TAG, "可能会长时间的失去焦点")
                    releaseAudio()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Log.d(TAG, "失去了焦点，不过不一会儿就会重新获得焦点")
                    // 降低音量继续播放
                    if (null != player && player!!.isPlaying) {
                        player!!.setVolume(0.1f, 0.1f)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Log.d(TAG, "暂时失去了焦点，但是可以以降低音量的方式播放")
                    // 降低音量继续播放
                    if (null != player && player!!.isPlaying) {
                        player!!.setVolume(0.1f, 0.1f)
                    }
                }
            }
        }
    /**
     * The receiver listens for the audio-becoming-noisy broadcast, so unplugging headphones stops
     * the warning instead of letting it play through the speaker.
     */
    private fun registerNoisyReceiver() {
        myNoisyAudioStreamReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    Log.d(TAG, "耳机刚刚拔出")
                    releaseAudio()
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context?.registerReceiver(myNoisyAudioStreamReceiver, intentFilter)
    }

    /**
     * Unregister errors are printed and ignored, and the field is cleared anyway, so later calls
     * return early.
     */
    private fun unregisterNoisyReceiver() {
        if (myNoisyAudioStreamReceiver == null) return
        try {
            context?.unregisterReceiver(myNoisyAudioStreamReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        myNoisyAudioStreamReceiver = null
    }

    /**
     * Visibility drives the countdown: it starts only when arguments are loaded and no timer
     * exists, so returning to a visible page does not stack a second timer.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(
            javaClass.simpleName,
            "setUserVisibleHint : " + hashCode() + " , " + userVisibleHint
        )
        if (isVisibleToUser) {
            if ((itemId?:0) > 0) {
                if (mCountDownTimer == null) {
                    startCountDownTimer()
                }
            } else {
                // 参数尚未加载，等 onActivityCreated 后再开始倒计时
                startImmediately = true
            }

        } else {
            // When the page becomes hidden, the countdown is cancelled and cleared, while limitTime
            // keeps the remaining seconds for the next start. The warning sound and the voice
            // player are stopped.
            cancelCountDownTimer()
            // Clearing the timer lets the next visible call start a fresh one from the saved
            // limitTime.
            mCountDownTimer = null
            releaseAudio()
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.reset()
        }
    }

    companion object {
        /**
         * Packs the item into the arguments that readArguments unpacks. A null or 0 limit becomes
         * 30 seconds, while any other value, including a negative one, is stored as given.
         */
        fun create(
            itemId: Long,
            itemTitle: String?,
            rightAnswer: String?,
            voiceUrl: String?,
            limitTime: Int?,
            options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>
        ): AbilityEvalutionDoItemFragment {
            val fragment =
                AbilityEvalutionDoItemFragment()
            val bundle = Bundle()
            val timeLimit = if (null == limitTime || limitTime == 0) 30 else limitTime
            bundle.putLong("item_id", itemId)
            bundle.putString("item_title", itemTitle)
            bundle.putString("right_answer", rightAnswer)
            bundle.putString("voice_url", voiceUrl)
            bundle.putInt("limit_time", timeLimit)
            bundle.putSerializable("options", options)
            fragment.arguments = bundle
            return fragment
        }

        private const val TAG = "mCountDownMediaPlayer"
        /**
         * Bundle key for the answer saved across recreation, kept apart from the argument keys.
         */
        private const val ARG_USER_ANSWER = "user_answer"
    }
}
