/*
 * Base screen class that gives subclasses shared progress and common dialogs, toasts, status-bar
 * styling and tracking of Retrofit calls. onCreate stores the application context and calls
 * initData2. After the views are injected, initView styles the status bar and then calls
 * configImmersionBar and initContent. onStart registers the activity with MyApp, onPause and
 * onResume report to MobclickAgent and invoke the Extra hooks, and onDestroy cancels the recorded
 * calls, drops the dialogs and calls releaseResources before unregistering. Subclasses implement
 * the six abstract hooks.
 */
package com.evdanix.cet.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.view.CommonDialog;
import com.evdanix.cet.view.CustomDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import retrofit2.Call;

@EActivity
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Created lazily by showCommonDialog; it is null until then and again after onDestroy.
     */
    public CommonDialog commonDialog;
    CustomDialog progressDialog;
    protected Context appContext;
    protected ImmersionBar immersionBar;

    /**
     * Created on the first non-null addCall and read only by cancelCalls.
     */
    protected List<Call> calls;

    /**
     * Set to true in onPause and reset in onResume after onResumeExtra has run.
     */
    protected boolean paused = false;

    /**
     * Builds the same lazily created dialog that showProgressDialog uses, so both share one
     * instance; touches outside the dialog do not dismiss it.
     */
    public CustomDialog getProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new CustomDialog(this, R.style.progressDialogCircle, R.layout.progress_user);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // The isShowing check skips dialogs that are not visible, and an exception from dismiss is
        // printed rather than propagated.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAboveApi20() {
        return Build.VERSION.SDK_INT > 20;
    }

    public void showProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new CustomDialog(this, R.style.progressDialogCircle, R.layout.progress_user);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Unlike showCommonDialog, this does not check isShowing first; a failure in show is
        // printed and the caller continues.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCommonDialog() {
        if (null == commonDialog) {
            commonDialog = new CommonDialog(this, R.style.progressDialogCircle);
            commonDialog.setCanceledOnTouchOutside(false);
        }
        try {
            // The guard keeps a repeated call from showing an already visible dialog again.
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissCommonDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            try {
                commonDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showToast(int resId) {
        try {
            // Uses the application context set in onCreate. Any exception is printed and written
            // to the xlog error log instead of reaching the caller.
            Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    public void showToast(String info) {
        try {
            Toast.makeText(appContext, info, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    /**
     * Base styling: fits system windows, dark status-bar font, status-bar colour bang_color4,
     * navigation bar not styled, not full screen. The instance stays in immersionBar so
     * configImmersionBar can change it and init again.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .keyboardMode(0)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.bang_color4)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    /**
     * Runs after view injection. initImmersionBar is only called on SDK 21 and above, so on older
     * devices immersionBar stays null and configImmersionBar implementations must check for null.
     */
    @AfterViews
    public void initView() {

        if (isAboveApi20()) {
            initImmersionBar();
        }
        configImmersionBar();
        initContent();
    }

    public abstract void configImmersionBar();

    public abstract void initContent();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(getClass().getSimpleName(), "Create");
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // initData2 runs at the end of onCreate, with appContext already set.
        initData2(savedInstanceState);
    }

    public abstract void initData2(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // Order of teardown: cancel the tracked calls, run the platform teardown, drop the bar and
        // dialog references, call releaseResources, then call MyApp.removeActivity to match the
        // addActivity call in onStart.
        cancelCalls();
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar = null;
        }
        // The dialogs are cleared without being dismissed here.
        progressDialog = null;
        commonDialog = null;

        releaseResources();
        MyApp.removeActivity(this);
    }

    public abstract void releaseResources();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        paused = true;
        onPauseExtra();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onResumeExtra runs before paused is reset, so a subclass can read paused to tell a
        // return from pause apart from the first resume.
        onResumeExtra();
        if (paused) {
            paused = false;
        }
    }

    public abstract void onPauseExtra();

    public abstract void onResumeExtra();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every start, so addActivity can be called several times for one
        // instance, while removal happens only in onDestroy.
        MyApp.addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void cancelCalls() {
        // Cancels each non-null call that is not already cancelled; the list itself is kept as it
        // is.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    public void addCall(Call call) {
        // Null calls are ignored; duplicates are stored as given.
        if (call == null) return;
        if (calls == null) {
            calls = new ArrayList<Call>();
        }
        calls.add(call);
    }
}
