/*
 * Shows one class as a screen of tabbed fragments. It reads a ClassListBean from the launching
 * intent and builds a LearnParamBean from it and the signed-in account. That bean goes both to the
 * pager adapter and back onto the intent for screens opened from here. Chapter data is reloaded
 * through ChapterPresenter when the screen resumes after its first showing, or when a
 * RefreshRecordEvent arrives. Each result is merged with the download map and rebroadcast as a
 * ChapterRefreshEvent. Lifecycle and input callbacks are wrapped with NBS instrumentation hooks
 * around the superclass calls.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.event.RefreshRecordEvent;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ClassPagerAdapter;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.ListUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class SpecialClassActivityNew extends DActivity implements ClassContract.ClassContractView, BaseInitializer.ViewInitListener {

    /**
     * Class passed in by the caller under the "classBean" key; a missing value closes the screen
     * before anything else is set up.
     */
    private ClassListBean classBean;
    /**
     * Built once in initLearnParam and then shared by the pager adapter and every chapter reload,
     * so its ids decide what all tabs and refreshes load.
     */
    LearnParamBean learnParam;
    ChapterPresenter presenter;
    private ImageView downloadView;
    /**
     * Lets onResume skip the first resume, so chapter data is reloaded only when the user comes
     * back. For example, open then resume gives no load; leave and return gives one load.
     */
    private boolean firstResume = true;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_class_new;
    }

    @Override
    public void initDataBeforeView() {
        classBean = getIntent().getParcelableExtra("classBean");
        // The presenter and learnParam are created only past this check, so they stay null when
        // the screen closes here.
        if (classBean == null) {
            finish();
            return;
        }
        presenter = new ChapterPresenter(this);
        // Needs classBean to be non-null, which is why it runs after the check.
        initLearnParam();

    }

    @Override
    public void findView(View view, Bundle bundle) {
        downloadView = (ImageView) FBIA(R.id.iv_top_download);
    }

    @Override
    public void initDataAfterView() {
        // An interview tag of 1 marks an interview class, which gets no download button; any other
        // value shows it.
        if (InterviewTagHelper.getInterviewTag(classBean) == 1) {
            //面试课
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view, Bundle bundle) {
        initIndicator();

    }

    @Override
    public void initListener() {
        ClickHelper.setOnClickListener(FBIA(R.id.iv_top_back), this);
        ClickHelper.setOnClickListener(downloadView, this);

    }

    @Override
    public void onClick(View v) {
        // Each exit path, including the early return below, must call onClickEventExit to pair
        // with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.iv_top_download) {
            // If the pay-terms dialog is shown, the tap is consumed and no download screen opens.
            if(TormeVelHelper.showPayTermsStatusDialog(this, TormeVelFrameHelper.findClassById(classBean.getClassId()))) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if(NetworkUtils.isNetworkConnected(this)){
                Intent intent = new Intent(this, VideoAndPdfCacheActivity.class);
                intent.putExtra("downType", 1);
                // Forwards the LearnParamBean that initLearnParam stored on this activity's
                // intent.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            }else{
                ToastHelper2.show("网络连接异常，请检查您的网络");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initIndicator() {
        final FixedIndicatorView indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);

        // The same colour is used for both tab states, so only the text size (19.5 versus 15)
        // tells them apart.
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(ListUtils.getColor(R.color.cl_ffffff), ListUtils.getColor(R.color.cl_ffffff)).setSize(19.5f, 15));
        com.shizhefei.view.indicator.slidebar.LayoutBar scrollBar = new com.shizhefei.view.indicator.slidebar.LayoutBar(this, R.layout.ai_view_tab_bottom_layout, com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to two pages on each side alive. Swiping is turned off, so pages change only
        // through the indicator.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
        indicatorHelper.setAdapter(new ClassPagerAdapter(getSupportFragmentManager(), classBean, learnParam));
        indicatorHelper.setOnIndicatorPageChangeListener(new com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there is no earlier tab to un-bold.
                if (preItem >= 0) {
                    TextView granRecord = (TextView) indicatorHelper.getIndicatorView().getItemView(preItem);
                    granRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                TextView granRecord = (TextView) indicatorHelper.getIndicatorView().getItemView(currentItem);
                granRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // The tab shown at setup is bolded here directly, to match what the change listener does
        // on later switches.
        TextView granRecord = (TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem());
        granRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initLearnParam() {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        // With the audit id fixed at 0, the ternaries in loadChapterData and onChapterDataLoaded
        // always pick classId.
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // The stored copy is read back in onClick under the same key and forwarded to the cache
        // screen.
        getIntent().putExtra("learnParamBean", learnParam);//存一份供下面页面使用
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.cl_13110f)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs before the flag is cleared, so the very first resume never loads.
        if (!firstResume) {
            loadChapterData();
        }
        firstResume = false;
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cyleria.ui.tormevel.view.SpecialClassActivityNew");
    }

    private void loadChapterData() {
        // Passes classScheduleId in two argument slots. The class id argument is auditClassId
        // unless that is 0, for example audit 0 and classId 42 gives 42.
        presenter.loadChapterData(learnParam.getClassScheduleId(), learnParam.getBaseScheduleUuid(), learnParam.getClassScheduleId(),
                learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getSkuId(), true, true);
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean interVieBean) {

    }

    @Override
    public void onChaptersLoaded(List<ChapterBean> list) {

    }

    @Override
    public void onChaptersRefreshed(List<ChapterBean> list) {

    }

    @Override
    public void onChapterDataLoaded(Map<String, ScheduleUserInfoBean> scheduleUserInfos, Map<Integer, HomeWorkEntity> homeworkMap, boolean localExist) {
        // Uses the same audit-or-class id rule as loadChapterData, so the download map matches the
        // class whose chapter data just loaded.
        Map<Long, TextDownBean> dbMap = presenter.getDownloadMap(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId());
        // Posts the loaded schedule info, homework and download records together. Listening pages
        // refresh from this event rather than from a direct call.
        EventBusHelper.post(new ChapterRefreshEvent(scheduleUserInfos, homeworkMap, dbMap, 0, learnParam.getAuditClassId()));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent event) {
        // The presenter is null if the screen closed early for a missing class, so the event is
        // ignored then.
        if (event == null || presenter == null) return;
        loadChapterData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the superclass's setup is included in the
        // measured creation time.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
    protected void onStart() {
        // Reports the start before super.onStart, while onStop below reports the stop the same way
        // before super.onStop.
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
