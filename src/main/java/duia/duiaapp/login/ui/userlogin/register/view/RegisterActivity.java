/*
 * Hosts phone registration as a sequence of fragment pages in a ViewPager that the user cannot
 * swipe, with EventBus events moving between them. PhoneEvent moves from phone entry to code
 * entry, VcodeSentEvent moves from code entry to the event's position, and IndexJumpEvent moves to
 * any index or, with a negative toIndex, closes the page. Before views are set up,
 * initDataBeforeView saves the scene bundle and, unless the registerType extra is
 * "commonRegister", may redirect to OneKeyLoginActivity and finish. Swiping is enabled only
 * briefly: each programmatic jump turns scrolling on, and the indicator's transition listener
 * turns it off once a page is fully selected. Back, from the title arrow or the hardware key,
 * steps one page back by posting an IndexJumpEvent.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import register.RegisterPagerAdapter;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import registerevent.IndexJumpEvent;
import registerevent.PhoneEvent;
import registerevent.SetNickEvent;
import registerevent.VcodeSentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.holder.EmptyMarkerB;

/**
 * Description：注册主界面
 */
@NBSInstrumented
public class RegisterActivity extends DActivity {
    /** 注册类型 */
    private String registerType;
    private FixedIndicatorView indicatorView;
    private NoFlyingViewPager viewPager;
    /**
     * Couples the indicator and the pager; its current item is what the back handlers read and the
     * jump handlers set.
     */
    IndicatorViewPager indicatorHelper;
    private TitleView titleView;
    /**
     * -1, the extra's default, means no target page; any other value makes initView open that page
     * first.
     */
    private int jumpTarget;// 跳转到指定页面
    /**
     * Compared only against 11. When the current page is jumpTarget and this is 11, back closes
     * the page instead of stepping back.
     */
    private int taskType;// 跳转到指定页面指定 任务
    /**
     * Taken from the "scheme" bundle and forwarded to OneKeyLoginActivity when non-empty.
     */
    String sjjFastLogin;
    /**
     * Its getCurrentFragment lets the step handlers ignore events that don't match the page being
     * shown.
     */
    RegisterPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static CountDownTimerUtil timer is stopped here so it does not keep running after
        // this page is destroyed.
        CountDownTimerUtil.stopTimer();
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyMarkerB eventMarker) {
        // The isFinishing check skips a second finish when the page is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * findView的处理
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = FBIA(R.id.fiview_register);
        viewPager = FBIA(R.id.viewpager_register);
        titleView = FBIA(R.id.titleview);

    }

    /**
     * 设置 content layout
     *
     * @return layout id
     */
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_register;
    }

    /**
     * 在 oncreate 方法 initview 前处理，获得传值、其他初始化
     */
    @Override
    public void initDataBeforeView() {
        // The "scheme" bundle is optional, and the fast-login value is read only when it exists.
        if (getIntent().getBundleExtra("scheme") != null) {
            sjjFastLogin = getIntent().getBundleExtra("scheme").getString("sjjFastLogin");
        }

        //保存进入登录的场景信息
        if (getIntent().getBundleExtra("scheme") != null) {
            // A new scene bundle replaces the one held by the LoginIntentHelper singleton. Without
            // one, the previously saved bundle is kept and only logged.
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
            Log.e("登录", "注册-开始取进入登录的场景位置");
            if (getIntent().getBundleExtra("scheme").get("position") != null) {
                Log.e("登录", "注册-Position：" + getIntent().getBundleExtra("scheme").get("position").toString());
            }
            if (getIntent().getBundleExtra("scheme").get("scene") != null) {
                Log.e("登录", "注册-Scene:" + getIntent().getBundleExtra("scheme").get("scene").toString());
            }
        } else if (LoginIntentHelper.getInstance().getBundle() != null) {
            Log.e("登录", "0注册-开始取进入登录的场景位置");
            if (LoginIntentHelper.getInstance().getBundle().get("position") != null) {
                Log.e("登录", "0注册-Position：" + LoginIntentHelper.getInstance().getBundle().get("position").toString());
            }
            if (LoginIntentHelper.getInstance().getBundle().get("scene") != null) {
                Log.e("登录", "0注册-Scene:" + LoginIntentHelper.getInstance().getBundle().get("scene").toString());
            }

        }

        PerfectWeixinHelper.registerTongji();

        Intent intent = getIntent();
        jumpTarget = intent.getIntExtra("jump", -1);
        taskType = intent.getIntExtra("task", -1);
        //注册方式判断是否走sdk一键登录或者通用登录
        registerType = intent.getStringExtra("registerType");

        // 非通用注册方式("commonRegister")且开启一键登录时，跳转一键登录
        if ((TextUtils.isEmpty(registerType) || !registerType.equals("commonRegister")) && LoginConstants.LOING_ONEKEYLOGIN) {
            // Reached only when registerType is missing or anything but "commonRegister" and
            // LoginConstants.LOING_ONEKEYLOGIN is on. Example: no registerType with this check
            // also true opens OneKeyLoginActivity marked "Regist", while "commonRegister" always
            // stays on this page.
            if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin()) {
                //跳转一键登录、结束注册页面
                Intent intentAll = new Intent(RegisterActivity.this, OneKeyLoginActivity.class);
                intentAll.putExtra("fromwhere", "Regist");
                if (!TextUtils.isEmpty(sjjFastLogin)) {
                    intentAll.putExtra("sjjFastLogin", sjjFastLogin);
                }
                startActivity(intentAll);
                // Zero enter and exit animations make the swap to the one-key page look like a
                // single screen.
                overridePendingTransition(0, 0);
                finish();
                // The return only ends this method; the page is already finishing.
                return;
            }
        }


    }

    /**
     * 初始化view 和 view事件
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //设置标题
        titleView.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        // Closes directly when the page opened through jumpTarget with task 11 is
                        // still showing. Otherwise it posts an IndexJumpEvent with the current
                        // index and the one before it (for example 2 and 1), or 0 and -1 on the
                        // first page. eJump2Index finishes the activity for a negative toIndex.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // 这里 对于跳转指定模块 某个任务 需要做处理
                        if (indicatorHelper.getCurrentItem() == jumpTarget && taskType != -1 && taskType == 11) {
                            finish();
                        } else {
                            if (indicatorHelper.getCurrentItem() > 0) {
                                EventBusHelper.post(new IndexJumpEvent(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
                            } else if (indicatorHelper.getCurrentItem() == 0) {
                                EventBusHelper.post(new IndexJumpEvent(0, -1));
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        //设置viewpager
        viewPager.setOffscreenPageLimit(4);// 控制 viewpager 预加载页面的个数
        indicatorView.setAlpha(0.5f);

        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        //设置viewpager数据
        pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        indicatorHelper.setAdapter(pagerAdapter);
        //禁止滑动
        indicatorView.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                // Scrolling is locked again as soon as a page is fully selected. Each programmatic
                // jump therefore turns scrolling on, animates, and ends locked, so the user cannot
                // swipe between steps.
                if (selectPercent == 1.0) {
                    viewPager.setIsCanScroll(false);
                }
            }
        });

        // Opens the requested page first, with scrolling enabled just for this animated jump.
        if (jumpTarget != -1) {
            viewPager.setIsCanScroll(true);
            indicatorHelper.setCurrentItem(jumpTarget, true);

        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 输入验证码页面跳转到设置密码页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void toSetPw(VcodeSentEvent toSetps) {
        // Acts only when the event carries a phone and the code-entry fragment is showing, then
        // moves to the event's position. Priority 100 delivers it to this subscriber before
        // lower-priority subscribers.
        if (toSetps == null || toSetps.phone == null) {
            return;
        }
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof RegisterVcodeFragment) {
            viewPager.setIsCanScroll(true);
            indicatorHelper.setCurrentItem(toSetps.position, true);
        }
    }

    /**
     * 输入手机号页面跳转到输入验证码页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Vcode(PhoneEvent toV) {
        // Same guard as toSetPw, but only while the phone-entry fragment is showing, so a stale
        // event from another page does not move the pager.
        if (toV == null || toV.phone == null) {
            return;
        }

        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        if (fragment instanceof RegisterPhoneFragment) {
            viewPager.setIsCanScroll(true);
            indicatorHelper.setCurrentItem(toV.position, true);
        }
    }

    /**
     * 跳转到任意页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Index(IndexJumpEvent event) {
        viewPager.setIsCanScroll(true);

        if (event == null) {
            return;
        }
        // A negative toIndex ends registration. Any other value animates to that page, and the
        // transition listener locks scrolling afterwards.
        if (event.toIndex < 0) {
            finish();
        } else {
            indicatorHelper.setCurrentItem(event.toIndex, true);
        }
    }


    /**
     * 昵称设置完成
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2SetNick(SetNickEvent e) {
    }


    @Override
    public void initListener() {

    }

    /**
     * initview 之后处理
     */
    @Override
    public void initDataAfterView() {

    }


    /**
     * 硬件返回按钮的操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Only the first KEYCODE_BACK event (repeat count 0) is handled, so holding the key does
        // not step back through several pages; other keys go to super. Like the title arrow, it
        // posts an IndexJumpEvent for the previous page, or 0 and -1 from the first page, and it
        // always consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // 这里 对于跳转指定模块 某个任务 需要做处理
            if (indicatorHelper.getCurrentItem() == jumpTarget && taskType != -1 && taskType == 11) {
                finish();
            }

            if (indicatorHelper.getCurrentItem() > 0) {
                EventBusHelper.post(new IndexJumpEvent(indicatorHelper.getCurrentItem(), indicatorHelper.getCurrentItem() - 1));
            } else if (indicatorHelper.getCurrentItem() == 0) {
                EventBusHelper.post(new IndexJumpEvent(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
