/*
 * Wires activity_oralcurshare into OralCurShareActivity. onCreate runs init_ and super.onCreate
 * with its own OnViewChangedNotifier installed, restores the previous notifier, then sets the
 * layout. Each setContentView override notifies onViewChanged, which fills 27 parent fields and
 * then calls initView. The fields are a LineChart, share and back controls, a title, two groups of
 * five text views, five play buttons, five progress bars, and an error layout with its text. The
 * lifecycle and key methods report to NBS instrumentation around the parent calls.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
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
public final class OralCurShareActivity_
    extends OralCurShareActivity
    implements HasViews, OnViewChangedListener
{

    // Notifier owned by this instance; the setContentView overrides notify this one rather than
    // whichever one replaceNotifier last installed.
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public OralCurShareActivity_() {
        new HashMap<>();
    }

    // Registration goes to the notifier current at call time, which onCreate has set to injector.
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Field names follow the layout ids; a cast that does not match the layout's view type
        // throws ClassCastException here.
        this.mLineChart = ((LineChart) finder.internalFindViewById(R.id.lineChart));
        this.oralCurShareText = ((TextView) finder.internalFindViewById(R.id.tv_oralcurshare));
        this.shareButton = ((TextView) finder.internalFindViewById(R.id.tv_sharebuttom));
        this.backButton = ((RelativeLayout) finder.internalFindViewById(R.id.img_action_back));
        this.titleText = ((TextView) finder.internalFindViewById(R.id.textview_action_title));
        // Two groups of five text views, ids first_ to fifth_ with the suffixes _one and _third.
        this.firstOneText = ((TextView) finder.internalFindViewById(R.id.first_one));
        this.secondOneText = ((TextView) finder.internalFindViewById(R.id.second_one));
        this.thirdOneText = ((TextView) finder.internalFindViewById(R.id.third_one));
        this.forthOneText = ((TextView) finder.internalFindViewById(R.id.forth_one));
        this.fifthOneText = ((TextView) finder.internalFindViewById(R.id.fifth_one));
        this.firstThirdText = ((TextView) finder.internalFindViewById(R.id.first_third));
        this.secondThirdText = ((TextView) finder.internalFindViewById(R.id.second_third));
        this.thirdThirdText = ((TextView) finder.internalFindViewById(R.id.third_third));
        this.forthThirdText = ((TextView) finder.internalFindViewById(R.id.forth_third));
        this.fifthThirdText = ((TextView) finder.internalFindViewById(R.id.fifth_third));
        // Five play buttons and, below, five progress bars, each in the same one-to-five order.
        this.playButtonOne = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_play));
        this.playButtonTwo = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_play_two));
        this.playButtonThree = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_play_three));
        this.playButtonFour = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_play_four));
        this.playButtonFive = ((SimpleDraweeView) finder.internalFindViewById(R.id.sdv_play_five));
        this.oralProgressOne = ((RoundCornerProgressBar) finder.internalFindViewById(R.id.pb_time_oral));
        this.oralProgressTwo = ((RoundCornerProgressBar) finder.internalFindViewById(R.id.pb_time_oral_two));
        this.oralProgressThree = ((RoundCornerProgressBar) finder.internalFindViewById(R.id.pb_time_oral_three));
        this.oralProgressFour = ((RoundCornerProgressBar) finder.internalFindViewById(R.id.pb_time_oral_four));
        this.oralProgressFive = ((RoundCornerProgressBar) finder.internalFindViewById(R.id.pb_time_oral_five));
        // The error layout and its text are bound like the rest; initView runs only after all 27
        // assignments.
        this.errorLayout = ((RelativeLayout) finder.internalFindViewById(R.id.rl_erro_conn));
        this.errorText = ((TextView) finder.internalFindViewById(R.id.tv_error));
        initView();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OralCurShareActivity_.class.getName());
        // init_ must run while injector is current so this activity is registered with it; the
        // previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout calls the override below, which triggers onViewChanged.
        setContentView(R.layout.activity_oralcurshare);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist once super.setContentView returns, so notifying afterwards lets the lookups
        // succeed.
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
        // The key event is logged and then passed on unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, OralCurShareActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(OralCurShareActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(OralCurShareActivity_.class.getName());
        // The instrumentation calls bracket super.onResume, so the measured time covers it.
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start is reported to the state monitor before the parent runs; stop is reported the same
        // way in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(OralCurShareActivity_.class.getName());
            super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OralCurShareActivity_.class.getName());
        super.onStop();
    }
}
