/*
 * Base for the app's fragments: it keeps the host activity and the application context from
 * onAttach, runs the subclass's initData in onCreate, and offers toast and loading-dialog helpers.
 * Subclasses register Retrofit calls with addCall, and onDestroyView cancels each registered call
 * that is not already cancelled. onPause sets a paused flag and onResume clears it.
 */
package com.evdanix.cet4.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.LoadingDialog;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseFragment extends RxFragment
{
    /**
     * True from onPause until the next onResume; protected so subclasses can read it.
     */
    protected boolean paused = false;

    public Activity activity;

    public Context appContext;

    LoadingDialog progressDialog;

    /**
     * Created on the first addCall and null until then; entries are never removed, so cancelCalls
     * sees every call added over the fragment's life.
     */
    protected List<Call> calls;

    /**
     * Called from onCreate, after onAttach has set activity and appContext but before any view
     * exists.
     */
    public abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Toasts use the application context, so they do not hold a reference to the activity.
        appContext = activity.getApplicationContext();
        this.activity= activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused) {
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        // Calls are cancelled when the view is torn down rather than in onDestroy, so a fragment
        // whose view is destroyed while the fragment stays alive still drops its pending requests.
        cancelCalls();
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hide",hidden+"");
    }


    public void showToast(int resId){
        Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String message){
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // The dialog is built once and reused until dismissProgressDialog clears it; touching
        // outside it does not close it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, R.style.progressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Any exception from show() is printed and swallowed, so a failed display does not crash
        // the caller.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // The reference is cleared only after a real dismiss; a dialog that is not showing is kept
        // for reuse by the next show.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void addCall(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    /**
     * 销毁时取消所有网络请求
     */
    protected void cancelCalls() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                // Null entries are skipped, and so are calls that are already cancelled, so
                // running this again over the same list is harmless.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

}
