/*
 * A base DialogFragment that inflates a subclass layout and shapes its window from a serializable
 * DialogConfig. The config is written to the saved-state bundle and read back in onCreate. onStart
 * turns it into window attributes: dim, gravity, an animation picked from gravity when none is
 * set, width and height as dp or layout constants, and cancelability. Subclasses supply
 * getLayoutId, get onViewReady once the view exists, and look up children with findRootViewById.
 * showDialog adds the fragment under a time-based tag, and onDismiss passes the event to one
 * stored listener after the framework has handled it.
 */
package com.evdanix.arch.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import dialog.IDialogFragmentLifecycle
import java.io.Serializable

@NBSInstrumented
abstract class ArchDialogFragment : androidx.fragment.app.DialogFragment(), IDialogFragmentLifecycle {

    /**
     * 根布局
     */
    private var rootView: View? = null

    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Read in onStart on every start, so changes made before the dialog starts reach its window.
     * When onCreate gets a saved state, the saved copy replaces it whole.
     */
    var config: DialogConfig = DialogConfig()

    /**
     * Holds the window settings and is stored in a Bundle through Serializable, so any field added
     * here must itself be serializable.
     */
    class DialogConfig : Serializable {

        fun getAnimationStyle(): Int {
            return animationStyle
        }

        fun getDimAmount(): Float {
            return dimAmount
        }

        fun getGravity(): Int {
            return gravity
        }

        fun getHeight(): Int {
            return height
        }

        fun getHorizontalMarginDp(): Int {
            return horizontalMarginDp
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        /**
         * DialogFragment的主题
         */
        private var themeStyle: Int = R.style.ArchDialogStyle

        /**
         * 高度，默认使用wrap_content，0 也表示使用wrap_content，大于 0 时单位为dp
         */
        private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        // themeStyle is only assigned at its declaration, so this always yields
        // R.style.ArchDialogStyle.
        fun getThemeStyle(): Int {
            return themeStyle
        }

        /**
         * 宽度，-1 表示使用wrap_content，使用 0 表示使用matchParent（减去两侧边距），其余值单位为dp
         */
        private var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT

        /**
         * 宽度方向的边距，单位：dp, 默认0;
         */
        private var horizontalMarginDp: Int = 0

        /**
         * 对话框动画效果
         */
        private var animationStyle: Int = 0

        fun setAnimationStyle(h: Int) {
            this.animationStyle = h
        }

        /**
         * 背景暗的程度
         */
        private var dimAmount: Float = 0.5f

        fun setDimAmount(d: Float) {
            this.dimAmount = d
        }

        /**
         * 对话框显示的位置
         */
        private var gravity: Int = Gravity.CENTER

        fun setGravity(e: Int) {
            this.gravity = e
        }

        fun getWidth(): Int {
            return this.width
        }

        // Applied to the fragment at the end of initWindowParams; setCancelable2 is its only
        // setter, so it stays true unless that is called.
        private var cancelable = true

        fun setCancelable2(f: Boolean) {
            this.cancelable = f
        }

        /**
         * 设置宽度百分比
         */
        fun setWidthPercent(f: Float) {
            // A zero or negative percent is ignored and width keeps its previous value. The result
            // is truncated to Int, and a positive result is later passed through ConvertUtils.dp2px like any
            // explicit width.
            if (f > 0) {
                // For example, a 1080 px screen at density 3 is 360 dp wide, so a percent of 0.8
                // stores 288, which onStart converts back to 864 px.
                this.width = (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity() * f).toInt()
            }
        }
    }

    protected abstract fun getLayoutId(): Int

