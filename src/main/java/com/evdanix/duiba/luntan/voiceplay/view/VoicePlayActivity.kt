/*
 * Plays a radio audio track through the shared VoicePlayer singleton and keeps this screen in step
 * with it: the play button's selected flag means "playing", the seek bar and two time labels show
 * position and duration, and the round cover spins while audio plays. initViews sets up the
 * animator, the click handlers and the feature rows. initData works out the title, id and cover
 * from intent extras, falling back to values stored in preferences, and loads the blurred
 * background through the presenter. It then checks the network type and either syncs with a player
 * that already exists or starts playback. Playing over mobile data needs a consent flag kept in
 * PlayerState. EventBus events for stop, start and no-network completion update the button and the
 * animation, and share text from onDataLoaded feeds share().
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import androidx.annotation.RequiresApi

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.getUrl
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.forum.api.TalkServices
import detail.TopicDetailSwitch
import share2.NonetComplete
import entity.ShareInfo
import gift.GiftSwitch
import app.ui.dialog.ClickThrottler
import app.ui.dialog.BangDialogUtil
import helper.TimeUtils
import app.timer.PlayerState
import app.timer.VoicePlayer
import com.evdanix.duiba.base_core.kt.ext.url
import share2.MediaPlayState
import presenter.VoicePlayPresenterImpl
import app.share.ShareBuilder
import app.share.ShareLauncher
import tools.LessonNumFormatter
import ui2.ScreenUtils2
import util.NetworkUtils
import app.util2.NetworkUtils2
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import util.ToastUtils
import voice.LoadingDialog
import voice.VoicePlayUtils
import voice.VoicePlayView

/**
 * 讨论圈模块下的电台播放的activity
 */
@NBSInstrumented
class VoicePlayActivity : BaseActivity(), VoicePlayView, SeekBar.OnSeekBarChangeListener {
    /**
     * Last value reported by onProgressChanged. It is in the same units as the seek bar max, which
     * the play callbacks set to the player's duration, and it is sent to VoicePlayer.seek only in
     * onStopTrackingTouch.
     */
    private var seekProgress: Int = 0 //进度条进度
    /**
     * Created on first use by showLoadingDialog and then reused. The play callbacks and the
     * decline branch of the mobile-data dialog close it through dismissLoadingDialog.
     */
    private var alertDialog: LoadingDialog? = null
    /**
     * Set to true by playMedia. togglePlayback reads it to choose between a plain resume with
     * play() and a play call whose callback fills in the seek bar and time labels.
     */
    private var playStarted: Boolean = false //是否已经开始过播放
    /**
     * While this is false, a tap on play goes through the network and mobile-data checks first.
     * syncPlayerState, setPlayInitiated and togglePlayback set it to true.
     */
    private var playInitiated = false //标记是否已经初始化过播放
    /**
     * Replaced by the server title in onDataLoaded. If it is still empty when share() runs,
     * share() falls back to a string resource.
     */
    private var shareTitle: String = "" //分享的标题
    /**
     * Holds the share body text, not a link: share() passes it to withText. If it is empty,
     * share() uses the stored station name instead.
     */
    private var shareUrl: String = "" //分享的内容
    /**
     * 用偏好设置保存电台的id、名称和模糊背景图url
     */
    private var voiceTopId by DelegatesExt.preference(this, VoicePlayActivity.prefVoiceIdKey, VoicePlayActivity.noneId)
    /**
     * Persisted station name. initData overwrites it only when a non-empty name extra arrives and
     * otherwise shows it as the title. If it is empty too, defaultPlayTitle is shown.
     */
    private var voiceTopName by DelegatesExt.preference(this, VoicePlayActivity.prefVoiceNameKey, VoicePlayActivity.defaultPlayTitle)
    /**
     * Persisted cover url. It is used for the blurred background, the round image and the share
     * image, and it is passed on to TopicDetailActivity.
     */
    private var blurbitmapUrl by DelegatesExt.preference(this, VoicePlayActivity.prefVoiceUrlKey, VoicePlayActivity.defaultCoverUrl)

