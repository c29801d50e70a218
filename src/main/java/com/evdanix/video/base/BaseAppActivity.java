/*
 * Base for AppCompat activities that runs the same five-step setup as the fragment-activity base,
 * timing the first four steps and logging them under videolog. Unlike that base it first requests
 * content transitions, and it changes no window feature at all when fullScreen is false.
 */
package com.evdanix.video.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 继承AppCompatActivity 的基类
 */
public abstract class BaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only read during onCreate, so subclasses must set it beforehand.
     */
    public boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before initLayout, because window features cannot be
        // requested once content has been set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getResources();
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        long sysLong = System.currentTimeMillis();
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
     * 设置全屏
     */
    public void setFullScreen(boolean enable) {
        // Hides the title and sets the fullscreen flag only when enabled; false leaves the window
        // as it is.
        if (enable) { //全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