    /**
     * Called from onViewCreated after the superclass call, when rootView is already set, so
     * findRootViewById works here.
     */
    open fun onViewReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        //设置默认Dialog样式
        setStyle(DialogFragment.STYLE_NO_TITLE, config.getThemeStyle())
        // The saved config replaces the field only after setStyle has run; the theme is the only
        // value read before that point, and it is the same in every config.
        savedInstanceState?.getSerializable("config")?.let { this.config = it as DialogConfig }
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment", container
        )
        // The inflated view is kept in rootView for findRootViewById and is not attached to
        // container, because the dialog attaches it.
        return inflater.inflate(getLayoutId(), container, false).apply {
            this@ArchDialogFragment.rootView = this
        }
                .apply {
                    NBSFragmentSession.fragmentOnCreateViewEnd(this@ArchDialogFragment.javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment")
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment")
        super.onStart()
        // Runs after super.onStart so that the dialog and its window exist, and it runs again on
        // every restart.
        initWindowParams()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment")
    }

    private fun initWindowParams() {
        dialog!!.window?.let { window ->
            val params = window.attributes

            params.dimAmount = config.getDimAmount()
            // A gravity of 0 leaves the window's own gravity unchanged and then falls through to
            // the center-animation branch below.
            if (config.getGravity() != 0) {
                params.gravity = config.getGravity()
            }
            // The chosen animation is written back into config, so it is also the value that gets
            // saved. Only exact values match here: Gravity.LEFT differs from Gravity.START, so
            // LEFT takes the else branch and gets ArchCenterAnimation.
            when (config.getGravity()) {
                Gravity.TOP -> {
                    if (config.getAnimationStyle() == 0)
                        config.setAnimationStyle(R.style.ArchTopAnimation)
                }
                Gravity.BOTTOM -> {
                    if (config.getAnimationStyle() == 0)
                        config.setAnimationStyle(R.style.ArchBottomAnimation)
                }
                Gravity.START, Gravity.TOP or Gravity.START, Gravity.BOTTOM or Gravity.START -> {
                    if (config.getAnimationStyle() == 0)
                        config.setAnimationStyle(R.style.ArchLeftAnimation)
                }
                Gravity.END, Gravity.TOP or Gravity.END, Gravity.BOTTOM or Gravity.END -> {
                    if (config.getAnimationStyle() == 0)
                        config.setAnimationStyle(R.style.ArchRightAnimation)
                }
                else -> {
                    // This branch does not check for an existing animation, so CENTER and any
                    // unmatched gravity end with ArchCenterAnimation.
                    config.setAnimationStyle(R.style.ArchCenterAnimation)
                }
            }

            // Width codes: MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through as layout
            // constants, 0 means full screen minus the margins, and any other value is dp. For
            // example, 300 becomes ConvertUtils.dp2px(300f).
            when (config.getWidth()) {
                ViewGroup.LayoutParams.MATCH_PARENT -> {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                }
                ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT
                }
                // Width 0 fills the value from ScreenUtils.getScreenWidth() minus the horizontal margin once per side.
                // For example, a margin of 16 subtracts ConvertUtils.dp2px(16) twice.
                0 -> {
                    params.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(config.getHorizontalMarginDp().toFloat()) * 2
                }
                else -> {
                    params.width = ConvertUtils.dp2px(config.getWidth().toFloat())
                }
            }
            when {
                // A positive height goes through ConvertUtils.dp2px. Zero means WRAP_CONTENT. Negative values
                // such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) are passed through as layout
                // constants.
                config.getHeight() > 0 -> params.height = ConvertUtils.dp2px(config.getHeight().toFloat())
                config.getHeight() == 0 -> params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                else -> params.height = config.getHeight()
            }

            window.setWindowAnimations(config.getAnimationStyle())
            window.attributes = params
        }
        isCancelable = config.isCancelable()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name, "com.evdanix.arch.widget.ArchDialogFragment"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("config", config)
    }

    /**
     * Returns null until onCreateView has stored rootView; the caller chooses the result type.
     */
    protected fun <VT : View> findRootViewById(id: Int): VT? = rootView?.findViewById(id)

    /**
     * Also works on a fragment that is already added: it is first removed synchronously with
     * commitNow, then added in the transaction opened before that. The tag is the current time in
     * milliseconds, and commitAllowingStateLoss lets the add go through even after the host has
     * saved its state.
     */
    open fun showDialog(manager: FragmentManager): ArchDialogFragment? {
        val ts: FragmentTransaction = manager.beginTransaction()
        if (this.isAdded) {
            manager.beginTransaction().remove(this).commitNow()
        }
        ts.add(this, System.currentTimeMillis().toString())
        ts.commitAllowingStateLoss()
        return this
    }

    /**
     * Keeps only one listener, so a later call replaces the earlier one.
     */
    override fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the superclass has handled the dismissal; nothing happens if no listener
        // was set.
        dismissListener?.onDismiss(dialog)
    }

}
