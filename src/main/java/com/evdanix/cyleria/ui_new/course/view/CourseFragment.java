/*
 * Supplies the main-line course variant of ClassBaseFragment. It provides a header showing
 * teacher, class and personal progress figures in a bundled DIN font, a scroll range of 100dp, and
 * a header background whose gray follows the scroll progress. Tapping the progress area opens
 * LearnReportActivity.
 */
package com.evdanix.cyleria.ui_new.course.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.report.view.LearnReportActivity;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * @description :主线课
 */
public class CourseFragment extends ClassBaseFragment {

    private TextView teacherProgressView;
    private TextView classProgressView;
    private TextView myProgressView;
    private RelativeLayout topContentLayout;

    @Override
    protected View createTopView() {
        // The header is inflated without a parent, and findViews fills the progress fields before
        // the header is returned.
        View headerView = activity.getLayoutInflater().inflate(R.layout.ai_view_course_progress_layout, null);
        findViews(headerView);
        return headerView;
    }

    @Override
    protected int getScrollRange() {
        return ListUtils.dpToPx(100.0F);
    }

    private void findViews(View headerView) {
        topContentLayout = headerView.findViewById(R.id.rl_top_content);

        // The font is loaded from assets each time a header is created; createFromAsset throws if
        // the font file is missing from the assets.
        Typeface typeFace = Typeface.createFromAsset(activity.getAssets()
                , "fonts/DINPro-Regular.otf");

        teacherProgressView = headerView.findViewById(R.id.tv_teacher_progress);
        classProgressView = headerView.findViewById(R.id.tv_class_progress);
        myProgressView = headerView.findViewById(R.id.tv_mine_progress);

        teacherProgressView.setTypeface(typeFace);
        classProgressView.setTypeface(typeFace);
        myProgressView.setTypeface(typeFace);

        ClickHelper.setClickListener(headerView.findViewById(R.id.ll_study_progress), new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                fillLearnParam();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Starts LearnReportActivity with no extras; no learn parameters are filled in here.
     */
    public void fillLearnParam() {
        startActivity(new Intent(activity, LearnReportActivity.class));
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    @Override
    protected void onTopScrollProgress(float scrollProgress) {
        // topContentLayout is null until createTopView has run, so earlier progress callbacks are
        // skipped. At progress 0.5 the component is 127, which gives a mid-gray header.
        if (topContentLayout != null) {
            String valueHex = ListUtils.toHex((int) (scrollProgress * 255));
            topContentLayout.setBackgroundColor(Color.parseColor("#" + valueHex + valueHex + valueHex));
        }
    }

    @Override
    protected int getChapterType() {
        return 1;
    }
}
