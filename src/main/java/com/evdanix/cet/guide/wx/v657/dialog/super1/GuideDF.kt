/*
 * Shows a dialog whose button either sends a logged-out user to login or passes an id stored in
 * GuidePopupManager to recordOriginalId, then dismisses or calls onLoginFlowSuccess. When no id is
 * stored yet, the tap disables the button, attaches an observer to serverLockViewModel.clearFlow
 * and calls clearCache. A SUCCESS status that leaves an id stored replays the tap. The fragment is
 * registered on the default EventBus from onCreateView to onDestroyView, and a LoginSuccessEvent
 * in that window also replays the tap, so the flow resumes after login.
 */
package com.evdanix.cet.guide.wx.v657.dialog.super1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.superdf.GuideDFSuper
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import app.guide.popup.GuidePopupManager
import app.helper.AppRouter
import app.viewmodel.bindToPoster
import app.resource.LoadStatus
import ui.NetErrorToastListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 引导前往公众号的弹窗
 */
@NBSInstrumented
open class GuideDF : GuideDFSuper() {

    /**
     * Found in onActivityCreated; before that it is null and every ?. call on it, including the
     * replayed clicks, does nothing.
     */
    private var btnGoWx: View? = null

    /**
     * Stops observeLoginResult from attaching a second observer and toast listener to clearFlow
     * for the same view; onDestroyView clears it so a recreated view attaches fresh ones.
     */
    private var isObservingLoginResult = false

    override fun getLayoutId(): Int = R.layout.cet_v657_guide_data_df

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnGoWx = findRootViewById(R.id.go_to_wx_mp_btn)
        if (shouldShowInfo()) {
            showInfoLayout()
        } else {
            hideInfoLayout()
        }
        bindClickListeners()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.close_btn)
            .setOnClickListener { onCloseClicked(it) }
        btnGoWx?.setOnClickListener { onGoToWxClicked(it) }
    }

    /**
     * 点击关闭弹窗
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * 点击前往公众号
     */
    private fun onGoToWxClicked(view: View) {
        if (!LoginUserInfoHelper.getInstance().isLogin) {
            // Scene and position come from the SceneConfig matched by sceneId and are null when no
            // rule matches. The tap is not repeated here; it runs again when LoginSuccessEvent
            // arrives.
            AppRouter.openLogin(
                context,
                getCurrentGuide()?.registScene,
                getCurrentGuide()?.registPosition
            )
            return
        }
        if (GuidePopupManager.hasSpOriginalId()) {
            recordOriginalId(GuidePopupManager.spOriginalId)
            // With the default false the dialog closes once the id is recorded; a subclass
            // returning true stays open and gets onLoginFlowSuccess instead.
            if (!shouldDismissOnLogin()) {
                dismiss()
            } else {
                onLoginFlowSuccess()
            }
        } else {
            // Blocks repeated taps while the request runs; only a COMPLETE status turns clicks
            // back on.
            btnGoWx?.isClickable = false
            // The observer is attached before clearCache is called, so a status that clearFlow
            // posts in response is not missed.
            observeLoginResult()
            serverLockViewModel.clearCache()
        }
    }

    open fun shouldShowInfo(): Boolean = true

    /**
     * 返回 false 时登录流程完成后关闭界面，否则回调 onLoginFlowSuccess
     */
    open fun shouldDismissOnLogin(): Boolean = false

    /**
     * 登录流程执行成功之后
     */
    open fun onLoginFlowSuccess() {}

    /**
     * Ties both the toast listener and the status observer to viewLifecycleOwner, so they stop
     * when the view is destroyed.
     */
    private fun observeLoginResult() {
        if (isObservingLoginResult) return
        isObservingLoginResult = true
        val listener = NetErrorToastListener()
        listener.bindToPoster(viewLifecycleOwner, serverLockViewModel.clearFlow)
        serverLockViewModel.clearFlow.observe(viewLifecycleOwner) {
            when (it.status) {
                LoadStatus.SUCCESS -> {
                    // Re-runs the tap handler only when an id is now stored, so it takes the
                    // recording branch.
                    if (GuidePopupManager.hasSpOriginalId()) btnGoWx?.performClick()
                }

                // Clickability returns only here, whatever the outcome, so after a SUCCESS that
                // stores no id the user must tap again.
                LoadStatus.COMPLETE -> {
                    btnGoWx?.isClickable = true
                }

                else -> {
                    //no op
                }
            }
        }
    }

    /**
     * 隐藏信息页
     */
    fun hideInfoLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.info_layout).visibility =
            View.GONE
    }

    /**
     * Makes the show event fire at most once per fragment instance, however often showInfoLayout
     * is called.
     */
    private var isEverShow = false

    /**
     * 展示信息页
     */
    fun showInfoLayout() {
        requireView().findViewById<ConstraintLayout>(R.id.info_layout).visibility =
            View.VISIBLE
        if (isEverShow) {
            return
        }
        isEverShow = true
        GuidePopupManager.trackEventAlt(getCurrentGuide()?.showEventName)
    }

    companion object {
        val TAG: String = GuideDF::class.java.name
        fun tag(): String = TAG
        /**
         * Stores sceneId under the sceneC_id key that GuideDFSuper.sceneId reads; the result is
         * always a plain GuideDF, never a subclass.
         */
        fun newInstance(sceneId: Int): GuideDF {
            val df = GuideDF()
            val bundle = Bundle()
            bundle.putInt("sceneC_id", sceneId)
            df.arguments = bundle
            return df
        }
    }

    /**
     * Delivered only while registered, between onCreateView and onDestroyView; replays the tap so
     * a user returning from login continues into the id check.
     */
    @Subscribe
    fun onLoginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        btnGoWx?.performClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isObservingLoginResult = false
        // Pairs with the register call in onCreateView so the event bus stops delivering to this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The NBS begin and end calls bracket each lifecycle super call so the session sees when
        // that step starts and finishes.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF",
            container
        )
        EventBus.getDefault().register(this)
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF"
        )
        return onCreateView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            this.javaClass.name,
            "com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF"
        )
    }

    /**
     * fragment生命周期插桩
     *
     * @param isVisibleToUser 对用户是否可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
