/*
 * Gives every page a shared shell: it wraps the page's own layout in a placeholder layer, styles
 * the status bar, hides the soft keyboard on touches outside the focused EditText, and reports
 * lifecycle events to the logs and to analytics. onCreate sets the base layout and inflates the
 * subclass layout from getLayoutId into the BaseOuterLayer with id baseOutLayer. It then applies
 * the immersion bar, registers with the default EventBus, and calls initViews before initData. The
 * placeholder helpers look up that same layer by id, so they only work after onCreate has set the
 * content view. One progress dialog is built on first use and reused by later show and dismiss
 * calls.
 */
package com.evdanix.duiba.melvavik_core.baseui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.slidingpanelayout.widget.SlidingPaneLayout

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.melvavik_core.R
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.melvavik_core.view.BaseOuterLayer
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * function:基类Activity
 * ===========================
 */
abstract class BaseActivity : RxAppCompatActivity(), BaseClickHandler, SlidingPaneLayout.PanelSlideListener {
    /** ========================参数区========================= */
    protected var  immersionBar: ImmersionBar? = null//沉浸式 状态栏
       private set

    /**
     * Runtime subclass name, used as the tag in the lifecycle logs so that each page logs under
     * its own name.
     */
    val className =javaClass.simpleName
    /**
     * -------layoutId    获取contentId-------
     */
    abstract fun getLayoutId(): Int

    /**
     * Stays null until the first showProgressDialog call, which builds it; the same instance is
     * then kept and reused.
     */
    private var progressDialog: Dialog? = null


    /** ========================生命周期区========================== */
    /**
     * 改变状态栏颜色
     * 状态栏透明
     */
    open fun initImmersionBar(@ColorRes colorId:Int = -1) {
        // A colorId of -1 or lower (the default) falls back to bang_color4, and any other value is
        // used as the color resource; for example, initImmersionBar() gives bang_color4 and
        // initImmersionBar(R.color.x) gives x. Dark status icons, no navigation bar handling and
        // no full screen are applied together by init().
        immersionBar = ImmersionBar.with(this)?.apply {
            fitsSystemWindows(true)?.statusBarDarkFont(true,0.2f)?.statusBarColor(if (colorId<=-1)  {
                R.color.bang_color4 //默认颜色
            } else {
                colorId    //用户自定义颜色
            })?.navigationBarEnable(false)?.fullScreen(false)?.init()
        }
    }
    /**
     * 判断是不是点击到EditText以外区域用的
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText counts; a null or non-EditText focus returns false, so the
        // keyboard is left alone.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val left = leftTop[0]
            val right = left + v.getWidth()
            // The comparisons are strict, so a touch exactly on an edge counts as outside; for
            // example, with left 100 and width 200 the right edge is 300, and a touch at x=300
            // hides the keyboard.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 点击EditText以外区域时是否自动隐藏软键盘，默认true
     */
    open fun isKeyboardAutoHide(): Boolean {
        // Subclasses return false here to keep the keyboard open when the user touches elsewhere.
        return true
    }

    /**
     * 显示占位视图，loading时显示加载中
     */
    fun showEmpty(statue: BaseSubstituteEnum, listener: ((BaseSubstituteEnum) -> Unit)? = null) {
        // The plain loading state is turned into the full-page loading placeholder rather than
        // being passed to the layer as is.
        if (statue == BaseSubstituteEnum.loading) {
            showLoading()
        } else {
            findViewById<BaseOuterLayer>(R.id.baseOutLayer).showSubstitute(statue, listener)
        }
    }

