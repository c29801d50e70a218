/*
 * Base fragment for a class's chapter catalogue. It reads the class from the host intent, builds a
 * LearnParamBean (or, inside OtherActivity, reads one back from the intent) and sets up a tab
 * indicator and ViewPager whose adapter shares the chapters list. The host activity must implement
 * ClassBaseInteraction: it pushes chapter data in through onChaptersLoaded and receives scroll
 * progress, load-finished and retry callbacks. Collapse progress of the app bar goes to both the
 * host and the subclass's applyHeaderOffset. selectedChapter keeps the chapter popup and the tabs
 * in step, and on chapter pages (page type 1) a last-watch banner is restored once from the latest
 * video record.
 */
package com.evdanix.cyleria.ui_new.course.view.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import popup.ChapterPopupWindow;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.event.ShareSaleLockEvent;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui_new.course.view.course.CourseActivity;
import com.evdanix.cyleria.ui_new.course.view.other.OtherActivity;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.account.UserInfoUtils;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import chapterfilter.ChapterFilter;
import app.download.ClassTypeHelper;
import interaction.ClassBaseInteraction;
import app.util4.DateUtils;
import app.helper.StringUtils2;
import pager.ChapterPagerAdapter;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 课程目录页基类
 */
@NBSInstrumented
public abstract class ClassBaseFragment extends DFragment implements AdapterView.OnItemClickListener {

    /**
     * Resolved from colour resources in initDataBeforeView, so they stay zero until that runs.
     */
    protected int titleColor;
    protected int whiteColor;
    /**
     * Parcelable read from the host intent's "classBean" extra; the type-11 check below allows it
     * to be null.
     */
    protected ClassListBean classBean;


    /**
     * Only used as a readiness signal: a zero measured height makes adjustViewPagerHeight retry
     * later.
     */
    private CoordinatorLayout  contentLayout;
    protected AppBarLayout appBarLayout;
    /**
     * Holds the subclass header once initAppBarListener adds it; when it has children the chapter
     * popup anchors to it instead of the app bar.
     */
    public FrameLayout topLayout;
    protected ImageView moreChapterView; //收起展开目录图标
    protected View specialRightView;
    protected View specialLeftView;
    /**
     * Backdrop shown 250 ms after the chapter popup opens and hidden again when the popup is
     * dismissed.
     */
    protected View bottomBgView;
    protected RelativeLayout shareTopLayout; // top 分享
    protected Toolbar toolBar; //顶部

    private TextView singleChapterText;
    private View singleChapterView;
    /**
     * Rebuilt each time onChaptersLoaded gets a non-empty list; null before the first load, so
     * every caller checks it.
     */
    private ChapterPopupWindow chapterPopup;

    private RelativeLayout interviewLayout;
    private TextView orderPlacementView; //预约分班

    /**
     * Links the tab indicator to viewPager; null until initTabs runs from initView.
     */
    private IndicatorViewPager indicatorHelper;
    private ViewPager viewPager;
    /**
     * Holds the same chapters list instance, so updateChapters edits that list in place and then
     * notifies the adapter.
     */
    ChapterPagerAdapter pagerAdapter;

    RelativeLayout lastWatchLayout; //上次学习view
    /**
     * Set to null once the user closes the banner or taps play; the delayed start and reset
     * runnables check for null and then do nothing.
     */
    ExpectAnim expectAnim;
    private TextView courseNameView;
    private TextView watchTimeView;

    public LearnParamBean learnParam;
    private ClassBaseInteraction interaction;
    /**
     * Last state for setStateView: 0 content, 1 loading, 2 empty, 3 network error; onResume
     * reapplies it.
     */
    private int stateCode = 0;
    List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Size last reported to pagerAdapter; a reload with the same size does not trigger
     * notifyDataSetChanged.
     */
    int chapterCount;
    /**
     * Starts true, so the first onResume of a chapter page outside OtherActivity asks the host to
     * jump to the appointment.
     */
    private boolean pendingAppointmentJump = true; // 预约分班跳转标记
    public boolean lastWatchPending = true; // 上次学习回显标记
    /**
     * Index shared by the tabs, the chapter popup and the last-watch restore; defaults to the
     * first chapter.
     */
    public int selectedChapter = 0; // 选择的目录 由popup回调

