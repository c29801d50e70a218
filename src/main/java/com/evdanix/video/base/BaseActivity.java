/*
 * Base for fragment activities with RxLifecycle support that fixes the order of setup. onCreate
 * sets the window mode, calls super, then runs initLayout, initResources, initView, initData and
 * initListener in turn, logging how many milliseconds each of the first four took. Subclasses
 * supply those five steps and can show or hide one shared loading dialog through
 * showProgressDialog and dismissProgressDialog, which both work on the progressDialog field.
 */
package com.evdanix.video.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.video.R;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class BaseActivity extends RxFragmentActivity implements View.OnClickListener {

    /**
     * Read once at the start of onCreate, so a subclass must set it before then, for example in a
     * field initializer; changing it later does not change the window.
     */
    public boolean fullScreen;

    private ProgressDialog progressDialog;


    /**
     * 关闭加载对话框
     */
    public void dismissProgressDialog() {
        // Skips dismissal when the dialog is not showing or the activity is finishing, and in
        // those cases the reference is kept.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and initLayout. Both branches hide the title bar; only true also adds the
        // fullscreen flag.
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        super.onCreate(savedInstanceState);
        getResources();
        long sysLong = System.currentTimeMillis();
        // Each step is timed as the difference of two currentTimeMillis readings and logged under
        // the tag videolog, so a layout step of 12 ms logs as layout12.
        initLayout();
        Log.e("videolog", "layout" + (System.currentTimeMillis() - sysLong));

        sysLong = System.currentTimeMillis();
        initResources();
        Log.e("videolog", "res" + (System.currentTimeMillis() - sysLong));

        sysLong = System.currentTimeMillis();
        initView();
        Log.e("videolog", "view" + (System.currentTimeMillis() - sysLong));

        sysLong = System.currentTimeMillis();
        initData();
        Log.e("videolog", "op" + (System.currentTimeMillis() - sysLong));

        sysLong = System.currentTimeMillis();
        initListener();

    }

    @Override
    protected void onDestroy() {
        //界面销毁
        super.onDestroy();

    }

    /**
     * 获取屏幕的高度
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 设置全屏
     */
    public void setFullScreen(boolean enable) {
        if (enable) { //全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog(String msg) {
        // Returns true for Home and Search so the dialog consumes them; every other key, Back
        // included, goes on to default handling, and because the dialog is cancelable Back closes
        // it.
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截 Home 键和搜索键，其他按键照常响应
                return (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH);
            }
        };
        // A dialog still on screen is closed first, so repeated calls leave only the newest one
        // showing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setCancelable(true);
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
        // The custom layout replaces the default ProgressDialog content after show; its tv_show
        // text gets msg, or 加载中... when msg is null or empty.
        View view = View.inflate(this, R.layout.video_dialog_loading_process, null);
        progressDialog.setContentView(view);
        if (msg != null && !msg.equals("")) {
            ((TextView) (view.findViewById(R.id.tv_show))).setText(msg);
        } else {
            ((TextView) (view.findViewById(R.id.tv_show))).setText("加载中...");
        }

    }

    /**
     * 1.初始化加载布局 可在初始化布局前作相关配置
     */
    public abstract void initLayout();

    /**
     * 2.初始化相关应用资源 和全局配置有关
     */
    public abstract void initResources();

    /**
     * 3.初始化View
     */
    public abstract void initView();

    /**
     * 4.初始化数据
     */
    public abstract void initData();

    /**
     * 5.初始化监听
     */
    public abstract void initListener();

}
