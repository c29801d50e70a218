/*
 * Extends SpecialActivity to bind its views from the activity_specialdetail layout and to add NBS
 * agent timing calls around the lifecycle. onCreate makes this instance's OnViewChangedNotifier
 * current while injectExtras registers the activity and super.onCreate runs, then restores the
 * previous notifier and sets the layout. Each setContentView overload then fires the notifier,
 * which calls onViewChanged to look up every view by id and then call initView. The view fields
 * stay null until a content view is set, and initView runs again after every later setContentView
 * call.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.RoundVedioview;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RoundLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class SpecialActivity_ extends SpecialActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this instance: the activity is registered on it during onCreate, and the
   * setContentView overloads use it to trigger onViewChanged.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public SpecialActivity_()
  {
    new HashMap();
  }

  /**
   * Only registers this activity with OnViewChangedNotifier; the bundle is not read.
   */
  private void injectExtras(Bundle bundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each found view is cast to its field type, so a layout whose ids belong to other view types
   * throws ClassCastException here. tikuBackupView and outScrollView are only looked up into
   * locals. initView comes last so that it sees every field already bound.
   */
  public void onViewChanged(HasViews finder)
  {
    daoxueshipin = ((RoundVedioview)finder.internalFindViewById(R.id.daoxueshipin));
    enterHwEssayFrame = ((FrameLayout)finder.internalFindViewById(R.id.fl_hw_essay_enter));
    descriptionView = ((TextView)finder.internalFindViewById(R.id.tv_count_tip));
    rcvjiaoxueshipin = ((RecyclerView)finder.internalFindViewById(R.id.rcv_jiaoxueshipin));
    rcvtiku = ((RecyclerView)finder.internalFindViewById(R.id.rcv_tiku));
    divider = finder.internalFindViewById(R.id.line_divider);
    backrl = ((RelativeLayout)finder.internalFindViewById(R.id.img_action_back));
    title = ((TextView)finder.internalFindViewById(R.id.textview_action_title));
    daoxuename = ((TextView)finder.internalFindViewById(R.id.tv_daoxuename));
    daoxuedescribe = ((TextView)finder.internalFindViewById(R.id.tv_daoxuedescribe));
    jiaoxueone = ((SimpleDraweeView)finder.internalFindViewById(R.id.sdv_jiaoxue_one));
    jiaoxueonetext = ((TextView)finder.internalFindViewById(R.id.tv_jiaoxue_one));
    daoxueupzhanwei = ((SimpleDraweeView)finder.internalFindViewById(R.id.sdv_daoxue_up));
    daoxuerl = ((RoundLayout)finder.internalFindViewById(R.id.rl_daoxue));
    jiaoxuesix = ((RelativeLayout)finder.internalFindViewById(R.id.rl_jiaoxuesix));
    rljiaoxue = ((RoundLayout)finder.internalFindViewById(R.id.rl_jiaoxue));
    dividermiddle = ((LinearLayout)finder.internalFindViewById(R.id.ll_dividermiddle));
    tvjiaoxue = ((TextView)finder.internalFindViewById(R.id.tv_jiaoxue));
    rljiaoxueall = ((RelativeLayout)finder.internalFindViewById(R.id.rl_jiaoxueall));
    ll_divider_middle2 = ((LinearLayout)finder.internalFindViewById(R.id.ll_divider_middle2));
    tvtiku = ((TextView)finder.internalFindViewById(R.id.tv_tiku));
    TextView tikuBackupView = ((TextView)finder.internalFindViewById(R.id.tv_tiku_backup));
    cldaoxue = ((ConstraintLayout)finder.internalFindViewById(R.id.cl_daoxue));
    listeningEntranceLayout = ((SimpleDraweeView)finder.internalFindViewById(R.id.listening_entrance_layout));
    dividerMiddle1 = finder.internalFindViewById(R.id.ll_divider_middle3);
    ScrollView outScrollView = ((ScrollView)finder.internalFindViewById(R.id.sv_out));
    initView();
  }

  /**
   * Lets the notifier's HasViews lookup resolve ids against this activity's content view.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  /**
   * The order matters: this notifier must be current while injectExtras registers the listener and
   * while super.onCreate runs. The previous notifier is put back before setContentView, which
   * notifies through this.injector directly.
   */
  public void onCreate(Bundle bundle)
  {
    NBSTraceEngine.startTracing(SpecialActivity_.class.getName());
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
    injectExtras(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.activity_specialdetail);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Each overload sets the content first and then notifies, so onViewChanged finds the new views;
   * the two overloads below work the same way.
   */
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.injector.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.injector.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.injector.notifyViewChanged(this);
  }

  /**
   * Reports the key press to the NBS agent before normal key handling; the result of super is
   * returned unchanged.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, SpecialActivity_.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The begin and end calls bracket the superclass call so the agent can time the restart;
   * onResume does the same.
   */
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(SpecialActivity_.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(SpecialActivity_.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  /**
   * The start is reported before super.onStart and only its end is marked afterwards; onStop
   * reports the stop with no matching end call.
   */
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(SpecialActivity_.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(SpecialActivity_.class.getName());
    super.onStop();
  }
}
