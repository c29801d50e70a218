/*
 * Subclass of OffLineActivity that binds its @ViewById fields through AndroidAnnotations'
 * OnViewChangedNotifier and adds NBS instrumentation to lifecycle and key callbacks. onCreate
 * swaps in its own notifier, registers itself, runs the parent onCreate, restores the previous
 * notifier, then sets the layout. Each setContentView overload notifies the injector, which calls
 * onViewChanged to look up the four views and then initView.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class OffLineActivity_ extends com.evdanix.cet.activity.usercenter.OffLineActivity
    implements HasViews, OnViewChangedListener {
  /**
   * Holds this activity as its listener, so notifyViewChanged on it leads to onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public OffLineActivity_() {
    new HashMap<>();
  }

  /**
   * Registers with whichever notifier is currently installed, so it must be called while injector
   * is in place.
   */
  private void injectAnnotations(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Lookups go through internalFindViewById, which delegates to findViewById, so they yield null
    // if no layout has been set yet.
    banjiText = (TextView) finder.internalFindViewById(R.id.tv_offline_banji);
    videoText = (TextView) finder.internalFindViewById(R.id.tv_offlienvedio);
    titleText = (TextView) finder.internalFindViewById(R.id.textview_action_title);
    backLayout = (RelativeLayout) finder.internalFindViewById(R.id.img_action_back);
    initView();
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    return findViewById(viewId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());

    // Installing injector around injectAnnotations and super.onCreate makes the registration land
    // on this instance's notifier. Restoring previous afterwards leaves the shared static notifier
    // as it was.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    injectAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
    // Called after the notifier is restored, but the override below still notifies injector, so
    // the views are bound here.
    setContentView(R.layout.activity_offline);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Each overload notifies after the super call, so the new views already exist when the fields
   * are looked up.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
