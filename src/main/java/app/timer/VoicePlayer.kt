/*
 * Plays one audio stream from a URL through a single shared MediaPlayer, which the companion
 * object exposes as a singleton. playUrl is the entry point: it either resumes the loaded stream,
 * or sets up the player, audio focus and a noisy-audio receiver and prepares the new URL.
 * onPrepared then starts playback, resuming from a saved position when one exists. While playing,
 * a repeating task calls the caller's progress callback on each tick and on every tenth tick saves
 * the position under keyPrefix plus the URL. At completion the track loops and a listen is
 * reported, and release clears all state so the next playUrl starts over.
 */
package app.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import app.forum.api.TalkServices
import app.util2.NetworkUtils2
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.base_core.kt.ext.url
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.voiceplay.HeadsetDetectReceiver
import forum.ForumBroadcaster
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import share2.MediaPlayState
import share2.NonetComplete
import java.io.IOException

class VoicePlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {
    companion object {
        /**
         * Resolved once from the application context when the companion is first loaded, and used
         * for every focus request and abandonment.
         */
        private var audioManager = ApplicationHelper.mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        private var keyPrefix: String = "voiceplay"
        private const val DEFAULT_POSITION = 0
        /**
         * The single player object; getInstance and sharedInstance both return it, so all callers
         * share one MediaPlayer, URL and callback.
         */
        private val instance = VoicePlayer()
        fun getInstance() = instance

        val sharedInstance get() = getInstance()

        fun getKeyPrefix() = keyPrefix

        fun getDefaultPosition() = DEFAULT_POSITION

    }

    private val tickIntervalMs = 1_000L
    private var currentUrl: String? = null
    private var headsetReceiver: BroadcastReceiver? = null

