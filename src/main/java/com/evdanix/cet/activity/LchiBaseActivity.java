/*
 * Base screen class offering status-bar styling, optional AutoSize density adaptation and a shared
 * container for Rx disposables. onCreate adapts the density when isAutoSizeEnabled is true, and on
 * SDK 21 and above builds the status bar from the overridable getStatusBarColor, isFullScreen and
 * isStatusBarDarkFont. onPause cancels the adaptation and onStart applies it again after a pause.
 * isAutoSizeEnabled returns false here, so the AutoSize paths run only in subclasses that override
 * it.
 */
package com.evdanix.cet.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdanix.cet.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LchiBaseActivity extends RxAppCompatActivity {
    protected ImmersionBar immersionBar;

    /**
     * Disposed only in onStop when the activity is finishing; once disposed, RxJava's
     * CompositeDisposable immediately disposes anything added to it later.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    protected boolean paused = false;

    private void configAutoSize() {
        if (isAutoSizeEnabled()) {
            Log.d("autosize", "onCreate enableAutoAdapterScreenSize " + getLocalClassName());
            try {
                // An activity implementing CustomAdapt is adapted with its own settings, and any
                // other activity with the global ones. A failure is logged and ignored, which
                // leaves the default density.
                if (this instanceof CustomAdapt) {
                    AutoSize.autoConvertDensityOfCustomAdapt(this, (CustomAdapt) this);
                } else {
                    AutoSize.autoConvertDensityOfGlobal(this);
                }
            } catch (Exception e) {
                Log.d("autosize", "onActivityCreated stop failure " + getLocalClassName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the activity, so adds made from different threads run one at a time.
     */
    public synchronized void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(isStatusBarDarkFont())
                .keyboardMode(0)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarEnable(false)
                .fullScreen(isFullScreen())
                .init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("autosize", "onCreate " + getLocalClassName());
        configAutoSize();

        if (android.os.Build.VERSION.SDK_INT > 20) {
            initImmersionBar();
        }
    }

    protected int getStatusBarColor() {
        return R.color.bang_color4;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (immersionBar != null) {
            immersionBar = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (isAutoSizeEnabled()) {
            Log.d("autosize", "onPause cancelAdapt " + getLocalClassName());
            // Adaptation is cancelled before super.onPause, and the paused flag below lets onStart
            // apply it again.
            AutoSize.cancelAdapt(this);
        }
        super.onPause();
        MobclickAgent.onPause(this);
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (paused) {
            paused = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Trace: pause, stop, start finds paused still true and re-adapts. Pause then resume
        // without a stop clears paused, and onStart is not called, so adaptation stays cancelled
        // until a later stop and start.
        if (paused) {
            configAutoSize();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing separates leaving the screen from a stop such as going to the background; a
        // stopped activity that is not finishing keeps its subscriptions.
        if (isFinishing()) {
            disposables.dispose();
        }
    }

    public boolean isAutoSizeEnabled() {
        return false;
    }
}
