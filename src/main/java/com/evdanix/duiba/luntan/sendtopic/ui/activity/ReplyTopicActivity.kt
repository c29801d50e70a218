/*
 * Hosts the screen for writing a reply to a topic, or to one reply inside it, with optional audio,
 * pictures and faces. The target IDs arrive as intent extras set by launch. Text is kept between
 * visits in ArrayMapCache, looked up by topicId and then by replyId: initData restores it, finish
 * writes it back, and hideLoadingState removes it. The three attachment fragments share one
 * container, and switchFragment and hideEmojiPanel swap it with the soft keyboard. Publishing
 * checks the input, converts face tags with replaceEmojiTags and passes everything to
 * SendTopicPresenter, which gets this activity as its TopicListView. EventBus events ScoreHolder
 * and SelectPic drive the shade, the input lock, the verify panel and the permission requests.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.forum.api.TopicApi
import app.util.DensityUtils
import app.util.KeyboardUtils2
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import app.ui.dialog.TopicSizeKeys
import app.views.TopicListView
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.ShadeLayout
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import forum.ArrayMapCache
import forum.ScoreHolder
import forum.presenter.SendTopicPresenter
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.UiSchedulers
import ui2.ScreenUtils2
import ui2.ViewUtils2

/**
 * Function: 发表回复页面
 */
@NBSInstrumented
class ReplyTopicActivity : SendPicAccFaceBaseActivity(), View.OnClickListener, TopicListView {

    /**
     * 是否正在发送帖子
     */
    private var isSending: Boolean = false
    /**
     *是否已经发送回复成功
     */
    private var replySucceeded = false

    /**
     * Set to true by a ScoreHolder with score 3 and back to false by score 4; while it is true,
     * dispatchTouchEvent skips the tap-outside-to-close rule and onKeyDown swallows the back key.
     */
    private var inputLocked = false
    private val layoutTransition = LayoutTransition()
    private val fragmentManager = supportFragmentManager
    /**
     * All three panels are created once, added hidden in initViews, and afterwards only shown or
     * hidden by switchFragment.
     */
    private val faceFragment = BaseFaceFragment()
    private val audioFragment = AudioFragment()
    private val picFragment = SelPicFragment()
    /**
     * Replaced as a whole by a SelectPic event with showVerify 0; buildFileList turns its path
     * list into the files that are sent.
     */
    private var selectPic = SelectPic(ArrayList())
    /**
     * Read from the "type" extra, with 1 when the extra is absent.
     */
    private var replyType: Int = 1
    /**
     *被回复的帖子ID
     */
    private var topicId: Long = -1
    /**
     * 回复ID
     */
    private var replyId: Long = -1
    /**
     * 每日一题的期数
     */
    private var everyDayNo: Int = 0

    /**
     * 每日一题的ID
     */
    private var everyDayId: Long = -1
    /**
     * When non-empty, initData shows it in the input hint as "回复@" followed by the name.
     */
    private var replyUserName: String = ""
    /**
     * 表情等选择面板布局
     */
    private var emojiLayout: FrameLayout? = null


    /**
     *  语音回复图标
     */
    private var audioButton: ImageView? = null
    /**
     *  输入框
     */
    private var contentEditText: FaceEdiText? = null
    /**
     *  底部输入框布局文件
     */
    private var bottomLayout: RelativeLayout? = null
    /**
     *  上一个Fragment
     */
    private var previousFragment: Fragment? = null
    /**
     *  当前Fragment */
    private var currentFragment: Fragment? = null
    /**
     *帖子发送任务类
     */
    private var sendTask: SendTopicPresenter? = null
    /**
     *要发送的语音时长
     */
    private var audioDuration: Long = 0
    /**
     *要发送的语音路径
     */
    private var audioPath: String? = null

    /**
     * 是否是专项一期一期
     */
    private var isSpecialTopic: Boolean = false

    override fun isKeyboardAutoHide(): Boolean {
        return false
    }

    override fun initImmersionBar(statusBarColor: Int) {
        // Ignores the requested color and always passes white to the base class.
        super.initImmersionBar(Color.WHITE)
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_reply
    }

    override fun showLoadingState() {
        TODO("not implemented")
    }

