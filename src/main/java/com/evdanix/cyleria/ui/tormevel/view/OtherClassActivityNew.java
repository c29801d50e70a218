/*
 * Shows a class's chapter tabs for a schedule passed in by another screen, and opens the offline
 * cache screen from its toolbar. It builds one LearnParamBean from the class found by classId and
 * the OtherClassBean passed in. It stores that bean back into the launching Intent, where the
 * download click and the tab adapter read it. After the first resume, and whenever a
 * RefreshRecordEvent arrives, the presenter reloads chapter progress. The result is posted on the
 * event bus as a ChapterRefreshEvent.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.event.RefreshRecordEvent;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ClassPagerAdapter;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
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
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class OtherClassActivityNew extends DActivity implements ClassContract.ClassContractView, BaseInitializer.ViewInitListener {
    /**
     * Built once in initLearnParam and shared by the tabs, the download click and every schedule
     * reload.
     */
    LearnParamBean learnParam;
    ChapterPresenter presenter;
    /**
     * Read from the "classId" extra, defaulting to 0 when absent.
     */
    private int classId;
    private OtherClassBean otherClassBean;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_otherclass_new;
    }

    @Override
    public void initDataBeforeView() {
        // Both extras must be read before initLearnParam runs, since it depends on both fields.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        initLearnParam();
        // The presenter is created even when initLearnParam has already called finish().
        presenter = new ChapterPresenter(this);
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        initTabs();
    }

    @Override
    public void findView(View root, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(FBIA(R.id.iv_top_back), this);
        ClickHelper.setClickListener(FBIA(R.id.iv_top_download), this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.iv_top_back) {
            finish();

        } else if (i == R.id.iv_top_download) {
            // A true result means the pay-terms dialog took over, so the click stops here; the
            // exit call keeps the enter/exit tracing pair balanced on this early return.
            if (TormeVelHelper.showPayTermsStatusDialog(this, TormeVelFrameHelper.findClassById(learnParam.getClassId()))) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (NetworkUtils.isNetworkAvailable(this)) {
                //跳转到缓存页面
                Intent intent = new Intent(this, VideoAndPdfCacheActivity.class);
                // The Intent carries the bean stored under "learnParamBean" by initLearnParam, not
                // a fresh copy of the field.
                intent.putExtra("downType", 1);
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);

            } else {
                ToastHelper2.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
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

    /**
     * 处理活动属性
     */
    private void initLearnParam() {
        // With no class matching classId, the activity finishes and learnParam stays unset for the
        // rest of setup.
        ClassListBean classListBean = TormeVelFrameHelper.findClassById(classId);
        if (classListBean == null) {
            finish();
            return;
        }
        this.learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        learnParam.setClassId(classId);
        // Audit class, schedule, class number and base schedule UUID come from the passed
        // OtherClassBean; the other fields come from the looked-up ClassListBean.
        learnParam.setAuditClassId(otherClassBean.getClassId());
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(0);
        // Writing the bean back into the Intent lets later readers, such as the download click,
        // fetch it by key.
        getIntent().putExtra("learnParamBean", learnParam);
    }

    private void initTabs() {
        FixedIndicatorView indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        // Selected and unselected colours are both white, so tabs differ only by text size (19.5
        // against 15) and by the bold typeface set below.
        OnTransitionTextListener transitionTextListener = new OnTransitionTextListener()
                .setColor(ListUtils.getColor(R.color.cl_ffffff), ListUtils.getColor(R.color.cl_ffffff))
                .setSize(19.5f, 15f);
        indicatorView.setOnTransitionListener(transitionTextListener);
        ScrollBar scrollBar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // With swiping disabled, pages change only through the indicator.
        viewPager.setCanScroll(false);

        indicatorView.setScrollBar(scrollBar);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager(), TormeVelFrameHelper.findClassById(classId), learnParam));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means no earlier tab was selected, so only the new tab is
                // made bold.
                if (preItem >= 0) {
                    ((TextView) indicatorViewPager.getIndicatorView().getItemView(preItem)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        ((TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean classInterViewBean) {

    }

    /**
     * Lets onResume skip the reload on first display.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloads only on later resumes, such as returning from the cache screen, so data reflects
        // progress made elsewhere.
        if (!isFirstResume) {
            refreshSchedule();
        }
        isFirstResume = false;
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                "com.evdanix.cyleria.ui.tormevel.view.OtherClassActivityNew");
    }

    private void refreshSchedule() {
        // The schedule id is passed in two argument positions. An audit class id of 0 falls back
        // to the own class id: with auditClassId 0 and classId 57, class 57 is loaded.
        presenter.loadChapterData(learnParam.getClassScheduleId(), learnParam.getBaseScheduleUuid(), learnParam.getClassScheduleId(), learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getSkuId(), true, true);
    }

    public void onDataReady() {

    }

    @Override
    public void onChapterDataLoaded(Map<String, ScheduleUserInfoBean> map, Map<Integer, HomeWorkEntity> homeWorkEntity, boolean successTag) {
        // Uses the same fallback as refreshSchedule, so download states belong to the class whose
        // chapters were loaded.
        Map<Long, TextDownBean> downBeanMap = this.presenter.getDownloadMap(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId());
        // The event carries the raw audit class id, which may be 0, rather than the fallback
        // value.
        ChapterRefreshEvent chapterRefreshEvent = new ChapterRefreshEvent(map, homeWorkEntity, downBeanMap, 0, learnParam.getAuditClassId());
        EventBusHelper.post(chapterRefreshEvent);
    }


    @Override
    public void onChaptersLoaded(List<ChapterBean> list) {

    }

    @Override
    public void onChaptersRefreshed(List<ChapterBean> list) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent refreshRecordEvent) {
        // Skips the reload when setup has not yet created the presenter or the event is null.
        if (refreshRecordEvent != null && this.presenter != null) {
            refreshSchedule();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation, including view setup, is
        // measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press, then leaves handling to the parent class.
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart so only the restart itself is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as started before the parent class runs its start logic.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Marks the activity stopped before the parent class stops it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
