/*
 * Activity whose layout comes from xUtils' @ContentView and whose lifecycle is reported to the NBS
 * monitoring agent. onCreate opens a trace before injecting the layout. The post-create,
 * post-resume, start and stop overrides each send their event to the agent and only afterwards
 * call super.
 */
package com.evdanix.cet4.activity.usercenter;

import android.app.Activity;
import android.os.Bundle;

import com.evdanix.cet4.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 用户中心--
 */
@ContentView(R.layout.activity_user_center)
@NBSInstrumented
public class UserCenterActivity extends Activity implements TraceFieldInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate and before the @ContentView layout is set, so only
        // the layout is timed.
        NBSTraceEngine.startTracing(getClass().getName());
        // ViewUtils.inject applies the @ContentView layout and binds annotated members; it relies
        // on the Activity being created by super.onCreate just above.
        ViewUtils.inject(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Uses the same class name that startTracing received, which lets the agent tie this event
        // to the open trace.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // activityStarted and activityStopped use the same class-name key, so onStart and onStop
        // have to stay paired for the monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // The superclass stop runs only after the agent has recorded the event, matching the order
        // used in onStart.
        super.onStop();
    }
}
