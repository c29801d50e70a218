/*
 * Activity base for core screens that hides the title bar, registers itself with LifecycleHelper
 * for the activity's lifetime, and maps the generic init hooks onto simpler ones: a no-argument
 * initData, setupViews, onReady and onResumeSetup, each empty by default. It also declares
 * EventBus subscriber methods for String events and writes log output to xlog at error level under
 * the class's tag.
 */
package duia.duiaapp.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.basecore.base.BaseActivity;
import duia.duiaapp.core.helper.LifecycleHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:
 * 1.注册订阅事件 basegetEvent  onEvent
 * 2.定义 log的发送方法  log
 */
public abstract class DActivity extends BaseActivity implements EventContract.Subscriber {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LifecycleHelper.register(this);
        LifecycleHelper.setLevel("0");
    }

    /** The screen steps of the core screens: initData, then setupViews (after initView), onReady last. */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        initData();
        setupViews(view, savedInstanceState);
    }

    @Override
    public void initAfter() {
        onReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeSetup();
    }

    public void initData() {
    }

    public void setupViews(View view, Bundle savedInstanceState) {
    }

    public void onReady() {
    }

    public void onResumeSetup() {
    }

    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleHelper.unregister(this);
    }




    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEvent(String type) {
    }

    /**
     * Sticky: on registration it also receives the last sticky String event posted, and it only
     * logs it.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void basegetEvent(String type) {
        log(type);
    }

    @Override
    protected void log(Object msg) {
        // A null message is logged as an empty string.
        Log.e(logTag, msg != null ? msg.toString() : "");
    }
}
