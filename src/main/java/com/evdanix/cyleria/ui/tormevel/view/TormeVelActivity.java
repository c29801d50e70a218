/*
 * Shows one class's home screen, built from a ClassListBean passed in the intent under
 * "classBean": a row of tabs over a pager whose pages come from ClassPagerAdapter, plus back,
 * download and service-chat buttons and a two-step guide overlay. The class data is copied into a
 * LearnParamBean, which is shared with the pager adapter, stored back into the intent for the
 * download screen, and used for every chapter reload through ChapterPresenter. Chapters are
 * reloaded when the screen resumes after its first resume, and when a RefreshRecordEvent arrives
 * on the main thread. A sticky homework event switches the pager to the second tab. The
 * NetworkBench calls wrap the lifecycle, key and click callbacks.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cet.entity.forum.SobotBean;
import com.evdanix.cyleria.entity.SobotInfo;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.event.RefreshRecordEvent;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.SobotChatHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ClassPagerAdapter;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract.ClassContractView;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseInitializer.ViewInitListener;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ChapterPositionHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.SobotLogHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI 班级主页面：顶部为返回 / 下载 / 客服入口与 tab 指示器，下方 ViewPager 承载各子页面。
 */
@NBSInstrumented
public class TormeVelActivity extends DActivity implements ClassContractView, ViewInitListener {

    /**
     * Read from the intent; when it is absent the screen finishes, so the code after that assumes
     * it is non-null.
     */
    private ClassListBean classBean;
    IndicatorViewPager indicatorViewPager;
    /**
     * Built once from classBean and the logged-in account; the pager adapter, the download screen
     * and loadChapters all read from it.
     */
    LearnParamBean learnParamBean;
    /**
     * Lets onResume skip the reload on the first resume and reload only on later ones, such as
     * when returning from another screen.
     */
    private boolean firstLaunch = true;

    private ChapterPresenter presenter;

