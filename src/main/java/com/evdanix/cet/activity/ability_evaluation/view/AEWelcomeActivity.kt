/*
 * Shows a full-screen welcome page for the ability evaluation, and its start button leads on from
 * there. A logged-in user goes to the evaluation index, while anyone else is routed to login with
 * extras naming the index as the target. The activity registers with EventBus in initData and
 * unregisters in onDestroyExtra. While registered, an ExitAppEvent closes it and is passed on.
 * onCreate also requests permissions through PermissionInit. Most lifecycle overrides wrap the
 * framework call with NBS tracing hooks, with the begin hook before super and the end hook after
 * it.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import binding.RxViewClicks
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.application.PermissionInit
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.Disposable
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.view.ExitAppEvent
import event.EventBuilder
import app.helper.AppRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.rx.ClickObserver
import java.util.concurrent.TimeUnit

@NBSInstrumented
class AEWelcomeActivity : NBaseActivity() {
    override fun getCreateViewLayoutId(): Int {
        // Full screen is set as a side effect of asking for the layout id, so it is applied
        // whenever the base class requests the layout.
        ScreenUtils.setFullScreen(this)
        return R.layout.cet_activity_ae_welcome
    }

    override fun initViews() {

    }

    override fun initAfterViews() {

    }

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
        immersionBar!!
                .fitsSystemWindows(false)
                .statusBarColorInt(0)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.bang_color4)
                .navigationBarEnable(false)
                .fullScreen(true)
                .init()
    }

    override fun isAutoSizeEnabled(): Boolean = true

    /**
     * Unregistering before re-posting keeps this activity from receiving its own re-post, which
     * would otherwise call finish and post again in a loop; other subscribers still get the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJalmeTecRedDotEvent(exitAppEvent: ExitAppEvent) {
        finish()
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(exitAppEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super so the base class setup is included in the measured creation
        // time, which ends after the permission request.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        PermissionInit.request(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyExtra; the exit handler may already have
        // unregistered by then.
        EventBus.getDefault().register(this)
    }

    override fun onPauseExtra() {

    }

    override fun initListeners() {

        // Ignore repeated taps within one second
        RxViewClicks.clicks(findViewById<TextView>(R.id.tv_ae_welcome_start))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : ClickObserver() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onClick() {
                        // When logged in, the index opens with entrance "ae_welcome_start" and
                        // this screen closes. Otherwise this screen stays open, and login receives
                        // action key "TO_AE_INDEX" plus the same entrance value.
                        if (LoginUserInfoHelper.getInstance().isLogin) {
                            AEIndexActivity.start(this@AEWelcomeActivity, "ae_welcome_start")
                            finish()
                        } else {
                            val bundle = Bundle()
                            bundle.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX")
                            bundle.putString("ae_entrance", "ae_welcome_start")
                            AppRouter.startLoginWithParams(EventBuilder(applicationContext).setExtras(bundle))
                        }
                    }


                    override fun onComplete() {
                    }
                })
    }

    /**
     * The View parameter matches the signature of a layout onClick handler; it only closes the
     * screen.
     */
    fun finish(v: View) {
        finish()
    }

    override fun onDestroyExtra() {
        EventBus.getDefault().unregister(this)
    }

    override fun onResumeExtra() {

    }

    /**
     * The key press is reported to instrumentation first, then default handling runs, so back
     * still behaves normally.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AEWelcomeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AEWelcomeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AEWelcomeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AEWelcomeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Unlike the other callbacks, stop reports before super and has no end hook.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AEWelcomeActivity::class.java.name)
        super.onStop()
    }

}
