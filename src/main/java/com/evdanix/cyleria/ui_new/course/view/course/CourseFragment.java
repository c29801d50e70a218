/*
 * Supplies the course list's progress header, blends and fades it as the list scrolls, and fetches
 * and displays the learn report. getHeaderView inflates the header and wires its progress area to
 * open the report screen. initAppBarListener, which CourseActivity calls once its report checks
 * pass, asks the presenter for the report at most once per two-second window, and showLearnReport
 * fills in the three progress numbers. The latest report received is kept and passed on to the
 * report screen.
 */
package com.evdanix.cyleria.ui_new.course.view.course;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tormevel.presenter.TormeVelPresenter;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ClassLearnReportBean;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.helper.StringUtils2;

import report.LearnReportView;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class CourseFragment extends ClassBaseFragment implements LearnReportView {
    private RelativeLayout topContentLayout;
    private LinearLayout studyProgressLayout;

    /**
     * Created in initDataBeforeView; until then initAppBarListener returns without doing anything.
     */
    private TormeVelPresenter presenter;
    private ExpectAnim progressAnim;
    /**
     * Non-null while a two-second request window is open, which blocks repeat report requests.
     */
    Disposable delayDisposable;

    // 学习报告bean
    private ClassLearnReportBean learnReportBean;

    @Override
    protected View getHeaderView() {
        // Inflated without a parent; the base class decides where the header goes.
        View headerView = activity.getLayoutInflater().inflate(R.layout.ai_view_course_progress_layout, null);
        initProgressViews(headerView);
        return headerView;
    }

    private void initProgressViews(View headerView) {
        topContentLayout = headerView.findViewById(R.id.rl_top_content);
        studyProgressLayout = headerView.findViewById(R.id.ll_study_progress);
        // Clicks are throttled to one per second. The report screen opens even before any report
        // has arrived, in which case the report extra is null.
        BindingClickHelper.bindClickThrottled1s(studyProgressLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openLearnReport();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showLearnReport(ClassLearnReportBean learnReportBean) {
        // Stored even when null, so openLearnReport always passes the latest result.
        this.learnReportBean = learnReportBean;
        if (learnReportBean != null) {
            // The font is loaded from assets on every call with a non-null report.
            Typeface fontFace = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
            TextView teacherProgressText = topLayout.findViewById(R.id.tv_teacher_progress);
            teacherProgressText.setTypeface(fontFace);
            TextView classProgressText = topLayout.findViewById(R.id.tv_class_progress);
            classProgressText.setTypeface(fontFace);
            TextView mineProgressText = topLayout.findViewById(R.id.tv_mine_progress);
            mineProgressText.setTypeface(fontFace);

            ((TextView) topLayout.findViewById(R.id.tv_teacher_progress)).setText(classBean.getProcess()+"");
            ((TextView) topLayout.findViewById(R.id.tv_class_progress)).setText(learnReportBean.getClassAvg() + "");
            ((TextView) topLayout.findViewById(R.id.tv_mine_progress)).setText(learnReportBean.getMyRateOfLearn() + "");
        }
    }

    @Override
    protected int getHeaderHeight() {
        // A fixed 100dp, converted to pixels.
        return StringUtils2.dp2px(100);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void applyHeaderOffset(float headerOffsetPercent) {

    }

    @Override
    public void onScrollProgress(float progress,  View likeView) {
        if (likeView != null && topContentLayout != null) {
            // Progress 0 gives a titleColor background with the progress area and tip icon fully
            // opaque; progress 1 gives white with both at alpha 0.
            int statusBarColor = (int) new ArgbEvaluator().evaluate(progress, titleColor, whiteColor);
            likeView.setBackgroundColor(statusBarColor);
            if (likeView.findViewById(R.id.ll_study_progress) != null) {
                // Built once, against the first likeView that contains the progress layout; later
                // calls animate those same views.
                if (progressAnim == null) {
                    progressAnim = new ExpectAnim()
                            .expect(likeView.findViewById(R.id.ll_study_progress))
                            .toBe(Expectations.alpha(1), Expectations.alpha(0))
                            .expect(likeView.findViewById(R.id.iv_right_tip))
                            .toBe(Expectations.alpha(1), Expectations.alpha(0))
                            .toAnimation();
                }
                progressAnim.setPercent(progress);
            }
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new TormeVelPresenter(this);
    }

    /**
     * 拉取学情报告，2秒内不重复请求
     */
    @Override
    public void initAppBarListener() {
        // Returns early when there is no presenter or class data, or while a two-second window is
        // still open.
        if (presenter == null) {
            return;
        }
        if (classBean == null) {
            return;
        }
        if (delayDisposable != null) {
            return;
        }
        super.initAppBarListener();
        // 拉取课程进度信息
        presenter.loadLearnReport(
                classBean.getClassId(),
                classBean.getSkuId(),
                classBean.getBaseScheduleUuid(),
                new Long(classBean.getClassScheduleId())
        );
        // The first callback stores the handle, so the guard above sees an open window. Two
        // seconds later the delay callback clears it, and the next call may request again.
        BindingClickHelper.bindDelayedAction(
                TimeUnit.SECONDS,
                2,
                new BindingClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable( Disposable d) {
                        delayDisposable = d;
                    }
                },
                new DelayListener() {
                    @Override
                    public void onDelay(Long aLong) {
                        // 保证释放
                        delayDisposable = null;
                    }
                }
        );
    }

    public void openLearnReport() {
        // The report screen is opened by name, as TormeVelFrameHelper opens the class screens.
        Intent intent = new Intent();
        // Both the class and the latest report, possibly null, go to the report screen as extras.
        intent.setClassName(activity, "com.evdanix.cyleria.ui_new.report.view.LearnReportActivity");
        intent.putExtra("classBean", classBean);
        intent.putExtra("learnReportBean", learnReportBean);
        startActivity(intent);
    }
}