    private ImageView downloadView;
    private TextView complaintView;
    private RelativeLayout guideLayout;
    private ImageView guideWorkImage;
    private ImageView guideServiceImage;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_layout;
    }

    @Override
    public void initDataBeforeView() {
        // Without the class there is nothing to show, so the activity finishes and skips building
        // the presenter and learn parameters.
        classBean = getIntent().getParcelableExtra("classBean");
        if (classBean == null) {
            finish();
            return;
        }
        presenter = new ChapterPresenter(this);
        buildLearnParam();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        downloadView = (ImageView) FBIA(R.id.iv_top_download);
        complaintView = (TextView) FBIA(R.id.tv_top_complaint);
        guideLayout = (RelativeLayout) FBIA(R.id.rl_guide_layout);
        guideWorkImage = (ImageView) FBIA(R.id.image_guide_work);
        guideServiceImage = (ImageView) FBIA(R.id.image_guide_service);
    }

    @Override
    public void initDataAfterView() {
        // Finishes the activity when classBean is null, so the null check below only guards the
        // SKU reset.
        updateDownloadVisibility();
        if (classBean != null) {
            TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        setupIndicator();
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(R.id.iv_top_back), this);
        ClickHelper.bindClick(FBIA(R.id.iv_top_download), this);
        ClickHelper.bindClick(guideLayout, this);
        ClickHelper.bindClick(complaintView, this);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.cl_13110f)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void onClick(View view) {
        // Each path out of this method must call onClickEventExit, which is why the early return
        // below calls it too.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.iv_top_back) {
            finish();
        } else if (viewId == R.id.iv_top_download) {
            // When the pay-terms dialog is shown (the helper returns true), the download screen is
            // not opened.
            if (TormeVelHelper.showPayTermsStatusDialog(this, classBean)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (NetworkUtils.isNetworkConnected(this)) {
                Intent intent = new Intent();
                intent.setClassName(this, "com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity");
                intent.putExtra("downType", 1);
                // Reads back the LearnParamBean that buildLearnParam stored in this activity's
                // intent.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            } else {
                ToastUtils2.showMessage((CharSequence) "网络连接异常，请检查您的网络");
            }
        } else if (viewId == R.id.tv_top_complaint) {
            openServiceChat();
        } else if (viewId == R.id.rl_guide_layout) {
            // The guide has two steps: the first tap swaps the work image for the service image,
            // the second hides the overlay and records the guide as shown.
            if (guideWorkImage.getVisibility() == View.VISIBLE) {
                guideWorkImage.setVisibility(View.GONE);
                guideServiceImage.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.GONE);
                ChapterPositionHelper.setGuideShown(true);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // -------------------------------------------------------------------------
    // tabs + pager
    // -------------------------------------------------------------------------

    private void setupIndicator() {
        FixedIndicatorView indicator = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        // Both states use white; only the size changes: 19.5 for the selected tab, 15 for the
        // rest.
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(ListUtils.getColor(R.color.cl_ffffff), ListUtils.getColor(R.color.cl_ffffff))
                .setSize(19.5f, 15f));
        LayoutBar scrollBar = new LayoutBar(this,
                R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        viewPager.setCanScroll(false);
        indicator.setScrollBar(scrollBar);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager(), classBean, learnParamBean));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // preItem is negative when no tab was selected before, so there is no old tab to
                // un-bold.
                if (preItem >= 0) {
                    TextView oldChild = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                    oldChild.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView newChild = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
                newChild.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // Bolds the tab for the starting page directly, without waiting for a page change.
        TextView child = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // -------------------------------------------------------------------------
    // helpers
    // -------------------------------------------------------------------------

    private void buildLearnParam() {
        learnParamBean = new LearnParamBean();
        // The casts narrow the account ids to int before they are stored.
        learnParamBean.setUserId((int) AccountHelper.getUserId());
        learnParamBean.setStudentId((int) AccountHelper.getStudentId());
        learnParamBean.setSkuId(classBean.getSkuId());
        learnParamBean.setClassId(classBean.getClassId());
        // Audit class id 0 makes every "audit id or class id" choice in this class fall back to
        // the class id.
        learnParamBean.setAuditClassId(0);
        learnParamBean.setClassScheduleId(classBean.getClassScheduleId());
        learnParamBean.setClassStudentId(classBean.getClassStudentId());
        learnParamBean.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParamBean.setClassTypeId(classBean.getClassTypeId());
        learnParamBean.setClassName(classBean.getClassTypeTitle());
        learnParamBean.setClassNo(classBean.getClassNo());
        learnParamBean.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParamBean.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        // The same interview tag also decides whether the download button is shown.
        learnParamBean.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Stored in the intent so the download tap can forward it as the "learnParamBean" extra.
        getIntent().putExtra("learnParamBean", learnParamBean);
    }

    /**
     * Shows the overlay only the first time; the flag is saved as soon as it is shown, so any
     * later call hides it. Returns early before the views are found.
     */
    public void updateGuideVisibility() {
        if (guideLayout == null) {
            return;
        }
        if (!ChapterPositionHelper.isGuideShown()) {
            ChapterPositionHelper.setGuideShown(true);
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    private void updateDownloadVisibility() {
        if (classBean == null) {
            finish();
            return;
        }
        // Download is hidden when the pay-terms status is 1 or the interview tag is 1; any other
        // value shows it.
        if (classBean.getPayTermsStatus() == 1 || InterviewTagHelper.getInterviewTag(classBean) == 1) {
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.VISIBLE);
        }
    }

    private void openServiceChat() {
        // Classes without service-chat data ignore the tap without showing anything.
        if (classBean.getSobot() == null) {
            return;
        }
        SobotBean sobotBean = classBean.getSobot();
        // The SKU name is recorded before the service check, so it is logged even when the toast
        // below is shown.
        SobotLogHelper.recordSkuName(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        // Prefixing "" turns hasService into a string, so the check passes only when its text is
        // exactly "1".
        if (!"1".equals("" + sobotBean.getHasService())) {
            ToastUtils2.showToast("暂未开通教务服务");
            return;
        }
        String name = AccountHelper.getUserName();
        String phone = AccountHelper.getUserMobile();
        SobotInfo sobotInfo = new SobotInfo();
        sobotInfo.setReceptionMode(sobotBean.getReceptionMode());
        sobotInfo.setRobotId(sobotBean.getRobotId());
        sobotInfo.setServerId(sobotBean.getServiceKey());
        sobotInfo.setUserName(name);
        sobotInfo.setPhoneMsg(phone);
        sobotInfo.setClassId(String.valueOf(classBean.getClassId()));
        sobotInfo.setClassMsg(classBean.getClassTypeTitle() + classBean.getClassNo());
        // Only key types 0 and 1 open a chat; the type is copied into SobotInfo. Any other key
        // type does nothing.
        if (sobotBean.getKeyType() == 0) {
            sobotInfo.setSobotType(0);
            SobotChatHelper.openChat(this, sobotInfo);
        } else if (sobotBean.getKeyType() == 1) {
            sobotInfo.setSobotType(1);
            SobotChatHelper.openChat(this, sobotInfo);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Skipped when setupIndicator has not yet created the pager.
        if (!firstLaunch && indicatorViewPager != null) {
            // No reload while the third tab (index 2) is showing.
            if (indicatorViewPager.getCurrentItem() != 2) {
                loadChapters();
            }
        }
        firstLaunch = false;

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cyleria.ui.tormevel.view.TormeVelActivity");
    }

    // -------------------------------------------------------------------------
    // ClassContractView
    // -------------------------------------------------------------------------

    @Override
    public void onChaptersLoaded(List<ChapterBean> chapterList) {
    }

    @Override
    public void onChaptersRefreshed(List<ChapterBean> chapterList) {
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean interViewBean) {
    }

    /**
     * 将加载好的排课用户信息、作业数据连同本地下载记录通过 EventBus 以 {@link ChapterRefreshEvent} 分发。
     */
    @Override
    public void onChapterDataLoaded(Map<String, ScheduleUserInfoBean> userInfoMap,
                                    Map<Integer, HomeWorkEntity> homeWorkMap,
                                    boolean isRefresh) {
        // Download records are looked up by the same id the chapter reload uses: the audit class
        // id when non-zero, otherwise the class id.
        Map<Long, TextDownBean> downloadMap = presenter.getDownloadMap(learnParamBean.getAuditClassId() == 0
                ? learnParamBean.getClassId() : learnParamBean.getAuditClassId());
        EventBusHelper.unregister(new ChapterRefreshEvent(userInfoMap, homeWorkMap, downloadMap,
                0, learnParamBean.getAuditClassId()));
    }

    // -------------------------------------------------------------------------
    // EventBus
    // -------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecord(RefreshRecordEvent event) {
        // The presenter is null when the activity finished early for lack of classBean, so no
        // reload is attempted then.
        if (event != null && presenter != null) {
            loadChapters();
        }
    }

    private void loadChapters() {
        // classScheduleId is passed in both the first and the third position; the id in the fourth
        // position follows the same audit-or-class rule as the download lookup.
        presenter.loadChapterData(learnParamBean.getClassScheduleId(),
                learnParamBean.getBaseScheduleUuid(),
                learnParamBean.getClassScheduleId(),
                learnParamBean.getAuditClassId() == 0 ? learnParamBean.getClassId() : learnParamBean.getAuditClassId(),
                learnParamBean.getSkuId(),
                true,
                true);
    }

    /** 收到去作业的粘性事件后移除该事件，并切到第 2 个 tab。 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goHomework(EventMsg msg) {
        // Only the homework code is handled; other EventMsg codes are left in place, including
        // sticky ones.
        if (msg.eventCode == EventMsg.GO_HOMEWORK_MSG_CODE) {
            // Removed before the tab switch, so the event is not delivered again when this or
            // another subscriber registers. If the pager does not exist yet, the event is still
            // consumed and no switch happens.
            EventBus.getDefault().removeStickyEvent(msg);
            if (indicatorViewPager != null) {
                // Index 1 is the second tab, and true scrolls to it with animation.
                indicatorViewPager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
