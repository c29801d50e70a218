/*
 * Shows a class's chapters as a tab strip over a ViewPager, with a drop-down chapter list kept in
 * step with the tabs, an interview reservation entry and a last-watched banner. The arguments read
 * in initDataBeforeView drive the rest: learnType selects video (1) or homework (2) behaviour, and
 * the interview tag decides whether chapters are requested at all. ChapterPresenter answers
 * through onChaptersLoaded, onChaptersRefreshed and onInterviewLoaded, which build the pager and
 * list views. selectedChapterIndex is the shared selection that the tab listener, list clicks,
 * hideChapterList and selectLastWatchedChapter read and write. Main-thread EventBus handlers
 * trigger reloads or toggle the mini-project image.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.event.EventRefreshChapter;
import com.evdanix.cyleria.event.MiniProjectShowEvent;
import com.evdanix.cyleria.event.RefreshCourseListEvent;
import com.evdanix.cyleria.event.RefreshRecordEvent;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.hepler.MiniProjectHelper;
import com.evdanix.cyleria.hepler.ScheduleHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterListAdapter;
import pager.ChapterPagerAdapter;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.cyleria.ui.tormevel.other.ChapterEvent;
import com.evdanix.cyleria.ui.tormevel.other.RecordChangedEvent;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import app.util4.DateUtils;
import com.evdanix.tool_core.utils.ListUtils;
import app.util2.NetworkUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationEndListener;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for its own views and as the chapter list's item listener; both are
 * attached only after the data or animations they need exist, so earlier taps do nothing.
 */
