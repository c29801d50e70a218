/*
 * Hosts three list pages in a NoScrollViewPager driven by a RadioGroup: ForumFragement_ at index
 * 0, ForumFragementSix_ at 1 and MyclassFragement_ at 2. initViews reads the "type" argument to
 * pick the opening page and builds the pages in setupFragments. It also shows gotoJinhuaView only
 * when the "evolution_singal" online config value is "true". onCheckedChanged maps buttons to
 * pages and onPageSelected maps pages back to buttons. Two EventBus handlers jump to the class
 * page while the fragment is registered, from initEvents until onDestroy.
 */
package com.evdanix.cet4.fragment.forum;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.adapter.FragmentListAdapter;
import com.evdanix.cet4.entity.CommandShareTolist;
import com.evdanix.cet4.event.ShangkeEvent;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.view.NoScrollViewPager;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区、班级页面
 */
@NBSInstrumented
@EFragment(R.layout.cet_fragement_forum_list_new)
public class ForumListFragement extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The order of adds in setupFragments fixes the page indexes 0, 1 and 2 that every tab and
     * event handler hard-codes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @ViewById
    RelativeLayout img_action_back;
    @ViewById
    TextView textview_action_title;//标题
    @ViewById(R.id.sdv_gotojinhua)
    SimpleDraweeView gotoJinhuaView;
    @ViewById(R.id.rg_banji)
    RadioGroup classRadioGroup;
    @ViewById(R.id.banji_viewPager)
    NoScrollViewPager classViewPager;
    @ViewById(R.id.radiobtn_selectkecheng_4)
    RadioButton selectKecheng4Button;
    @ViewById(R.id.radiobtn_selectkecheng_6)
    RadioButton selectKecheng6Button;
    @ViewById(R.id.radiobtn_shangke)
    RadioButton shangkeButton;
    @ViewById(R.id.iv_banjizixun)
    ImageView banjiConsultImage;

    //标记用课程，4级/6级/已上课课程
    private int fragmentType = 0;
    private boolean isInitialized = false;
    ForumFragement_ forumFragment;
    ForumFragementSix_ forumSixFragment;
    MyclassFragement_ myClassFragment;

    @Override
    public void initEvents() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件处理
     */
    @Subscribe
    public void onEvent(ShangkeEvent event) {
        // The views are null before onViewChanged binds them and after onDestroyView clears them,
        // so events arriving then are ignored instead of throwing.
        if (classRadioGroup == null || classViewPager == null) {
            return;
        }
        classRadioGroup.check(R.id.radiobtn_shangke);
        classViewPager.setCurrentItem(2);
    }

    /**
     * Delivered on the main thread, while the ShangkeEvent handler above uses the default mode and
     * runs on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist info) {
        if (classRadioGroup == null || classViewPager == null) {
            return;
        }
        classRadioGroup.check(R.id.radiobtn_shangke);
        classViewPager.setCurrentItem(2);
    }

    /**
     * getArguments() must not be null here. A missing "type" key reads as 0, which opens the first
     * page; any other value opens the class page.
     */
    @AfterViews
    public void initViews() {
        //获取传递的tab
        fragmentType = getArguments().getInt("type");
        //初始化
        classRadioGroup.setOnCheckedChangeListener(this);
        // With only three pages, a limit of 3 keeps every page alive once created, so switching
        // tabs does not recreate them.
        classViewPager.setOffscreenPageLimit(3);
        // The pager has no adapter yet, so the setCurrentItem fired by this check has no effect;
        // setupFragments sets the page again after attaching the adapter.
        if (fragmentType == 0) {
            //选择4级 ，则选中第一个viewpager
            classRadioGroup.check(R.id.radiobtn_selectkecheng_4);
        } else {
            classRadioGroup.check(R.id.radiobtn_shangke);
        }
        initListeners();
        classViewPager.setOnPageChangeListener(this);
        setupFragments();
        String flag = OnlineConfig.getInstance().getConfigParams(getActivity(), "evolution_singal");
        // Any other value, null included, hides the view.
        if ("true".equals(flag)) {
            gotoJinhuaView.setVisibility(View.VISIBLE);
        } else {
            gotoJinhuaView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化fragment
     */
    private void setupFragments() {
        // Clearing first lets setupFragments rerun after the view is recreated without duplicating
        // pages; each run makes new page fragments.
        fragments.clear();
        forumFragment = new ForumFragement_();
        myClassFragment = new MyclassFragement_();
        forumSixFragment = new ForumFragementSix_();
        fragments.add(forumFragment);
        fragments.add(forumSixFragment);
        fragments.add(myClassFragment);
        // The child fragment manager makes the pages children of this fragment.
        FragmentListAdapter fragmentListAdapter=new FragmentListAdapter(getChildFragmentManager(),fragments);
        classViewPager.setAdapter(fragmentListAdapter);
        if (fragmentType == 0) {
            classViewPager.setCurrentItem(0);
        } else {
            classViewPager.setCurrentItem(2);
        }
    }
    private void initListeners() {
        RxView.clicks(gotoJinhuaView)
                .subscribe(new JinhuaClickConsumer(this));
        RxView.clicks(banjiConsultImage)
                .subscribe(new BanjiConsultClickConsumer(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radiobtn_selectkecheng_4) {
            classViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.radiobtn_selectkecheng_6) {
            classViewPager.setCurrentItem(1);
        } else if (checkedId == R.id.radiobtn_shangke) {
            classViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Any position other than 0 or 1 checks the shangke button. The two listeners do not loop,
        // because checking the checked button or selecting the current page fires no further
        // callback.
        if (position == 0) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_4);
        } else if (position == 1) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_6);
        } else {
            classRadioGroup.check(R.id.radiobtn_shangke);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
