/*
 * Abstract base for the app's activities: it ties six abstract hooks to fixed lifecycle points,
 * keeps the activity in MyApp while it lives, reports page start and end to Umeng analytics, and
 * owns lazily built progress dialogs plus the list of Retrofit calls to cancel on destroy.
 * onCreate stores the application context and then calls initParams, and the @AfterViews method
 * runs initData and then initListeners. onResume calls initViews, onPause calls initToolbar, and
 * onDestroy cancels calls, drops the dialogs and calls initAdapter before removal from MyApp.
 * Subclass code in the resume and pause hooks therefore runs on every resume or pause, not once.
 */
package com.evdanix.cet4.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.down.view.LoadingDialog;
import com.evdanix.cet4.view.UserProgressDialog;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import retrofit2.Call;

@EActivity
public abstract class BaseActivity extends RxFragmentActivity {

    public LoadingDialog progressDialog;
    UserProgressDialog userProgressDialog;
    UserProgressDialog secondaryProgressDialog;

    public Context appContext;
    /**
     * True from onPause until the next onResume, so subclasses can tell whether the activity is in
     * the foreground.
     */
    public boolean paused = false;
    /**
     * Null until the first addCall; every call collected here is canceled in onDestroy.
     */
    protected List<Call> pendingCalls;
    protected InputMethodManager inputMethodManager; //键盘管理器

    public abstract void initParams(Bundle parms);  //初始化参数

    public abstract void initViews();   //初始化View

    public abstract void initToolbar(); //初始化工具条

    public abstract void initData();    //初始化数据

    public abstract void initAdapter(); //初始化适配器

    public abstract void initListeners();   //初始化监听器

    @Override
    protected void onCreate(Bundle bundle) {
        Log.e(getClass().getSimpleName(),"Create");
        super.onCreate(bundle);

        appContext = getApplicationContext();
        initParams(bundle);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including a return from the stopped state, while
        // MyApp.removeActivity runs only in onDestroy.
        super.onStart();
        //将当前的activity放到activityList中
        MyApp.addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //当一个Activity可见时调用，当前为在前台运行

    @Override
    protected void onResume() {
        // initViews runs here on every resume, so subclass code in it must tolerate being run many
        // times.
        super.onResume();
        //com.umeng.analytics
        MobclickAgent.onPageStart("" + getLocalClassName());
        MobclickAgent.onResume(appContext);
        //找到子类中重写的initViews
        initViews();
        if (paused) {
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused is set before the analytics page end, and initToolbar then runs on every pause.
        paused = true;
        MobclickAgent.onPageEnd("" + getLocalClassName());
        MobclickAgent.onPause(appContext);
        initToolbar();
    }
    //当Activity销毁时调用
    @Override
    protected void onDestroy() {
        // Pending calls are canceled first so no request outlives the screen; the dialog fields
        // are then dropped and initAdapter runs as the subclass teardown hook.
        cancelCalls();
        super.onDestroy();
        userProgressDialog = null;
        secondaryProgressDialog = null;
        progressDialog = null;
        initAdapter();
        //将activity从管理队列中移除
        MyApp.removeActivity(this);
    }

    /**
     * 保存Activity的状态，在onPause()之后，onStop()之前调用
     * @param bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * 接收activity的状态数据，在activity被终止后重建时，在onStart()之后、onResume()之前调用
     * @param bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @AfterViews
    public void initAfterViews() {
        //监听器初始化依赖控件
        initData();
        initListeners();
    }

    public void showProgressDialog() {

        // Created once with outside touches disabled and then reused; show() is skipped when the
        // dialog is already visible, and any exception from showing is printed and swallowed so
        // the caller continues.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissProgressDialog() {

        // Does nothing when the dialog was never created or is not visible.
        if (progressDialog != null && progressDialog.isShowing()) {

            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike showProgressDialog, show() is called here without an isShowing check.
     */
    public void showUserProgress() {
        if (userProgressDialog == null) {
            userProgressDialog = new UserProgressDialog(this, R.style.progressDialogCircle, R.layout.progress_user);
            userProgressDialog.setCanceledOnTouchOutside(false);
        }
        try {
            userProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as showUserProgress when it is missing, so a caller can configure it
     * before showing, and showUserProgress then reuses that instance.
     */
    public UserProgressDialog getUserProgressDialog(){
        if (userProgressDialog == null) {
            userProgressDialog = new UserProgressDialog(this, R.style.progressDialogCircle, R.layout.progress_user);
            userProgressDialog.setCanceledOnTouchOutside(false);
        }
        return userProgressDialog;
    }

    public void dismissUserProgress() {
        if (userProgressDialog != null && userProgressDialog.isShowing()) {
            try {
                userProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void showToastRes(int strId) {
        // Uses the application context, so the toast is not tied to this activity's window.
        Toast.makeText(appContext, strId, Toast.LENGTH_SHORT).show();
    }


    public void showToast(String val) {
        Toast.makeText(appContext, val, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null calls are ignored; the list is created on first use and only grows, so finished calls
     * stay in it until destroy.
     */
    public void addCall(Call call) {
        if (call != null) {
            if (pendingCalls == null) {
                pendingCalls = new ArrayList<>();
            }
            pendingCalls.add(call);
        }
    }

    protected void cancelCalls() {
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                // Skips null entries and calls already canceled; the list itself is not cleared.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param enter
     */
    protected void hideKeyboard(EditText enter) {
        // The manager is fetched once and cached; enter must be non-null because its window token
        // is read, and flag 0 requests no special hide behavior.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(enter.getWindowToken(), 0);
    }
}
