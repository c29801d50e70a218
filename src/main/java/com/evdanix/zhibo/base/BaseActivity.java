/*
 * Base screen that fixes a startup order for its subclasses. onCreate first applies the title-bar
 * and full-screen settings, then calls initData, initViews, initListeners, initPresenter and
 * loadData in that order, so each step may rely on the ones before it. On destroy it dismisses any
 * progress dialog that is still showing.
 */
package com.evdanix.zhibo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * 是否设置全屏
     */
    public boolean fullScreen;


    protected Resources resources;


    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initPresenter();

    public abstract void loadData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();

        // fullScreen is read here, so a subclass must set it before super.onCreate runs, for
        // example in a field initializer.
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }

        initData();
        initViews();
        initListeners();
        initPresenter();
        loadData();
    }


    /**
     * Both branches remove the title bar, and only true adds the full-screen flag.
     * requestWindowFeature must run before any content view is set, so this works only early, as
     * from onCreate.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    private android.app.ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        // Only a dialog that is showing gets dismissed and its reference cleared. The catch covers
        // a dialog whose window is no longer attached.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