@NBSInstrumented
public class LearnFragment extends DFragment implements AdapterView.OnItemClickListener
        , ClassContract.ClassContractView, BaseInitializer.ViewInitListener {
    ChapterPresenter presenter;
    /**
     * Set once the drop-down list has been built; onChaptersLoaded builds the list only while this
     * is false.
     */
    boolean chaptersLoaded = false;
    ProgressFrameLayout progressLayout; //加载控件
    private LearnParamBean learnParam;
    private ChapterPagerAdapter chapterPagerAdapter;
    private ImageView moreChapterIcon;
    RelativeLayout chapterListLayout;
    RelativeLayout topLayout;
    private ListView chapterListView;
    private ChapterListAdapter chapterListAdapter;
    /**
     * Null until showChapters receives a non-empty list; every place that moves the tab checks it
     * for null first.
     */
    private IndicatorViewPager tabController;
    public int selectedChapterIndex = 0; //选中的章节
    private ScrollIndicatorView tabIndicator;
    private TextView middleText, bottomText, orderPlacementText;
    private RelativeLayout interviewLayout;
    private int learnType; // 1视频 2作业
    private MiniProjectHelper miniProjectHelper;
    private RelativeLayout lastWatchLayout;
    private TextView courseNameText, watchTimeText;
    ImageView wxImage;
    /**
     * Written by the RefreshCourseListEvent handler and consumed by the next onResume that has
     * network.
     */
    boolean refreshCourseList = false;
    /**
     * Starts true so the first onResume inside TormeVelActivity loads the interview entry; onClick
     * sets it again before opening a reservation page, so returning reloads it.
     */
    boolean pendingResumeCheck = true;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_learn_layout;
    }

    @Override
    public void initDataBeforeView() {
        Bundle b = getArguments();
        // Precondition: arguments must be set with a LearnParamBean under learnParamBean, because
        // b and learnParam are used without null checks here and in every lifecycle callback.
        learnParam = (LearnParamBean) b.getSerializable("learnParamBean");
        // When type is absent it reads 0, which matches neither the video (1) nor the homework (2)
        // branches.
        learnType = b.getInt("type", 0);
        presenter = new ChapterPresenter(this);
    }

    @Override
    public void findView(View view, Bundle b) {
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progress_layout);
        chapterListLayout = (RelativeLayout) FBIF(R.id.rl_chapter_list);
        topLayout = (RelativeLayout) FBIF(R.id.rl_top_layout);
        wxImage = (ImageView) FBIF(R.id.iv_wx_bdc);
        // Finds the banner views and creates lastWatchAnim, which showLastWatch later starts.
        initLastWatchView();
    }

    @Override
    public void initDataAfterView() {
        // Interview-tag-1 classes show only the reservation panel, so no chapters are requested
        // for them.
        if (learnParam.getInterviewTag() != 1) {
            progressLayout.showLoading();
            // The five-argument overload is called unconditionally; the six-argument one, which
            // also passes learnType, runs only when the network is up. Both answer through the
            // presenter's view callbacks.
            presenter.loadChapters(learnParam.getUserId(),
                    learnParam.getClassId(),
                    learnParam.getClassStudentId(),
                    learnParam.getStudentId(),
                    learnParam.getAuditClassId());

            if (NetworkUtils2.isNetworkAvailable()) {
                //网络加载最新的
                presenter.loadChapters(learnParam.getUserId(),
                        learnParam.getClassId(),
                        learnParam.getClassStudentId(),
                        learnParam.getStudentId(),
                        learnParam.getAuditClassId(),
                        learnType);
            }
        }
    }

    @Override
    public void onChapterDataLoaded(Map<String, ScheduleUserInfoBean> scheduleLiveMap,
                                    Map<Integer, HomeWorkEntity> scheduleWorkMap, boolean isLive) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (learnParam.getInterviewTag() != 1) {
            //刷新章节列表
            if (refreshCourseList && NetworkUtils2.isNetworkAvailable()) {
                // Cleared before the reload so one RefreshCourseListEvent causes at most one
                // reload; without network the flag stays set and the reload is tried again on a
                // later resume.
                refreshCourseList = false;
                presenter.loadChapters(learnParam.getUserId(),
                        learnParam.getClassId(),
                        learnParam.getClassStudentId(),
                        learnParam.getStudentId(),
                        learnParam.getAuditClassId(),
                        learnType);
            }
        }

        //刷新面授信息
        if (activity instanceof TormeVelActivity) {
            // Runs once each time pendingResumeCheck is armed, and only when the host is
            // TormeVelActivity.
            if (pendingResumeCheck) {
                pendingResumeCheck = false;
                // Skipped only for the homework tab of a class whose tag is not 1. For example,
                // tag 1 with any type loads; tag 2 with learnType 1 loads; tag 2 with learnType 2
                // does not.
                if (!(learnParam.getInterviewTag() != 1 && learnType == 2)) {
                    presenter.loadInterview(learnParam.getClassId(), learnParam.getUserId());
                }
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View view, Bundle b) {
        initViews();
    }

    /**
     * Tag 1 reduces the screen to the reservation panel by hiding the tabs and more-chapter icon;
     * tag 2 hides that panel; other tags keep the inflated visibility. orderPlacementText stays
     * hidden until onInterviewLoaded shows it.
     */
    private void initViews() {
        middleText = (TextView) FBIF(R.id.tv_middle);
        bottomText = (TextView) FBIF(R.id.tv_bottom);
        orderPlacementText = (TextView) FBIF(R.id.tv_order_placement);
        interviewLayout = (RelativeLayout) FBIF(R.id.rl_interview_layout);
        moreChapterIcon = (ImageView) FBIF(R.id.iv_more_chapter);
        tabIndicator = (ScrollIndicatorView) FBIF(R.id.moretab_indicator);
        orderPlacementText.setVisibility(View.GONE);
        if (learnParam.getInterviewTag() == 1) {
            interviewLayout.setVisibility(View.VISIBLE);
            moreChapterIcon.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.GONE);
        } else if (learnParam.getInterviewTag() == 2) {
            interviewLayout.setVisibility(View.GONE);
        }

    }

    //处理加载到的章节数据
    private void showChapters(List<ChapterBean> chapters) {
        // A non-empty list builds the tabs and pager; an empty one shows an empty state whose text
        // depends on whether this is the homework tab.
        if (ListUtils.isNotEmpty(chapters)) {
            final ViewPager pager = (ViewPager) FBIF(R.id.moretab_viewPager);
            // Tab titles move between the selected and unselected colour and text size as the
            // pager scrolls.
            tabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(
                    ListUtils.getColor(R.color.cl_edd5a0),
                    ListUtils.getColor(R.color.cl_ffffff)).setSize(16.5f, 15));
            // Keeps up to 30 pages on each side of the current one alive, so chapter pages are not
            // torn down while the user swipes through them.
            pager.setOffscreenPageLimit(30);
            chapterPagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapters, learnParam, learnType);
            tabController = new IndicatorViewPager(tabIndicator, pager);
            tabController.setAdapter(chapterPagerAdapter);
            // Keeps selectedChapterIndex and the list highlight in step with swipes, bolds the new
            // tab and unbolds the old one; lastPosition is checked because it can be negative.
            tabController.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int lastPosition, int currentPosition) {
                    if (chapterListAdapter != null) {
                        if (selectedChapterIndex != currentPosition) {
                            selectedChapterIndex = currentPosition;
                            chapterListAdapter.setSelectedIndex(selectedChapterIndex);
                        }
                    }
                    if (lastPosition >= 0) {
                        ((TextView) tabController.getIndicatorView().getItemView(lastPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    ((TextView) tabController.getIndicatorView().getItemView(currentPosition)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Calls the same handler the EventBus uses, so the mini-project image is shown
                    // again after each page change.
                    setMiniProjectShow(new MiniProjectShowEvent(true));
                }
            });
            ((TextView) tabController.getIndicatorView().getItemView(pager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Created only once chapters exist, so setMiniProjectShow does nothing before the
            // first non-empty load.
            miniProjectHelper = new MiniProjectHelper(activity, learnParam.getSkuId(), wxImage);
            ClickHelper.setOnClickListener(moreChapterIcon, this);
            ClickHelper.setClickListener(wxImage, this);
        } else {
            if (learnType == 2) {
                progressLayout.showEmptyWithText("暂无作业");
            } else {
                progressLayout.showEmpty();
            }
        }
    }

    @Override
    public void onChaptersLoaded(List<ChapterBean> chapters) {
        // On the first non-empty delivery this builds the pager. Later deliveries keep the pager
        // and pass an EventRefreshChapter with the new list and learnType to
        // EventBusHelper.unregister. Homework chapters are filtered by the presenter before either
        // path.
        if (ListUtils.isNotEmpty(chapters)) {
            progressLayout.showContent();
            if (learnType == 2) {
                chapters = presenter.filterHomeworkChapters(chapters);
            }
            if (chapterPagerAdapter == null) {
                showChapters(chapters);
            } else {
                EventBusHelper.unregister(new EventRefreshChapter(chapters, learnType));
            }
            // Through this path the drop-down list is built at most once; in video mode a
            // RefreshRecordEvent is also passed to EventBusHelper.unregister at that point.
            if (!chaptersLoaded) {
                showChapterList(chapters);
                chaptersLoaded = true;
                if (learnType == 1) {
                    EventBusHelper.unregister(new RefreshRecordEvent());
                }
            }

            if (activity instanceof TormeVelActivity && learnType == 1) {
                ((TormeVelActivity) activity).updateGuideVisibility();
            }
        } else {
            // A list that ListUtils does not count as non-empty shows the error view, whose retry
            // reruns the whole initial load, tag check included.
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    initDataAfterView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    //刷新章节列表
    @Override
    public void onChaptersRefreshed(List<ChapterBean> chapters) {
        // Unlike onChaptersLoaded, this rebuilds both the list and the pager on every non-empty
        // delivery and marks chaptersLoaded, so a later onChaptersLoaded will not rebuild the list
        // again.
        if (ListUtils.isNotEmpty(chapters)) {
            chaptersLoaded = true;
            if (learnType == 2) {
                chapters = presenter.filterHomeworkChapters(chapters);
            }
            showChapterList(chapters);
            progressLayout.showContent();
            showChapters(chapters);
            if (learnType == 1) {
                // Must follow showChapters and showChapterList, because it needs tabController and
                // uses chapterListAdapter; without tabController it selects nothing.
                selectLastWatchedChapter(chapters);
            }
            if (learnType == 1) {
                EventBusHelper.unregister(new RefreshRecordEvent());
            }
        } else {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    initDataAfterView();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    //显示章节列表
    private void showChapterList(List<ChapterBean> chapters) {
        // Each call creates a new adapter that highlights the current selectedChapterIndex and
        // then prepares the open animation; an empty list hides the top bar instead.
        if (ListUtils.isNotEmpty(chapters)) {
            chapterListView = (ListView) FBIF(R.id.rcl_chapter_list);
            chapterListAdapter = new ChapterListAdapter(activity, chapters, selectedChapterIndex);
            chapterListView.setAdapter(chapterListAdapter);
            chapterListAdapter.bindListView(chapterListView, chapterListLayout);
            initChapterAnim();
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Opening the list scrolls to the selected chapter and shows the overlay with its click
        // cleared, so it cannot close mid-animation; chapterListAnim's end listener restores the
        // overlay and item listeners.
        if (id == R.id.iv_more_chapter) { //展开列表
            chapterListView.setSelection(selectedChapterIndex);
            chapterListLayout.setVisibility(View.VISIBLE);
            ClickHelper.setOnClickListener(chapterListLayout, null);
            if (chapterListAnim != null) {
                chapterListAnim.start();
            }
        } else if (id == R.id.rl_chapter_list) {
            // Tapping the overlay around the list closes it.
            hideChapterList();
        } else if (id == R.id.tv_bottom || id == R.id.tv_order_placement) {
            // Arms the interview reload for when this fragment resumes after the reservation page.
            pendingResumeCheck = true;
            // The tag holds the interview type set in onInterviewLoaded: 1 opens the reservation
            // list and any other value opens the detail page, with the class student id passed as
            // a string.
            if ((int) v.getTag() == 1) {
                UrlHostHelper.jumpToAppointmentList(activity, learnParam.getClassStudentId() + "");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(activity, learnParam.getClassStudentId() + "");
            }
        } else if (id == R.id.iv_wx_bdc) {
            MiniProjectHelper.show(getChildFragmentManager(), activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Detaching the item listener ignores further taps while the list closes; the end listener
        // of the next opening animation reattaches it.
        chapterListView.setOnItemClickListener(null);

        // Selection changes only when a different chapter is picked; the pager itself moves in
        // hideChapterList after its delay.
        if (selectedChapterIndex != position) {
            if (chapterListAdapter != null) {
                selectedChapterIndex = position;
                chapterListAdapter.setSelectedIndex(selectedChapterIndex);
            }
        }
        hideChapterList();
        NBSActionInstrumentation.onItemClickExit();
    }

    //更新面授入口信息
    @Override
    public void onInterviewLoaded(ClassInterViewBean classInterviewBean) {
        // No data or type 0 means reservation is not open: tag 1 replaces the bottom button with a
        // waiting message, other tags hide the inline button.
        if (classInterviewBean == null || classInterviewBean.getType() == 0) {
            if (learnParam.getInterviewTag() == 1) {
                middleText.setText("本课程需要老师开启预约分班请耐心等候");
                bottomText.setVisibility(View.GONE);
            } else {
                orderPlacementText.setVisibility(View.GONE);
            }
        } else {
            if (learnParam.getInterviewTag() == 1) { //按钮在底部
                bottomText.setVisibility(View.VISIBLE);
                if (classInterviewBean.getType() == 1) { //预约分班
                    middleText.setText("课程已开启预约分班请选择自己适合的课程");
                    bottomText.setText("预约分班");
                } else {
                    middleText.setText("您已预约分班");
                    bottomText.setText("查看详情");
                }
            } else {
                // Classes with other tags use the inline orderPlacementText instead of the bottom
                // panel, labelled for booking when the type is 1 and for details otherwise.
                orderPlacementText.setVisibility(View.VISIBLE);
                if (classInterviewBean.getType() == 1) {
                    orderPlacementText.setText("预约分班");
                } else {
                    orderPlacementText.setText("查看详情");
                }
            }
            // Both views carry the type as a tag because onClick casts it back to int to choose
            // the target page; both get the listener whichever one is visible.
            bottomText.setTag(classInterviewBean.getType());
            orderPlacementText.setTag(classInterviewBean.getType());
            ClickHelper.setOnClick(bottomText, this);
            ClickHelper.setOnClick(orderPlacementText, this);
        }
    }

    //选中章节
    private void selectLastWatchedChapter(List<ChapterBean> chapters) {
        // The recording is looked up by the audit class id when it is non-zero, otherwise by the
        // class id, together with the student id.
        VideoRecordingBean recordingBean = ScheduleHelper.getInstance().getVideoRecording(learnParam.getAuditClassId() == 0 ?
                learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getStudentId());
        // For each course whose id equals the recorded course id, that chapter index is selected
        // in the list and the tabs and the banner is shown; the break leaves only the inner course
        // loop.
        if (recordingBean != null && tabController != null && ListUtils.isNotEmpty(chapters)) {
            long currentCourseId = recordingBean.getClassScheduleCourseId();
            for (int i = 0; i < chapters.size(); i++) {
                ChapterBean chapter = chapters.get(i);
                for (CourseBean course : chapter.getCourseList()) {
                    if (course.getCourseId() == currentCourseId) {
                        selectedChapterIndex = i;
                        if (chapterListAdapter != null) {
                            chapterListAdapter.setSelectedIndex(selectedChapterIndex);
                        }
                        tabController.setCurrentItem(selectedChapterIndex, true);
                        showLastWatch(course, chapter, recordingBean);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches this view from the presenter when the fragment leaves its activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Ignored until showChapters has created miniProjectHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMiniProjectShow(MiniProjectShowEvent event) {
        if (miniProjectHelper != null) {
            miniProjectHelper.setVisible(event.isShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(RecordChangedEvent event) {
        // Reloads chapter data only in video mode with network; the result returns through the
        // presenter callbacks.
        if (event != null && presenter != null && learnType == 1 && NetworkUtils2.isNetworkAvailable()) {
            presenter.loadChapters(learnParam.getUserId(),
                    learnParam.getClassId(),
                    learnParam.getClassStudentId(),
                    learnParam.getStudentId(),
                    learnParam.getAuditClassId(),
                    learnType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshCourseList(RefreshCourseListEvent event) {
        // Only records the flag; the reload itself happens in onResume.
        if (event != null) {
            refreshCourseList = event.isRefreshCourseList();
        }
    }

    /**
     * 最近学习
     */
    private void showLastWatch(CourseBean courseBean, ChapterBean chapterBean, VideoRecordingBean recordingBean) {
        // The layout is shown and the course name filled before the null check, so a null
        // recording still shows the name but no progress or buttons.
        lastWatchLayout.setVisibility(View.VISIBLE);
        courseNameText.setText(courseBean.getCourseName());
        if (recordingBean == null) {
            return;
        }
        watchTimeText.setText("已观看到" + DateUtils.formatDuration(recordingBean.getProgress()));
        // Play resets and drops the banner animation, then after 200 ms passes a ChapterEvent for
        // this course and chapter to EventBusHelper.unregister.
        ClickHelper.setOnClick(FBIF(R.id.tv_play), new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    // Nulling the field makes the pending 500 ms and 5000 ms runnables do nothing,
                    // since both check for null, and later showLastWatch calls skip the animation.
                    lastWatchAnim = null;
                }
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.unregister(new ChapterEvent(courseBean, chapterBean, 0, 1));
                    }
                }, 200);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Close performs the same reset without opening the course.
        ClickHelper.setOnClick(FBIF(R.id.iv_close), new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The animation starts 500 ms after the banner is filled; its start listener schedules a
        // reset 5000 ms later, so the banner returns to its starting state unless it is closed
        // sooner.
        if (lastWatchAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastWatchAnim != null) {
                        lastWatchAnim.start();
                    }
                }
            }, 500);

        }
    }

    //初始化最近学习布局及其动画
    private void initLastWatchView() {
        lastWatchLayout = (RelativeLayout) FBIF(R.id.rl_last_watch_layout);
        courseNameText = (TextView) FBIF(R.id.tv_course_name);
        watchTimeText = (TextView) FBIF(R.id.tv_watch_time);
        // Brings the banner to visible over 250 ms; every start schedules a reset after 5000 ms,
        // guarded by a null check in case play or close has already dropped the animation.
        lastWatchAnim = new ExpectAnim().expect(lastWatchLayout)
                .toBe(Expectations.visible())
                .toAnimation()
                .setDuration(250)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (lastWatchAnim != null) {
                                    lastWatchAnim.reset();
                                }
                            }
                        }, 5000);
                    }
                });
    }

    //章节列表显示动画
    ExpectAnim chapterListAnim;

    private void initChapterAnim() {
        // Moves the list back to its original position while fading it in, and fades the top bar
        // out over 250 ms; it stays null until showChapterList has found chapterListView, which is
        // why onClick checks it.
        chapterListAnim = new ExpectAnim().expect(chapterListView)
                .toBe(Expectations.atItsOriginalPosition(), Expectations.alpha(1f))
                .expect(topLayout)
                .toBe(Expectations.alpha(0f))
                .toAnimation()
                .setDuration(250)
                .addEndListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(ExpectAnim animation) {
                        // Re-enabling overlay and item clicks only here means the list reacts to
                        // taps only once it is fully open.
                        ClickHelper.setOnClickListener(chapterListLayout, LearnFragment.this);
                        chapterListView.setOnItemClickListener(LearnFragment.this);
                    }
                });
    }

    //最近查看的显示动画
    ExpectAnim lastWatchAnim;

    //隐藏章节列表
    private void hideChapterList() {
        // The overlay is hidden and the tab moved after 250 ms, the same length as the open
        // animation, while the reset below runs at once.
        chapterListLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                chapterListLayout.setVisibility(View.GONE);
                if (tabController != null) { //跳转到指定的课程
                    tabController.setCurrentItem(selectedChapterIndex, true);
                }
            }
        }, 250);
        if (chapterListAnim != null) {
            chapterListAnim.reset();
        }
    }
	
}
