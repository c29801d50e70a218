/*
 * Supplies ClassBaseFragment with a header view, its height and a page type, and reacts to scroll
 * progress and lock events. The header has two entries, and each one opens QbankListActivity with
 * the shared learnParam and a different mold extra. onScrollProgress recolours the given view
 * between titleColor and whiteColor and fades the header's top block out. A ShareSaleLockViewEvent
 * stores the class info, and for course type 8 with userShare 0 it makes the toolbar taller and
 * shows the share views. setAppBarExpanded reads that stored info to choose between its own
 * collapse offset and the base behaviour.
 */
package com.evdanix.cyleria.ui_new.course.view.work;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.event.ShareSaleLockViewEvent;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.list.QbankListActivity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.StringUtils2;

public class WorkFragment extends ClassBaseFragment {
    /**
     * Null until the first ShareSaleLockViewEvent that carries class info; while it is null,
     * setAppBarExpanded uses the base behaviour.
     */
    ClassShortInfo classInfo;
    /**
     * Created lazily on the first scroll update that finds the top block, then reused, so it keeps
     * targeting the view it found then.
     */
    private ExpectAnim topLayoutAnim;
    /**
     * Assigned in getHeaderView, so the header must be built before the event handler toggles this
     * view.
     */
    private View shareLockView;
    @Override
    protected int getHeaderHeight() {
        // 100 dp converted to pixels for the current screen density.
        return StringUtils2.dp2px(100.0F);
    }

    @Override
    protected View getHeaderView() {
        // Inflated without a parent, so the root's layout attributes are not applied here; the
        // caller places the view.
        View headerview = activity.getLayoutInflater().inflate(R.layout.ai_view_work_top_layout, null);
        shareLockView = headerview.findViewById(R.id.view_share_lock);
        BindingClickHelper.bindClickThrottled1s(headerview.findViewById(R.id.rl_wdct), new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, QbankListActivity.class);
                intent.putExtra("learnParam", learnParam);
                // Both entries send the same learnParam and differ only in the mold extra.
                intent.putExtra("mold", "CT");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        BindingClickHelper.bindClickThrottled1s(headerview.findViewById(R.id.rl_wdsc), new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, QbankListActivity.class);
                intent.putExtra("learnParam", learnParam);
                intent.putExtra("mold", "SC");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return headerview;
    }

    @Override
    protected void applyHeaderOffset(float scrollProgress) {

    }

    @Override
    protected int getPageType()
    {
        return 2;
    }

    @Override
    public void onScrollProgress(float scrollProgress, View view) {
        if (view != null) {
            view.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(scrollProgress, titleColor, whiteColor));
            // If the given view has no top block, only its background colour changes.
            if (view.findViewById(R.id.ll_work_top_layout) != null) {
                if (topLayoutAnim == null) {
                    topLayoutAnim = new ExpectAnim()
                            .expect(view.findViewById(R.id.ll_work_top_layout))
                            .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                            .toAnimation();
                }
                topLayoutAnim.setPercent(scrollProgress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLockView(ShareSaleLockViewEvent s) {
        if (s != null) {
            if (s.getClassDateInfo() != null) {
                classInfo=s.getClassDateInfo();
                // Only course type 8 with userShare 0 takes the tall layout; any other combination
                // resets to the regular height and hides both share views.
                if (classInfo.getClassCourseType() == 8&&classInfo.getUserShare()==0) {
                    // The 106 dp here is the same height that setAppBarExpanded leaves visible
                    // when it collapses in this state.
                    toolBar.getLayoutParams().height = StringUtils2.dp2px(106.0F);
                    shareTopLayout.setVisibility(View.VISIBLE);
                    shareLockView.setVisibility(View.VISIBLE);
                }else{
                    toolBar.getLayoutParams().height = StringUtils2.dp2px(46.0F);
                    shareTopLayout.setVisibility(View.GONE);
                    shareLockView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setAppBarExpanded(boolean expanded) {
        if (classInfo!=null){
            if (classInfo.getClassCourseType() == 8&&classInfo.getUserShare()==0){
                // In the lock state the app bar is moved directly through its behaviour instead of
                // through the base method.
                CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = p.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                    if (expanded) {
                        appBarBehavior.setTopAndBottomOffset(0);
                    } else {
                        // Collapsing leaves 106 dp visible; for example, with a 900 px app bar and
                        // 106 dp equal to 318 px at 3x density, the offset is -(900 - 318) = -582.
                        appBarBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - StringUtils2.dp2px(106.0F)));
                    }
                }
            }else {
                super.setAppBarExpanded(expanded);
            }
        }else {
            super.setAppBarExpanded(expanded);
        }

    }
}
