/*
 * Shows a full-screen popup with a title, a message and two choices, stores the choice as a
 * boolean preference and closes itself. onCreate sets a layout whose root view anchors the popup,
 * then posts showRunoffPopup to that view. Either choice writes the "isgoonvideo" key, dismisses
 * the popup and finishes the activity. Dialog creation is handed to PermissionDialogInserter, and
 * the remaining lifecycle overrides only wrap the framework calls in NBS timing hooks.
 */
package com.evdanix.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util2.SpUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class DialogActivity extends Activity {
    /**
     * Assigned only when the posted runnable runs, and null until then.
     */
    public PopupWindow runoffPopup = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_app_dialog);
        // Posting to the root view delays the popup until the view is attached and has a window
        // token. Calling showAtLocation directly in onCreate would fail because the activity
        // window is not ready yet.
        findViewById(R.id.app_dialog_ll).post(new Runnable() {
            @Override
            public void run() {
                showRunoffPopup();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showRunoffPopup() {
        View contentView=  LayoutInflater.from(this).inflate(R.layout.video_dialog_choose_runoff,null);
        TextView runoffTitle = (TextView) contentView.findViewById(R.id.runoff_title);
        TextView runoffContent = (TextView) contentView.findViewById(R.id.runoff_content);
        TextView runoffGoOn = (TextView) contentView.findViewById(R.id.tv_goon);
        TextView runoffWifiState = (TextView) contentView.findViewById(R.id.tv_wifistate);
        runoffTitle.setText(getResources().getString(R.string.video_runoff_download_title));
        runoffContent.setText(getResources().getString(R.string.video_runoff_download_content));
        runoffGoOn.setText(getResources().getString(R.string.video_runoff_download_goon));
        runoffWifiState.setText(getResources().getString(R.string.video_runoff_download_state));
        // MATCH_PARENT in both directions, together with NO_GRAVITY at offset 0,0, makes the popup
        // cover the whole anchor window.
        runoffPopup = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        runoffPopup.showAtLocation((View) findViewById(R.id.app_dialog_ll), Gravity.NO_GRAVITY,0,0);
        // The continue choice stores true. The popup is dismissed before finish so its window is
        // removed while the activity is still alive and does not outlive it.
        runoffGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SpUtils.putBoolean(DialogActivity.this,"isgoonvideo",true);
                runoffPopup.dismiss();
                DialogActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The second choice stores false under the same key, so the last tap decides the value.
        // Leaving by the back key writes nothing and keeps any earlier value.
        runoffWifiState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SpUtils.putBoolean(DialogActivity.this,"isgoonvideo",false);
                runoffPopup.dismiss();
                DialogActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Gives package code access to the inherited onCreateDialog, which the override below
     * replaces.
     */
    final Dialog createDialogSuper(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        return PermissionDialogInserter.createPermissionDialog(this, id, args);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
        // Start and stop are reported to the state monitor before super. The other hooks wrap
        // super with begin and end calls.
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
