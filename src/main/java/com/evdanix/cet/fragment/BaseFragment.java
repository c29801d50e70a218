/*
 * Gives fragments a shared lifecycle scaffold. init runs from onCreate. Retrofit calls registered
 * with addCall are cancelled, and Rx disposables registered with addDisposable are cleared, when
 * the view is destroyed, and the composite is disposed on detach. It also keeps the attaching
 * activity and its application context, which it uses to build a progress dialog and show short
 * toasts. Subclasses must implement init and should register each request so that it stops when
 * the view goes away.
 */
package com.evdanix.cet.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.view.CommonDialog;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;

@Deprecated
public abstract class BaseFragment extends RxFragment {
    protected boolean paused = false;
    protected Context context;
    protected Activity activity;
    /**
     * Created on the first addCall; entries are never removed, so cancelled calls stay in the list
     * for the fragment's lifetime.
     */
    protected List<Call> calls;
    CommonDialog progressDialog;
    /**
     * Built once per instance; onDestroyView clears it and onDetach disposes it, after which
     * RxJava's CompositeDisposable disposes anything added at once instead of holding it.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs from onCreate after super.onCreate, so a subclass can rely on onAttach having set
     * context and activity, but not on any view existing yet.
     */
    public abstract void init();

    public void addCall(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    /**
     * Skips null entries and calls that are already cancelled, so running this twice is harmless.
     */
    protected void cancelCalls() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        }
    }

    public void dismissProgressDialog() {
        // Only a dialog that is showing is dismissed and dropped; one that was created but is not
        // showing is kept and reused by the next showProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            // Uses activity, which onAttach sets, so this must not run before the fragment is
            // attached.
            progressDialog = new CommonDialog(activity, R.style.progressDialogCircle);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToastResource(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showToast4(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Synchronized so that two threads cannot add to the composite through this method at the same
     * moment.
     */
    public synchronized void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context outlives the activity, so holding it does not keep the activity
        // alive.
        context = activity.getApplicationContext();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        cancelCalls();
        // Clearing keeps the composite usable, so disposables added for a recreated view still
        // run.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        disposables.dispose();
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hide", "" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set here and cleared in onResume, so paused is true only between a pause and the next
        // resume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }
}
