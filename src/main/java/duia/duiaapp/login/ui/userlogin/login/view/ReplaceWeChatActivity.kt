/*
 * Shows the outcome of a choice about rebinding a phone to WeChat, driven by intent extras read in
 * initView: the phone, the old and current nicknames, a replaceStatus flag and a serialized
 * UserInfoEntity. With replaceStatus false it shows the prompt that the phone is already bound to
 * the listed account, and the two choice buttons either return result code 10 or just finish. With
 * replaceStatus true it animates at once into the success state, and leaving hands userInfo to
 * LoginStateManager.onLoginSuccess. The lifecycle overrides wrap each super call in
 * instrumentation begin and end hooks.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.login.presenter.ReplaceWxPresenter
import app.login.view.ReplaceWxView
import mvp.PresenterContext
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import duia.duiaapp.login.R
import duia.duiaapp.login.core.model.UserInfoEntity
import app.helper.StringUtils2
import session.LoginStateManager

/**
 * initView and showReplaceSuccess use the views that findView assigns, so findView has to run
 * before them.
 */
@NBSInstrumented
open class ReplaceWeChatActivity : MvpActivity<ReplaceWxPresenter>(), ReplaceWxView {

    private var layoutReplaceWx: ConstraintLayout? = null
    private var layoutReplaceWxSecond: ConstraintLayout? = null
    private var btnReplaceWx: AppCompatTextView? = null
    private var btnNoReplaceWx: AppCompatTextView? = null
    private var tvReplaceWxAccount: AppCompatTextView? = null
    private var tvReplaceTv1: AppCompatTextView? = null
    private var tvReplaceTv3: AppCompatTextView? = null
    private var tvReplaceTv2: AppCompatTextView? = null
    private var btnReplaceWxBack: AppCompatTextView? = null
    private var tvReplaceNowState: AppCompatTextView? = null
    private var tvReplaceWxTitle: AppCompatTextView? = null
    private var ivReplaceWxBack: AppCompatImageView? = null
    private var tvReplaceNowAccount: AppCompatTextView? = null
    private var tvReplaceOldAccount: AppCompatTextView? = null
    /**
     * Passed to onLoginSuccess on the exits that complete login; null when the extra is absent.
     */
    private var userInfo: UserInfoEntity? = null
    /**
     * True means the rebinding has already succeeded. It selects the success state in initView and
     * decides whether back and the image back button complete login.
     */
    private var replaceStatus: Boolean = false
    private var nowNickName: String? = ""
    private var nickName: String? = ""
    private var phone: String? = ""

    /**
     * Passes this activity as the view; the PresenterContext argument is not used.
     */
    override fun createPresenter(presenterContext: PresenterContext?): ReplaceWxPresenter {
        return ReplaceWxPresenter(this)
    }

    override fun findView(view: View?, savedInstanceState: Bundle?) {
        // FBIA results are cast to nullable types, so a missing id leaves a field null and the
        // later ?. calls skip it. The exceptions are the two layouts, which showReplaceSuccess
        // dereferences with !!.
        layoutReplaceWx = FBIA(R.id.cl_replace_wx) as ConstraintLayout?
        layoutReplaceWxSecond = FBIA(R.id.cl_replace_wx2) as ConstraintLayout?
        btnReplaceWx = FBIA(R.id.btn_replace_wx) as AppCompatTextView?
        btnNoReplaceWx = FBIA(R.id.btn_no_replace_wx) as AppCompatTextView?

        tvReplaceWxAccount = FBIA(R.id.tv_replace_wx_account) as AppCompatTextView?
        tvReplaceTv1 = FBIA(R.id.tv_replace_tv1) as AppCompatTextView?
        tvReplaceTv3 = FBIA(R.id.tv_replace_tv3) as AppCompatTextView?
        tvReplaceTv2 = FBIA(R.id.tv_replace_tv2) as AppCompatTextView?
        btnReplaceWxBack = FBIA(R.id.btn_replace_wx_back) as AppCompatTextView?
        tvReplaceNowState = FBIA(R.id.tv_replace_now_state) as AppCompatTextView?
        tvReplaceWxTitle = FBIA(R.id.tv_replace_wx_title) as AppCompatTextView?
        ivReplaceWxBack = FBIA(R.id.iv_replace_wx_back) as AppCompatImageView?
        tvReplaceNowAccount = FBIA(R.id.tv_replace_now_account) as AppCompatTextView?
        tvReplaceOldAccount = FBIA(R.id.tv_replace_old_account) as AppCompatTextView?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_replace_wechat
    }

