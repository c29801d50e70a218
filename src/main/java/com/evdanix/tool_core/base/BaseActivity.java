package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's screens: sets the window up, inflates getCreateViewLayoutId() and then calls,
 * in this order, initDataBeforeView, findView, initView, initImmersionBar, initListener and
 * initDataAfterView.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected String tag = getClass().getSimpleName();
    protected ImmersionBar mImmersionBar;
    public Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        resetWindowTheme(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        initDataBeforeView();
        int layoutId = getCreateViewLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        View root = getWindow().getDecorView();
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (!listenersAfterData()) initListener();
        initDataAfterView();
        if (listenersAfterData()) initListener();
    }

    /** Whether the listeners are set after initDataAfterView (screens whose listeners need its data). */
    protected boolean listenersAfterData() {
        return false;
    }

    /** Changes the window before the content is set (features, theme). */
    public void resetWindowTheme(Bundle savedInstanceState) {
    }

    /** Layout of the screen; 0 for none. */
    public int getCreateViewLayoutId() {
        return 0;
    }

    public void initDataBeforeView() {
    }

    public void findView(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initDataAfterView() {
    }

    /** Whether the screen sets up its status bar (initImmersionBar); screens that draw their own return false. */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /** Status bar of the screen. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void i(Object msg) {
        Log.i(tag, msg != null ? msg.toString() : "");
    }

    protected void d(Object msg) {
        Log.d(tag, msg != null ? msg.toString() : "");
    }

    protected void w(Object msg) {
        Log.w(tag, msg != null ? msg.toString() : "");
    }

    protected void e(Object msg) {
        Log.e(tag, msg != null ? msg.toString() : "");
    }

    protected void v(Object msg) {
        Log.v(tag, msg != null ? msg.toString() : "");
    }
}
