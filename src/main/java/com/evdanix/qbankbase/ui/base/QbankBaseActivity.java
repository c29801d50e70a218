/*
 * Base activity for the question-bank screens. On creation it removes the title bar, applies the
 * question-bank theme, optionally sets up an immersive status bar and fixes the orientation, all
 * inside one try block, so a failure there is printed instead of stopping startup. It implements
 * the loading-view contract with a single tracked loading dialog and a no-network toast. Every
 * touch passes through dispatchTouchEvent, which closes the soft keyboard and drops focus when the
 * user taps outside the focused EditText.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.qbankbase.R;
import app.qbank.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 题库基类
 */

public class QbankBaseActivity extends RxAppCompatActivity implements LoadingView {

    /**
     * Holds the configured immersion bar for subclasses; it stays null when immersionEnabled is
     * false at onCreate.
     */
    protected ImmersionBar immersionBar;
    /**
     * Read once in onCreate, after super.onCreate has run, to decide whether initImmersionBar is
     * called.
     */
    public boolean immersionEnabled=true;
    private boolean fullScreen = false;//是否全屏
    private boolean landscape = false; //是否横屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
            setTheme(R.style.OlqbankTheme);
            if(immersionEnabled){
                initImmersionBar();
            }
            // fullScreen and landscape are private and stay false within this class, so the
            // fullscreen flag is never set here and portrait is requested below.
            if (fullScreen) {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏显示
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏显示
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    private void initImmersionBar() {
        // fitsSystemWindows(true) pads the content below the status bar; navigation-bar and
        // keyboard handling are both switched off.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.qbank_daynight_group1)
                .navigationBarEnable(false)
                .keyboardEnable(false).keyboardEnable(false,32)
                .init();

    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    private Dialog loadingDialog;
    @Override
    public void showLoadingDialog() {

        showLoadingDialog(false);
    }

    /**
     * A dialog still on screen is dismissed before the new one replaces it, so the field tracks at
     * most one showing dialog. isCanBackKeyCancel goes to both the key listener and setCancelable;
     * with the default false, the back key does not close the dialog.
     */
    public void showLoadingDialog(boolean isCanBackKeyCancel) {
        CancelKeyListener cancelListener = new CancelKeyListener(this,isCanBackKeyCancel);
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(cancelListener);
        loadingDialog.setCancelable(isCanBackKeyCancel);
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Only a showing dialog is dismissed and cleared; with none showing, this does nothing.
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void showNoNetwork() {
        showToast(getString(R.string.qbank_no_network));
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击EditText外部 关闭软键盘
        View v = getCurrentFocus();
        // isTouchOutside returns false for a null focus, so v is non-null inside this branch.
        if (isTouchOutside(v, ev)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Turning focusability off clears focus from the EditText, and turning it back on
                // lets a later tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch's raw coordinates with the view's bounds from getLocationInWindow, using
     * strict comparisons. For a view at left 100 with width 200, a touch at x 150 is inside, while
     * x 300, on the right edge, counts as outside.
     */
    public  boolean isTouchOutside(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (((event.getRawX() > left) && (event.getRawX() < right) && (event
                    .getRawY() > top) && (event.getRawY() < bottom))) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

}
