/*
 * Runs a multi-step phone verification flow as fragment pages in a ViewPager with an indicator,
 * and moves between pages only in response to EventBus events. SmsSendEvent and ThirdPhoneEvent
 * move forward only if the pager still shows the sending page, and IndexJumpEvent jumps to any
 * page or closes the flow when its target is negative. Both the title back icon and the hardware
 * back key post an IndexJumpEvent one page back, and on page 0 that event closes the activity. An
 * EmptyMarkerB event also closes it, and onDestroy stops the shared countdown timer.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import jumpevent.IndexJumpEvent;

import adapter.LoginFragmentAdapter;

import authevent.SmsSendEvent;
import authevent.ThirdPhoneEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.holder.EmptyMarkerB;

/**
 * 手机号认证流程界面
 *
 */
@NBSInstrumented
public class AuthPhoneActivity extends DActivity {

    /**
     * 布局
     */
    private FixedIndicatorView indicatorView;
    private NoFlyingViewPager viewPager;
    private TitleView titleView;
    /**
     * Created in initView; the back handlers and the event subscribers all dereference it.
     */
    IndicatorViewPager indicatorViewPager;
    /**
     * Any EmptyMarkerB event closes the whole flow; the isFinishing check skips a second finish
     * when the activity is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyMarkerB usual){
        if (!isFinishing()){
            finish();
        }
    }
    @Override
    public void findView(View localView, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_auth);
        viewPager = (NoFlyingViewPager) FBIA(R.id.viewpager_auth);
        titleView = (TitleView) FBIA(R.id.titleview);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_auth;
    }

    @Override
    public void initDataAfterView() {
        PerfectWeixinHelper.registerTongji();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View localView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Instead of changing the page directly, back posts IndexJumpEvent(current,
                // current - 1), e.g. (2, 1), so jump2Index and any other subscribers see the same
                // move; on page 0 it posts (0, -1), whose negative target makes jump2Index finish.
                if(indicatorViewPager.getCurrentItem()>0) {
                    EventBusHelper.post(new IndexJumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem()-1));
                }else if (indicatorViewPager.getCurrentItem()==0){
                    EventBusHelper.post(new IndexJumpEvent(0, -1));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Keeps pages up to 4 positions from the current one alive, so earlier steps keep their
        // fragments when the user goes back.
        viewPager.setOffscreenPageLimit(4);
        indicatorView.setAlpha(0.5f);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new LoginFragmentAdapter(getSupportFragmentManager(), getApplicationContext(),3));
        // A transition that reaches progress exactly 1.0 calls setIsCanScroll(false), and each
        // jump handler calls setIsCanScroll(true) before it changes the page.
        indicatorView.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float progress) {
                if (progress == 1.0) {
                    viewPager.setIsCanScroll(false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Priority 100 makes EventBus deliver this event here before lower-priority subscribers in the
     * same thread mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthCode(SmsSendEvent smsSendEvent) {
        viewPager.setIsCanScroll(true);
        // Moves only while the pager still shows the sending page: e.g. fromIndex 0 and toIndex 1
        // jump from page 0 to page 1, while a stale event or a negative toIndex changes nothing,
        // though scrolling has already been re-enabled.
        if (smsSendEvent != null && viewPager.getCurrentItem() == smsSendEvent.fromIndex) {
            if (smsSendEvent.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(smsSendEvent.toIndex, true);
            }
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthSetPW(ThirdPhoneEvent thirdPhonelEvent) {
        viewPager.setIsCanScroll(true);
        // Same rule as jump2AuthCode, applied to ThirdPhoneEvent.
        if (thirdPhonelEvent != null && viewPager.getCurrentItem() == thirdPhonelEvent.fromIndex) {
            if (thirdPhonelEvent.toIndex >= 0) {
                indicatorViewPager.setCurrentItem(thirdPhonelEvent.toIndex, true);
            }
        }
    }

    /**
     * 跳转到对应fragment
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(IndexJumpEvent indexJumpEvent) {
        viewPager.setIsCanScroll(true);
        // Unlike the other two handlers, fromIndex is not checked; any negative toIndex, such as
        // the (0, -1) posted from page 0, finishes the activity.
        if (indexJumpEvent != null) {
            if (indexJumpEvent.toIndex >= 0) {
               indicatorViewPager.setCurrentItem(indexJumpEvent.toIndex,true);
            } else {
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopTimer is static, so a countdown the pages started is stopped once the flow is
        // destroyed.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Only the first back-key event (repeat count 0) is handled, and returning true consumes
        // it, so the system never closes the activity directly; held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(indicatorViewPager.getCurrentItem()>0) {
                EventBusHelper.post(new IndexJumpEvent(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            }else if (indicatorViewPager.getCurrentItem()==0){
                EventBusHelper.post(new IndexJumpEvent(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initDataBeforeView() {

    }
    @Override
    public void onCreate(Bundle bundle) {
        // Tracing is started before super.onCreate and ended after it; the other lifecycle
        // overrides bracket their super calls with the matching instrumentation calls.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());// name 是当前activity的名字
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
