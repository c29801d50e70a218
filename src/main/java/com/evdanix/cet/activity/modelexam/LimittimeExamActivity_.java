/*
 * Subclass of LimittimeExamActivity that binds the views of activity_limittimeexam into the
 * parent's fields for the live, mock exam, goods and video sections, and wraps lifecycle and key
 * callbacks with NBS tracing hooks. onCreate makes the instance's own notifier current while
 * inject registers this activity and super.onCreate runs, then restores the notifier it replaced
 * and sets the content view. Each setContentView overload calls notifyViewChanged, which reaches
 * onViewChanged. That method assigns every field and then calls initView, so initView only runs
 * once the views have been looked up.
 */
package com.evdanix.cet.activity.modelexam;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class LimittimeExamActivity_ extends LimittimeExamActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; installed as current only during creation so this activity registers
     * on it rather than on the notifier that was current before, and used by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    public LimittimeExamActivity_()
    {
        new HashMap<>();
    }

    /**
     * The static registration attaches to whichever notifier is current, so this must run while
     * injector is installed; the bundle is not read.
     */
    private void inject(Bundle bundle)
    {
       OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    /**
     * This activity is the viewfinder, so each lookup is findViewById on the current content; an
     * id absent from the layout leaves its field null, and a view of another type makes its cast
     * throw ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // The divider keeps the plain View type, so no cast is needed.
        divider = viewfinder.internalFindViewById(R.id.line_divider);
        titleText = (TextView) viewfinder.internalFindViewById(R.id.textview_action_title);
        backLayout = (RelativeLayout) viewfinder.internalFindViewById(R.id.img_action_back);
        liveImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_xianshi);
        mainLiveButton = (TextView) viewfinder.internalFindViewById(R.id.text_main_zhibo_bt);
        liveReserveNum = (TextView) viewfinder.internalFindViewById(R.id.tv_xianshi_yuyuenum);
        liveTitle = (TextView) viewfinder.internalFindViewById(R.id.xianshi_titile_detail);
        liveDescribe = (TextView) viewfinder.internalFindViewById(R.id.tv_xianshidescribe);
        gotoLiveButton = (TextView) viewfinder.internalFindViewById(R.id.tv_gotogongkaike);
        mockReserveNum = (TextView) viewfinder.internalFindViewById(R.id.tv_mokao_yuyuenum);
        mockTitle = (TextView) viewfinder.internalFindViewById(R.id.mokao_titile_detail);
        mockDescribe = (TextView) viewfinder.internalFindViewById(R.id.tv_mokaodescribe);
        gotoMockButton = (TextView) viewfinder.internalFindViewById(R.id.tv_gotomokao);
        goodsImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_shangpin_detail);
        goodsName = (TextView) viewfinder.internalFindViewById(R.id.tv_shangpinname);
        gotoDetailButton = (TextView) viewfinder.internalFindViewById(R.id.tv_gotodetail);
        reserveButton = (TextView) viewfinder.internalFindViewById(R.id.tv_yuyue);
        numText = (TextView) viewfinder.internalFindViewById(R.id.tv_num);
        mockNumText = (TextView) viewfinder.internalFindViewById(R.id.tv_num_mokao);
        shangpinNumText = (TextView) viewfinder.internalFindViewById(R.id.tv_num_shangpin);
        shangpinBgImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_shangpin_bg);
        videoBgImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_video_bg);
        liveVideoImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_xianshi_video);
        mainVideoButton = (TextView) viewfinder.internalFindViewById(R.id.text_main_video_bt);
        liveVideoDivider = (LinearLayout) viewfinder.internalFindViewById(R.id.ll_dividerxianshi_video);
        videoLayout = (RelativeLayout) viewfinder.internalFindViewById(R.id.rl_vedio_layout);
        // The video reservation views are only looked up into locals and are not kept after this
        // method returns; the same holds for gotoVideoText below.
        TextView videoReserveNum = (TextView) viewfinder.internalFindViewById(R.id.tv_xianshi_video_yuyuenum);
        TextView videoReserve = (TextView) viewfinder.internalFindViewById(R.id.tv_xianshi_video_yuyue);
        liveVideoLeftImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_xianshi_video_left);
        liveVideoRightImage = (SimpleDraweeView) viewfinder.internalFindViewById(R.id.sdv_xianshi_video_right);
        liveVideoTitle = (TextView) viewfinder.internalFindViewById(R.id.xianshi_titile_video_detail);
        liveVideoDescribe = (TextView) viewfinder.internalFindViewById(R.id.tv_xianshidescribe_video);
        gotoVideoLayout = (RelativeLayout) viewfinder.internalFindViewById(R.id.rl_gotovedio);
        TextView gotoVideoText = (TextView) viewfinder.internalFindViewById(R.id.tv_gotogongkaike_video);
        // initView comes last, after every field above has been assigned.
        initView();
        return;
    }

    /**
     * T is inferred from the call site, so a caller can assign without an explicit cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Tracing starts before any setup, so the whole creation, including view binding, is
        // measured until activityCreateEndIns.
        NBSTraceEngine.startTracing(LimittimeExamActivity_.class.getName());
        // replaceNotifier returns the notifier it displaced, which is put back once the parent's
        // onCreate has returned.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This goes through the override below, so the fields are bound and initView runs at this
        // point.
        setContentView(R.layout.activity_limittimeexam);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each overload notifies only after the superclass has set the content, so the lookups see the
     * new hierarchy; setting content again rebinds every field and runs initView once more.
     */
    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * The key code is reported before the parent handles the event, and the parent's result is
     * returned unchanged.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        NBSActionInstrumentation.onKeyDownAction(i, LimittimeExamActivity_.class.getName());
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Begin and end hooks bracket the parent's onRestart so its time is recorded; onResume below
     * uses the same pattern.
     */
    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(LimittimeExamActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(LimittimeExamActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The start is reported to the state monitor before the parent runs, and an end hook follows
     * it.
     */
    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(LimittimeExamActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before the parent's onStop, and unlike onStart there is no closing
     * hook.
     */
    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(LimittimeExamActivity_.class.getName());
        super.onStop();

    }

}
