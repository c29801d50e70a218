/*
 * Hosts three pages in a pager, kept in step with a group of tab buttons: the four-level forum at
 * index 0, the six-level forum at 1 and the class page at 2. Checking a tab moves the pager and
 * selecting a page checks its tab; the "type" argument and EventBus events choose a page from
 * outside. Attach, detach, hide, show, resume and pause report entering and leaving the
 * "homepageclass" module to TongjiManager, and visible stops a page start from being reported
 * twice. Two header buttons open the evolution page and class consulting.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.event.KechengSwitchEvent;
import com.evdanix.cet.event.ShangkeSwitchEvent;
import com.evdanix.cet.event.ShangkeSwitchEvent2;
import com.evdanix.cet.entity.CommandShareTolist;
import com.evdanix.cet.fragment.BaseFragment;
import app.util.SpUtils;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.v2tongji.TongjiManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.cet_fragement_forum_list_new)
@NBSInstrumented
public class ForumListFragement extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @ViewById(R.id.img_action_back) RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title) TextView titleView;
    // 跳转进化页面的按钮
    @ViewById(R.id.sdv_gotojinhua)
    SimpleDraweeView jinhuaImage;
    @ViewById(R.id.rg_banji)
    RadioGroup classRadioGroup;
    @ViewById(R.id.banji_viewPager)
    NoScrollViewPager pager;
    // 四级tab按钮
    @ViewById(R.id.radiobtn_selectkecheng_4)
    RadioButton kecheng4Button;
    // 六级tab按钮
    @ViewById(R.id.radiobtn_selectkecheng_6)
    RadioButton kecheng6Button;
    // 上课tab按钮
    @ViewById(R.id.radiobtn_shangke)
    RadioButton shangkeButton;
    // 班级咨询按钮
    @ViewById(R.id.iv_banjizixun)
    ImageView consultImage;

    // 四级论坛Fragment
    ForumFragement_ listFragment;

    // 六级论坛Fragment
    ForumFragementSix_ sixFragment;

    // 上课Fragment
    MyclassFragement_ myClassFragment;

    /**
     * True between a page start and a page end reported to TongjiManager.
     */
    private boolean visible = false;

    // 初始页面类型，0为四级，其他为上课
    private int pageType = 0;

    private boolean flag = false;

    /**
     * The order of this list fixes the indices 0, 1 and 2 that the tab, page and event handlers
     * use.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override public void onAttach(Context context) {
        // Attaching counts as entering the module; onDetach reverses both calls.
        super.onAttach(context);
        Log.d("ActivityViewingHours", "ForumListFragement onAttach");
        TongjiManager.Companion.enterModule("homepageclass");
        new TongjiManager().trackPageEnter(this);
    }

    @Override public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours", "ForumListFragement onDetach");
        TongjiManager.Companion.exitModule("homepageclass");
        new TongjiManager().trackPageLeave(this);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        // Hiding or showing this fragment does not pass through onPause or onResume, so the module
        // and page timing are reported here as well.
        super.onHiddenChanged(hidden);
        if (hidden) {//隐藏了，离开了班级模块
            Log.d("ActivityViewingHours", "ForumListFragement 消失在用户眼前了，也就是离开homepageclass模块了");
            TongjiManager.Companion.onPageEnd(this);
            TongjiManager.Companion.exitModule("homepageclass");
            visible = false;
        } else {//显示出来了，用户看到了班级模块
            Log.d("ActivityViewingHours", "ForumListFragement 显示在用户眼前了，也就是开始浏览homepageclass模块了");
            TongjiManager.Companion.enterModule("homepageclass");
            new TongjiManager().trackPageEnter(this);

            TongjiManager.Companion.onPageStart(this);
            visible = true;
        }
    }

    @Override public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume ForumListFragement isHidden = " + isHidden());
        // Only a visible fragment reports; a hidden one already ended its page when it was hidden.
        if (!isHidden()) {
            Log.d("ActivityViewingHours", "onResume ForumListFragement 是可见的");
            String module = TongjiManager.Companion.getCurrentModule();
            //因为用户很有可能点击了推送，所以moduleName可能就是空或者一个其他值
            if (TextUtils.isEmpty(module) || !module.equals("homepageclass")) {
                Log.d("ActivityViewingHours", "ForumListFragement onResume() 此时需要恢复一下模块名，是被点击推送时暂停掉了");
                TongjiManager.Companion.enterModule("homepageclass");
            }

            // After onHiddenChanged(false) visible is already true, so a resume that follows does
            // not start the page a second time.
            if (!visible) {
                TongjiManager.Companion.onPageStart(this);
                visible = true;
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        Log.d("ActivityViewingHours", "onPause ForumListFragement isHidden = " + isHidden());
        // A hidden fragment already reported its page end in onHiddenChanged, so only a visible
        // one reports it here.
        if (!isHidden()) {
            Log.d("ActivityViewingHours", "onPause ForumListFragement 是可见的");
            TongjiManager.Companion.onPageEnd(this);
            visible = false;
        }
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ShangkeSwitchEvent, ShangkeSwitchEvent2 and CommandShareTolist all switch to the class page
     * at index 2. Only the CommandShareTolist handler is forced onto the main thread.
     */
    @Subscribe
    public void onEvent(ShangkeSwitchEvent event) {
        classRadioGroup.check(R.id.radiobtn_shangke);
        pager.setCurrentItem(2);
    }

    @Subscribe
    public void onEvent(KechengSwitchEvent event) {

        // The stored "conpouslistid" defaults to 4. A value of 4 selects the four-level page 0;
        // any other value selects the six-level page 1.
        if (SpUtils.getInt(getActivity(), "conpouslistid", 4) == 4) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_4);
            pager.setCurrentItem(0);
        } else {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_6);
            pager.setCurrentItem(1);
        }

    }

    @Subscribe
    public void onEvent(ShangkeSwitchEvent2 event) {
        classRadioGroup.check(R.id.radiobtn_shangke);
        pager.setCurrentItem(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist shareTolist) {
        classRadioGroup.check(R.id.radiobtn_shangke);
        pager.setCurrentItem(2);
    }

    @AfterViews
    public void initViews() {
        // A missing "type" reads as 0 and opens the four-level page; any other value opens the
        // class page.
        pageType = getArguments().getInt("type");
        // The listener is set before check, so check already calls onCheckedChanged. The pager has
        // no adapter yet, which is why setupPages sets the current item again after setting one.
        classRadioGroup.setOnCheckedChangeListener(this);
        // A limit of 3 covers more than the two neighbours a three-page pager has, so none of the
        // pages is destroyed when moving between tabs.
        pager.setOffscreenPageLimit(3);
        if (pageType == 0) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_4);
        } else {
            classRadioGroup.check(R.id.radiobtn_shangke);
        }

        bindListeners();
        pager.setOnPageChangeListener(this);
        setupPages();

        // Any value other than exactly "true", including a missing one, hides the evolution
        // button.
        if ("true".equals(OnlineConfigManager.getInstance().getConfig(getActivity(), "evolution_singal"))) {
            jinhuaImage.setVisibility(View.VISIBLE);
        } else {
            jinhuaImage.setVisibility(View.GONE);
        }
    }

    private void setupPages() {
        // Clearing first keeps exactly three fragments when the views are set up again after a new
        // view is created.
        fragments.clear();
        listFragment = new ForumFragement_();
        myClassFragment = new MyclassFragement_();
        sixFragment = new ForumFragementSix_();

        fragments.add(listFragment);
        fragments.add(sixFragment);
        fragments.add(myClassFragment);

        ForumPagerAdapter forumViewPagerAdpater =
                new ForumPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(forumViewPagerAdpater);
        if (pageType == 0) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(2);
        }
    }

    private void bindListeners() {
        RxView.clicks(jinhuaImage).subscribe(new JinhuaClickListener(this));
        boolean is_NEAD_CUSTOMER_SERVICE =
                CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE();
        // A missing config value counts as not "qq"; the consult button stays only for "qq" or when
        // customer service is required.
        if ("qq".equals(OnlineConfigManager.getInstance()
                .getConfig(getContext(), "home_page_qq_or_xiaoneng"))
                || is_NEAD_CUSTOMER_SERVICE) {
            RxView.clicks(consultImage).subscribe(new ConsultClickListener(this));
        } else {
            consultImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the pager where it is.
        if (checkedId == R.id.radiobtn_selectkecheng_4) {
            pager.setCurrentItem(0);
        } else if (checkedId == R.id.radiobtn_selectkecheng_6) {
            pager.setCurrentItem(1);
        } else if (checkedId == R.id.radiobtn_shangke) {
            pager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Checking an already checked button does not fire onCheckedChanged again, and moving the
        // pager to its current page does not select it again, so this listener and
        // onCheckedChanged settle instead of looping. Any position other than 0 or 1 maps to the
        // class tab.
        if (position == 0) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_4);
        } else if (position == 1) {
            classRadioGroup.check(R.id.radiobtn_selectkecheng_6);
        } else {
            classRadioGroup.check(R.id.radiobtn_shangke);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /** Opens the evolution page (live-class highlights and their goods). */
    static final class JinhuaClickListener implements io.reactivex.functions.Consumer<Object> {
        private final ForumListFragement fragment;

        JinhuaClickListener(ForumListFragement fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Object o) {
            fragment.startActivity(new android.content.Intent(fragment.getActivity(),
                    com.evdanix.cet.activity.evolution.EvolutionActivity_.class));
        }
    }

    /** Class consulting: the QQ group page when the online config says "qq", the customer-service group otherwise. */
    static final class ConsultClickListener implements io.reactivex.functions.Consumer<Object> {
        private final ForumListFragement fragment;

        ConsultClickListener(ForumListFragement fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Object o) {
            // The config is read again at click time, so its current value picks the target rather
            // than the value seen when the button was bound.
            if ("qq".equals(OnlineConfigManager.getInstance().getConfig(fragment.getContext(), "home_page_qq_or_xiaoneng"))) {
                app.helper.AppRouter.openWebView(fragment.getActivity(),
                        app.helper.WebUrlHelper.getQqGroupUrl(fragment.getContext()), "", false, "", -1);
            } else {
                app.helper.QqGroupHelper.joinQqGroup(fragment.getActivity());
            }
        }
    }
}