    /**
     * Both permanent and transient loss pause playback. Regaining focus does nothing, so playback
     * stays paused until play or playUrl is called again, and other focus changes such as ducking
     * match no branch.
     */
    private var focusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    pausePlayback()
                }
                AudioManager.AUDIOFOCUS_GAIN -> {}
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    pausePlayback()
                }
            }
        }
    }
    /**
     * True only when the system grants focus; initPlayer builds no player otherwise.
     */
    private fun requestFocus(): Boolean {
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
    /**
     * Holds the latest non-null callback passed to play or playUrl, survives pauses and is cleared
     * only by release. Its Boolean is false on timer ticks and true once per completion.
     */
    private var progressCallback: ((mediaPlayer: MediaPlayer, isDisposable: Boolean) -> Unit)? = null
    private var progressDisposable: Disposable? = null

    /**
     * Counts ticks across every schedule and is reset only in onCompletion, so after a pause at
     * tick 7 the next save comes three ticks after resuming, not ten.
     */
    var tickCount = 0

    fun scheduleProgressUpdates(update: (mediaPlayer: MediaPlayer, isDisposable: Boolean) -> Unit) {
        // Disposing the previous subscription first keeps only one ticking task alive, so repeated
        // play calls do not double the callback rate.
        progressDisposable?.takeIf { !it.isDisposed }?.dispose()
        progressDisposable = IntervalTimer.startIntervalTask(tickIntervalMs) {
            tickCount++
            // Persist the playback position every 10 ticks
            if (tickCount % 10 == 0) {
                // The key is keyPrefix plus the url recorded by prepareMedia, the same key that
                // onPrepared reads and that playUrl writes when switching tracks.
                var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, getKeyPrefix() + mediaPlayer!!.url, getDefaultPosition())
                currentposition = mediaPlayer!!.currentPosition
            }
            // Each tick dereferences mediaPlayer, so release and pausePlayback dispose this
            // subscription before the player can go away.
            update(mediaPlayer!!, false)
        }
    }

    /**
     * Resumes the already prepared player. The broadcast and start event are sent even when no
     * player exists, and then nothing else happens. A null callback keeps the stored one.
     */
    fun play(progressCallback: ((mediaPlayer: MediaPlayer?, isDisposable: Boolean) -> Unit)? = null) {
        ForumBroadcaster().sendPlayAudioBroadcast(ApplicationHelper.mAppContext)
        EventBus.getDefault().post(MediaPlayState("start"))
        mediaPlayer?.let {
            if (!it.isPlaying) {
                it.start()
            }
            progressCallback?.let {
                this.progressCallback = it
            }
            this.progressCallback?.let { scheduleProgressUpdates(it) }
        }
    }

    fun seek(position: Int) {
        mediaPlayer?.seekTo(position)
    }

    /**
     * reset returns the player to the idle state so a new data source can be set even while
     * another is loaded. prepareAsync returns at once and onPrepared starts playback later. Each
     * caught failure calls release, which clears the player, URL and callback.
     */
    fun prepareMedia() {
        try {
            mediaPlayer?.run {
                reset()
                setDataSource(currentUrl)
                url = currentUrl!!
                prepareAsync()
            }
        } catch (e: IllegalArgumentException) {
            Log.e("mediaplay", "IllegalArgumentException " + e.message)
            release()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Log.e("mediaplay", "IllegalStateException " + e.message)
            release()
            e.printStackTrace()
        } catch (e: IOException) {
            Log.e("mediaplay", "IOException " + e.message)
            release()
            e.printStackTrace()
        }
    }

    /**
     * An empty url resumes the current stream, and so does a url whose completed form equals
     * currentUrl. Any other url is prepared afresh, and playback then starts in onPrepared.
     */
    fun playUrl(url: String?, progressCallback: ((mediaPlayer: MediaPlayer?, isDisposable: Boolean) -> Unit)? = null) {
        EventBus.getDefault().post(MediaPlayState("start"))
        if (url.isNullOrEmpty()) {
            progressCallback?.let {
                this.progressCallback = it
            }
            // play reschedules updates right after this, so the disposal matters only when no
            // player exists and play does nothing else.
            if (progressDisposable != null && progressDisposable?.isDisposed == false) {
                progressDisposable?.dispose()
            }
            play()
        } else {
            val completeUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url)
            // No current URL or no player means nothing is loaded, release() ran or focus was
            // refused. In that case the player, audio focus and headset receiver are set up from scratch.
            if (currentUrl.isNullOrEmpty() || mediaPlayer == null) {
                currentUrl = completeUrl
                initPlayer()
                prepareMedia()
                progressCallback?.let {
                    this.progressCallback = it
                }
            } else {
                if (currentUrl == completeUrl) {
                    progressCallback?.let {
                        this.progressCallback = it
                    }
                    play()
                } else {
                    // Before switching, the old track's position is saved under its own key, so
                    // returning to that url later resumes there through onPrepared.
                    var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, keyPrefix + mediaPlayer!!.url, DEFAULT_POSITION)
                    currentposition = mediaPlayer!!.currentPosition
                    // This stores the completed form from HttpUrlUtils, as the first-play branch
                    // does, so a later equality check against a passed url is consistent.
                    currentUrl = completeUrl
                    progressDisposable?.takeIf { !it.isDisposed }?.dispose()
                    prepareMedia()
                    progressCallback?.let {
                        this.progressCallback = it
                    }
                }
            }
        }
    }

    /**
     * Only when focus is granted does this create the player, attach this object's listeners and
     * register a receiver for ACTION_AUDIO_BECOMING_NOISY. Otherwise mediaPlayer stays null and
     * prepareMedia does nothing.
     */
    fun initPlayer() {
        if (requestFocus()) {
            ForumBroadcaster().sendPlayAudioBroadcast(ApplicationHelper.mAppContext)
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setOnBufferingUpdateListener(this)
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnErrorListener(this)
            mediaPlayer?.setOnBufferingUpdateListener(this)
            headsetReceiver = HeadsetDetectReceiver()
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            ApplicationHelper.mAppContext.registerReceiver(headsetReceiver, filter)
        }
    }

    var mediaPlayer: MediaPlayer? = null
        private set

    /**
     * Stops the ticking and pauses the player only if it is playing, but posts PausePlaybackEvent
     * every time. No position is saved here.
     */
    fun pausePlayback() {
        progressDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        mediaPlayer?.takeIf {
            it.isPlaying
        }?.pause()
        EventBus.getDefault().post(PausePlaybackEvent())
    }

    /**
     * The tick task is disposed before the player is nulled, and the receiver is unregistered
     * before its reference is dropped. Clearing currentUrl makes the next playUrl take the full
     * setup branch.
     */
    fun release() {
        progressDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
        headsetReceiver?.let {
            ApplicationHelper.mAppContext.unregisterReceiver(it)
        }
        EventBus.getDefault().post(MediaPlayState("stop"))
        audioManager.abandonAudioFocus(focusListener)
        progressCallback = null
        currentUrl = null
        headsetReceiver = null
    }

    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
        //percent = buffer progress
        Log.e("DuiaVoicePlayer", "onBufferingUpdate p1 = $percent")
    }

    override fun onCompletion(player: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onCompletion")
        // Without a network the track is not restarted and no listen is reported; only
        // NonetComplete is posted.
        if (!NetworkUtils2.isNetworkAvailable(ApplicationHelper.mAppContext)) {
            EventBus.getDefault().post(NonetComplete("nonet"))
            return
        }
        // From here playback loops: the callback gets isDisposable true, the tick counter restarts
        // at zero, and the player seeks to the start and plays again before progress updates are
        // rescheduled.
        tickCount = 0
        progressCallback?.invoke(player!!, true)
        progressDisposable?.takeIf {
            !it.isDisposed
        }?.dispose()
        player?.seekTo(DEFAULT_POSITION)
        player?.start()
        TalkServices.services.forumHttpApiLazy
                .reportListened(PlayerState.INSTANCE.audioId.toLongNoException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompletionObserver())
        progressCallback?.let { scheduleProgressUpdates(it) }
    }

    /**
     * Ignores failures and lifecycle events; only a successful listen report posts the updated
     * count with the audio id.
     */
    class CompletionObserver : ApiObserver<BaseModle<Int>>() {
        override fun onFailure(modle: BaseModle<Int>?, e: Throwable) {}
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(baseModule: BaseModle<Int>) {
            // When the response has no resInfo, the count falls back to listenCount() plus 2, so a
            // listenCount of 5 posts 7.
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo ?: (TopicDetailActivity.launcher.listenCount() + 2), PlayerState.INSTANCE.audioId.toLongNoException()))
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion for it.
     */
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e("DuiaVoicePlayer", "onError p1 = $what , p2=$extra")
        return true // Error was handled
    }

    /**
     * Handles the listen report sent when a track starts from position zero, in the same way as
     * CompletionObserver.
     */
    class PreparedObserver : ApiObserver<BaseModle<Int>>() {
        override fun onFailure(modle: BaseModle<Int>?, e: Throwable) {}
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(baseModule: BaseModle<Int>) {
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo ?: (TopicDetailActivity.launcher.listenCount() + 2), PlayerState.INSTANCE.audioId.toLongNoException()))
        }
    }

    override fun onPrepared(player: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onPrepared")
        player?.start()
        // Reads the position saved for this url. A stored 42000 resumes playback at 42 seconds,
        // while 0, the default when nothing is stored, means a fresh start, and only a fresh start
        // reports a listen.
        var currentpositionnow: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, keyPrefix + player?.url, DEFAULT_POSITION)
        if (currentpositionnow > 0) {
            Log.e("mediaplay", " $currentpositionnow")
            player?.seekTo(currentpositionnow)
        } else {
            TalkServices.services.forumHttpApiLazy
                    .reportListened(PlayerState.INSTANCE.audioId.toLongNoException())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PreparedObserver())
        }
        // playUrl sets the callback after prepareAsync returns, so it is normally in place by now
        // to start the ticks.
        progressCallback?.let { scheduleProgressUpdates(it) }
        EventBus.getDefault().post(PlaybackPreparedEvent())
    }
}
