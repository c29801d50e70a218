/*
 * Binds the speaking-detail screen's views into the fields of SpeakingDetailActivity and wraps its
 * lifecycle calls with NBS tracing. onCreate installs this activity's own OnViewChangedNotifier
 * while it registers itself as a listener, then restores the previous notifier and sets
 * activity_speakdetail as the content. Each setContentView overload fires notifyViewChanged, which
 * calls onViewChanged. That method looks up every view by id through internalFindViewById and ends
 * by calling initView. The lifecycle overrides place begin and end markers around the superclass
 * calls.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.view.RoundCornerProgressBar;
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

@NBSInstrumented
public final class SpeakingDetailActivity_
    extends SpeakingDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-change listener; each setContentView overload notifies it, so
     * field binding runs after the content is set.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public SpeakingDetailActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SpeakingDetailActivity_.class.getName());
        // injectFields registers with whichever notifier is current, so this one is swapped in
        // first and the previous one is put back after super.onCreate. This keeps this activity's
        // registration apart from any other.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Content is set after the notifier is restored; the overridden setContentView then
        // triggers onViewChanged, so views are bound only once the layout exists.
        setContentView(R.layout.activity_speakdetail);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Id lookup used by onViewChanged to find each view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews view1r) {
    rlBack = (RelativeLayout) view1r.internalFindViewById(R.id.img_action_back);
    RelativeLayout timeProgressLayout = (RelativeLayout) view1r.internalFindViewById(R.id.rl_pb_time_oral);
    progressBar = (RoundCornerProgressBar) view1r.internalFindViewById(R.id.pb_time_oral);
    timeText = (TextView) view1r.internalFindViewById(R.id.tv_time_oral);
    rlOralAnalysis = (RelativeLayout) view1r.internalFindViewById(R.id.rl_oralanalysis);
    playText = (TextView) view1r.internalFindViewById(R.id.tv_play);
    sdvUserImage = (SimpleDraweeView) view1r.internalFindViewById(R.id.sdv_user_image);
    rlXiangxia = (RelativeLayout) view1r.internalFindViewById(R.id.rl_xiangxia);
    rlTouxiang = (RelativeLayout) view1r.internalFindViewById(R.id.rl_touxiang);
    speakResultDetailRg = (RadioGroup) view1r.internalFindViewById(R.id.speak_result_detail_rg);
    tvError = (TextView) view1r.internalFindViewById(R.id.tv_error);
    oralDetailMengban = (LinearLayout) view1r.internalFindViewById(R.id.oraldetail_mengban);
    rlErrorConn = (RelativeLayout) view1r.internalFindViewById(R.id.rl_erro_conn);
    oralAuthorText = (TextView) view1r.internalFindViewById(R.id.tv_oralauthor);
    oralNameText = (TextView) view1r.internalFindViewById(R.id.tv_oralname);
    sdvOralDetail = (SimpleDraweeView) view1r.internalFindViewById(R.id.sdv_oraldetail);
    titleText = (TextView) view1r.internalFindViewById(R.id.textview_action_title);
    toBigebangText = (TextView) view1r.internalFindViewById(R.id.tv_tobigebang);
    zanText = (TextView) view1r.internalFindViewById(R.id.tv_zan);
    rlBofang = (RelativeLayout) view1r.internalFindViewById(R.id.rl_bofang);
    rlDianzan = (RelativeLayout) view1r.internalFindViewById(R.id.rl_dianzan);
    rlToTopten = (RelativeLayout) view1r.internalFindViewById(R.id.rl_to_topten);
    LinearLayout topLayout = (LinearLayout) view1r.internalFindViewById(R.id.rl_top);
    RelativeLayout bottomLayout = (RelativeLayout) view1r.internalFindViewById(R.id.rl_oraldetailbottom);
    FrameLayout titleLayout = (FrameLayout) view1r.internalFindViewById(R.id.speak_detail_title_layout);
    sdvBafang = (SimpleDraweeView) view1r.internalFindViewById(R.id.sdv_bafang);
    clickZanText = (TextView) view1r.internalFindViewById(R.id.tv_clickzan);
    speakDetailCepingLayout = (FrameLayout) view1r.internalFindViewById(R.id.speak_detail_ceping_layout);
    scoreText = (TextView) view1r.internalFindViewById(R.id.tv_score);
    sdvImageBottom = (SimpleDraweeView) view1r.internalFindViewById(R.id.sdv_imagebottom);
    highestNameText = (TextView) view1r.internalFindViewById(R.id.tv_highst_name);
    scrollView = (ScrollView) view1r.internalFindViewById(R.id.speak_detail_sv);
    sdvPlay = (SimpleDraweeView) view1r.internalFindViewById(R.id.sdv_play);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to NBS before normal key handling and returns the superclass result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SpeakingDetailActivity_.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume are bracketed by begin and end markers, so the tracer times the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(SpeakingDetailActivity_.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SpeakingDetailActivity_.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(SpeakingDetailActivity_.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SpeakingDetailActivity_.class.getName());
        super.onStop();
    }

}
