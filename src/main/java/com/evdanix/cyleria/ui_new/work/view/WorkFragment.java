/*
 * Fills the top area of the homework list with two tiles, each showing only a toast when tapped.
 * It fades the top background to gray with scroll progress over 100dp and reports chapter type 2
 * to the base class.
 */
package com.evdanix.cyleria.ui_new.work.view;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WorkFragment extends ClassBaseFragment {

    private RelativeLayout topContentLayout;

    @Override
    protected View createTopView() {
        // Inflated with a null parent, so any root layout params are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.ai_view_work_top_layout, null);
        topContentLayout = view.findViewById(R.id.rl_top_content);
        ClickHelper.setOnClick(view.findViewById(R.id.rl_wdct), new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                ToastHelper2.show("错题");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ClickHelper.setOnClick(view.findViewById(R.id.rl_wdsc), new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                ToastHelper2.show("收藏");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    protected int getScrollRange() {
        // Same 100dp range as the special-course page.
        return ListUtils.dp2px(100.0F);
    }

    @Override
    protected void onScrollProgress(float scale) {
        if (topContentLayout != null) {
            // The same hex string goes into red, green and blue, giving a gray.
            String hex = ListUtils.toHex((int) (255 * scale));
            topContentLayout.setBackgroundColor(Color.parseColor("#" + hex + hex + hex));
        }
    }

    @Override
    protected int getChapterType() {
        // Returns 2, where SpecialCourseFragment returns 1.
        return 2;
    }
}
