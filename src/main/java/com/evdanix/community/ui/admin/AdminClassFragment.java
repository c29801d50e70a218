/*
 * Shows a row of tabs with a sliding colored bar above a ViewPager whose pages come from
 * InClassPagerAdapter, built for the current admin id. findView has to run before initView,
 * because initView reads the indicator and viewPager fields that findView assigns. The fragment
 * handles no clicks of its own.
 */
package com.evdanix.community.ui.admin;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import app.account.UserInfoUtils;

import app.daltevo.InClassPagerAdapter;

@NBSInstrumented
public class AdminClassFragment extends DFragment {

    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private FixedIndicatorView indicator;
    private InClassPagerAdapter pagerAdapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_admin;
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        // FBIF looks the views up; later steps fail if the layout lacks either id.
        indicator = FBIF(R.id.view_indicator);
        viewPager= FBIF(R.id.viewPager);
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        int unSelectColor = getResources().getColor(R.color.cl_e1bb69);
        int selectColor = getResources().getColor(R.color.cl_999999);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

        // The ColorBar constructor takes a context, a color and the bar height, here 2.0F passed
        // through dip2px.
        ColorBar colorScrollBar = new ColorBar(getContext().getApplicationContext(),
                getResources().getColor(R.color.cl_e1bb69), StringUtils2.dip2px(2.0F));
        colorScrollBar.setWidth(StringUtils2.dip2px(44.0F)); //设置indicator的宽度

        //设置indicator滚动条的样式
        indicator.setScrollBar(colorScrollBar);

        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(unSelectColor,selectColor));
        // The narrowing cast keeps only the low 32 bits, so the id reaches the adapter unchanged
        // only while it fits in an int.
        int adminId1 = (int) UserInfoUtils.getAdminId2();
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new InClassPagerAdapter(getChildFragmentManager(),getActivity(),adminId1);
        indicatorViewPager.setAdapter(pagerAdapter);
    }



    @Override
    public void onClick(View v) {
        // Only the instrumentation enter and exit hooks run; no view id is handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
    }
}
