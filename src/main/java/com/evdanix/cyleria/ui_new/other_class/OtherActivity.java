/*
 * Shows one class's chapters in a tabbed pager, with a back button and an offline-download button.
 * initData reads classId from the launching intent, and initLearnParam builds a LearnParamBean
 * from the class record that ClassHelper holds for that id. requestData passes those ids to
 * CoursePresenter, which answers through showChapters into OtherPagerAdapter. The same bean is
 * stored on this activity's own intent so that startOfflineCache can forward it. initData must run
 * before requestData and before any download click, because both read learnParam.
 */
package com.evdanix.cyleria.ui_new.other_class;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.hepler.ClassHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.course.view.ClassCourseView;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

@NBSInstrumented
public class OtherActivity extends DActivity implements ClassBaseFragment.ClassBaseInteraction, ClassCourseView {

    private ImageView backWhiteView;
    private ImageView downloadWhiteView;
    private ImageView zxWhiteView;

    OtherPagerAdapter pagerAdapter;
    IndicatorViewPager indicatorHelper;
    protected CoursePresenter presenter;
    private int classId;
    /**
     * Replaced in initLearnParam by a bean rebuilt from the class record, so the value read from
     * the intent survives only when no record is found.
     */
    private OtherClassBean otherClassBean;
    /**
     * Set only by initLearnParam, and left null when no class record matches classId.
     */
    LearnParamBean learnParam;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void initData() {
        presenter = new CoursePresenter(this);
        // A missing extra yields 0, which is looked up in ClassHelper like any other id.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        // Must come after classId is read, since the lookup uses it, and it may close the
        // activity.
        initLearnParam();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        bindViews();
        initIndicator();
    }

    private void bindViews() {
        backWhiteView = (ImageView) FBIA(R.id.iv_back_white);
        downloadWhiteView = (ImageView) FBIA(R.id.iv_download_white);
        zxWhiteView = (ImageView) FBIA(R.id.iv_zx_white);
        // The layout id is the same one SpecialActivity uses, so the consult icon exists here but
        // is hidden and gets no click listener.
        zxWhiteView.setVisibility(View.GONE);
    }

    private void initIndicator() {
        FixedIndicatorView indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        // Selected and unselected text are both white, so only the 19.5 versus 15 size and the
        // bold toggle below tell the tabs apart.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(ListUtils.getColor(R.color.cl_ffffff),ListUtils.getColor(R.color.cl_ffffff)).setSize(19.5f,15f));
        LayoutBar scrollBar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages change only by tapping the indicator.
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new OtherPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        // Boldness is handled by hand: the tab being left goes back to normal and the new tab goes
        // bold. A negative lastTabIndex names no tab and is skipped. The starting tab is bolded
        // separately right after this listener is installed.
        indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int lastTabIndex, int nextTabIndex) {
                //改变Tab 状态
                if (lastTabIndex >= 0) {
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(lastTabIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) indicatorHelper.getIndicatorView().getItemView(nextTabIndex)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        ((TextView) indicatorHelper.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void requestData() {
        // User and student ids are long values cast to int. The class ids come from learnParam, so
        // this depends on initLearnParam having found a record.
        presenter.requestCourse((int) AccountHelper.getUserId(),
                learnParam.getClassId() ,
                learnParam.getClassStudentId(),
                (int) AccountHelper.getStudentId(), learnParam.getAuditClassId(),1);
    }

    @Override
    public void onViewCreatedExtra(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setListeners() {
        ClickHelper.setClickListener(backWhiteView, this);
        ClickHelper.setClickListener(downloadWhiteView, this);
    }

    @Override
    public void onScrollProgress(float progress) {

    }

    @Override
    public void onScheduleSelected(long scheduleId, String className, int classTypeId, int progress) {
        // The null check covers a callback that arrives before initData creates the presenter.
        if (presenter != null)
            presenter.onScheduleSelected(scheduleId, className, classTypeId, progress);
    }

    @Override
    public void showChapters(List<ChapterBean> chapters) {
        // A null or empty list is ignored, so the pager keeps whatever chapters it already holds.
        if (pagerAdapter != null && ListUtils.isNotEmpty(chapters))
            pagerAdapter.setChapters(chapters);
    }

    /**
     * 开始下载
     */
    public void startOfflineCache() {
        // Looks the class up again by learnParam's classId. If caching is blocked for it, nothing
        // more happens.
        if(ClassHelper.isCacheBlocked(OtherActivity.this, ClassHelper.getClassListBean(learnParam.getClassId()))){
            return;
        }
        if (NetworkUtils.isNetworkAvailable(OtherActivity.this)) {
            Intent intent = new Intent(OtherActivity.this, AddOfflineCacheActivity.class);
            // Reads back the LearnParamBean that initLearnParam stored on this activity's intent,
            // so the download screen gets the same ids as the course request.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastHelper.showToast((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .d(true)
                .a(R.color.cl_13110f)
                .f(false)
                .b(false)
                .a();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so every branch
        // passes through both.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_white) {
            startOfflineCache();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 初始化LearnParam
     */
    private void initLearnParam() {
        // Everything below needs the cached class record. Without one the activity closes and
        // learnParam stays null.
        ClassListBean classListBean = ClassHelper.getClassListBean(classId);
        if(classListBean == null){
            finish();
            return;
        }
        otherClassBean = new OtherClassBean();
        otherClassBean.setClassId(classId);
        otherClassBean.setClassScheduleId(classListBean.getClassScheduleId());
        otherClassBean.setClassNo(classListBean.getClassNo());
        otherClassBean.setBaseScheduleUuid(classListBean.getBaseScheduleUuid());
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        learnParam.setClassId(classId);
        // The audit class id ends up equal to classId, because otherClassBean was just given
        // classId.
        learnParam.setAuditClassId(otherClassBean.getClassId());
        //课次领取信息
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        //收费状态
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        //课的具体信息
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(0);
        // Stores the bean under the same key that startOfflineCache later reads from this intent.
        getIntent().putExtra("learnParamBean", learnParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below wrap each super call in the NBS agent's begin and
        // end hooks. Tracing starts before super.onCreate so that the whole creation step is
        // covered.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
