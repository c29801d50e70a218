/*
 * Base screen class on top of LchiBaseActivity that inflates the layout returned by
 * getCreateViewLayoutId and drives setup through abstract hooks. onCreate stores the application
 * context, inflates and sets the root view, then calls initData, initAfterViews, initViews and
 * initListeners in that order. onStart registers with MyApp. onDestroy cancels the call list, runs
 * onDestroyExtra and unregisters, and onPause and onResume call the Extra hooks around the paused2
 * flag.
 */
package com.evdanix.cet.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.evdanix.cet.application.MyApp;

import java.util.List;

import retrofit2.Call;

public abstract class NBaseActivity extends LchiBaseActivity {
    protected Context appContext;
    /**
     * This class never assigns the list, so cancelCalls only acts on a list that a subclass sets.
     */
    protected List<Call> calls;
    /**
     * Separate from LchiBaseActivity.paused, which drives AutoSize re-adaptation; set in onPause
     * and cleared after onResumeExtra.
     */
    protected boolean paused2 = false;

    private View rootView;

    LayoutInflater inflater;

    protected void cancelCalls() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    public void showToast(int resId) {
        try {
            Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
    }

    public abstract void initListeners();

    public abstract void initViews();

    public abstract void initAfterViews();

    public void initView() {
        initViews();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(getClass().getSimpleName(), "Create");
        // super.onCreate applies AutoSize and the status bar before the layout is inflated.
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        inflater = getLayoutInflater();
        // Because the parent is null, the root's layout_ attributes are not used, and
        // setContentView(View) gives the view a match-parent size.
        rootView = inflater.inflate(getCreateViewLayoutId(), null);
        setContentView(rootView);
        // The views already exist when initData runs, and initAfterViews runs before initViews and
        // initListeners.
        initData(savedInstanceState);
        initAfterViews();
        initView();

    }

    @LayoutRes
    public abstract int getCreateViewLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        cancelCalls();
        // onDestroyExtra runs after super.onDestroy, so immersionBar has already been cleared when
        // it runs.
        super.onDestroy();
        onDestroyExtra();
        MyApp.removeActivity(this);

    }

    public abstract void onDestroyExtra();

    @Override
    protected void onPause() {
        super.onPause();
        paused2 = true;
        onPauseExtra();
    }

    public abstract void onPauseExtra();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResumeExtra still sees paused2 as true after a pause.
        onResumeExtra();
        if (paused2) {
            paused2 = false;
        }
    }

    public abstract void onResumeExtra();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