    /**
     * 保存传入的课程数
     */
    private var lessonNumSaveToShare by DelegatesExt.preference(this, "lessonNumSaveToShare", 0)

    /**
     * 音乐旋转动画
     */
    val rotateAnimator: ObjectAnimator by lazy {
        // The animator is lazy and bound to findViewById<SimpleDraweeView>(R.id.sdv_voice_image), so it must first be touched after the
        // layout is inflated.
        ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.sdv_voice_image), "rotation", 0f, 360f)
    }

    /**
     * 图片模糊化presenter
     */
    val presenter: VoicePlayPresenterImpl by lazy {
        // The activity is passed both as context and as the view that receives showImage and
        // onDataLoaded.
        VoicePlayPresenterImpl(this, this)
    }

    /**
     * 图片模糊化url
     */
    val blurUrlExtra by lazy {
        // Each extra is read once from the launch intent and cached. A missing string extra yields
        // null.
        intent.getStringExtra(blurUrlKey)
    }

    /**
     * 音频url
     */
    val voiceUrlExtra by lazy {
        intent.getStringExtra(voiceUrlKey)
    }

    /**
     * 音频名称
     */
    val voiceNameExtra by lazy {
        intent.getStringExtra(voiceNameKey)
    }

    /**
     * 音频id
     */
    val voiceIdExtra by lazy {
        intent.getStringExtra(voiceIdKey)
    }

    /**
     * 课程数
     */
    val lessonNumExtra by lazy {
        // Defaults to 0 when absent. onCreate persists the value only when it is above 0.
        intent.getIntExtra(lessonNumKey, 0)
    }


    /**
     * Receives throttled clicks bound in bindClickListeners. It matches the clicked view by
     * identity against each findViewById result, and views that do not match are ignored.
     */
    @RequiresApi(19)
    override fun click(view: View) {
        when (view) {
            findViewById<View>(R.id.ll_back) -> {//返回按钮
                // Closes with the same slide-out animation as onBackPressed.
                finish()
                overridePendingTransition(0, R.anim.lt_push_buttom_out)
            }
            findViewById<View>(R.id.sdv_playorpausebt) -> {//播放与暂停按钮
                togglePlayback()
            }
            findViewById<View>(R.id.tv_if_share) -> {//执行分享方法
                share()

            }
            findViewById<View>(R.id.rl_gift) -> {
                showGiftDialog()
            }

            findViewById<View>(R.id.rl_gotodetail) -> {
                // Opens topic detail for the album id held in PlayerState, converted to Long,
                // together with the radio topic type label and the stored cover url.
                TopicDetailActivity.start(this, PlayerState.INSTANCE.albumId.toLong(), getString(R.string.lt_topic_type_diantai), blurbitmapUrl)
            }
            else -> {
            }
        }
    }

    /**
     * 播放与暂停的切换
     */
    @RequiresApi(19)
    fun togglePlayback() {
        // The button's selected state doubles as the playing flag that the whole screen reads.
        val playButton = findViewById<View>(R.id.sdv_playorpausebt) ?: return  // Handle null case
        if (playButton.isSelected) {
            //如果处于播放状态，点击后应该暂停
            playButton.isSelected = false
            // Pausing on API 19 and above keeps the current rotation angle so resume continues
            // from it. Below that, end() is the only option and the cover snaps back when it
            // starts again.
            VoicePlayer.getInstance().pausePlayback()
            if (Build.VERSION.SDK_INT >= 19) {
                rotateAnimator.pause()
            } else {
                rotateAnimator.end()
            }
        } else {
            // First play on this screen: the network is checked before any audio is requested.
            if (!playInitiated) {
                //第一次点击播放，要检查网络
                if (NetworkUtils.isConnected(applicationContext)) {
                    // On Wi-Fi, playback starts without asking.
                    if (NetworkUtils2.isWifiConnected(applicationContext)) {
                        //wifi状态
                        playMedia()
                        playInitiated = true
                        playButton.isSelected = true
                    } else {
                        // 非wifi时判断是否已允许使用流量
                        if (PlayerState.INSTANCE.isMobileNetAllowed()) {
                            playMedia()
                            playInitiated = true
                            playButton.isSelected = true
                            // Reapplies the immersive status bar setup after playback starts on
                            // mobile data.
                            initPlayerState()
                        } else {
                            //手机流量状态并且未允许使用流量
                            BangDialogUtil.showBangDialog(this, "否", "是", getString(R.string.enalbe234gdownload), false, {
                                playMedia()
                                setPlayInitiated(true)
                                playButton.isSelected = true
                                initPlayerState()
                                // Consent is stored in PlayerState, so later plays on mobile
                                // data skip this dialog until it is reset to false in the share
                                // menu's exit action.
                                PlayerState.INSTANCE.setMobileNetAllowed(true)
                            }, {
                                dismissLoadingDialog()
                                //当点击了不播放时，要把播放控制器暂停了
                                val mediaPlayer = VoicePlayer.getInstance().mediaPlayer
                                if (mediaPlayer != null && mediaPlayer.isPlaying) {
                                    mediaPlayer.pause()
                                }
                            })
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.bang_nonet))
                }
            } else {
                // Later taps only resume playback, because the network check already ran once.
                playButton.isSelected = true
                if (playStarted) {
                    VoicePlayer.getInstance().play()
                } else {
                    // No playMedia call has happened yet, so this play call uses a callback to
                    // fill the seek bar. When e is false, max, total, elapsed time and progress
                    // come from mp. When e is true, only max and total are set and the elapsed
                    // label shows 0.
                    VoicePlayer.getInstance().play { mp, e ->
                        dismissLoadingDialog()
                        if (!e) {
                            findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                            findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                            findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(mp!!.currentPosition.toLong())
                            findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
                            findViewById<SeekBar>(R.id.seekbar_mission).progress = mp!!.currentPosition
                        } else {
                            findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                            findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                            findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(0)
                        }

                    }
                }
                // Continues the rotation from its paused angle on API 19 and above. On older
                // versions it starts over.
                if (Build.VERSION.SDK_INT >= 19) {
                    rotateAnimator.resume()
                } else {
                    rotateAnimator.start()
                }
            }
        }


    }

    /**
     * Sets up the status bar rather than the player: it makes the bar transparent, pads the
     * toolbar under it and hides the navigation bar when the device has one. It is called from
     * onResume, onPlayStart, the gift dialog callback and the mobile-data play paths, and it does
     * nothing while immersionBar is null.
     */
    fun initPlayerState() {
        val statusBar = immersionBar
        if (statusBar != null) {
            statusBar.transparentStatusBar()
            statusBar.titleBar(findViewById<View>(R.id.voiceplay_toolbar)).init()
            if (ImmersionBar.hasNavigationBar(this)) {
                statusBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
            }
        }
    }

    /**
     * 初始化布局文件
     */
    override fun getLayoutId(): Int {
        return R.layout.lt_activity_voiceplay
    }

    /**
     * 模糊图片获取成功显示图片
     */
    override fun showImage(bitmap: Bitmap?) {

        if (bitmap != null) {
            // On the one device model named below, the bitmap is shown without blurring. Elsewhere
            // it is blurred through VoicePlayUtils when the API level is above 16. A null bitmap
            // leaves the background unchanged.
            val mode = Build.MODEL
            //处理酷派8297w手机
            if (mode.contains("Coolpad 8297W")) {
                findViewById<ImageView>(R.id.iv_blur).setImageBitmap(bitmap)
            } else {
                if (Build.VERSION.SDK_INT > 16) {
                    findViewById<ImageView>(R.id.iv_blur).setImageBitmap(VoicePlayUtils.blurBitmap(this, bitmap))
                } else {
                    findViewById<ImageView>(R.id.iv_blur).setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * 如果是再次打开播放页，此时就应该去判断播放状态了
     */
    fun syncPlayerState() {
        // Copies the duration and position of an existing player into the seek bar and labels. If
        // the player is playing, it calls playMedia again and shows the loading dialog when the
        // extra url differs from the player's url. If the player is paused, the button is cleared
        // and playInitiated stays as it was. If no player exists, it shows loading and starts
        // playback.
        val mediaPlayer = VoicePlayer.getInstance().mediaPlayer
        if (mediaPlayer != null) {
            findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
            findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mediaPlayer.duration.toLong())
            findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(mediaPlayer.currentPosition.toLong())
            findViewById<SeekBar>(R.id.seekbar_mission).progress = mediaPlayer.currentPosition
            if (mediaPlayer.isPlaying) {
                findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
                //播放链接变了得显示加载条
                if (voiceUrlExtra != null && voiceUrlExtra != mediaPlayer.getUrl()) {
                    showLoadingDialog()
                }
                playMedia()
                playInitiated = true
            } else {
                findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = false
            }
        } else {
            showLoadingDialog()
            playMedia()
            playInitiated = true
        }

    }

    /**
     * Used from the dialog callbacks to mark playback as initiated.
     */
    fun setPlayInitiated(initiated: Boolean) {
        playInitiated = initiated
    }

    /**
     * 设置分享内容
     * @param url
     */
    fun setShareUrl(url: String) {
        shareUrl = url
    }

    /**
     * 设置分享标题，可选自定义标题
     * @param title
     */
    fun setShareTitle(title: String) {
        shareTitle = title
    }

    fun getShareUrl(): String {
        return shareUrl
    }

    fun getShareTitle(): String {
        return shareTitle
    }

    /**
     * Finishes directly instead of calling super, so the slide-out animation always runs.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.lt_push_buttom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(VoicePlayActivity::class.java.name)
        // Enter animation for this screen, set up before super.onCreate.
        overridePendingTransition(R.anim.lt_push_buttom_in, 0)
        // Only positive counts overwrite the stored value. For example, opening with an extra of 0
        // keeps a stored 12, while an extra of 5 replaces it with 5.
        if (lessonNumExtra > 0) {
            lessonNumSaveToShare = lessonNumExtra
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState. After the process is
            // recreated, PlayerState gets back the id, url and name that were playing.
            PlayerState.INSTANCE.setAlbumId(savedInstanceState.getString("playId") ?: "")
            PlayerState.INSTANCE.setAudioId(savedInstanceState.getString("playUrl") ?: "")
            PlayerState.INSTANCE.setPlayTitle(savedInstanceState.getString("playname") ?: "")
        }
        //友盟
        MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "diantai")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite rotation so the animator no longer drives the view once the screen is
        // destroyed.
        rotateAnimator.end()
        //在页面关闭的同时把大图释放
        val drawable: Drawable? = findViewById<ImageView>(R.id.iv_blur).drawable
        // After the screen closes, the blurred bitmap set on findViewById<ImageView>(R.id.iv_blur) is recycled to free its
        // memory. Only a BitmapDrawable that is not yet recycled is touched.
        val bitmapDrawable = drawable as? BitmapDrawable
        val bitmap = bitmapDrawable?.bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        Log.e("bug", "jinlai1")
    }

    /**
     * EventBus事件订阅
     * 接受音频停止播放消息
     */
    @Subscribe
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun onPlayStop(voiceinfo: MediaPlayState) {
        // onPlayStop, onPlayResume, onPlayStart and onMediaPlayEvent all subscribe to
        // MediaPlayState, so every such event reaches each of them. Each handler filters by state,
        // and this one reacts only to "stop".
        if (voiceinfo.state != "stop") return
        findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = false
        if (Build.VERSION.SDK_INT >= 19) {
            rotateAnimator.pause()
        } else {
            rotateAnimator.end()
        }
    }

    /**
     * EventBus事件订阅
     * 接受音频继续播放消息
     */
    @Subscribe
    @TargetApi(19)
    fun onPlayResume(voiceinfo: MediaPlayState) {
        // Handles "start" only when a player exists. onPlayStart also receives the same "start"
        // event.
        if (voiceinfo.state != "start") return
        if (VoicePlayer.getInstance().mediaPlayer != null) {
            findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
            if (Build.VERSION.SDK_INT >= 19) {
                rotateAnimator.resume()
            } else {
                rotateAnimator.start()
            }
        }
    }

    /**
     * EventBus事件订阅
     * 接受音频开始播放消息
     */
    @Subscribe
    fun onPlayStart(voiceinfo: MediaPlayState) {
        // Runs alongside onPlayResume for the same "start" event. It marks the button as playing
        // and reapplies the status bar.
        if (voiceinfo.state != "start") return
        findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
        initPlayerState()
    }

    /**
     * 无网导致播放结束时暂停播放和动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetComplete(event: NonetComplete) {
        // Delivered on the main thread. It pauses the player as well as the UI, so the button and
        // the audio agree after playback ends for lack of a network.
        findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = false
        VoicePlayer.getInstance().pausePlayback()
        if (Build.VERSION.SDK_INT >= 19) {
            rotateAnimator.pause()
        } else {
            rotateAnimator.end()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, VoicePlayActivity::class.java.name)
        // Back is handled here and returns true, so it always closes the screen with the same
        // slide-out animation as findViewById<View>(R.id.ll_back).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The lazy extras stay cached from the first launch intent, and getIntent is not replaced
        // here, so a new intent does not change the url, name, id or cover already read.
        intent?.getStringExtra(fromWhereKey)
    }

    override fun onPause() {
        super.onPause()
        Log.e("bug", "jinlai")
    }

    //Seekbar拖动
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Also fires for progress set by the play callbacks. Only the last value matters, because
        // seeking happens when tracking stops.
        seekProgress = progress
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VoicePlayActivity::class.java.name)
        super.onResume()
        // Reapplies the immersive bar each time the screen returns to the foreground.
        initPlayerState()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // audioId is stored under the "playUrl" key, and onCreate reads it back into setAudioId.
        outState?.putString("playId", PlayerState.INSTANCE.albumId)
        outState?.putString("playUrl", PlayerState.INSTANCE.audioId)
        outState?.putString("playname", PlayerState.INSTANCE.playTitle)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Seeks once, when the finger lifts, not on every move during the drag.
        VoicePlayer.getInstance().seek(seekProgress)
    }

    fun dismissLoadingDialog() {
        // Closes only a dialog that is showing. Any exception from dismiss is printed and not
        // thrown.
        alertDialog?.let {
            if (it.isShowing) {
                try {
                    alertDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 初始化点击事件
     */
    fun bindClickListeners() {
        // listOfNotNull skips views that are not in the layout. Each remaining view routes
        // throttled clicks into click.
        listOfNotNull(findViewById<View>(R.id.ll_back), findViewById<View>(R.id.sdv_playorpausebt), findViewById<View>(R.id.tv_if_share), findViewById<View>(R.id.rl_gift), findViewById<View>(R.id.rl_gotodetail)).forEach { ClickThrottler.INSTANCE.bindThrottledClick(it, this) }
    }

    /**
     * 初始化数据
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun initData() {

        taskId
        val voice_top_name: String
        val voice_top_id: String
        intent?.getStringExtra(fromWhereKey)
        // A missing name extra becomes "", which takes the fallback branch below.
        voice_top_name = voiceNameExtra ?: ""
        //判断电台播放的默认名称
        if (voice_top_name.isNullOrEmpty()) {
            if (voiceTopName.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_voiceplay_title).text = defaultPlayTitle
            } else {
                findViewById<TextView>(R.id.tv_voiceplay_title).text = voiceTopName
            }
        } else {
            //显示电台播放名称
            findViewById<TextView>(R.id.tv_voiceplay_title).text = voiceNameExtra
            voiceTopName = voiceNameExtra ?: ""
        }
        // 判断电台播放的id
        voice_top_id = voiceIdExtra ?: ""
        // Only a non-empty id is persisted. A missing extra keeps the previously stored id, which
        // defaults to noneId.
        if (!voice_top_id.isNullOrEmpty()) voiceTopId = voiceIdExtra ?: ""
        //判断模糊图片获取到的url
        val blurUrl = blurUrlExtra ?: ""
        // Same rule as the id: a missing or empty cover extra keeps the stored url, which defaults
        // to defaultCoverUrl.
        if (!blurUrl.isNullOrEmpty()) this.blurbitmapUrl = blurUrl
        //显示模糊背景图片
        presenter.loadBlurImage(this.blurbitmapUrl, this)
        //显示圆图片
        findViewById<SimpleDraweeView>(R.id.sdv_voice_image)?.let {
            FrescoApi.setImageURI(it, FrescoApi.getUriByNetUrl(this.blurbitmapUrl))
        }
        //到这里来获取本来播放的音乐和台里面的音乐是不是一样，是一样的话就不充值了
        if (VoicePlayer.getInstance().mediaPlayer != null) {
            val audioModel = VoicePlayer.getInstance().mediaPlayer
            // The player still holds a different url from PlayerState. The saved resume position
            // for the old url is set to 0 and the player is stopped, so the new source does not
            // resume at a stale offset.
            if (audioModel?.url != PlayerState.INSTANCE.audioId) {
                //如果新的url和缓存的url不一样，就应该把已经保存的播放时间重置
                var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext, VoicePlayer.getKeyPrefix() + audioModel!!.url, VoicePlayer.getDefaultPosition())
                currentposition = 0
                VoicePlayer.getInstance().release()
            }
        }
        // Same gating as the first tap in togglePlayback: offline shows a toast, Wi-Fi or prior
        // consent syncs right away, and mobile data without consent asks first.
        if (NetworkUtils.isConnected(applicationContext)) {
            if (NetworkUtils2.isWifiConnected(applicationContext)) { //连接wifi
                syncPlayerState()
            } else {
                if (PlayerState.INSTANCE.isMobileNetAllowed()) {
                    syncPlayerState()
                } else {
                    //网络类型改变时
                    BangDialogUtil.showBangDialog(this, "否", "是", getString(R.string.enalbe234gdownload), false, {
                        // On consent, a player that is already playing is only synced. Otherwise
                        // playback starts and the button is marked as playing, and then consent is
                        // stored in PlayerState.
                        val mediaPlayer = VoicePlayer.getInstance().mediaPlayer
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying) {
                                syncPlayerState()
                                setPlayInitiated(true)
                            } else {
                                playMedia()
                                findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
                                setPlayInitiated(true)
                            }
                        } else {
                            playMedia()
                            findViewById<View>(R.id.sdv_playorpausebt)?.isSelected = true
                            setPlayInitiated(true)
                        }
                        PlayerState.INSTANCE.setMobileNetAllowed(true)
                    }, {
                        dismissLoadingDialog()
                        //当点击了不播放时，要把播放控制器暂停了
                        val mediaPlayer = VoicePlayer.getInstance().mediaPlayer
                        if (mediaPlayer != null && mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                        }
                    })
                }
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.bang_nonet))
        }
        // Requests share info with the app type and defaultPageSize. The result arrives in
        // onDataLoaded.
        presenter.getShareInfo(AppTypeHelper.APP_TYPE, defaultPageSize, this)

    }

    /**
     * 显示加载界面
     */
    fun showLoadingDialog() {
        // Built once and then reused. Touches outside the dialog do not close it.
        if (alertDialog == null) {
            alertDialog = LoadingDialog(this, R.style.lt_progressDialogCircle, R.layout.lt_progress_user)
            alertDialog!!.setCanceledOnTouchOutside(false)
        }
        try {
            // A show failure is printed rather than allowed to stop the caller.
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks playback as started and picks the source: with no url extra it plays whatever the
     * player already holds, and otherwise it plays the url extra. Both callbacks close the loading
     * dialog and fill the seek bar and labels in the same way.
     */
    fun playMedia() {
        playStarted = true
        if (voiceUrlExtra == null) {
            //播放逻辑，
            VoicePlayer.getInstance().play { mp, e ->
                dismissLoadingDialog()
                if (!e) {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                    findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                    findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(mp!!.currentPosition.toLong())
                    findViewById<SeekBar>(R.id.seekbar_mission).progress = mp!!.currentPosition
                } else {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                    findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                    findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(0)
                }
            }
        } else {
            //选择电台的播放逻辑，
            VoicePlayer.getInstance().playUrl(voiceUrlExtra) { mp, e ->
                dismissLoadingDialog()
                if (!e) {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                    findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                    findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(mp!!.currentPosition.toLong())
                    findViewById<SeekBar>(R.id.seekbar_mission).progress = mp!!.currentPosition
                } else {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mp!!.duration
                    findViewById<TextView>(R.id.tv_time_all)?.text = TimeUtils.formatTime(mp!!.duration.toLong())
                    findViewById<TextView>(R.id.tv_time_played)?.text = TimeUtils.formatTime(0)
                }
            }
        }
        // Starts the rotation right away, before the play callback reports back, from angle 0.
        rotateAnimator.start()
    }


    override fun initViews() {
        // The activity receives progress changes that feed seekProgress and the seek in
        // onStopTrackingTouch.
        findViewById<SeekBar>(R.id.seekbar_mission)?.setOnSeekBarChangeListener(this)
        LinearInterpolator()
        // One full turn every 20 000 ms, which is 18 degrees per second, at a constant speed and
        // repeated with no end.
        rotateAnimator.duration = 1000 * 20
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator.repeatMode = ObjectAnimator.RESTART
        // Shows the lesson count stored in preferences, which onCreate may have just updated.
        findViewById<TextView>(R.id.diantai_play_lesson_num_tv).text = LessonNumFormatter().format(lessonNumSaveToShare)
        bindClickListeners()
        // A disabled feature hides its row with INVISIBLE, so the row still takes up its space in
        // the layout.
        GiftSwitch().isEnabled(applicationContext).let {
            //是否支持打赏
            findViewById<View>(R.id.rl_gift).visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        TopicDetailSwitch().isEnabled(applicationContext).let {
            //是否支持查看圈子圈子详情。
            findViewById<View>(R.id.rl_gotodetail).visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    }

    fun showGiftDialog() {
        // A user id above 0 is treated as logged in. Otherwise the login screen opens instead of
        // the gift dialog.
        if (UserHelper.USERID > 0) {
            // The dialog gets the album id from PlayerState. Its callback reapplies the immersive
            // bar.
            val giftGiving = GiftGivingBottomSheetDialog(this, PlayerState.INSTANCE.albumId.toLong(), true) {
                initPlayerState()
            }
            giftGiving.show()
        } else {
            UserHelper.startDuiaLoginActivity(applicationContext, "", "")
        }
    }

    fun share() {
        // The first block is the share action and the trailing block is the exit action. Exit
        // releases the player, finishes the screen and clears mobile-data consent, so the next
        // session asks again.
        VoicePlayUtils.showMoreMenu(this, {
            // When sharing is turned off, a toast is shown and nothing is shared.
            if (!ShareHelper.IS_NEAD_SHARE) {
                ToastUtils.showToastById(applicationContext, R.string.lt_no_share_toast)
                return@showMoreMenu
            }
            val id = PlayerState.INSTANCE.albumId.toLong()
            // The device id goes into the share link as its content parameter.
            val content = ScreenUtils2.getDeviceId(this)
            val url = TalkServices.buildShareTopicUrl(id, content, SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
            val shareCallback = object : ShareContentCustomizeCallback {
                override fun onShare(platform: Platform, paramsToShare: Platform.ShareParams) {
                    //对微信的分享链接进行处理
                    if (platform.name == Wechat.NAME) {
                        val url = paramsToShare.titleUrl
                        paramsToShare.titleUrl = url.replace("&isWeChat=0", "&isWeChat=1")
                    }
                }
            }
            // Fallbacks for when onDataLoaded has not filled the fields: the stored station name
            // as text and a string resource as title.
            if (shareUrl.isEmpty()) setShareUrl(voiceTopName)
            if (shareTitle.isEmpty()) setShareTitle(getString(R.string.bang_topic_share_title))
            // The same link is used for both url and titleUrl, and the stored cover is used as the
            // image.
            ShareLauncher.shareWithBuilder(applicationContext, ShareBuilder().withTitle(shareTitle).withText(shareUrl).withUrl(url).withTitleUrl(url).withImageUrl(blurbitmapUrl).withCustomizeCallback(shareCallback))


        }) {
            VoicePlayer.getInstance().release()
            finish()
            PlayerState.INSTANCE.setMobileNetAllowed(false)
            overridePendingTransition(0, R.anim.push_top_out)
        }
    }

    override fun onDataLoaded(shareinfo: BaseModle<ShareInfo>) {
        // A missing resInfo, title or content leaves the current value, so the fallbacks in
        // share() still apply.
        val resInfo = shareinfo.resInfo
        resInfo?.title?.let { shareTitle = it }
        resInfo?.content?.let { shareUrl = it }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(event: MediaPlayState) {}

    override fun onRestart() {
        // Instrumentation calls wrap the lifecycle step on both sides.
        NBSAppInstrumentation.activityRestartBeginIns(VoicePlayActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VoicePlayActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VoicePlayActivity::class.java.name)
        super.onStop()
    }

    companion object {
        //传递来源标记
        val fromWhereKey = "from_where"
        val lessonNumKey = "lessonNum"
        /**
         * Cover url used when no cover has ever been stored.
         */
        private val defaultCoverUrl = "http://img.example//headpic/2018/01/15/1135023QQ_9ECB8BB5399A89C70C5CC8B64C0EE75A.jpeg"
        private val defaultPlayTitle = "电台播放"
        private val defaultStatusCode = -1
        /**
         * Page size sent with the share-info request in initData.
         */
        private val defaultPageSize = 9

        val blurUrlKey = "blururl"
        val voiceUrlKey = "voiceurl"
        val voiceNameKey = "voicename"
        val voiceIdKey = "voiceid"
        /**
         * Default origin value that start() uses when the caller gives none.
         */
        val notTopicDetailKey = "not_topic_etail"
        private val noneId = "-1"

        //偏好设置中持久化数据的key
        private val prefVoiceNameKey = "voicename"
        private val prefVoiceIdKey = "voiceid"
        private val prefVoiceUrlKey = "voiceUrl"

        /**
         * 打开电台播放页
         */
        fun start(context: Context, lessonNum: Int, blurUrl: String?, voiceUrl: String?, voiceName: String? = "", fromWhere: String? = notTopicDetailKey) {
            // Builds the intent from the given values. voiceName and fromWhere have defaults, and
            // null values are put into the intent as they are.
            val intent = Intent(context, VoicePlayActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(blurUrlKey, blurUrl)
            intent.putExtra(fromWhereKey, fromWhere)
            intent.putExtra(voiceUrlKey, voiceUrl)
            intent.putExtra(voiceNameKey, voiceName)
            intent.putExtra(lessonNumKey, lessonNum)
            context.startActivity(intent)
        }
    }

}
