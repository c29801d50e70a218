/*
 * Activity base that sets up window features, a status-bar style via ImmersionBar and EventBus
 * hooks around the subclass's lifecycle. onCreate requests the window features, calls
 * EventBusHelper post and unregister, then styles the bars unless shouldInitBar says no; onDestroy
 * drops the layout and bar references and calls postSticky. A sticky String subscriber passes each
 * event it gets to log, which prints at error level under logTag.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import androidx.annotation.StringDef;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.base.ICommon;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DActivity extends BaseActivity implements ICommon, LoadingContract.LoadingListener {
    protected ImmersionBar immersionBar;
    /**
     * Source-only constraint that limits annotated Strings to the three state constants; lint
     * checks it and it is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STATE_LOADING, STATE_ERROR, STATE_SUCCESS})
    public @interface LoadingState {
    }


    /**
     * 跟布局中最外层被 ProgressFrameLayout 裹着
     */
    public ProgressFrameLayout progressLayout;

    @SuppressWarnings("all")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 1: no title bar, 12: content transitions
        requestWindowFeature(1);
        getWindow().requestFeature(12);
        // Window features must be requested before content is set, so both requests come ahead of
        // super.onCreate and anything after it.
        super.onCreate(savedInstanceState);
        EventBusHelper.post(this);
        EventBusHelper.unregister("0");
        if (shouldInitBar()) {
            initImmersionBar();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressLayout != null) {
            progressLayout = null;
        }
        if (immersionBar != null) {
            immersionBar = null;
        }
        EventBusHelper.postSticky(this);
    }


    /**
     * 是否使用沉浸式，子类Override
     */
    protected boolean shouldInitBar() {
        // Returning false skips initImmersionBar, leaving immersionBar null.
        return true;
    }


    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.cl_ffffff).navigationBarEnable(false).keyboardEnable(false).init();
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 事件订阅者
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
    }

    /**
     * 黏性事件的订阅者
     * sticky = true 才能收到发过来的事件
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void basegetEvent(String event) {
        log(event);
    }

    @Override
    protected void log(Object content) {
        // Null content is logged as an empty string instead of throwing.
        Log.e(logTag, content != null ? content.toString() : "");
    }
}