    @Override
    public void initDataBeforeView() {
        // getParcelableExtra returns null when the extra is absent.
        classBean = activity.getIntent().getParcelableExtra("classBean");
        titleColor = ContextCompat.getColor(activity, R.color.cl_13110f);
        whiteColor = ContextCompat.getColor(activity, R.color.cl_ffffff);

        // OtherActivity supplies learnParam through the intent instead, and initTabs reads it
        // there.
        if (!(activity instanceof OtherActivity)) {
            buildLearnParam();
        }
        // ClassCourseType 为 11 时不显示上次学习
        if (classBean != null && classBean.getClassCourseType() == 11) {
            lastWatchPending = false;
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_base_class;
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        initStateView(R.id.progress_layout);
        contentLayout = FBIF(R.id.cl_content_layout);
        appBarLayout = FBIF(R.id.ab_top_layout);
        topLayout = FBIF(R.id.fl_top_layout);
        specialLeftView = FBIF(R.id.iv_special_left);
        specialRightView = FBIF(R.id.iv_special_right);
        moreChapterView = FBIF(R.id.iv_more_chapter);
        singleChapterText = FBIF(R.id.tv_single_chapter);
        singleChapterView = FBIF(R.id.sv_single_chapter);
        bottomBgView = FBIF(R.id.view_bottom_bg);
        shareTopLayout = FBIF(R.id.rl_share_top);
        toolBar = FBIF(R.id.tool_bar);

        bindLastWatchViews();
        bindOrderViews();
        stateCode = 0;
    }

    private void bindLastWatchViews() {
        lastWatchLayout = FBIF(R.id.rl_last_watch_layout);
        courseNameView = FBIF(R.id.tv_course_name);
        watchTimeView = FBIF(R.id.tv_watch_time);
        // The banner animates to visible over 250 ms; each start schedules a reset 5 s later that
        // returns it to its pre-animation state.
        expectAnim = new ExpectAnim().expect(lastWatchLayout).toBe(Expectations.visible()).toAnimation().setDuration(250)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim anim) {
                        // 5 秒后复位动画
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (expectAnim != null) {
                                    expectAnim.reset();
                                }
                            }
                        }, 5000);
                    }
                });
    }

    private void bindOrderViews() {
        orderPlacementView = FBIF(R.id.tv_order_placement);
        interviewLayout = FBIF(R.id.rl_interview_layout);

        // Clicks go to this fragment's onClick, which reads the view tag set by
        // updateInterviewEntry.
        BindingClickHelper.bindClickThrottled1s(orderPlacementView, this);
    }

    @Override
    public void initListener() {
        // The popup toggle only gets its click binding 3.5 s after listeners are set up; taps
        // before then do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BindingClickHelper.bindClickThrottled1500ms(moreChapterView, ClassBaseFragment.this);
            }
        }, 3500);
        BindingClickHelper.bindClickThrottled1500ms(shareTopLayout, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host that does not implement ClassBaseInteraction fails at once with
        // IllegalArgumentException.
        if (activity instanceof ClassBaseInteraction) {
            interaction = (ClassBaseInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements ClassBaseInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip the host calls, which all
        // null-check interaction.
        interaction = null;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Inside CourseActivity no offset listener or header is installed; other hosts get both.
        if (!(activity instanceof CourseActivity)) {
            initAppBarListener();
        }
        initTabs();
    }


    protected abstract View getHeaderView();

    // 子类返回 header 折叠高度
    protected abstract int getHeaderHeight();

    public void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is zero or negative while collapsing; e.g. offset -150 with header
                // height 300 gives 0.5, and -400 gives 1.33, which is clamped to 1 below.
                float progress = Math.abs(1f * verticalOffset / getHeaderHeight()); // 抽象方法
                if (progress > 1) {
                    progress = 1f;
                }
                if (interaction != null) {
                    interaction.applyScrollProgress(progress);
                }
                onScrollProgress(progress, topLayout);
            }
        });
        // Adds the header only while topLayout is still empty, so repeated calls do not stack
        // headers.
        if (getHeaderView() != null && topLayout.getChildCount() == 0) {
            topLayout.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            topLayout.addView(getHeaderView(), params);
        }
    }

    /**
     * 子类可覆盖：折叠进度变化时回调
     */
    public void onScrollProgress(float progress, View view) {
        // The default ignores the view and forwards progress to the subclass; an override replaces
        // that forwarding.
        applyHeaderOffset(progress); // 统一调抽象
    }

    /**
     * 由 classBean 组装 learnParam 并写入 intent
     */
    public void buildLearnParam() {
        // Always a fresh object; the user and student ids from UserInfoUtils are narrowed to int
        // by the casts.
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfoUtils.getUserId2());
        learnParam.setStudentId((int) UserInfoUtils.getStudentId2());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        // The audit class id is fixed at 0, which makes restoreLastWatch look up records by
        // classId.
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(ClassTypeHelper.resolveClassType(classBean));
        learnParam.setDownloadInterval(classBean.getDownloadInterval());
        // Written back as an extra so code that reads "learnParamBean" from this intent sees it,
        // as initTabs does inside OtherActivity.
        activity.getIntent().putExtra("learnParamBean", learnParam);
    }

    /**
     * 子类实现：按折叠进度更新 header
     */
    protected abstract void applyHeaderOffset(float progress);

    /**
     * TopBar 状态同步
     */
    public void onTopBarStateChange(int topNewState) {
        // Any exception during the sync is discarded.
        try {
            if (appBarLayout == null) {
                return;
            }
            // 0 means expanded with progress 0; every other value collapses the bar and reports
            // progress 1, to the host and the subclass alike.
            if (topNewState == 0) {
                setAppBarExpanded(true);
                if (interaction != null) {
                    interaction.applyScrollProgress(0f);
                }
                onScrollProgress(0f, topLayout);
            } else {
                setAppBarExpanded(false);
                if (interaction != null) {
                    interaction.applyScrollProgress(1f);
                }
                onScrollProgress(1f, topLayout);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 设置 AppBar 展开/折叠
     */
    public void setAppBarExpanded(boolean expanded) {
        // Works only when the app bar's CoordinatorLayout params carry an AppBarLayout.Behavior;
        // otherwise nothing changes.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (expanded) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                // The collapsed offset keeps 46 dp showing: a 500 px bar at 3x density (46 dp =
                // 138 px) gets offset -362.
                appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - StringUtils2.dpToPx(46)));
            }
        }
    }


    private void initTabs() {
        if (activity instanceof OtherActivity) {
            // Read as Serializable; inside OtherActivity this supplies the learnParam that
            // buildLearnParam was skipped for.
            learnParam = (LearnParamBean) activity.getIntent().getSerializableExtra("learnParamBean");
        }
        ScrollIndicatorView moreTabView = FBIF(R.id.moretab_indicator);
        // Selected and unselected tab colours, both at text size 16.
        moreTabView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(StringUtils2.getColor(R.color.cl_13110f), StringUtils2.getColor(R.color.cl_806242))
                .setSize(16, 16));
        // The adapter receives the chapters list while it is still empty; later loads fill it and
        // notify.
        pagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapters, learnParam, getPageType());
        viewPager = FBIF(R.id.moretab_viewPager);

        indicatorHelper = new IndicatorViewPager(moreTabView, viewPager);
        indicatorHelper.setAdapter(pagerAdapter);
        // Restores the stored selection, which is 0 on a fresh fragment.
        viewPager.setCurrentItem(selectedChapter);
    }

    private void adjustViewPagerHeight() {
        if (viewPager == null) { //空指针报错
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // The height is screen height minus 44 dp, independent of contentLayout: a 2400 px
            // screen at 3x density gives 2400 - 132 = 2268 px.
            int h = getResources().getDisplayMetrics().heightPixels;
            if (contentLayout.getMeasuredHeight() > 0) {
                layoutParams.height = h - StringUtils2.dpToPx(44);
                viewPager.setLayoutParams(layoutParams);
            } else {
                // 尚未测量完成，300ms 后重试
                BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 300, null, new DelayListener() {
                    @Override
                    public void onDelay(Long delayTime) {
                        adjustViewPagerHeight();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 子类返回页面类型，2 为作业页
     */
    protected abstract int getPageType();

    /**
     * 更新预约分班入口
     */
    public void updateInterviewEntry(ClassInterViewBean interView) {
        // Null or type 0 hides the entry; type 1 offers booking and any other type offers details.
        if (interView != null && interView.getType() != 0) {
            interviewLayout.setVisibility(View.VISIBLE);
            if (interView.getType() == 1) {
                orderPlacementView.setText("预约分班");
            } else {
                orderPlacementView.setText("查看详情");
            }
            // Stored as an Integer tag; onClick casts it back to choose the list or the detail
            // page.
            orderPlacementView.setTag(interView.getType());
        } else {
            interviewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 1 目录接口 对 state_layout 的控制   2 对popup 的初始化 赋值
     */
    public void onChaptersLoaded(List<ChapterBean> chapterList, int state) {
        this.stateCode = state;
        List<ChapterBean> showList = new ArrayList<>();
        // Work pages (type 2) show only the chapters ChapterFilter keeps; if none remain, the
        // state becomes 2 (empty) whatever state was passed in.
        if (getPageType() == 2) {
            showList = StringUtils2.nonNullList(ChapterFilter.filterForWork(chapterList));
            this.stateCode = StringUtils2.isNotEmpty(showList) ? this.stateCode : 2;
        } else {
            showList = StringUtils2.nonNullList(chapterList);
        }

        // Runs for empty lists too, so the adapter drops chapters from an earlier load.
        updateChapters(showList);

        if (StringUtils2.isNotEmpty(showList)) {
            setStateView(stateCode);
            // The popup is recreated with the current selectedChapter highlighted.
            showChapterPopup(showList);

            // 延时后再调整 viewPager 高度
            if (viewPager != null) {
                // The pager is sized 50 ms later on its own queue rather than at once.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustViewPagerHeight();
                    }
                }, 50);
            }

            // 设置 更多目录 按钮显示和隐藏
            if (showList.size() <= 1) {
                moreChapterView.setVisibility(View.GONE);
            } else {
                moreChapterView.setVisibility(View.VISIBLE);
            }

            // 上次学习回显
            if (lastWatchPending && getPageType() == 1
                    && lastWatchLayout.getVisibility() == View.VISIBLE) {
                lastWatchPending = false; // 只回显一次
                restoreLastWatch(showList);
            }

        } else {
            setStateView(stateCode);
        }
        // The host is told after every load, empty or not.
        if (interaction != null) {
            interaction.onLoadFinished();
        }
    }

    @Override
    public void setStateView(int state) {
        if (state_layout == null) {
            return;
        }
        // Values other than 0 to 3 leave the layout as it is.
        switch (state) {
            case 1:
                state_layout.showLoading();
                break;
            case 2:
                if (getPageType() == 2) {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无作业", "", null);
                } else {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无相关数据", "", null);
                }
                break;
            case 3:
                // Tapping the error view asks the host to request the data again.
                state_layout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (interaction != null) {
                            interaction.RequestInterfaceAgain();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 0:
                state_layout.showContent();
                break;
        }
    }

    /**
     * Moves both the popup highlight and the tab page (with smooth scroll) to index; either may
     * still be null.
     */
    public void selectChapter(int index) {
        if (chapterPopup != null) {
            chapterPopup.setSelection(index);
        }
        if (indicatorHelper != null) {
            indicatorHelper.setCurrentItem(index, true);
        }
    }

    private void showChapterPopup(List<ChapterBean> list) {
        if (this.activity == null) {
            return;
        }

        // This fragment is the popup's item listener, so picks arrive in onItemClick.
        this.chapterPopup = new ChapterPopupWindow(activity, list, this, selectedChapter);
        this.chapterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal hides the backdrop and reapplies selectedChapter, so closing without a
                // pick keeps the tab where it was.
                bottomBgView.setVisibility(View.GONE);
                selectChapter(selectedChapter);
            }
        });
    }


    private void updateChapters(List<ChapterBean> list) {
        // Cleared and refilled rather than replaced, because pagerAdapter holds this same
        // instance.
        chapters.clear();
        if (StringUtils2.isNotEmpty(list)) {
            this.chapters.addAll(list);
        }

        // Notifies on the first non-empty fill and whenever the size changes; e.g. a count of 5
        // followed by a new list of 5 chapters gives no notify, while 5 followed by 3 does.
        if (this.chapters != null && this.chapters.size() > 0 && chapterCount == 0) {
            chapterCount = this.chapters.size();
            pagerAdapter.notifyDataSetChanged();
        } else {
            if (this.chapters != null && chapterCount != chapters.size()) {
                chapterCount = this.chapters.size();
                pagerAdapter.notifyDataSetChanged();
            }
        }

        if (StringUtils2.isNotEmpty(this.chapters)) {
            if (this.indicatorHelper == null) {
                return;
            }
            // Re-registered on each update; selectedChapter takes preSelectPosition, whose tab
            // turns bold, while the tab at nowPosition turns normal.
            indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int nowPosition, int preSelectPosition) {
                    if (selectedChapter != preSelectPosition) {
                        selectedChapter = preSelectPosition;
                    }

                    // A negative nowPosition is skipped.
                    if (nowPosition >= 0) {
                        ((TextView) indicatorHelper.getIndicatorView().getItemView(nowPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    ((TextView) indicatorHelper.getIndicatorView().getItemView(preSelectPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });

            // A single chapter is shown as a name strip; with more than one the strip is hidden.
            if (chapters.size() == 1) {
                singleChapterView.setVisibility(View.VISIBLE);
                singleChapterText.setText(chapters.get(0).getChapterName());
            } else {
                singleChapterView.setVisibility(View.GONE);
            }
        }
    }

    private void toggleChapterPopup() {
        // Inside OtherActivity the backdrop's top margin is set to 46 dp on chapter pages and 230
        // dp on other page types.
        if (activity instanceof OtherActivity) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBgView.getLayoutParams();
            if (getPageType() == 1) {
                params.setMargins(0, StringUtils2.dpToPx(46), 0, 0);
            } else {
                params.setMargins(0, StringUtils2.dpToPx(230), 0, 0);
            }
        }
        if (chapterPopup != null) {
            if (chapterPopup.isShowing()) {
                chapterPopup.dismiss();
            } else {
                // The popup drops below the header when one was added, otherwise below the app
                // bar, lifted 46 dp in both cases.
                if (topLayout != null && topLayout.getChildCount() != 0) {
                    chapterPopup.showAsDropDown(topLayout,
                            0, -StringUtils2.dpToPx(46));
                } else {
                    chapterPopup.showAsDropDown(appBarLayout,
                            0, -StringUtils2.dpToPx(46));
                }
                chapterPopup.setSelection(selectedChapter);
                // The backdrop appears 250 ms after the popup opens.
                bottomBgView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomBgView.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
        }
    }


    /**
     * 按钮点击统一 在 onClick 方法中做处理
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_more_chapter) {
            toggleChapterPopup();
        } else if (v.getId() == R.id.tv_order_placement) {
            pendingAppointmentJump = true; // 用户主动点击：下次 onResume 回调跳转
            // Tag 1 opens the appointment list and other types open the detail page, both keyed by
            // classStudentId.
            if ((int) v.getTag() == 1) {
                UrlHostHelper.jumpToAppointmentList(activity, classBean.getClassStudentId() + "");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(activity, classBean.getClassStudentId() + "");
            }
        } else if (v.getId() == R.id.rl_share_top) {
            // Share taps only post a ShareSaleLockEvent for whichever subscriber listens.
            EventBusHelper.post(new ShareSaleLockEvent());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Tapping the chapter that is already selected does nothing and leaves the popup open.
        if (selectedChapter != position) {
            selectedChapter = position;
            if (chapterPopup != null) {
                chapterPopup.setSelection(position);
            }
            selectChapter(selectedChapter);
            if (chapterPopup != null) {
                chapterPopup.dismiss();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }


    @Override
    public void initDataAfterView() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page closes the popup and hides the banner.
        if (chapterPopup != null && chapterPopup.isShowing()) {
            chapterPopup.dismiss();
        }
        if (lastWatchLayout != null) {
            lastWatchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Posted so that sizing and the saved state are reapplied after the current layout
            // pass.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adjustViewPagerHeight();
                    setStateView(stateCode);
                }
            });
        }
        if (interaction != null) {
            // Work pages and CourseActivity hosts refresh on every resume; chapter pages elsewhere
            // do not.
            if (getPageType() == 2 || activity instanceof CourseActivity) {
                interaction.refreshOnResume();
            }
            // 非 OtherActivity 的章节页，标记为 true 时回调一次并置 false
            if (!(activity instanceof OtherActivity) && getPageType() == 1 && pendingAppointmentJump) {
                pendingAppointmentJump = false;
                interaction.jumpToAppointment();
            }
        }
    }

    private void showLastWatch(final CourseBean course,
                               final ChapterBean chapter,
                               VideoRecordingBean recording) {
        // The banner and course name show even without a recording; the progress text and the
        // button bindings need one.
        lastWatchLayout.setVisibility(View.VISIBLE);
        courseNameView.setText(course.getCourseName());
        if (recording == null) {
            return;
        }
        watchTimeView.setText("已学习到" + DateUtils.formatDuration(recording.getProgress()));
        // 播放：延时发送课程事件
        BindingClickHelper.bindClickThrottled1s(FBIF(R.id.tv_play),
                new PlayClickListener(this, course, chapter));
        // 关闭：取消自动隐藏动画
        BindingClickHelper.bindClickThrottled1s(FBIF(R.id.iv_close), new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (expectAnim != null) {
                    expectAnim.reset();
                    expectAnim = null;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The banner animation starts 500 ms later unless close or play has already nulled it.
        if (expectAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (expectAnim != null) {
                        expectAnim.start();
                    }
                }
            }, 500);
        }
    }

    /**
     * 根据最近播放记录定位章节并显示上次学习
     */
    private void restoreLastWatch(List<ChapterBean> courseList) {
        try {
            // Records are looked up by the audit class id when it is non-zero, else by the class
            // id; a null learnParam throws here and the catch below ends the restore.
            VideoRecordingBean recording = CourseRecordHelper.getInstance().getLastVideoRecord(
                    learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                    learnParam.getStudentId());
            if (recording == null || indicatorHelper == null || !StringUtils2.isNotEmpty(courseList)) {
                return;
            }
            // The Long id is narrowed to int for comparison with getCourseId.
            int scheduleCourseId = recording.getClassScheduleCourseId().intValue();
            // Each chapter that contains the recorded course becomes the selection, its tab is
            // shown and the banner is filled in.
            for (int i = 0; i < courseList.size(); i++) {
                ChapterBean chapter = courseList.get(i);
                for (CourseBean course : chapter.getCourseList()) {
                    if (course.getCourseId() == scheduleCourseId) {
                        selectedChapter = i;
                        indicatorHelper.setCurrentItem(i, true);
                        showLastWatch(course, chapter, recording);
                        break; // 找到 chapter 后跳出内层循环
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
