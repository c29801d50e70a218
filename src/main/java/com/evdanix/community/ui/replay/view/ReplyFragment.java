/*
 * Shows a tab indicator over a ViewPager listing the user's replies, posts or favourites, picking
 * the pager adapter from the "type" argument. initDataBeforeView reads type, uid and ut from the
 * arguments. When ut is 1 and a user is logged in, it swaps uid for the logged-in admin id.
 * initView then styles the indicator and hands uid and ut to the chosen adapter.
 */
package com.evdanix.community.ui.replay.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import app.account.UserInfoUtils;

import app.community.tabs.CollectPagerAdapter;
import app.community.tabs.MyPostPagerAdapter;
import app.community.tabs.MyReplyPagerAdapter;

import app.helper.StringUtils2;

/**
 * 我的回复和 我的帖子，我的收藏
 */
@NBSInstrumented
public class ReplyFragment extends DFragment {

    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorHelper ;
    private ViewPager viewPager;
    private int type = 1; // 1,我的评论 2，我的帖子 3.我的收藏
    private long uid; //用户id
    private int ut; //身份
    /**
     * Stays 0 unless a user is logged in, and 0 means "keep the passed uid".
     */
    private int savedUid = 0 ;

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
    public void initDataBeforeView() {
        type = getArguments().getInt("type",1);
        uid = getArguments().getLong("uid",0);
        ut = getArguments().getInt("ut",0);
        if (UserInfoUtils.isLogin2()){
            // The admin id is narrowed to int before it is stored.
            savedUid = (int) UserInfoUtils.getAdminId2();
        }
        // For example, with ut = 1 and an admin id of 42, uid becomes 42; with ut = 0, the
        // argument uid is kept.
        if (savedUid!=0&&ut==1){
            uid= savedUid;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Resources resource = getResources();
        int selectColor =  resource.getColor(R.color.community_textcolor);
        int normalColor = resource.getColor(R.color.community_textcolorgray);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        // Keeps up to three pages on each side of the current page alive.
        indicatorHelper.setPageOffscreenLimit(3);
        // The scroll bar is 2 dp high in the main colour and is set to 58 dp wide.
        ColorBar colorScrollBar=new ColorBar(getContext(),resource.getColor(R.color.community_maincolor), StringUtils2.dp2px(2));
        colorScrollBar.setWidth(StringUtils2.dp2px(58));
        indicatorView.setScrollBar(colorScrollBar);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor,normalColor));
        if (type==1){
            indicatorHelper.setAdapter(new MyReplyPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
        }else if (type==2){
            indicatorHelper.setAdapter(new MyPostPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
        }else if (type==3){
            // Favourites hide the indicator, so their pages are reached only by swiping.
            indicatorView.setVisibility(View.GONE);
            indicatorHelper.setAdapter(new CollectPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
