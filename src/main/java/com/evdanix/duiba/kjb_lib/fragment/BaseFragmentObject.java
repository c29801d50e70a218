/*
 * Base fragment that keeps the host BaseActivity and its application context, cancels registered
 * network work when destroyed, and forwards lifecycle events to the two analytics agents. Nothing
 * here fills calls or httpHandlers, so subclasses must create and add to them for onDestroy to
 * cancel anything.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.http.HttpHandler;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;

@Instrumented
@NBSInstrumented

public class BaseFragmentObject extends Fragment {
    public Context context;
    protected List<HttpHandler> httpHandlers;
    public BaseActivity activity;
    protected List<Call> calls;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException. context
        // stays null until this method runs.
        this.activity = (BaseActivity) activity;
        Log.e("Fragment","BaseFragmentObject onAttach");
    }

    /**
     * 取消网络
     */
    protected void cancelCalls() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 销毁数据
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same order as BaseActivity, cancelling Retrofit calls first and then
        // HttpHandlers, and skipping null or cancelled entries.
        cancelCalls();
        if (httpHandlers != null && httpHandlers.size() > 0) {
            for (HttpHandler handler : httpHandlers) {
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }
            }
        }
    }

    /**
     * 吐司方法
     * @param text
     * */
    protected void showToast(String text){
        // Uses the context set in onAttach, so calling this before attach throws
        // NullPointerException.
        Toast toast =  Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts under the concrete subclass name, so each fragment type is reported
        // separately.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // VdsAgent is told only after the superclass has handled hide, resume, pause and
        // visibility hint changes.
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        // The session is ended before the superclass pause and begun before the superclass start,
        // and both are keyed by the subclass name.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
