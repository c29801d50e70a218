/*
 * Builds a tabbed screen in which a FixedIndicatorView tab strip and a ViewPager are joined by an
 * IndicatorViewPager, with pages supplied by CollectPagerAdapter. findView looks both views up in
 * the layout named by getCreateViewLayoutId, and initView then styles the strip and attaches the
 * adapter, so initView needs the fields that findView sets. The other lifecycle hooks and the
 * click handler do nothing.
 */
package com.evdanix.community.ui.answerquestion.collect.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import collect.CollectPagerAdapter;
import app.helper.StringUtils2;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

@NBSInstrumented
public class AnswerQuestionCollectFragment2 extends DFragment {
    private ViewPager viewPager;
    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorViewPager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = FBIF(R.id.view_indicator);
        viewPager = FBIF(R.id.viewPager);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_reply;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Resources resources = getResources();
        final int selectColor = resources.getColor(R.color.community_textcolor);
        final int unSelectColor = resources.getColor(R.color.community_textcolorgray);
        // Links the strip to the pager so that picking a tab moves the pager and swiping the pager
        // moves the tab selection.
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // The underline bar uses the main colour and is 2 dp thick, with dp2px turning dp into
        // pixels; its width is fixed at 58 dp, not the tab width.
        ColorBar colorBar = new ColorBar(getContext(), resources.getColor(R.color.community_maincolor), StringUtils2.dp2px(2));
        colorBar.setWidth(StringUtils2.dp2px(58));
        indicatorView.setScrollBar(colorBar);
        // During a tab change, the tab text colour moves between selectColor for the chosen tab
        // and unSelectColor for the rest.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor));
        // The adapter is attached last, once the bar and transition listener are set. Using the
        // child fragment manager nests the page fragments inside this fragment.
        indicatorViewPager.setAdapter(new CollectPagerAdapter(getChildFragmentManager(), getContext()));
    }

    @Override
    public void onClick(View v) {

    }

}
