/*
 * Shows a full-screen intro with today's month and day and several entry buttons, all wired in
 * initViews through throttled RxViewClicks streams. The topic, help, daily and note entries each
 * check the network first; without it they toast and close the screen. A logged-in user is sent
 * on. Topic and help open SendTopicActivity with a "type" extra, the daily entry opens a screen by
 * implicit action, and the note entry opens a camera screen. A user who is not logged in gets a
 * login-dialog broadcast instead. Whether the note, help and daily entries are shown depends on
 * the app type, ContextChecker and Flags. The lifecycle overrides only wrap the base calls in
 * tracing hooks.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import app.util2.NetworkUtils2
import app.util.ToastUtils2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.lidroid.xutils.util.ToastUtil
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

import forum.ForumBroadcaster
import base.Flags
import rxview.RxViewClicks
import checker.ContextChecker
import org.greenrobot.eventbus.EventBus

/**
 * The annotation works with the NBS calls in the lifecycle overrides below; the screen's own
 * behaviour is set up in initViews.
 */
@NBSInstrumented
 class SendTopicIntroActivity : BaseActivity() {



    /**
     * Every findViewById in initViews looks in this layout; a lookup assigned to a non-null type
     * throws if its id is missing here.
     */
    override fun getLayoutId(): Int {
        return R.layout.lt_activity_sendtopic_intro
    }

    override fun click(view: View) {
        TODO("not implemented")
    }

    /**
     * One sendIntent is shared by the topic and help handlers, which differ only in the "type"
     * extra they put before starting it.
     */
    override fun initViews() {
        // Only this lookup is null-checked, so this view alone may be absent from the layout.
        var bgView = findViewById<ImageView>(R.id.tv_backgroud)
        if (bgView != null) {
            bgView.setBackgroundColor(Color.parseColor("#000000"))
        }


        //获取当前日期
        val calendar: Calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January gives 0 + 1 = 1 and is shown as "1月".
        val month: Int = calendar.get(Calendar.MONTH) + 1
        val monthTextView: TextView = findViewById(R.id.lt_intro_month)
        monthTextView.text = month.toString() + "月"
        //获取日期中的天
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dayTextView: TextView = findViewById(R.id.lt_intro_day)
        dayTextView.text = day.toString()

        val relativeLayout: RelativeLayout = findViewById(R.id.sendtopic_intro_bj)
        // mutate() gives this view its own drawable state, so the alpha does not leak to other
        // users of the same resource; 238 of 255 is about 93% opaque.
        var bgDrawable = relativeLayout.getBackground().mutate()
        bgDrawable.setAlpha(238)
        // Created once and reused; each putExtra("type", ...) overwrites the previous value, so
        // the last tapped entry decides the type.
        val sendIntent: Intent = Intent(applicationContext, SendTopicActivity::class.java)
        // The note entry is made visible only for app type 4; for any other type it keeps the
        // visibility the layout gives it.
        if (AppTypeHelper.APP_TYPE == 4) {
            val noteLayout: LinearLayout = findViewById(R.id.lt_intro_note)
            noteLayout.setVisibility(View.VISIBLE)
        }
        // throttleFirst lets the first tap through and drops further taps for one second, so taps
        // at 0 ms and 400 ms start the screen only once.
        RxViewClicks.clicks(findViewById(R.id.lt_intro_topic))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any>{
                    override fun onComplete() {

                    }

                    override fun onNext(o: Any) {
                        // With no network, the intro screen is closed rather than left open.
                        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                            ToastUtils2.showResToast(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        // A USERID above zero counts as logged in; zero or a negative id leads to
                        // the login dialog.
                        if (UserHelper.USERID > 0) {
                            sendIntent.putExtra("type", 1)
                            startActivity(sendIntent)
                            // Finishing after the start means going back from the next screen
                            // skips this intro.
                            finish()
                        } else {
                            val forumBroadcaster: ForumBroadcaster = ForumBroadcaster()
                            // The broadcast carries a source tag string, and this screen stays
                            // open behind the dialog.
                            forumBroadcaster.sendShowLoginDialogBroadcast(applicationContext, "r_fbtzzc_bbsregister")
                        }
                    }

                    override fun onError(@NonNull e: Throwable) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })


        RxViewClicks.clicks(findViewById(R.id.lt_intro_help))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Same flow as the topic entry, plus an analytics event and type 2 instead of
                    // 1.
                    override fun onNext(o: Any) {
                        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                            ToastUtils2.showResToast(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        // The event name is the group id followed by a fixed suffix; a GROUP_ID of
                        // 12 gives "12qiuzhu".
                        MobclickAgent.onEvent(this@SendTopicIntroActivity, SkuHelper.GROUP_ID.toString()+"qiuzhu")
                        if (UserHelper.USERID > 0) {
                            sendIntent.putExtra("type", 2)
                            startActivity(sendIntent)
                            finish()
                        } else {
                            val forumBroadcaster: ForumBroadcaster = ForumBroadcaster()
                            forumBroadcaster.sendShowLoginDialogBroadcast(applicationContext, "r_fbtzzc_bbsregister")
                        }
                    }

                    override fun onError(@NonNull e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })


        RxViewClicks.clicks(findViewById(R.id.lt_intro_everyprace))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                            ToastUtils2.showResToast(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        if (UserHelper.USERID > 0) {
                            val intent = Intent()
                            // The target is resolved by action string, and setPackage limits the
                            // match to this app's own package.
                            intent.setAction("melvavik.intent.action.EverydayPriseListActivity")
                            intent.setPackage(packageName)
                            startActivity(intent)
                            finish()
                        } else {
                            val forumBroadcaster: ForumBroadcaster = ForumBroadcaster()
                            // Unlike the topic and help handlers, this login broadcast carries no
                            // source tag.
                            forumBroadcaster.sendShowLoginDialogBroadcast(applicationContext)
                        }

                    }

                    override fun onError(@NonNull e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })


        RxViewClicks.clicks(findViewById(R.id.lt_intro_note))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        if (!NetworkUtils2.isNetworkAvailable(applicationContext)) {
                            ToastUtils2.showResToast(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        if (NetworkUtils2.isNetworkAvailable(applicationContext)) {

                            if (UserHelper.USERID > 0) {
                                // This event is logged only for logged-in users, before the OCR
                                // check.
                                MobclickAgent.onEvent(applicationContext, SkuHelper.GROUP_ID.toString()+"jiahaojibiji")
                                // With OCR allowed the camera opens directly; otherwise a token is
                                // requested and the screen stays open, so the user can tap again
                                // later.
                                if (UserHelper.OCR_ALLOW) {
                                    val filePath = applicationContext.filesDir
                                    // The output file is always filesDir/pic.jpg, so every capture
                                    // started from here uses the same path.
                                    val file = File(filePath, "pic.jpg")

                                    val intent = Intent()
                                    // These extras tell the camera screen where to write the
                                    // image, what content type to expect and which caller it
                                    // serves; bookName is left empty.
                                    intent.putExtra("outputFilePath", file.absolutePath)
                                    intent.putExtra("contentType", "general")
                                    intent.putExtra("typePath", "noteFragment")
                                    intent.putExtra("bookName", "")
                                    intent.setAction("com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity")
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.setPackage(packageName)
                                    startActivity(intent)
                                    finish()
                                } else {
                                    // The string is posted as an event on the default EventBus,
                                    // and the toast tells the user that the token is still being
                                    // fetched.
                                    EventBus.getDefault().post("apply_for_ocr_token")
                                    ToastUtil.showToast(applicationContext, "token获取中，请稍后")
                                }


                            } else {
                                val forumBroadcaster = ForumBroadcaster()
                                forumBroadcaster.sendShowLoginDialogBroadcast(applicationContext)
                            }
                        } else {
                            ToastUtils2.showResToast(applicationContext, R.string.lt_note_net_error)
                            return
                        }
                    }

                    override fun onError(@NonNull e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })


        // The close button is throttled too, but it needs no network or login and only finishes
        // the screen.
        RxViewClicks.clicks(findViewById<IconFontTextView>(R.id.send_close)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        finish()
                    }

                    override fun onError(@NonNull e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })

        // When ContextChecker reports unavailable, the help entry is hidden; otherwise the layout
        // decides.
        if (!ContextChecker.isAvailable(getApplicationContext())){
            val helpLayout = findViewById<LinearLayout>(R.id.lt_intro_help)
            helpLayout.visibility = View.GONE
        }
        // The daily entry's visibility follows Flags alone, so it is set explicitly in both
        // branches.
        if (Flags.isEnabled()) {
            val everyPracLayout: LinearLayout = findViewById(R.id.lt_intro_everyprace)
            everyPracLayout.visibility = View.VISIBLE
        } else {
            val everyPracLayout: LinearLayout = findViewById(R.id.lt_intro_everyprace)
            everyPracLayout.visibility = View.GONE
        }


    }



    /**
     * Left empty; all setup for this screen happens in initViews.
     */
    override fun initData() {

    }

    /**
     * Tracing starts before super.onCreate, so the base class's own setup is inside the traced
     * span, and it ends after.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SendTopicIntroActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The key press is reported to the agent, then handled as usual with the base result returned
     * unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SendTopicIntroActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Like onResume and onStart, this brackets the super call with begin and end hooks for the
     * same activity name.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SendTopicIntroActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SendTopicIntroActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SendTopicIntroActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Only the stop is reported, before the super call; there is no end hook here.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SendTopicIntroActivity::class.java.name)
        super.onStop()
    }




}
