/*
 * Gives fragments a shared shell: the base layout is inflated, the subclass layout is placed in
 * its BaseOuterLayer, and helpers show or hide placeholders over it. Most lifecycle overrides wrap
 * the super call with NBS session or trace calls, a begin before and an end after, and log the
 * class name and tag. EventBus registration happens in onAttach(Context) and unregistration in
 * onDetach. The host activity is stored in onAttach(Activity) and set again in onActivityCreated.
 * onViewCreated inflates the content through activityNonNull and then calls initViews and
 * initData, so the activity must be attached by then.
 */
package com.evdanix.duiba.melvavik_core.baseui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evdanix.duiba.melvavik_core.R
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.melvavik_core.view.BaseOuterLayer
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * function:基类fragment
 * ===========================
 */
@NBSInstrumented
abstract class BaseFragment : RxFragment(), BaseClickHandler{
    /** ========================参数区========================= */
    private var calls: List<Call<*>>? = null//放置接口回调

    //在onAttach和onActivityCreated里面赋值，别的地方调用要判空
    var attachedActivity: Activity? = null
        private set


    //返回attachedActivity并在为空时抛出NullPointerException
    val activityNonNull: Activity by lazy {
        // Lazy: runs on first read and caches the result, throwing NullPointerException if
        // attachedActivity is null at that moment; later reads return that first value even if
        // attachedActivity changes.
        attachedActivity!!
    }

    //将使用的上下文
    val safeContext: Context? get() = activityNonNull


    /**
     * Set in onCreateView to the inflated base layout.
     */
    var rootView: View? = null
        private set//根布局

    /** ========================参数区========================= */




    /** ========================生命周期区========================== */
    override fun onStart() {
        // The session begin and end calls bracket super.onStart so the measured span covers the
        // framework work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,
            "com.evdanix.duiba.melvavik_core.baseui.BaseFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.duiba.melvavik_core.baseui.BaseFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the framework's own create work is measured
        // too.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        Log.d("BaseFragment" , "onCreate ${javaClass.simpleName} $tag")
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
            "com.evdanix.duiba.melvavik_core.baseui.BaseFragment", container)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.melvavik_activity_base, container, false)
        this.rootView = view
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
            "com.evdanix.duiba.melvavik_core.baseui.BaseFragment")
        return view
    }


    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
            "com.evdanix.duiba.melvavik_core.baseui.BaseFragment")
        Log.d("BaseFragment" , "onResume ${javaClass.simpleName} $tag")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
            "com.evdanix.duiba.melvavik_core.baseui.BaseFragment")
    }

    /**
     * Fragment销毁之后 可以做一些清除操作
     */
    override fun onDestroy() {
        Log.d("BaseFragment" , "onDestroy ${javaClass.simpleName} $tag")
        super.onDestroy()
        // Runs after super.onDestroy; any of the page's calls still pending are cancelled.
        cancelRequests()//在fragment销毁的时候取消网络请求
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the register call in onAttach(Context).
        EventBus.getDefault().unregister(this)
    }


    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible())
        Log.d("BaseFragment" , "onPause ${javaClass.simpleName} $tag")
        super.onPause()
    }
    /** ========================生命周期区========================== */





    /**
     * 当前模块要添加到主容器的layoutId.
     */
    abstract fun getLayoutId(): Int



    /** ========================自定义函数区========================== */
    /**
     * 取消当前界面的所有请求
     */
    protected fun cancelRequests() {
        // A null or empty list does nothing, and calls that are null or already cancelled are
        // skipped.
        calls?.let {
            if (it.size > 0) {
                for (call in it) {
                    if (call != null && !call.isCanceled) {
                        call.cancel()
                    }
                }
            }
        }
    }


    /**
     * 重置mOuterLayer.
     */
    fun resetLayout() {
        // Hides the status views, then calls clearOuterLayer, which hides them again on the same
        // layer.
        view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.hideStatusViews()
        clearOuterLayer()
    }


    /**
     * 隐藏外层中的无网等占位.
     */
    fun clearOuterLayer() {
        // With no view (before onCreateView or after the view is destroyed) this does nothing.
        // resetLayout's own lookup tolerates a null view.
        view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.hideStatusViews()
    }

    fun showEmpty( statue: BaseSubstituteEnum, listener: ((BaseSubstituteEnum) -> Unit)? = null ) {
        // Both loading states go to the full-page loading placeholder; any other state goes to the
        // layer, and nothing happens when there is no view.
        if (statue == BaseSubstituteEnum.loading){
            showLoading2()
        } else if (statue == BaseSubstituteEnum.loadingwithpage){
            showLoading2()
        }else {
            (view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer) ).let {
                it?.showSubstitute(statue, listener)
            }
        }
    }

    /** the context for the page's lists and presenters (base.BaseView) */
    open fun getContext3(): Context = requireContext()

    /** hides the loading and empty placeholders over the page (base.BaseView) */
    open fun hideLoading() = resetLayout()

    /** frees what the page holds (base.BaseView); the base holds nothing */
    open fun release() {
    }

    /**
     * 显示加载中页面
     */
    fun showLoading2() {
        // view!! throws if this is called before onCreateView or after the view is destroyed.
        view!!.findViewById<BaseOuterLayer>(R.id.baseOutLayer).showSubstitute(BaseSubstituteEnum.loadingwithpage, null)
    }
    /** ========================自定义函数区========================== */




    /** ========================抽象函数区========================== */
    abstract fun initViews()
    abstract fun initData()

    /** ========================抽象函数区========================== */

    /**
     * EventBus粘性字符串事件回调，不做处理
     * */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(messge: String) {
    }


    override fun onAttach(context: Context) {
        // super.onAttach(context) is where the support library calls the Activity overload, so
        // attachedActivity is set before registration.
        super.onAttach(context)
        //EventBus管理
        if (! EventBus.getDefault().isRegistered(this) ){
            // Registers only once; the matching unregister is in onDetach.
            EventBus.getDefault().register(this)
        }
        EventBus.getDefault().post("0")
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.attachedActivity = activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set again from the fragment's activity getter at this later stage.
        attachedActivity = activity
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mOutLayer: BaseOuterLayer? = this.view?.findViewById(R.id.baseOutLayer)
        // This is usually the first read of activityNonNull, which fixes its cached value;
        // initViews then runs before initData.
        mOutLayer?.inflateContent(activityNonNull, getLayoutId())
        initViews()
        initData()
    }


    override fun onStop() {
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility hint is reported to NBS before the framework records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
