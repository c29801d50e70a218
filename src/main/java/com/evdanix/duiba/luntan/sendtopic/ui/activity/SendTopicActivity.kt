/*
 * Runs the forum compose screen for both new topics and replies. initViews reads the launch extras
 * and sets up the title and content fields, initData wires throttled clicks for the audio, face,
 * back and push buttons, and the push path checks the input before submitTopic either opens
 * TopicTypeChooseActivity or calls SendTopicPresenter. topicTitle, content, their lengths,
 * audioPath, audioLength and selectedPics are filled by text watchers, the audio fragment callback
 * and EventBus events, and are read at submit time. fragmentStatus, currentFragment and the
 * keyboard callbacks together decide whether the keyboard, the face panel or the audio panel
 * shows. Presenter callbacks clear the sending flag and, on success, finish the screen.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.widget.EditText
import android.widget.TextView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.storage.CacheDirUtil
import app.util.KeyboardUtils2
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import app.forum.api.TopicApi
import app.views.TopicListView
import binding.RxViewClicks
import settings.PicSizeHelper
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import forum.ForumBroadcaster
import forum.presenter.SendTopicPresenter
import io.reactivex.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import ui2.ScreenUtils2
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

@NBSInstrumented
class SendTopicActivity : SendPicAccFaceBaseActivity(),
        FaceFragment.FaceFragmentListener, TopicListView {

    /**
     * Read from the isSpecialTopic extra in initViews and passed only to presenter.sendTopic on
     * the reply path.
     */
    private var specialTopic: Boolean = false

    /**
     * 是否为回复
     */
    var replyMode = false
        private set

    companion object Starter {
        /**
         * Builds the intent whose extra keys initViews reads back. The default -1 ids and the 0
         * period number match the fallbacks initViews uses when an extra is absent. A requestCode
         * of 0 always starts the screen normally; any other code uses startActivityForResult, so
         * the caller can get the result that hideLoadingState sets after a reply.
         */
        fun launch(context: Context, type : Int,
                   isSpecialTopic : Boolean = false, requestCode : Int = 0,
                   willBeReplyTopicId : Long = -1, willBeReplyReplyId : Long = -1,
                   everyDayNo: Int = 0,
                   everyDayTopicId: Long = -1) {

            val intent = Intent(context, SendTopicActivity::class.java)
            val isAllowStartForResult = (context is Activity)
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK. Such a context also cannot receive results, so
            // further down it falls back to startActivity even when a requestCode is given.
            if (!isAllowStartForResult) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("type", type)
            intent.putExtra("isSpecialTopic", isSpecialTopic)
            intent.putExtra("willBeReplyTopicId", willBeReplyTopicId)
            intent.putExtra("willBeReplyReplyId", willBeReplyReplyId)
            intent.putExtra("everyDayPTiNo", everyDayNo)
            intent.putExtra("everyDayPTiId", everyDayTopicId)
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                if (isAllowStartForResult) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Each panel fragment is created once on first use and then reused, so switchFragment can show
     * or hide the same instance instead of adding duplicates. The tag each fragment is added under
     * is its class name.
     */
    private val fragmentManagerLazy: FragmentManager by lazy { supportFragmentManager}
    private val faceFragmentLazy: BaseFaceFragment by lazy { BaseFaceFragment() }
    private val audioFragmentLazy: AudioFragment by lazy { AudioFragment() }
    /**
     * True from the moment submitTopic hands work to the presenter until a presenter callback
     * resets it. While it is set, submitTopic refuses a second send with a toast.
     */
    private var sending: Boolean = false
    /**
     * Read by the push handler, which shows a still-submitting toast instead of validating while
     * this is true.
     */
    var submitting: Boolean = false
        private set
    /**
     * Created and added in initViews. It is kept so that permission results for request code 1 can
     * be forwarded to it.
     */
    private var selPicFragment: SelPicFragment? = null
    /**
     * The panel fragment last put into the shared container. It stays null until the face or audio
     * panel is first opened, and until then hideFaceLayout and showFaceLayout only toggle the
     * container.
     */
    private var currentFragment: Fragment? = null
    /**
     * Records which permission, recordPermissionCode or cameraPermissionCode, the last showVerify
     * 7 or 8 event asked for. Both requests use Android request code 2, so the result handler
     * needs this value to choose the event it posts.
     */
    private var pendingPermissionCode: Int = 0
    /**
     * Set by clearContentFocus and consumed once by restoreTitleFocus on the next onResume.
     */
    private var contentFocusPending: Boolean = false

    private var presenter : SendTopicPresenter? =null
    var audioPath:String? = null                          //  音频地址
    private var audioLength:Long = 0                      //  音频长度
    /**
     * Replaced whenever a SelectPic event with showVerify 0 arrives. buildPicFileList casts its
     * list entries to String paths.
     */
    private var selectedPics = SelectPic(ArrayList())
    /**
     * titleLength and contentLength are String lengths kept up to date by the text watchers and
     * checked by the push handler. A new topic needs at least 10 characters of each; a reply needs
     * at least 2 characters of content.
     */
    var titleLength: Int = 0                             //  帖子标题长度
    var contentLength: Int = 0                           //  帖子内容长度
    var topicTitle: String? = null                        //  帖子标题
    var content: String? = null                           //  帖子内容
    private var everyDayTiNo: Int = 0                    //  每日练习期号
    private var everyDayTiId: Long = -1L                 //  每日练习帖子id
    override fun isKeyboardAutoHide(): Boolean = false

    /**
     * Matches an emoji placeholder such as lt_emoji_7 or lt_emoji_123, with one to three digits.
     * prefixStrReg matches every lt_ anywhere in the text.
     */
    private val emojiStrReg :String = "lt_emoji_[0-9]{1,3}"
    private val prefixStrReg :String = "lt_"

    /**
     * fragmentStatus drives the face and audio buttons. statusFace is what focus on either field,
     * a tap on the content field and closing a panel all set. statusDefault follows opening the
     * face panel, and statusAudio follows opening the audio panel. It starts at 2, the statusFace
     * value.
     */
    val statusDefault = 1
    val statusFace = 2
    var fragmentStatus = 2
    val statusAudio = 3

    private var topicType:Int = 1                   //  帖子类型
    private var picSize:Int = 800                   //  图片大小
    private var replyTopicId = -1L                  //  回复帖子Id
    private var replyReplyId = -1L                  //  二级回复评论Id
    /**
     * Updated from SelectPic events with showVerify 6. The face, audio and small audio buttons
     * drop clicks while it equals AudioFragment.recordingState, and call handleBack first while it
     * equals playingState.
     */
    var recodeState:Int = AudioFragment.readyState
        private set
    /**
     * These are internal markers stored in pendingPermissionCode. They are not the Android request
     * code, which is 2 for both.
     */
    private val recordPermissionCode = 7
    private val cameraPermissionCode = 8

    /**
     * Ignores the passed value and always hands -1 to the base, then enables keyboard handling on
     * the immersion bar before init.
     */
    override fun initImmersionBar(value: Int) {
        super.initImmersionBar(-1)
        immersionBar?.keyboardEnable(true)?.init()
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_sendtopic
    }

    /**
     * Inserts the chosen face span at the content cursor. The insert passes through the content
     * TextWatcher, so content and contentLength update as well.
     */
    override fun onFaceSelected(faceSpannableString: SpannableString) {
        val selectionStart = findViewById<EditText>(R.id.lt_sendtioic_content).getSelectionStart()
        findViewById<EditText>(R.id.lt_sendtioic_content).getText().insert(selectionStart, faceSpannableString)
    }

    /**
     * showEmptyState, showError, showLoadingState and showTopicCates each only clear sending,
     * which lets submitTopic run again.
     */
    override fun showEmptyState() {
        sending = false
    }

    /**
     * Errors route through showEmptyState, so a failed send can be retried from the push button.
     */
    override fun showError(e: Throwable) {
        showEmptyState()
    }

    override fun reportError(e: Throwable) {
        Log.e(className, "reportError " + e.message)
    }

    override fun logError(e: Throwable) {
        Log.e(className, "logError " + e.message)
    }

    /**
     * Hides the shared panel container and the current fragment inside it. showFaceLayout below is
     * its exact reverse. Both use commit, unlike the transactions in switchFragment.
     */
    private fun hideFaceLayout() {
        findViewById<View>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.GONE
        if (currentFragment != null) {
            fragmentManagerLazy
                    .beginTransaction()
                    .hide(currentFragment!!)
                    .commit()
        }
    }

    private fun showFaceLayout() {
        findViewById<View>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
        if (currentFragment != null) {
            fragmentManagerLazy
                    .beginTransaction()
                    .show(currentFragment!!)
                    .commit()
        }
    }

    /**
     * Makes the panel container visible and makes to the current fragment. With no from, to is
     * added once if needed. Otherwise, when to differs from currentFragment, one transaction hides
     * from and then either adds or shows to. Callers pass currentFragment as from, so asking for
     * the fragment already showing only makes the container visible. commitAllowingStateLoss lets
     * this run after state is saved without throwing.
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        val containId = R.id.send_news_pic_acc_face_fm_layout
        findViewById<View>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
        if (from == null) {
            if (to != null) {
                if (!to.isAdded) {
                    fragmentManagerLazy
                            .beginTransaction()
                            .add(containId, to, to.javaClass.name)
                            .commitAllowingStateLoss()
                }
                currentFragment = to
            }
        } else {
            // Compares by identity, since each panel is the single lazy instance.
            if (currentFragment !== to) {
                currentFragment = to
                val transaction = fragmentManagerLazy.beginTransaction()
                if (!to!!.isAdded) {
                    transaction
                            .hide(from)
                            .add(containId, to, to.javaClass.name)
                            .commitAllowingStateLoss()
                } else {
                    transaction
                            .hide(from)
                            .show(to)
                            .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Converts typed emoji placeholders into the bracketed form used at submit time, in two passes
     * over a StringBuffer. Example: "a lt_emoji_12 b" becomes "a [#lt_emoji_12#] b" after the
     * first pass and "a [#emoji_12#] b" after the second. Empty input comes back unchanged.
     */
    fun replaceEmojiPlaceholders(needReplaceStr: String): String {
        val sb = StringBuffer(needReplaceStr)
        if (!TextUtils.isEmpty(needReplaceStr)) {

            val p = Pattern.compile(emojiStrReg)
            val matcher = p.matcher(needReplaceStr)
            // Matches are found in the original string while sb grows. Each wrapped match shifts
            // later positions by 4, the added [# and #] characters, so offset keeps the match
            // indices aligned with sb.
            var offset = 0

            while (matcher.find()) {
                val toStr = "[#" + sb.substring(matcher.start() + offset, matcher.end() + offset) + "#]"
                sb.replace(matcher.start() + offset, matcher.end() + offset, toStr)
                offset += 4
            }

        }

        // Strips every lt_ prefix, not only those inside placeholders. It matches against a
        // snapshot of sb, and each replacement deletes three characters, so offset_opera drops by
        // 3 per match to map snapshot positions back into sb.
        if (!TextUtils.isEmpty(sb)) {

            val p = Pattern.compile(prefixStrReg)
            val matcher = p.matcher(sb.toString())
            var offset_opera = 0

            while (matcher.find()) {
                // substring(3) of the three-character match is always empty, so this replacement
                // is a deletion.
                val replaceStr = sb.substring(matcher.start() + offset_opera, matcher.end() + offset_opera).substring(3)
                sb.replace(matcher.start() + offset_opera, matcher.end() + offset_opera, replaceStr.toString())
                offset_opera += -3
            }

        }

        return sb.toString()
    }

    /**
     * Switches the panel to the audio fragment and reassigns its callback on every call. The
     * duration callback shows the time above the panel. The choose callback hides that time and
     * stores the path and length that submitTopic uses. The labels then show
     * send_audio_text_hongdian when a recording exists, and the audio caption otherwise.
     */
    fun showAudioRecorder() {
        switchFragment(currentFragment, audioFragmentLazy)

        audioFragmentLazy.callback = object : AudioFragment.Callback {
            override fun onAudioDuration(hms: String) {
                findViewById<View>(R.id.text_audio_time_above_relative).visibility = View.VISIBLE
                findViewById<TextView>(R.id.text_audio_time_above).setText(hms)
            }

            override fun onAudioChooseCallback(aacPath: String?, length: Long) {
                findViewById<View>(R.id.text_audio_time_above_relative).visibility = View.GONE
                audioPath = aacPath
                setAudioLength(length)
            }
        }
        if (audioPath != null) {
            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
            findViewById<TextView>(R.id.send_audio_text).visibility = View.GONE
        } else {
            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
            findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_audio))
            findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
        }
    }

    /**
     * Drops focus from content and flags that the next onResume should give it back through
     * restoreTitleFocus.
     */
    fun clearContentFocus() {
        findViewById<EditText>(R.id.lt_sendtioic_content)?.clearFocus()
        contentFocusPending = true
    }

    /**
     * Returns false when the content view cannot be found.
     */
    fun hasContentFocus():Boolean =  findViewById<EditText>(R.id.lt_sendtioic_content)?.hasFocus()?:false

    /**
     * Deletes the sendtopic_pic and sendicAudio cache subdirectories. Called when initViews
     * starts, on back and after a new topic is sent, so each compose session starts without
     * earlier files. The reply success path in hideLoadingState does not call it.
     */
    fun clearDrafts() {
        CacheDirUtil.deleteRecursive(CacheDirUtil.getSubDirPath(appContext, "sendtopic_pic"))
        CacheDirUtil.deleteRecursive(CacheDirUtil.getSubDirPath(appContext, "sendicAudio"))
    }

    /**
     * Dismisses the progress dialog that release shows.
     */
    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showLoadingState() {
        sending = false
    }

    /**
     * Login and in-flight checks come first, then it dispatches on topicType from the launch
     * extra. Type 1 does not send: it opens TopicTypeChooseActivity with the converted content,
     * the title, the audio and the pictures. Type 2 sends a topic through presenter.submitTopic,
     * and types 3 and 4 send a reply through presenter.sendTopic. Any other type throws outside
     * release builds and only logs in release.
     */
    fun submitTopic() {
        if (UserHelper.USERID <= 0) {
            ToastUtils2.showResToast(appContext, R.string.lt_substitute_nologin)
            return
        }

        if (sending) {
            ToastUtils2.showResToast(appContext, R.string.lt_topicsending)
            return
        }

        if (topicType == 1) {
            // content is overwritten with the converted text. Converted text has no lt_ left, so
            // calling submitTopic again leaves it unchanged.
            content = content?.let { replaceEmojiPlaceholders(it) }
            val intent = Intent(appContext, TopicTypeChooseActivity::class.java)
            intent.putExtra("content", content)
            intent.putExtra("title", topicTitle)
            intent.putExtra("audioLenght", audioLength)
            intent.putExtra("audio", audioPath)
            val bundle = Bundle()
            bundle.putSerializable("picList", selectedPics)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (topicType == 2) {
            val picList = buildPicFileList()

            // A null content means the content field never changed. In that case nothing is sent
            // and sending stays false.
            if (content != null) {
                content = replaceEmojiPlaceholders((content)!!)
                if (audioPath != null) {
                    // A File is built from audioPath only when a recording was chosen; otherwise
                    // null is passed.
                    sending = true
                    presenter?.submitTopic(0, topicTitle!!, content!!, audioLength, picList, File(audioPath!!), 1)
                } else {
                    sending = true
                    presenter?.submitTopic(0, topicTitle!!, content!!, audioLength, picList, null, 1)
                }
            }
        } else if (topicType == 3 || topicType == 4) {
            // Returns from submitTopic when content is null, so no reply is sent and sending stays
            // false.
            content = content?: return
            content = replaceEmojiPlaceholders(content!!)
            sending = true
            val picFileList = buildPicFileList()
            // picFileList is built fresh from selectedPics. The reply ids, period number and
            // period id all come from the launch extras.
            presenter?.sendTopic(specialTopic, UserHelper.USERID.toLong(), replyTopicId, AppTypeHelper.APP_TYPE, replyReplyId, content!!, CLIENT_SOURCE, everyDayTiNo, everyDayTiId, audioLength, picFileList, audioPath, this)
        } else {
            if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                throw IllegalArgumentException("非法type = " + topicType)
            }
            Log.e("SendTopicActivity", "非法type = " + topicType)
        }
    }

    /**
     * Runs from onResume and acts only when clearContentFocus set the flag. It moves focus from
     * the title to content, then calls performClick so the content click listener shows the
     * footer, hides the panel and resets fragmentStatus to statusFace.
     */
    fun restoreTitleFocus() {
        if (contentFocusPending) {
            contentFocusPending = false
            findViewById<EditText>(R.id.lt_sendtioic_title)?.clearFocus()
            findViewById<EditText>(R.id.lt_sendtioic_content)?.requestFocus()
            findViewById<EditText>(R.id.lt_sendtioic_content)?.performClick()
        }
    }

    fun setAudioLength(i: Long) {
        audioLength = i
    }

    /**
     * Posts a SelectPic with showVerify 5 on every resume. This class's own SelectPic handler has
     * no branch for 5, so the event changes nothing here.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SendTopicActivity::class.java.name)
        super.onResume()
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(applicationContext)
        XlogApi.e("PagePathResume", localClassName)

        val data = SelectPic(ArrayList())
        data.showVerify = 5
        EventBus.getDefault().post(data)


        restoreTitleFocus()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Success callback. A reply shows a toast and sets TopicDetailActivity's result code for a
     * caller that passed a requestCode. A new topic shows a toast and deletes the draft caches. In
     * both cases sending is cleared, the keyboard is hidden and the screen finishes.
     */
    override fun hideLoadingState() {

        if (replyMode) {
            ToastUtils2.showTextToast(appContext, getString(R.string.lt_reply_topic_succeed))
            setResult(TopicDetailActivity.getResultCode())
        } else {
            ToastUtils2.showTextToast(appContext, getString(R.string.lt_send_topic_succeed))
            clearDrafts()
        }
        sending = false
        KeyboardUtils2.hideKeyboard(this,findViewById<EditText>(R.id.lt_sendtioic_content))
        finish()
    }

    /**
     * Runs on the main thread at priority 100. The keyboard hide is posted to the main looper so
     * it runs after this handler returns, while finish is requested at once.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SendTopicNotify) {
        ToastUtils2.showTextToast(appContext,getString(R.string.lt_send_topic_succeed))
        val handler = Handler()
        handler.post(
                object : Runnable {
                    override fun run() {
                        KeyboardUtils2.hideKeyboard(this@SendTopicActivity, findViewById<TextView>(R.id.lt_sendtopic_push))
                    }
                }
        )
        finish()
    }

    /**
     * Creates the presenter, then subscribes throttled click streams. throttleFirst passes the
     * first click and drops others for 500 ms on the face and audio buttons, and for 1000 ms on
     * back, push and the small audio icon. The observers ignore errors and completion.
     */
    override fun initData() {
        presenter = SendTopicPresenter(this,this)

        RxViewClicks.clicks(findViewById<View>(R.id.send_audio))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        // While playback runs, handleBack is called before switching panels. While
                        // recording, the click is dropped and the recorder panel stays as it is.
                        if (recodeState == AudioFragment.playingState) {
                            audioFragmentLazy.handleBack()
                        } else if (recodeState == AudioFragment.recordingState) {
                            return
                        }

                        showAudioRecorder()
                        Log.d(className, "click send_audio bottomStatus = " + fragmentStatus)
                        // Three-way toggle. From statusFace or statusDefault it opens the audio
                        // panel, hides the keyboard and sets statusAudio. From statusAudio it
                        // closes the panel, reopens the keyboard and returns to statusFace.
                        if (fragmentStatus == statusFace) {
                            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
                            findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_keyboard))
                            findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color1)!!)
                            findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_face))
                            findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                            fragmentStatus = statusAudio
                            // send_faceaudio_icon_yy is shown while the audio panel is open, and
                            // hidden when that panel closes or the face button is pressed.
                            findViewById<View>(R.id.send_faceaudio_icon_yy).visibility = View.VISIBLE
                            KeyboardUtils2.hideKeyboard(applicationContext, findViewById<EditText>(R.id.lt_sendtioic_content))
                            showFaceLayout()
                        } else if (fragmentStatus == statusAudio) {
                            fragmentStatus = statusFace
                            hideFaceLayout()
                            KeyboardUtils2.showKeyboard(findViewById<EditText>(R.id.lt_sendtioic_content))
                            findViewById<View>(R.id.send_faceaudio_icon_yy).visibility = View.GONE
                        } else if (fragmentStatus == statusDefault) {
                            findViewById<View>(R.id.send_faceaudio_icon_yy).visibility = View.VISIBLE
                            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
                            findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_keyboard))
                            findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color1)!!)
                            findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_face))
                            findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                            fragmentStatus = statusAudio
                            KeyboardUtils2.hideKeyboard(applicationContext, findViewById<EditText>(R.id.lt_sendtioic_content))
                            showFaceLayout()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })

        RxViewClicks.clicks(findViewById<View>(R.id.send_face))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {

                        if (recodeState == AudioFragment.playingState) {
                            audioFragmentLazy.handleBack()
                        } else if (recodeState == AudioFragment.recordingState) {
                            return
                        }
                        // First resets both labels to their idle texts and switches the panel to
                        // the face fragment, then toggles on fragmentStatus. statusFace opens the
                        // panel and hides the keyboard, moving to statusDefault. statusDefault
                        // closes the panel and reopens the keyboard, moving to statusFace.
                        // statusAudio swaps straight to the face panel and moves to statusDefault.
                        findViewById<View>(R.id.send_faceaudio_icon_yy).visibility = View.GONE
                        audioPath?.let{
                            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.send_audio_text).visibility = View.GONE
                        } ?:run {
                            findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
                            findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_audio))
                            findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                        }
                        findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_face))
                        findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                        // switchFragment makes the container visible before the status branch
                        // runs; the statusDefault branch then hides it again.
                        switchFragment(currentFragment, faceFragmentLazy)
                        Log.d(className, "click send_face bottomStatus = " + fragmentStatus)
                        if (fragmentStatus == statusFace) {
                            findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_keyboard))
                            findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color1)!!)
                            if (audioPath != null) {
                                findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.send_audio_text).visibility = View.GONE
                            } else {
                                findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
                                findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_audio))
                                findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                            }
                            fragmentStatus = statusDefault
                            KeyboardUtils2.hideKeyboard(applicationContext, findViewById<EditText>(R.id.lt_sendtioic_content))
                            showFaceLayout()
                        } else if (fragmentStatus == statusDefault) {
                            fragmentStatus = statusFace
                            hideFaceLayout()
                            KeyboardUtils2.showKeyboard(findViewById<EditText>(R.id.lt_sendtioic_content))
                        } else if (fragmentStatus == statusAudio) {
                            if (audioPath != null) {
                                findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.send_audio_text).visibility = View.GONE
                            } else {
                                findViewById<View>(R.id.send_audio_text_hongdian).visibility = View.GONE
                                findViewById<TextView>(R.id.send_audio_text).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.send_audio_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_audio))
                                findViewById<TextView>(R.id.send_audio_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                            }

                            findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_keyboard))
                            findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color1)!!)
                            fragmentStatus = statusDefault
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        RxViewClicks.clicks(findViewById<View>(R.id.lt_sendtopic_back_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Calls handleBack on the audio fragment, creating it if it was never used. It
                    // then deletes the drafts and hides the keyboard before finishing, so an
                    // abandoned compose leaves no cached files.
                    override fun onNext(o: Any) {
                        audioFragmentLazy.handleBack()
                        clearDrafts()
                        KeyboardUtils2.hideKeyboardFromActivity(this@SendTopicActivity)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        RxViewClicks.clicks(findViewById<View>(R.id.lt_sendtopic_push_view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Checks run in order: login, network, submitting, blank content or title,
                    // minimum lengths, and for new topics the forbidden title characters. A null
                    // content or title skips the blank check but then fails a length check, since
                    // its length stays 0. Example: a new topic with a 12-character title and 8
                    // characters of content stops at the content length check.
                    override fun onNext(o: Any) {
                        if (UserHelper.USERID <= 0) {
                            ForumBroadcaster().sendShowLoginDialogBroadcast(applicationContext, "r_fbtzzc_bbsregister")
                        } else if (!NetworkUtils2.isConnected(applicationContext)) {
                            ToastUtils2.showResToast(appContext, R.string.net_error)
                        } else if (submitting) {
                            ToastUtils2.showResToast(appContext, R.string.lt_topip_submiting)
                        } else {
                            if (null != content && content!!.trim().isEmpty()) {
                                ToastUtils2.showResToast(appContext, R.string.lt_topic_content_num_null)
                            } else if (null != topicTitle && topicTitle!!.trim().isEmpty()) {
                                ToastUtils2.showResToast(appContext, R.string.lt_topic_title_num_null)
                            } else if (!replyMode && titleLength < 10) {
                                ToastUtils2.showResToast(appContext, R.string.lt_topic_send_title_num)
                            } else if (replyMode && contentLength < 2) {
                                ToastUtils2.showResToast(appContext, R.string.lt_topic_reply_content_num)
                            } else if (!replyMode && contentLength < 10) {
                                ToastUtils2.showResToast(appContext, R.string.lt_topic_send_content_num)
                            }else if (!replyMode){
                                // titleLength was just checked to be at least 10, and only the
                                // title watcher sets it, always together with topicTitle, so
                                // topicTitle is non-null here. Titles containing >, <, & or a
                                // double quote are refused with a toast that lists those
                                // characters.
                                if (topicTitle?.contains(">")!!||topicTitle?.contains("<")!!||topicTitle?.contains("&")!!||topicTitle?.contains("\"")!!){
                                    ToastUtils2.showTextToast(appContext,appContext?.getResources()?.getText(R.string.lt_topic_send_not_contain).toString()+">、<、&、\"")
                                }else{
                                    submitTopic()
                                }
                            }else {
                                submitTopic()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {}
                })

        RxViewClicks.clicks(findViewById<View>(R.id.send_faceaudio_icon_yy))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Uses the same recording and playback guards as the audio button and reopens
                    // the audio fragment. When the audio panel was up, it also closes the panel
                    // and returns to the keyboard.
                    override fun onNext(o: Any) {
                        if (recodeState == AudioFragment.playingState) {
                            audioFragmentLazy.handleBack()
                        } else if (recodeState == AudioFragment.recordingState) {
                            return
                        }
                        showAudioRecorder()
                        if (fragmentStatus == statusAudio) {
                            fragmentStatus = statusFace
                            hideFaceLayout()
                            KeyboardUtils2.showKeyboard(findViewById<EditText>(R.id.lt_sendtioic_content))
                            findViewById<View>(R.id.send_faceaudio_icon_yy).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }


    /**
     * The categories are not shown on this screen; the callback only clears sending.
     */
    override fun showTopicCates(cate: List<TopicCates>) {
        sending = false
    }

    /**
     * Shows the progress dialog that hideLoading dismisses.
     */
    override fun release() {
        this.showProgressDialog()
    }

    /**
     * Runs setup in this order: analytics event, draft cleanup, launch extras, layout and length
     * limits for a reply or a topic, text watchers, focus and keyboard listeners, initial title
     * focus, then the picture fragment. replyMode must be known before the limits and labels are
     * chosen, and the content watcher reads it on every change.
     */
    override fun initViews() {
        MobclickAgent.onEvent(this, "${SkuHelper.GROUP_ID}fatie")
        clearDrafts()
        //背景透明度
        val bg = findViewById<View>(R.id.send_faceaudio_icon_yy).getBackground()
        // Drawable alpha runs from 0 to 255, so 88 leaves this background mostly transparent.
        bg.setAlpha(88)
        // Missing extras fall back to type 1, not special, -1 ids and period 0. These match
        // launch's defaults, except type, which launch always sets.
        topicType = intent.getIntExtra("type",1)
        specialTopic = intent.getBooleanExtra("isSpecialTopic",false)
        picSize = PicSizeHelper.getPicSize(applicationContext)
        replyTopicId = intent.getLongExtra("willBeReplyTopicId", -1L)
        replyReplyId = intent.getLongExtra("willBeReplyReplyId", -1L)
        everyDayTiNo = intent.getIntExtra("everyDayPTiNo", 0)
        everyDayTiId = intent.getLongExtra("everyDayPTiId", -1L)
        // Types 3 and 4 are replies: no title field, reply labels and an 840-character content
        // limit. Other types get a 90-character title and a 5000-character content limit.
        replyMode = topicType == 3 || topicType == 4
        if (replyMode) {
            findViewById<View>(R.id.lt_sendtioic_title_layout).visibility = View.GONE
            findViewById<TextView>(R.id.lt_sendtopic_title).text = getString(R.string.lt_reply_topic)
            findViewById<TextView>(R.id.lt_sendtopic_push).text = getString(R.string.lt_topic_reply)
            val inputFilters = arrayOfNulls<InputFilter>(1)
            for (i in inputFilters.indices) {
                inputFilters[i] = InputFilter.LengthFilter(840)
            }
            findViewById<EditText>(R.id.lt_sendtioic_content).setFilters(inputFilters)
            findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = "0/840"
        } else {
            findViewById<TextView>(R.id.lt_sendtopic_title).text = getString(R.string.lt_sendtopic)
            findViewById<TextView>(R.id.lt_sendtopic_push).text = getString(R.string.lt_topic_send)
            findViewById<View>(R.id.lt_sendtioic_title_layout).visibility = View.VISIBLE
            val inputFilters1 = arrayOfNulls<InputFilter>(1)
            for (i in inputFilters1.indices) {
                inputFilters1[i] = InputFilter.LengthFilter(90)
            }
            findViewById<EditText>(R.id.lt_sendtioic_title).filters = inputFilters1

            // The array is one slot longer than the current filter list, but every slot gets the
            // same 5000-character LengthFilter. setFilters therefore leaves the content field with
            // only that limit.
            val inputFilters2 = arrayOfNulls<InputFilter>(findViewById<EditText>(R.id.lt_sendtioic_content).filters.size + 1)
            for (i in inputFilters2.indices) {
                inputFilters2[i] = InputFilter.LengthFilter(5000)
            }
            findViewById<EditText>(R.id.lt_sendtioic_content).setFilters(inputFilters2)
            findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = "0/5000"
        }
        findViewById<EditText>(R.id.lt_sendtioic_title)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the whole field rather than the changed slice, so topicTitle and the x/90
                // counter always match the full text.
                val s = findViewById<EditText>(R.id.lt_sendtioic_title)!!.getText().toString()
                topicTitle = s
                titleLength = s.length
                findViewById<TextView>(R.id.lt_sendtopictitlenum).text = titleLength.toString() + "/90"
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        findViewById<EditText>(R.id.lt_sendtioic_content)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                // Every edit, including face inserts, rewrites content with the full text. The
                // counter's denominator follows replyMode.
                var s = findViewById<EditText>(R.id.lt_sendtioic_content).getText().toString()

                content = s
                contentLength = s.length
                if (replyMode) {
                    findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = contentLength.toString() + "/840"
                } else {
                    findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = contentLength.toString() + "/5000"
                }
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        })

        // Tapping content shows the footer bar, closes any open panel, resets the face label and
        // returns to statusFace.
        findViewById<EditText>(R.id.lt_sendtioic_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                findViewById<View>(R.id.send_topic_foot_layout).visibility = View.VISIBLE
                hideFaceLayout()
                fragmentStatus = statusFace
                findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_face))
                findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Focusing the title hides the footer bar and resets fragmentStatus to statusFace.
        findViewById<EditText>(R.id.lt_sendtioic_title)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                Log.d(className, "lt_sendtioic_title onFocusChange hasFocus = " + hasFocus)
                if (hasFocus) {
                    fragmentStatus = statusFace
                    findViewById<View>(R.id.send_topic_foot_layout).visibility = View.GONE
                }
            }

        })
        findViewById<EditText>(R.id.lt_sendtioic_content)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                Log.d(className, "lt_sendtioic_content onFocusChange hasFocus = " + hasFocus)
                if (hasFocus) {
                    fragmentStatus = statusFace
                    // On content focus the footer reappears only when the keyboard is already
                    // showing; otherwise its visibility is left as it was.
                    if (ScreenUtils2.isKeyboardShowing(this@SendTopicActivity)) {
                        findViewById<View>(R.id.send_topic_foot_layout).visibility = View.VISIBLE
                    }
                    hideFaceLayout()
                    findViewById<TextView>(R.id.send_face_text).setText(appContext?.getResources()?.getString(R.string.kjb_lt_face))
                    findViewById<TextView>(R.id.send_face_text).setTextColor(appContext?.getResources()?.getColor(R.color.bang_color8)!!)
                }
            }

        })

        findViewById<SoftKeyboardListennerRelativeLayout>(R.id.lt_send_topic_root_layout).setOnKeyBoardSwitchListener(object : SoftKeyboardListennerRelativeLayout.OnKeyBoardSwitchListener {
            // When the keyboard closes with no panel open, that is in statusFace, the footer is
            // hidden. With a panel open, the footer stays visible.
            override fun onHide() {
                Log.d(className, "keyboard onHide bottomStatus = " + fragmentStatus)
                if (fragmentStatus == statusFace) {
                    findViewById<View>(R.id.send_topic_foot_layout).visibility = View.GONE
                }
            }

            override fun onShow(keyboardHeight: Int) {
                Log.d(className, "keyboard onShow  keyboardHeight = " + keyboardHeight + " , bottomStatus = " + fragmentStatus + " ")
            }
        })
        // The title takes focus first, and SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show
        // the keyboard. In reply mode the title layout is gone.
        findViewById<EditText>(R.id.lt_sendtioic_title).setFocusable(true);
        findViewById<EditText>(R.id.lt_sendtioic_title).setFocusableInTouchMode(true);
        findViewById<EditText>(R.id.lt_sendtioic_title).requestFocus()
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        selPicFragment = SelPicFragment()

        // The picture fragment is added into its own container, separate from the one shared by
        // the face and audio panels.
        supportFragmentManager.beginTransaction().add(R.id.lt_framelayout_pic, selPicFragment!!).commitAllowingStateLoss()

    }

    /**
     * 接收图片列表
     * @param eventBean
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // Dispatches on showVerify and ignores unlisted codes such as 5. Code 0 replaces the
        // picture selection, 1 shows the verify frame and posts VerifyNotify code 1, and 3 hides
        // that frame. Code 6 copies recodeState, 7 and 8 request audio or camera permission, and
        // 11 answers with a code 12 event carrying picSize.
        if (eventBean.showVerify == 0) {
            selectedPics = eventBean
        } else if (eventBean.showVerify == 1) {
            findViewById<View>(R.id.lt_framelayout_verify).visibility = View.VISIBLE
            val ltv = VerifyNotify()
            ltv.code = 1
            EventBus.getDefault().post(ltv)
        } else if (eventBean.showVerify == 3) {
            findViewById<View>(R.id.lt_framelayout_verify).visibility = View.GONE
        } else if (eventBean.showVerify == 6) {
            recodeState = eventBean.recodeState
        } else if (eventBean.showVerify == 7) {
            pendingPermissionCode = recordPermissionCode
            // Both permission requests use request code 2, so pendingPermissionCode, set just
            // before each request, tells the result handler which one finished.
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.RECORD_AUDIO), 2)
        } else if (eventBean.showVerify == 8) {
            pendingPermissionCode = cameraPermissionCode
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), 2)
        } else if (eventBean.showVerify == 11) {
            val selectPic = SelectPic(ArrayList<String>())
            selectPic.showVerify = 12
            selectPic.picSize = picSize
            EventBus.getDefault().post(selectPic)
        }
    }

    /**
     * Wraps each selected path in a File, keeping the selection order. An empty selection gives an
     * empty list. Entries that are not Strings would throw at the cast.
     */
    private fun buildPicFileList(): ArrayList<File> {
        var picList: ArrayList<File> = ArrayList()
        picList.clear()
        for (i in selectedPics.list.indices) {
            val f = File(selectedPics.list[i] as String)
            picList.add(f)
        }

        return picList
    }

    /**
     * Returns this activity as the face listener, so face picks reach onFaceSelected.
     */
    override fun getFaceFragment(): FaceFragment.FaceFragmentListener = this

    /**
     * Clicks are handled by the Rx streams and listeners set up in initData and initViews, so the
     * base click hook does nothing.
     */
    override fun click(v: View) = Unit

    /**
     * Tracing starts before super.onCreate and ends after it, so the base setup is inside the
     * measured span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SendTopicActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SendTopicActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Results go to onRequestPermissionsResultTwin, which holds this screen's own handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        onRequestPermissionsResultTwin(requestCode, permissions, grantResults)
    }

    /**
     * For request code 2, used by the audio and camera requests, it posts showVerify 9 after an
     * audio request and 10 after a camera request. If neither was pending, the event keeps
     * SelectPic's default code. Request code 1 is forwarded to selPicFragment, and other codes are
     * ignored.
     */
    fun onRequestPermissionsResultTwin(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2) {
            //音频 视频
            if (grantResults.isNotEmpty()) {
                for (grantResult in grantResults) {
                    grantResult
                }
            }

            val data = SelectPic(ArrayList<String>())
            if (pendingPermissionCode == recordPermissionCode) {
                data.showVerify = 9
            } else if (pendingPermissionCode == cameraPermissionCode) {
                data.showVerify = 10
            }

            EventBus.getDefault().post(data)
        } else if (requestCode == 1) {
            //图片
            if (selPicFragment != null) {
                selPicFragment!!.handlePermissionResult(requestCode, grantResults)
            }
        }
    }

    /**
     * Each lifecycle override brackets its super call with the instrumentation calls, so the
     * timing covers the base class work.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SendTopicActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SendTopicActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SendTopicActivity::class.java.name)
        super.onStop()
    }
}
