/*
 * Abstract base for course screens with a collapsing top area over a chapter tab pager. It reads a
 * ClassListBean from the host activity's intent, builds a LearnParamBean from it and writes that
 * back into the intent. Subclasses supply the top view, the scroll range, the chapter type and a
 * progress hook, and the host activity must implement ClassBaseInteraction. The app bar offset
 * becomes a progress value from 0 to 1, which is sent to both the host and the subclass. When
 * onChaptersLoaded receives chapters, it builds the tabs and a drop-down chapter popup.
 * selectedIndex keeps the tabs and the popup on the same chapter through selectChapter.
 */
package com.evdanix.cyleria.ui_new.course.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterPagerAdapter;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui_new.course.popup.ChapterPopupWindow;
import com.evdanix.cyleria.ui_new.work.view.WorkActivity;
import com.evdanix.frame.AccountHelper;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public abstract class ClassBaseFragment extends DFragment
        implements AdapterView.OnItemClickListener {

    /**
     * If the intent has no classBean, the activity is finished and learnParam is never built.
     */
    protected ClassListBean classBean;
    /**
     * Built by fillLearnParam and given to every chapter page through ChapterPagerAdapter.
     */
    LearnParamBean learnParam;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout topLayout;
    private ImageView moreChapterIcon;
    private View bottomBgView;

    private IndicatorViewPager tabIndicator;
    private ViewPager viewPager;

    private ClassBaseInteraction interaction;
    private ChapterPopupWindow chapterPopup;
    /**
     * The current chapter index, starting at 0. Tab page changes and popup item clicks both update
     * it.
     */
    public int selectedIndex = 0;

    /**
     * 滚动区域高度
     */
    protected abstract int getScrollRange();

    /**
     * 滚动进度
     *
     * @param progress (0 - 1)
     */
    protected abstract void onScrollProgress(float progress);

    /**
     * 章节类型
     */
    protected abstract int getChapterType();

    /**
     * 获取顶部布局
     */
    protected abstract View createTopView();

    @Override
    public int getLayoutId() {
        return R.layout.ai_fragment_base_class;
    }

    @Override
    public void initDataBeforeView() {
        // Runs before any view work. The early return skips fillLearnParam, so learnParam stays
        // null.
        classBean = activity.getIntent().getParcelableExtra("classBean");

        if (classBean == null) {
            activity.finish();
            return;
        }

        fillLearnParam();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        coordinatorLayout = (CoordinatorLayout) FBIF(R.id.cl_content_layout);
        appBarLayout = (AppBarLayout) FBIF(R.id.ab_top_layout);
        topLayout = (FrameLayout) FBIF(R.id.fl_top_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero or negative as the bar collapses, and abs turns it into a
                // fraction of the scroll range. For example, an offset of -150 with a range of 300
                // gives 0.5, and -450 gives 1.5, which is clamped to 1.
                float progress = Math.abs(i * 1.0f / getScrollRange());
                if (progress > 1) {
                    progress = 1;
                }
                // interaction is null after onDetach, so late offset callbacks skip the host.
                if (interaction != null) {
                    interaction.onScrollProgress(progress);
                }
                onScrollProgress(progress);
            }
        });
        moreChapterIcon = (ImageView) FBIF(R.id.iv_more_chapter);
        bottomBgView = FBIF(R.id.view_bottom_bg);
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        // createTopView is called twice, so the view that gets added is the one returned by the
        // second call.
        if (createTopView() != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            topLayout.addView(createTopView(), layoutParams);
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(moreChapterIcon, this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The chapter icon is the only view bound to this listener that has an action here.
        if (view.getId() == R.id.iv_more_chapter) {
            toggleChapterPopup();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupTabs(List<ChapterBean> chapterList) {
        ScrollIndicatorView indicatorView = (ScrollIndicatorView) FBIF(R.id.moretab_indicator);
        // Selected tab text is cl_13110f at size 16.5, and unselected text is cl_806242 at size
        // 15.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(ListUtils.getColor(R.color.cl_13110f), ListUtils.getColor(R.color.cl_806242))
                .setSize(16.5f, 15f));
        // Each chapter page gets the shared learnParam and the subclass's chapter type.
        ChapterPagerAdapter pagerAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapterList, learnParam, getChapterType());
        viewPager = (ViewPager) FBIF(R.id.moretab_viewPager);
        tabIndicator = new IndicatorViewPager(indicatorView, viewPager);
        tabIndicator.setAdapter(pagerAdapter);
        tabIndicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preSelect, int curSelect) {
                // Keeps selectedIndex in step with swipes, so the popup highlights the same
                // chapter the tabs show.
                if (selectedIndex != curSelect) {
                    selectedIndex = curSelect;
                }
                // A negative preSelect means there is no earlier tab to un-bold.
                if (preSelect >= 0) {
                    ((TextView) tabIndicator.getIndicatorView().getItemView(preSelect)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                ((TextView) tabIndicator.getIndicatorView().getItemView(curSelect)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        ((TextView) tabIndicator.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void fillLearnParam() {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        // Because this is 0, onChaptersLoaded always reports the class's own classId.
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

        // Stored under "learnParamBean", so later readers of the activity intent get the same
        // parameters.
        activity.getIntent().putExtra("learnParamBean", learnParam);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ClassBaseInteraction, or attaching fails at once.
        if (!(activity instanceof ClassBaseInteraction)) {
            throw new IllegalArgumentException("activity must implements ClassBaseInteraction");
        }
        interaction = (ClassBaseInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that fire after detach do not reach the old activity.
        interaction = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Posted so the height is set after the current layout pass.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adjustViewPagerHeight();
                }
            });
        }
    }

    private void adjustViewPagerHeight() {
        if (viewPager == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // An unmeasured coordinator means layout has not finished, so the method retries every 300
        // ms until it is measured.
        if (coordinatorLayout != null && coordinatorLayout.getMeasuredHeight() > 0) {
            // Screen height minus 44dp and 46dp. For example, on a 1920 px screen at 3x density:
            // 1920 - 132 - 138 = 1650 px. The 46dp matches the strip that stays visible when the
            // app bar is collapsed.
            layoutParams.height = screenHeight - ListUtils.dp2px(44) - ListUtils.dp2px(46);
            viewPager.setLayoutParams(layoutParams);
        } else {
            ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, new BaseInitializer.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    adjustViewPagerHeight();
                }
            });
        }
    }

    public void selectChapter(int index) {
        // The popup and the tabs are both null until chapters have loaded, so either may be
        // skipped.
        if (chapterPopup != null) {
            chapterPopup.setSelectPosition(index);
        }
        if (tabIndicator != null) {
            tabIndicator.setCurrentItem(index, true);
        }
    }

    public void onChaptersLoaded(List<ChapterBean> chapterBeans) {
        // An empty list builds neither the tabs nor the popup, so the icon toggle then does
        // nothing.
        if (ListUtils.isNotEmpty(chapterBeans)) {
            setupTabs(chapterBeans);
            showChapterPopup(chapterBeans);
            if (viewPager != null) {
                // Re-measures 50 ms after the new tabs are added.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustViewPagerHeight();
                    }
                }, 50);
            }

            // The host is told of a schedule only when it is a WorkActivity or the chapter type is
            // 1.
            if (interaction != null && (activity instanceof WorkActivity || getChapterType() == 1)) {
                // classScheduleId is passed both as the long item id and as the int schedule id.
                // The class id is the audit id when it is non-zero and the class id otherwise, so
                // with the 0 set in fillLearnParam it is always the class id.
                interaction.onScheduleSelected(
                        learnParam.getClassScheduleId(),
                        learnParam.getBaseScheduleUuid(),
                        learnParam.getClassScheduleId(),
                        learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Tapping the chapter already selected does nothing and leaves the popup open.
        if (selectedIndex != position) {
            selectedIndex = position;
            chapterPopup.setSelectPosition(selectedIndex);
            // The popup is showing when an item is clicked, so the toggle dismisses it, and its
            // dismiss listener calls selectChapter as well.
            toggleChapterPopup();

            selectChapter(selectedIndex);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void showChapterPopup(List<ChapterBean> chapterBeans) {
        // A new popup is built on each load, with this fragment as its item listener and
        // selectedIndex as the starting highlight.
        chapterPopup = new ChapterPopupWindow(activity, chapterBeans, this, selectedIndex);
        chapterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal hides the backdrop and moves the tabs back to selectedIndex.
                bottomBgView.setVisibility(View.GONE);
                selectChapter(selectedIndex);
            }
        });
    }

    private void toggleChapterPopup() {
        if (chapterPopup != null) {
            if (chapterPopup.isShowing()) {
                chapterPopup.dismiss();
            } else {
                // Drops below topLayout, raised by 46dp. The backdrop appears 250 ms later.
                chapterPopup.showAsDropDown(topLayout, 0, -ListUtils.dp2px(46));
                chapterPopup.setSelectPosition(selectedIndex);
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
     * Page 0 expands the bar and reports progress 0. Any other page collapses it and reports
     * progress 1 to both the host and the subclass.
     */
    public void updateAppBarState(int pageIndex) {
        if (appBarLayout == null) {
            return;
        }
        if (pageIndex == 0) {
            setAppBarExpanded(true);

            if (interaction != null) {
                interaction.onScrollProgress(0);
            }
            onScrollProgress(0);
        } else {
            setAppBarExpanded(false);

            if (interaction != null) {
                interaction.onScrollProgress(1);
            }
            onScrollProgress(1);
        }
    }

    /**
     * Writes the behavior offset directly. For example, collapsing a 600 px bar with 46dp = 138 px
     * gives an offset of -462, which leaves 138 px visible. appBarLayout is not null-checked here.
     */
    public void setAppBarExpanded(boolean expanded) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (expanded) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - ListUtils.dp2px(46)));
            }
        }
    }

    /**
     * The host activity must implement this to receive scroll progress and schedule selection.
     */
    public interface ClassBaseInteraction {

        /**
         * 滚动进度
         *
         * @param progress (0 - 1)
         */
        void onScrollProgress(float progress);

        /**
         * Called from onChaptersLoaded with the schedule id, the base schedule uuid and the chosen
         * class id.
         */
        void onScheduleSelected(long singleItemId, String baseScheduleUuid, int scheduleId, int classId);
    }
}
