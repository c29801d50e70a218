/*
 * Base for activities that run a fixed setup sequence in onCreate. First the window title is
 * removed, and the window is also made full screen when fullScreen is set. Subclasses then
 * initialise arguments, parameters, views, data and listeners in that order, and the status bar is
 * styled last. On destroy, any progress dialog that is showing is dismissed.
 */
package com.evdanix.openlive.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * This is read once in onCreate, so a subclass must set it before super.onCreate runs.
     * Changing it later has no effect.
     */
    public boolean fullScreen;
    private ProgressDialog progressDialog;

    private void initStatusBar() {
        // Sets a transparent status bar with dark icons, fits the layout to system windows and
        // enables keyboard adjustment. It runs after the views are initialised.
        ImmersionBar.with(this)
                .fitsSystemWindows(true).statusBarColorInt(Color.parseColor("#00ffffff")).statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null
                && progressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached. The exception is caught so that teardown continues.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources();
        if (fullScreen) {
            setWindowFullScreen(true);
        } else {
            setWindowFullScreen(false);
        }
        initArgs();
        initParams();
        initView();
        initData();
        initListener();
        initStatusBar();
    }

    /**
     * 初始化参数
     */
    public abstract void initArgs();

    /**
     * 初始化参数
     */
    public abstract void initParams();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * 去掉标题栏，isfull 为 true 时同时全屏
     */
    public void setWindowFullScreen(boolean isfull) {

        // Window features must be requested before any content is set. This is why onCreate calls
        // this method before the init hooks.
        if (isfull) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
