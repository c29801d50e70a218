/*
 * Shows a crash text passed in the intent extra "crash" and extracts entries from it. onCreate
 * puts the text into the text view, parses it with parseCrashEntries and hands the text view and
 * the entries to a PermissionRequester. Dialog creation goes to CrashDialogFactory, and each
 * lifecycle and key method wraps its super call with tracing instrumentation calls.
 */
package com.evdanix.reportcrash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import tx.CrashEntry;
import tx.PermissionRequester;

@NBSInstrumented
public class MainActivity extends Activity {

    private TextView crashTextView;

    // 取出每对括号中的内容，保留含有":"的条目
    public List<CrashEntry> parseCrashEntries(String S) {
        // Null or empty input returns this new empty list, never null.
        List<CrashEntry> L = new ArrayList<CrashEntry>();
        if (S == null || S.equals(""))
            return L;
        int pos = 0, i = S.indexOf("(");
        while (i != -1) {
            pos = i + 1;
            // The entry is taken from the text between "(" and the next ")" after it. If there is
            // no ")" after a "(", parsing stops there.
            int end = S.indexOf(")", i);
            if (end == -1)
                break;
            CrashEntry E = new CrashEntry(S.substring(pos, end));
            if (E.getLocation().contains(":"))
                L.add(E);
            // The next search starts just after the previous "(", not after its ")". For
            // "(a(b:1))" the first entry is "a(b:1" and the second is "b:1", each kept only if
            // getLocation() of its CrashEntry contains ":".
            i = S.indexOf("(", pos);
        }
        return L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setTitle(R.string.crash_report_title);
        setContentView(R.layout.crash_activity_main);

        // The extra may be absent; parseCrashEntries then returns an empty list.
        String crashError = getIntent().getStringExtra("crash");
        crashTextView = (TextView)findViewById(R.id.textView);
        crashTextView.setText(crashError);
        (new PermissionRequester(crashTextView)).entries(parseCrashEntries(crashError)).apply();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Exposes the Activity default onCreateDialog, which this class overrides, to code in the same
     * package.
     */
    final Dialog superOnCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        return CrashDialogFactory.create(this, id, args);
    }


    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        // The begin call before super and the end call after it bracket the framework's restart
        // work; onResume and onStart follow the same order.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
