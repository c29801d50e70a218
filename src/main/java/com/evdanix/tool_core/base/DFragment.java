/*
 * Fragment counterpart of the activity base, with the same tag-based logging, ProgressFrameLayout
 * status switcher and RELOAD retry hook. It registers with EventBus in onAttach and unregisters in
 * onDetach. MobclickAgent page start and page end are reported in onResume and onPause. A subclass
 * calls initStateView after its view exists and then setStateView. Unlike the activity version,
 * exceptions thrown while switching states are not caught.
 */
package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;

import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 *
 */
public abstract class DFragment extends BaseFragment implements ClickListener {

    public static final int LOADING = 0;
    public static final int SUCCESS = LOADING + 1;
    public static final int EMPTY = LOADING + 2;
    public static final int RELOAD = LOADING + 3;
    /**
     * Null until initStateView runs; setStateView returns early while it is null.
     */
    public ProgressFrameLayout state_layout;

    @Override
    protected void i(Object msg) {
        // A null message is logged as an empty string; the other level methods here do the same.
        Log.i(this.tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void d(Object msg) {
        Log.d(this.tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void w(Object msg) {
        Log.w(this.tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void e(Object msg) {
        Log.e(this.tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void v(Object msg) {
        Log.v(this.tag, msg != null ? msg.toString() : "");
    }

    /**
     * Empty retry hook, called on each tap of the RELOAD error view; subclasses override it.
     */
    public void RequestInterfaceAgain() {

    }

    protected void initStateView(int viewId) {
        // Fails with ClassCastException if the found view is not a ProgressFrameLayout.
        state_layout = (ProgressFrameLayout) FBIF(viewId);
    }

    @Override
    public void onAttach(Context context) {
        // Registration is tied to attachment, not to the view, and is undone in onDetach.
        super.onAttach(context);
        //默认注册当前Fragment
        EventBusHelper.registerIfNeeded(this);
        //默认注册TAG为“0”的订阅者
        EventBusHelper.post("0");
    }

    protected void setStateView(@LoadingState int state) {
        if (state_layout == null)
            return;
        // Values outside 0 to 3 do nothing, and any exception from the layout reaches the caller.
        switch (state) {
            case LOADING://加载状态
                state_layout.showLoading();
                break;
            case SUCCESS://加载成功状态
                state_layout.showContent();
                break;
            case EMPTY://没有数据状态
                state_layout.showEmpty("暂无数据");
                break;
            case RELOAD://重新加载状态
                state_layout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        RequestInterfaceAgain();//重新请求接口
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same tag.
        MobclickAgent.onPageEnd(tag); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the layout reference once the fragment leaves its host.
        if (state_layout != null) {
            state_layout = null;
        }
        //默认注销当前Fragment
        EventBusHelper.unregister(this);
    }


    //默认接受TAG为“0” 的事件
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    public void onEvent(String tag) {

    }

    /**
     * Left empty, because a fragment has no window of its own to configure.
     */
    @Override
    public void resetWindowTheme(Bundle savedInstanceState) {

    }

    /**
     * Kept only in source form for lint, as in the activity base.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADING, SUCCESS, EMPTY, RELOAD})
    public @interface LoadingState {
    }

}
