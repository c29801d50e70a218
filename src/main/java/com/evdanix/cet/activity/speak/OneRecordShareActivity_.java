/*
 * Wires the activity_onerecordshare layout into OneRecordShareActivity. onCreate installs its own
 * OnViewChangedNotifier around init_ and super.onCreate, then sets the layout. Every
 * setContentView override notifies onViewChanged, which looks up eight views by id, stores them in
 * the parent's fields and calls initView. The lifecycle and key methods also report to NBS
 * instrumentation around the parent calls.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "unused",
    "incomplete-switch"
   ,"all"
})
@NBSInstrumented
public final class OneRecordShareActivity_
    extends OneRecordShareActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public OneRecordShareActivity_() {
        new HashMap<>();
    }

    // Registers this activity with whichever notifier is current; onCreate installs injector
    // first, so the registration lands on injector.
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Runs after each setContentView. Each cast must match the view type in the layout or a
    // ClassCastException is thrown, and initView runs only once all eight fields are set.
    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBackLayout = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        this.titleView = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        this.recordTimeView = ((TextView) finder.internalFindViewById(R.id.tv_onerecortime));
        this.recordImageView = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_onerecord));
        this.recordTextView = ((TextView) finder.internalFindViewById(R.id.tv_onerecord));
        this.recordLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_onerecord));
        this.shareButton = ((TextView) finder.internalFindViewById(R.id.tv_onrecordsharebuttom));
        this.playIcon = ((ImageView) finder.internalFindViewById(R.id.iv_zanting));
        initView();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OneRecordShareActivity_.class.getName());
        // injector must be current before init_ registers the listener, and the previous notifier
        // is restored right after super.onCreate, so the swap is confined to this setup.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the restore; the override below notifies the injector field
        // directly, so onViewChanged still fires.
        setContentView(R.layout.activity_onerecordshare);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views already exist when onViewChanged
        // looks them up.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then keeps the parent's key handling and return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, OneRecordShareActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(OneRecordShareActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume(){
        // Begin and end markers bracket the parent call, so the measured span covers its work.
        NBSAppInstrumentation.activityResumeBeginIns(OneRecordShareActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OneRecordShareActivity_.class.getName());
            super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OneRecordShareActivity_.class.getName());
        super.onStop();
    }
}