    /**
     * Routes every error to showEmptyState, which also clears the sending flag.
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

    override fun showEmptyState() {
        // Clearing the flag lets the publish button submit again after a failed send.
        isSending = false
        Log.e(className, "FailSendTopic 回复失败")
    }

    override fun showTopicCates(cate: MutableList<TopicCates>) {
        TODO("not implemented")
    }

    override fun release() {
        showProgressDialog("正在提交...")
    }

    override fun hideLoadingState() {
        // Set before finish() below, so finish does not write the text back into the draft cache.
        replySucceeded = true
        ScreenUtils2.hideKeyboard(contentEditText)
        ToastUtils2.showTextToast(appContext, getString(R.string.lt_reply_topic_succeed))
        val cache = ArrayMapCache.getCache()
        // Removes only this reply's entry from the topic's map; the map for topicId stays in the
        // cache.
        var map = cache.get(topicId)
        if (map != null) {
            map.remove(replyId)
        }
        // Uses the detail page's reply result code, so a caller that started this page for a
        // result can tell that a reply was posted.
        setResult(TopicDetailActivity.launcher.getReplyResultCode())
        finish()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun initViews() {
        // The ids one, two and three are the audio, picture and face buttons; onClick sends all
        // three to switchFragment.
        audioButton = (findViewById<ImageView>(R.id.one))
        audioButton!!.setOnClickListener(this)
        val publishBtn = findViewById<TextView>(R.id.lt_replytopic_push_view)
        publishBtn.setOnClickListener(this)
        val painPicButton = findViewById<View>(R.id.two)
        painPicButton.setOnClickListener(this)
        val faceEmotionButton = findViewById<View>(R.id.three)
        faceEmotionButton.setOnClickListener(this)
        //客服图标
        val serviceView = findViewById<View>(R.id.reply_topic_open_customer_service_iv)
        // The customer service icon is hidden when the global flag is off. It is shown to everyone
        // when VIPs are not treated differently. Otherwise it is hidden for SKU VIP users only.
        // INVISIBLE keeps its space in the layout.
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            serviceView.visibility = View.INVISIBLE
        } else {
            if (!CustomerServiceHelper.IS_DIFF_VIP) {
                serviceView.visibility = View.VISIBLE
                serviceView.setOnClickListener(this@ReplyTopicActivity)
            } else {
                if (UserHelper.USER_IS_SKUVIP) {
                    serviceView.visibility = View.INVISIBLE
                } else {
                    serviceView.visibility = View.VISIBLE
                    serviceView.setOnClickListener(this@ReplyTopicActivity)
                }
            }
        }


        //表情布局
        emojiLayout = findViewById<FrameLayout>(R.id.emojicons_layout)
        findViewById<RelativeLayout>(R.id.bottom)
        //编辑框
        contentEditText = findViewById<FaceEdiText>(R.id.content_et)
        contentEditText!!.setOnClickListener(this@ReplyTopicActivity)
        bottomLayout = findViewById<RelativeLayout>(R.id.icon_ll)
        bottomLayout!!.setOnClickListener(this@ReplyTopicActivity)

        // Adds and hides all panels in one transaction, so switchFragment can later just show or
        // hide them without adding anything.
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.emojicons_layout, audioFragment)
        transaction.add(R.id.emojicons_layout, picFragment)
        transaction.add(R.id.emojicons_layout, faceFragment)
        //先隐藏各个Fragment
        transaction.hide(audioFragment)
        transaction.hide(picFragment)
        transaction.hide(faceFragment)
        transaction.commit()
    }

    override fun initData() {
        if (!TextUtils.isEmpty(replyUserName)) {
            contentEditText?.hint = "回复@" + replyUserName
        }
        val maxTextLength = 840

        val filters = arrayOfNulls<InputFilter>(1)
        // setFilters replaces any filters from the layout, so this length cap of 840 characters is
        // the only filter on the box.
        filters[0] = InputFilter.LengthFilter(maxTextLength)
        contentEditText?.setFilters(filters)
        //监听输入并设置发送按钮颜色
        contentEditText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The color switches once the trimmed text reaches 2 characters, the same minimum
                // onClick checks. For example, " a " trims to "a" (length 1) and keeps
                // bang_color2.
                if (s.trim().toString().length >= 2) {
                    findViewById<TextView>(R.id.lt_replytopic_push_view).setTextColor(resources.getColor(R.color.bang_color1))
                } else {
                    findViewById<TextView>(R.id.lt_replytopic_push_view).setTextColor(resources.getColor(R.color.bang_color2))
                }
            }
        })

        // Gaining focus swaps an open panel for the keyboard; see hideEmojiPanel.
        contentEditText?.onFocusChangeListener = ReplyTopicFocusChangeListener()
        //从缓存中取出未发送的回复内容
        val cache = ArrayMapCache.getCache()
        // Restores only if a map already exists for this topic and it holds non-empty text for
        // this replyId; the cursor is then moved to the draft's length.
        var map = cache.get(topicId)
        if (map != null) {
            val draft = map.get(replyId)
            if (!draft.isNullOrEmpty()) {
                contentEditText!!.setText(FaceEdiText.getFaceSpannable(this, draft))
                contentEditText!!.setSelection(draft!!.length)
            }
        }
    }

    override fun getFaceFragment(): FaceFragment.FaceFragmentListener {
        return object : FaceFragment.FaceFragmentListener {
            override fun onFaceSelected(txt: SpannableString) {
                // Inserts the chosen face at the cursor rather than appending it.
                val index = contentEditText!!.getSelectionStart()
                contentEditText!!.getText()!!.insert(index, txt)
            }
        }
    }

    override fun click(view: View) {

    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this@ReplyTopicActivity);
        var id = view.id
        /* 语音、图片、表情回复*/
        if (id == R.id.one || id == R.id.two || id == R.id.three) {
            switchFragment(ScreenUtils2.isKeyboardShowing(this@ReplyTopicActivity), id)
        } else if (id == R.id.content_et) {
            // Tapping the box while a panel is open brings the keyboard back, and posts a
            // ScoreHolder with the default score, which onEvent below also receives.
            hideEmojiPanel(true)
            EventBus.getDefault().post(ScoreHolder(ScoreHolder.getDefaultScore()))
        } else if (id == R.id.lt_replytopic_push_view) {
            // Trimmed before checking, so text made only of spaces counts as empty.
            val content = contentEditText?.getText()?.toString()?.trim()?.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils2.showResToast(applicationContext, R.string.lt_topic_content_num_null)
                NBSActionInstrumentation.onClickEventExit();
                return
            }
            if (content != null) {
                // Needs at least 2 characters after trimming; "好" alone is rejected with a toast.
                if (content.length < 2) {
                    ToastUtils2.showResToast(applicationContext, R.string.lt_topic_reply_content_num)
                    NBSActionInstrumentation.onClickEventExit();
                    return
                }
            }
            if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                ToastUtils2.showTextToast(applicationContext, applicationContext.getString(R.string.duia_base_no_net))
                NBSActionInstrumentation.onClickEventExit();
                return
            }
            // Stops a second tap from sending twice while a send is running. In this class only
            // showEmptyState clears the flag, because success finishes the page.
            if (isSending) {
                NBSActionInstrumentation.onClickEventExit();
                return
            }
            isSending = true
            // content is known to be non-empty here, so the fallback to "" does not apply.
            val contentAfter = replaceEmojiTags(if(content !=null) content else "")
            val fileList = buildFileList()
            sendTask = SendTopicPresenter(this, this)
            // Sends the special-topic flag, the user id, topic and reply ids, app type, converted
            // text, CLIENT_SOURCE, the daily-question issue and id, the audio duration, the
            // picture files and the audio path. The activity is passed in as the view that gets
            // the callbacks.
            sendTask!!.sendTopic(isSpecialTopic,UserHelper.USERID.toLong(), topicId, AppTypeHelper.APP_TYPE, replyId, contentAfter, CLIENT_SOURCE,
                everyDayNo,everyDayId,
                audioDuration, fileList, audioPath, this)
        }else if (id == R.id.reply_topic_open_customer_service_iv) {
            /*打开客服*/
            if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                ToastUtils2.showResToast(applicationContext, R.string.net_error)
                NBSActionInstrumentation.onClickEventExit();
                return
            }
            val intent = Intent()
            // The broadcast action is the package name plus a fixed suffix and is limited to this
            // package. The page then closes, and finish keeps the unsent text as a draft.
            intent.action = packageName + ".topicreply.open.xiaoneng"
            intent.`package` = packageName
            sendBroadcast(intent)
            finish()
        }
        NBSActionInstrumentation.onClickEventExit();
    }



    /**
     * 功能：切换并显示语音、图片或表情选择面板
     */
    private fun switchFragment(b: Boolean, id: Int) {
        //更换Fragment,显示语音或者图片或者表情选择布局
        val transaction = fragmentManager.beginTransaction()
        // Remembers the panel that was showing so the transaction below can hide it.
        previousFragment = currentFragment
        if (id == R.id.one) {
            currentFragment = audioFragment
            // The callback is set again each time the audio button is tapped. Duration updates
            // show the timer text above the bar. A finished recording hides the timer, stores the
            // path and length used by the send call, and puts a dot on the audio icon.
            audioFragment.callback = object : AudioFragment.Callback {
                override fun onAudioDuration(text: String) {
                    val recordTip = findViewById<RelativeLayout>(R.id.text_audio_time_above_relative)
                    recordTip.visibility = View.VISIBLE
                    val  recordTipText = findViewById<TextView>(R.id.text_audio_time_above)
                    recordTipText.text = text

                }

                override fun onAudioChooseCallback(audioPath: String?, duration: Long) {
                    val recordTip = findViewById<RelativeLayout>(R.id.text_audio_time_above_relative)
                    recordTip.visibility = View.GONE
                    setAudioPath(audioPath)
                    setAudioDuration(duration)
                    updateAudioIcon()
                }

            }

        } else if (id == R.id.two) {
            currentFragment = picFragment
            EventBus.getDefault().post(ScoreHolder(ScoreHolder.getDefaultScore()))

        } else if (id == R.id.three) {
            currentFragment = faceFragment
            EventBus.getDefault().post(ScoreHolder(ScoreHolder.getDefaultScore()))
        }
        if (previousFragment != null) {
            transaction.hide(previousFragment!!)
        }
        // currentFragment is set for the three ids that lead here. Tapping the same button twice
        // hides and then shows the same fragment in one transaction, so it stays visible.
        transaction.show(currentFragment!!)
        // Allowing state loss avoids an IllegalStateException if this runs after the activity's
        // state has been saved.
        transaction.commitAllowingStateLoss()

        layoutTransition.setDuration(0)

        ScreenUtils2.getKeyboardHeight(this@ReplyTopicActivity)
        ScreenUtils2.hideKeyboard(contentEditText)
        //强制设置面板高度后显示
        emojiLayout!!.layoutParams.height = DensityUtils.dip2px(applicationContext, 205f)
        emojiLayout!!.visibility = View.VISIBLE
        // Keeps the keyboard from popping back up while a panel is showing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        //设置主体高度
        setBottomHeight(ScreenUtils2.getAvailableHeight(this@ReplyTopicActivity))
    }

    /** Tapping into the text box while the face panel is open swaps the panel for the keyboard. */
    inner class ReplyTopicFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                hideEmojiPanel(true)
            }
        }
    }

    /**
     * 功能：隐藏表情选择面板
     */
    private fun hideEmojiPanel(showKeyboard: Boolean) {
        // Does nothing when no panel is on screen, so clicks and focus changes with the keyboard
        // already up leave the layout alone.
        if (!emojiLayout!!.isShown()) {
            return
        }
        if (showKeyboard) {
            //设置主体高度是键盘占用的高度
            val params = bottomLayout!!.layoutParams as LinearLayout.LayoutParams
            // Screen height minus available height is the height the keyboard takes. The text area
            // is set to it so the bar does not jump while the keyboard opens.
            params.height = ScreenUtils2.getScreenHeight(this@ReplyTopicActivity) - ScreenUtils2.getAvailableHeight(this@ReplyTopicActivity)
            params.weight = 1.0f
            emojiLayout!!.visibility = View.GONE
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            //主要解决，底部布局无软键盘，不显示表情 弹出软键盘的时候往上走
            ScreenUtils2.showKeyboard(contentEditText)
            // After 2000 ms the area goes back to weighted sizing, once the keyboard has had time
            // to open.
            contentEditText!!.postDelayed(Runnable { resetBottomLayout() }, 2000)

        } else {
            // Without a keyboard to wait for, the layout is reset at once.
            emojiLayout!!.visibility = View.GONE
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            resetBottomLayout()
        }
    }

    public fun resetBottomLayout() {
        (bottomLayout!!.layoutParams as LinearLayout.LayoutParams).height = 0
        (bottomLayout!!.layoutParams as LinearLayout.LayoutParams).weight = 1.0f
    }

    /**
     * 功能：设置底部高度
     * @param height
     */
    private fun setBottomHeight(height: Int) {
        val params = bottomLayout!!.layoutParams as LinearLayout.LayoutParams
        params.height = height
        params.weight = 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All extras are read into fields before super.onCreate runs.
        NBSTraceEngine.startTracing(ReplyTopicActivity::class.java!!.getName());
        val intent = getIntent()
        replyType = intent.getIntExtra("type", 1)
        isSpecialTopic = intent.getBooleanExtra("isSpecialTopic",false)
        intent.getIntExtra(TopicSizeKeys.INSTANCE.topicSizeKey,800)
        topicId = intent.getLongExtra("willBeReplyTopicId", -1)
        replyId = intent.getLongExtra("willBeReplyReplyId", -1)
        everyDayNo = intent.getIntExtra("everyDayPTiNo", 0)
        everyDayId = intent.getLongExtra("everyDayPTiId",-1)
        // launch always puts this extra, with "" as the default, so the !! only throws for intents
        // built some other way.
        replyUserName = intent.getStringExtra("replyUserName")!!
        if (replyType != 3) {
        }
        super.onCreate(savedInstanceState)

        // Opens the keyboard 500 ms after creation, on the main thread.
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS).observeOn(UiSchedulers.mainThread()).subscribe { integer ->
            KeyboardUtils2.showKeyboard(contentEditText)
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //点击输入区和选择面板以外的区域时关闭页面
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While input is locked, or while the verify panel is visible, touches pass through
        // without closing the page.
        if (inputLocked) return super.dispatchTouchEvent(ev)
        if (findViewById<LinearLayout>(R.id.lt_framelayout_verify).getVisibility() == View.VISIBLE) return super.dispatchTouchEvent(ev)
        // An ACTION_DOWN outside both the input area and the panel hides the keyboard and closes
        // the page, with the text kept as a draft. The event is still dispatched afterwards.
        if (!ViewUtils2.isPointInView(findViewById<ShadeLayout>(R.id.lt_linearlayout), ev.x.toInt(),
                ev.y.toInt()) && !ViewUtils2.isPointInView(findViewById<FrameLayout>(R.id.emojicons_layout),
                ev.x.toInt(), ev.y.toInt())) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (ScreenUtils2.isKeyboardShowing(this@ReplyTopicActivity)) {
                    ScreenUtils2.hideKeyboard(contentEditText)
                }
                finish()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ReplyTopicActivity::class.java.name)
        // Returning false without calling super skips the base back handling, so back does not
        // close the page while input is locked.
        if (keyCode == KeyEvent.KEYCODE_BACK && inputLocked) return false
        return super.onKeyDown(keyCode, event)
    }

    /*
    获取发送的选中图片
     */
    private fun buildFileList(): ArrayList<File> {
        val list = ArrayList<File>()
        list.clear()
        // Keeps the order of the selected paths; with no pictures the list is empty.
        for (i in 0..selectPic.list.size - 1) {
            list.add(File(selectPic.list.get(i)))
        }
        return list
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is passed on to the picture fragment.
        if (requestCode == 1) {
            picFragment.handlePermissionResult(requestCode, grantResults)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(holder: ScoreHolder) {
        val score = holder.getScore()
        if (score == 1) {
            findViewById<FrameLayout>(R.id.shade_fl).visibility = View.GONE
            val shadeLayout = findViewById<ShadeLayout>(R.id.lt_linearlayout)
            shadeLayout?.setShadeVisible(false)
        } else if (score == 2) {
            findViewById<FrameLayout>(R.id.shade_fl).layoutParams.height = findViewById<ShadeLayout>(R.id.lt_linearlayout).height
            findViewById<FrameLayout>(R.id.shade_fl).visibility = View.VISIBLE
            val shadeLayout = findViewById<ShadeLayout>(R.id.lt_linearlayout)
            shadeLayout?.setShadeVisible(true)
        } else if (score == 3) {
            inputLocked = true
        } else if (score == 4) {
            inputLocked = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 0) {
            selectPic = eventBean
            updatePicIcon()
        } else if (eventBean.showVerify == 1) {//打开
            findViewById<LinearLayout>(R.id.lt_framelayout_verify).visibility = View.VISIBLE
            val verify = VerifyNotify()
            verify.setCode(1)
            EventBus.getDefault().post(verify)
        } else if (eventBean.showVerify == 3) {//关闭
            findViewById<LinearLayout>(R.id.lt_framelayout_verify).visibility = View.GONE
            if (ScreenUtils2.isKeyboardShowing(this)) {
                ScreenUtils2.hideKeyboard(contentEditText)
            }
        } else if (eventBean.showVerify == 7) {//打开音频
            RxPermissions(this@ReplyTopicActivity).request(Manifest.permission.RECORD_AUDIO).subscribe { b ->
                if (b==false) {
                    ToastUtils2.showTextToast(applicationContext, "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧")
                    return@subscribe
                }
                val select = SelectPic(ArrayList())
                select.showVerify = 9
                EventBus.getDefault().post(select)
            }
        } else if (eventBean.showVerify == 8) {//打开相机
            RxPermissions(this@ReplyTopicActivity).request(Manifest.permission.CAMERA).subscribe { b ->
                if (b==false) {
                    ToastUtils2.showTextToast(applicationContext, "获取相机权限失败，您将无法进行拍照，快去设置->权限管理去打开吧")
                    return@subscribe
                }
                var select = SelectPic(ArrayList())
                select.showVerify = 10
                EventBus.getDefault().post(select)
            }
        }
    }

    /**
     * 功能：更新音频按钮图标
     */
    public fun updateAudioIcon() {
        // A non-empty audio path switches to the icon with a dot.
        if (TextUtils.isEmpty(audioPath)) {
            findViewById<ImageView>(R.id.one).setImageResource(R.drawable.lt_pl_yy)
        } else {
            findViewById<ImageView>(R.id.one).setImageResource(R.drawable.lt_pl_yy_dot)
        }
    }

    /**
     * 功能：更新附加按钮图标
     */
    public fun updatePicIcon() {
        // Any selected picture switches to the icon with a dot.
        if (selectPic.list==null || selectPic.list.size == 0) {
            findViewById<ImageView>(R.id.two).setImageResource(R.drawable.lt_pl_tp)
        } else {
            findViewById<ImageView>(R.id.two).setImageResource(R.drawable.lt_pl_tp_dot)
        }
    }

    /**
     * 功能：设置要发送的语音时长
     * @param audioDuration
     */
    public fun setAudioDuration(audioDuration: Long) {
        this.audioDuration = audioDuration
    }

    /**
     * 功能：设置要发送的音频文件地址
     * @param audioPath
     */
    public fun setAudioPath(audioPath: String?) {
        this.audioPath = audioPath
    }

    /**
     * Converts face tags in two passes. First, each "lt_emoji_" followed by 1 to 3 digits is
     * wrapped as "[#...#]". Match positions come from the unchanged input, so num adds 4 per
     * earlier wrap. Then every "lt_" in the result is removed, anywhere in the text, with num
     * dropping by 3 per removal. Example: "a lt_emoji_5 lt_emoji_12" gives "a [#lt_emoji_5#]
     * [#lt_emoji_12#]" and then "a [#emoji_5#] [#emoji_12#]".
     */
    public fun replaceEmojiTags(needReplaceStr: String): String {
        var buffer = StringBuffer(needReplaceStr)
        if (TextUtils.isEmpty(needReplaceStr)) {
        } else {
            val facemPattern = "lt_emoji_[0-9]{1,3}"
            val mPattern = Pattern.compile(facemPattern)
            val m = mPattern.matcher(needReplaceStr)
            var start = 0
            var end = 0
            var duiStr: String
            var num = 0
            while (m.find()) {
                // For "a lt_emoji_5 lt_emoji_12", the second match spans 13..24 in the input;
                // after one wrap num is 4, so it is replaced at 17..28 in the buffer.
                start = m.start() + num
                end = m.end() + num
                duiStr = "[#" + buffer.substring(start, end) + "#]"
                buffer.replace(start, end, duiStr)
                num += 4
            }
        }
        // For empty input both passes are skipped and "" is returned.
        if (TextUtils.isEmpty(buffer)) {
        } else {
            val facemPattern = "lt_"
            val mPattern = Pattern.compile(facemPattern)
            val m = mPattern.matcher(buffer.toString())
            var start = 0
            var end = 0
            var duiStr: String?
            var num = 0
            while (m.find()) {
                start = m.start() + num
                end = m.end() + num
                var faceName = buffer.substring(start, end)
                faceName = faceName.substring("lt_".length)
                duiStr = faceName.toString()
                buffer.replace(start, end, duiStr)
                num -= "lt_".length
            }
        }
        return buffer.toString()
    }

    companion object {

        /**
         * When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
         * requires it to start an activity from such a context. A requestCode of 0 means a plain
         * start. A non-zero code uses startActivityForResult only when the context is an Activity;
         * otherwise no result comes back.
         */
        fun launch(context: Context, type: Int, isSpecialTopic: Boolean = false, requestCode: Int = 0,
                   willBeReplyTopicId: Long = -1, willBeReplyReplyId: Long = -1, everyDayPTiNo: Int = 0,
                   everyDayPTiId: Long = -1, replyUserName: String = "") {
            val intent = Intent(context, ReplyTopicActivity::class.java)
            val isActivity = if (context is Activity) true else false
            if (!isActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("type", type)
            intent.putExtra("isSpecialTopic", isSpecialTopic)
            intent.putExtra("willBeReplyTopicId", willBeReplyTopicId)
            intent.putExtra("willBeReplyReplyId", willBeReplyReplyId)
            intent.putExtra("everyDayPTiNo", everyDayPTiNo)
            intent.putExtra("everyDayPTiId", everyDayPTiId)
            intent.putExtra("replyUserName", replyUserName)
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                if (isActivity) {
                    val activity = context as Activity
                    activity.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }


        fun launchSimple(context: Context, type: Int, isSpecialTopic: Boolean, requestCode: Int, willBeReplyTopicId: Long, willBeReplyReplyId: Long, replyUserName: String="") {
            // Fills the daily-question issue and id with the same defaults launch uses, 0 and -1.
            launch(context, type, isSpecialTopic, requestCode, willBeReplyTopicId, willBeReplyReplyId, 0, -1, replyUserName)
        }


    }

    override fun onRestart() {
        // The lifecycle overrides below only wrap the super calls with NBS instrumentation begin
        // and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(ReplyTopicActivity::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ReplyTopicActivity::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        val nbsApplicationStateMonitor = NBSApplicationStateMonitor.getInstance()
        nbsApplicationStateMonitor.activityStarted(ReplyTopicActivity::class.java!!.getName());
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        val nbsApplicationStateMonitor_onStop = NBSApplicationStateMonitor.getInstance()
        nbsApplicationStateMonitor_onStop.activityStopped(ReplyTopicActivity::class.java!!.getName())
        super.onStop()
    }

    override fun finish() {
        super.finish()
        // Unless a reply was posted, the raw text, with face tags not converted, is saved under
        // replyId. This happens only when a map for topicId already exists, because no new map is
        // created here.
        if (!replySucceeded) {
            val cache = ArrayMapCache.getCache()
            val map = cache.get(topicId)
            if (map != null) {
                val content = contentEditText?.getText()?.toString() ?: ""
                map.put(replyId, content)
            }
        }
        // No enter animation is used, and the page fades out as it closes.
        overridePendingTransition(0, R.anim.abc_fade_out)
    }



}
