/*
 * Shows the home screen by hosting a single home fragment in a frame layout, but only once a
 * subject has been chosen. With subject code 0 it finishes and starts the subject picker instead.
 * The remaining overrides wrap the framework calls with tracing begin and end markers and pass
 * through to the superclass.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class QBankHomeActivity extends QbankBaseActivity {

    Fragment homeFragment;
    /**
     * Tag under which the fragment is added, so a recreated activity can find the instance the
     * FragmentManager restored.
     */
    static String homeFragmentTag = "HOME_FRAGMENT_TAG";
    FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_home);
        // Code 0 means no subject is set. Finishing and then starting the picker replaces this
        // screen, and the create-end marker is still emitted on this early return.
        if (VersionCache.getConfig().getSubjectCode() == 0) {
            finish();
            startActivity(new Intent(QBankHomeActivity.this, QBankHomeSelectSubjectActivity.class));
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        contentLayout = (FrameLayout) findViewById(R.id.qbank_home_activity_content_fl);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the FragmentManager has already restored the fragment, so it is looked
        // up by tag; adding a new one would stack a second copy in the same container.
        if (savedInstanceState != null) {
            homeFragment = fm.findFragmentByTag(homeFragmentTag);
        }
        if (homeFragment == null) {
            homeFragment = new QBankHomeFragment();
            ft.add(R.id.qbank_home_activity_content_fl, homeFragment, homeFragmentTag);
        }
        // show is applied to either the restored or the new fragment in the same commit.
        ft.show(homeFragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