    override fun initListener() {
        // onClick below branches on the ids of these four views.
        BindingClickHelper.bindClick(btnNoReplaceWx, this)
        BindingClickHelper.bindClick(btnReplaceWx, this)
        BindingClickHelper.bindClick(btnReplaceWxBack, this)
        BindingClickHelper.bindClick(ivReplaceWxBack, this)
    }

    override fun initDataBeforeView() {
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        nickName = intent.getStringExtra("nickName")
        phone = intent.getStringExtra("phone")
        // A missing flag defaults to false, which gives the prompt state.
        replaceStatus = intent.getBooleanExtra("replaceStatus", false)
        nowNickName = intent.getStringExtra("nowNickName")
        // The nullable cast yields null when the extra is absent.
        userInfo = intent.getSerializableExtra("userInfo") as UserInfoEntity?
        tvReplaceNowAccount?.text = nowNickName
        tvReplaceOldAccount?.text = nickName
        if (replaceStatus) {
            showReplaceSuccess()
        } else {
            // Reads "your phone number $phone is already bound by the account below"; a null phone
            // prints as "null".
            tvReplaceWxAccount?.text = "你的手机号 $phone 已被下方账号绑定"
        }
    }

    override fun initDataAfterView() {
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.btn_replace_wx -> {
                // Result code 10 goes back to the caller. The no-rebind button finishes without
                // setResult, which leaves the default canceled result.
                setResult(10)
                finish()
            }
            R.id.iv_replace_wx_back -> {
                // The image back button completes login only after a successful rebinding;
                // otherwise it just closes.
                if (replaceStatus) LoginStateManager.getInstance().onLoginSuccess(this, userInfo)
                finish()
            }
            R.id.btn_no_replace_wx -> {
                finish()
            }
            R.id.btn_replace_wx_back -> {
                // showReplaceSuccess makes this button visible. Tapping it always completes login
                // with userInfo, whatever replaceStatus holds.
                LoginStateManager.getInstance().onLoginSuccess(this, userInfo)
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onBackPressed() {
        // The base back handling runs first, then login is completed only in the success state,
        // matching the image back button.
        super.onBackPressed()
        if (replaceStatus) {
            LoginStateManager.getInstance().onLoginSuccess(this, userInfo)
        }
    }

    private fun fadeAlpha(view: View?, v1: Float, v2: Float) {
        // Animates the "alpha" property from v1 to v2 over 500 ms.
        ObjectAnimator.ofFloat(view, "alpha", v1, v2).setDuration(500).start()
    }

    private fun showReplaceSuccess() {
        // diff is the first layout's y minus the second's. The second slides by -diff when diff is
        // positive, otherwise by -174dp converted with dpToPx. Example: before layout both y
        // values are 0, so diff is 0 and the shift is -174dp; with y values 500 and 300, diff is
        // 200 and the shift is -200px.
        val diff = layoutReplaceWx!!.y - layoutReplaceWxSecond!!.y
        ObjectAnimator.ofFloat(layoutReplaceWxSecond, "translationY", 0f, -if (diff > 0) diff else StringUtils2.dpToPx(174f).toFloat()).setDuration(200)
                .start()
        // These views fade to alpha 0 over 500 ms while the slide takes 200 ms. Their visibility
        // is unchanged, so they keep their place in the layout.
        fadeAlpha(layoutReplaceWx, 1f, 0f)
        fadeAlpha(tvReplaceTv1, 1f, 0f)
        fadeAlpha(tvReplaceTv3, 1f, 0f)
        fadeAlpha(btnReplaceWx, 1f, 0f)
        fadeAlpha(btnNoReplaceWx, 1f, 0f)
        // Made visible before fading in from 0, so it appears gradually instead of popping in.
        btnReplaceWxBack?.visibility = View.VISIBLE
        fadeAlpha(btnReplaceWxBack, 0f, 1f)
        // The texts switch to success wording: the phone is now bound to the current WeChat
        // account, the earlier binding is released automatically, the title reads rebinding
        // succeeded, and the state tag reads current WeChat.
        tvReplaceWxAccount?.text = "你的手机号 $phone 已成功绑定至当前微信号"
        tvReplaceTv2?.text = "换绑成功后自动解除之前账号绑定关系"
        tvReplaceWxTitle?.text = "换绑成功"
        tvReplaceNowState?.text = "当前微信"
        // The state tag gets the green outline and matching green text.
        tvReplaceNowState?.background = resources.getDrawable(R.drawable.shape_green_line)
        tvReplaceNowState?.setTextColor(resources.getColor(R.color.cl_47c88a))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so everything the base creation does falls inside
        // the trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the application state monitor by class name; the other
        // hooks bracket the super call with begin and end markers.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is recorded before the base handling, and the base class's return value is
        // passed through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

}
