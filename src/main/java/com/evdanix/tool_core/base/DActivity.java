/*
 * Adds to the activity base a tag-based xlog logger, a ProgressFrameLayout status switcher,
 * EventBus registration for the activity's lifetime, and MobclickAgent page statistics. onCreate
 * registers the activity and posts the String "0", and onDestroy unregisters it. A subclass calls
 * initLoadingView first, then setLoadingLayoutState. In the RELOAD state, a tap calls
 * RequestInterfaceAgain, which subclasses override to retry.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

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
 * 界面基类，封装常用操作
 */
public abstract class DActivity extends BaseActivity  implements ClickListener{
    /**
     * Null until initLoadingView runs; state changes are ignored while it is null.
     */
    public ProgressFrameLayout loading_layout;

    /**
     * The states are the consecutive values 0 to 3 and are listed in LoadingState.
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = LOADING + 1;
    public static final int EMPTY = LOADING + 2;
    public static final int RELOAD = LOADING + 3;

    @Override
    public void resetWindowTheme(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this only takes effect if
        // it runs before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }


    @Override
    protected void i(Object msg) {
        // A null message is logged as an empty string rather than failing on toString; the other
        // level methods below do the same.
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

    protected void initLoadingView(int viewId) {
        // Fails with ClassCastException if the view with this id is not a ProgressFrameLayout.
        loading_layout = (ProgressFrameLayout) FBIA(viewId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        //默认注册当前activity
        EventBusHelper.registerIfNeeded(this);
        //默认注册TAG为“0”的订阅者
        EventBusHelper.post("0");
    }

    /**
     * 重新请求接口
     */
    public void RequestInterfaceAgain() {

    }

    protected void setLoadingLayoutState(@LoadingState int state) {
        // Any exception thrown while switching states is caught and dropped, so the caller never
        // sees it.
        try {
            if (loading_layout == null)
                return;
            // A value outside 0 to 3 matches no case and changes nothing.
            switch (state) {
                case LOADING://加载状态
                    loading_layout.showLoading();
                    break;
                case SUCCESS://加载成功状态
                    loading_layout.showContent();
                    break;
                case EMPTY://没有数据状态
                    loading_layout.showEmpty("暂无数据");
                    break;
                case RELOAD://重新加载状态
                    // Each RELOAD call installs a new listener, and each tap calls
                    // RequestInterfaceAgain, which does nothing unless a subclass overrides it.
                    loading_layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            RequestInterfaceAgain();//重新请求接口
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * SOURCE retention means the constraint exists only for lint checks on callers and is gone at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADING, SUCCESS, EMPTY, RELOAD})
    public @interface LoadingState {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period under the same
        // tag.
        MobclickAgent.onPageStart(tag); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view reference so the layout is not held after destruction.
        if (loading_layout != null) {
            loading_layout = null;
        }
        //默认注销当前activity
        EventBusHelper.unregister(this);
    }

    //默认接受TAG为“0” 的事件
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    public void basegetEvent(String tag) {
      // Every String event delivered to this subscriber is logged at error level.
      e(tag);//打印当前事件的TAG
    }

    /**
     * 常规事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = false)
    public void onEvent(String loginSuccess) {

    }

    /**
     * Re-declared abstract so that every concrete subclass must handle clicks.
     */
    @Override
    public abstract void onClick(View view);
}