    /**
     *显示加载中
     */
    fun showProgressDialog(message: String? = null) {
        if (progressDialog == null) {
            // Built once: an outside touch does not cancel it but the back key does, and the key
            // listener returns false so keys go on to default handling.
            progressDialog = Dialog(this, R.style.KjbLibActionSheetDialogStyle)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setOnKeyListener { _, _, _ -> false }
            progressDialog?.setCancelable(true)
            progressDialog?.setContentView(R.layout.melvavik_dialog_loading_process)
        }
        try {
            // Showing only when not already visible keeps repeated calls from stacking; any
            // exception from show is printed and swallowed.
            if (!progressDialog!!.isShowing) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示加载中页面
     */
    fun showLoading() = findViewById<BaseOuterLayer>(R.id.baseOutLayer).showSubstitute(BaseSubstituteEnum.loadingwithpage, null)

    /**
     * 隐藏占位视图
     * */
    fun hideOuterLayer() = findViewById<BaseOuterLayer>(R.id.baseOutLayer).hideStatusViews()

    /** the context for the page's lists and presenters (base.BaseView) */
    open fun getContext3(): Context = this

    /** hides the loading and empty placeholders over the page (base.BaseView) */
    open fun hideLoading() = hideOuterLayer()

    /** frees what the page holds (base.BaseView); the base holds nothing */
    open fun release() {
    }

    /**
     * 取消dialog
     * */
    fun dismissProgressDialog() {
        // The dialog is dismissed only if it exists and is showing, but the outer layer's status
        // views are hidden in every case, so one call clears both kinds of loading.
        progressDialog?.let {
            if (progressDialog!!.isShowing) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<BaseOuterLayer>(R.id.baseOutLayer).hideStatusViews()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, against the view that holds focus before this touch moves
        // it; the event always reaches super, so normal dispatch goes on.
        if (isKeyboardAutoHide() && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    /** ========================生命周期区========================== */



    /** ========================抽象函数区========================== */

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e(className , "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melvavik_activity_base)

        // The lookup is nullable, so a base layout without baseOutLayer skips inflating the page
        // layout instead of crashing here.
        val mOutLayer: BaseOuterLayer? = findViewById(R.id.baseOutLayer)
        mOutLayer?.inflateContent(this, getLayoutId())

        //状态栏透明和间距处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Above KITKAT_WATCH, models whose name contains "vivo" or "OPPO" get the immersion
            // bar only from M upward; every other model gets it at once.
            val mi = Build.MODEL
            android.util.Log.e("xinhao" , mi.toString())
            if (mi.contains("vivo") || mi.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initImmersionBar()
                }
            } else {//其他机型
                initImmersionBar()
            }
        }

        //EventBus管理
        if (! EventBus.getDefault().isRegistered(this) ){
            // The check stops a second register call, which EventBus would reject for a subscriber
            // that is already registered.
            EventBus.getDefault().register(this)
        }
        // Posts the string "0" on the default bus, which reaches String subscribers such as
        // basegetEvent.
        EventBus.getDefault().post("0")

        // Views are set up before initData runs, so data loading can fill them.
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(className , "onDestroy")
        immersionBar = null
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }


    override fun onPanelClosed(view: View) {

    }

    override fun onPanelOpened(view: View) {
        // Opening the sliding panel closes the page; passing 0, 0 removes the exit animation.
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onPanelSlide(view: View, v: Float) {
    }

    override fun onPause() {
        super.onPause()
        Log.e(className , "onPause")
        // Ends the analytics page that onResume started under the same localClassName.
        MobclickAgent.onPageEnd("" + localClassName)
        MobclickAgent.onPause(appContext)

        XlogApi.e("PagePathPause", localClassName)
    }

    override fun onRestart() {
        super.onRestart()
        Log.e(className , "onRestart")
    }

    override fun onResume() {
        super.onResume()
        Log.e(className , "onResume")
        // Starts an analytics page under localClassName and records the page path in xlog.
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(appContext)

        XlogApi.e("PagePathResume", localClassName)
    }

    override fun onStart() {
        super.onStart()
        Log.e(className , "onStart")
    }
    /** ========================生命周期区========================== */



    /** ========================自定义函数区========================== */



    /**
     * 重置外层占位视图
     */
    fun resetOuterLayer() {
        // Both calls hide the status views on the same layer.
        findViewById<BaseOuterLayer>(R.id.baseOutLayer).hideStatusViews()
        hideOuterLayer()
    }

    /** ========================自定义函数区========================== */



    /**
     * EventBus粘性字符串事件回调，不做处理
     * */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    fun basegetEvent(notics_activity: String) {
    }



    /**
     * 获取应用级别的上下文.
     *
     * @return context context
     */
    val appContext: Context
        get() = applicationContext

}
