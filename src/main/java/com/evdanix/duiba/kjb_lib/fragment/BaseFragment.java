/*
 * Serves as the base for this library's fragments: it records the host activity and its
 * application context on attach, reports lifecycle events to the NBS instrumentation classes, and
 * cancels outstanding network work when destroyed. Subclasses fill calls with Retrofit calls and
 * httpHandlers with xUtils handlers; both start null and are only read here.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.lidroid.xutils.http.HttpHandler;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;

@NBSInstrumented
public class BaseFragment extends Fragment {

    public Context context;
    public BaseActivity activity;
    protected List<Call> calls;
    protected List<HttpHandler> httpHandlers;

    /**
     * The host must be a BaseActivity or the cast throws; context holds the application context,
     * so it outlives the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        this.activity = (BaseActivity) activity;
        Log.e("Fragment","BaseFragment onAttach");
    }

    /**
     * 取消所有未完成的 Retrofit 请求
     */
    protected void cancelCalls() {
        // Skips null entries and calls that are already canceled; a null or empty list means there
        // is nothing to cancel.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null)
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCalls();
        // Handlers are treated like calls: null entries and ones already cancelled are skipped.
        if (httpHandlers != null && httpHandlers.size() > 0) {
            for (HttpHandler handler : httpHandlers) {
                if (handler != null) {
                    if (!handler.isCancelled()) {
                        handler.cancel();
                    }
                }
            }
        }
    }

    /**
     * Uses the context set in onAttach, so calling this before attach throws NullPointerException.
     */
    protected void showToast(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
