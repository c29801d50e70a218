/*
 * Hosts the three-page password-retrieval flow in a ViewPager paired with a fixed indicator, and
 * page changes are driven by EventBus events rather than swipes. Back from the title bar or the
 * back key posts an IndexJumpEvent one page back, or a target of -1 on the first page. jump2Index
 * then either moves the pager or finishes the activity. Pages move forward through
 * PasswordJumpEvent and PhoneEvent, which take effect only when their index matches the page on
 * screen. Swiping is locked after each completed transition and unlocked by each jump handler just
 * before it moves.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import loginevent.IndexJumpEvent;

import retrieveadapter.RetrievePagerAdapter;

import vcodeevent.PasswordJumpEvent;
import vcodeevent.PhoneEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：找回密码
 */
@NBSInstrumented
public class RetrievePhoneActivity extends DActivity  {

    private FixedIndicatorView indicatorView;   //viewpager指示器
    private NoFlyingViewPager contentPager; //ViewPager
    private TitleView titleView;
    /**
     * Created in initView; the back handlers and onKeyDown read it, so they rely on initView
     * having run.
     */
    IndicatorViewPager indicatorPager;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_bindphone);
        contentPager = (NoFlyingViewPager) FBIA(R.id.viewpager_bindphone);
        titleView = (TitleView) FBIA(R.id.titleview);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv("",R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // On page 2 the event carries 2 and 1; on page 0 it carries 0 and -1, the
                        // negative target that makes jump2Index finish the activity.
                        if (indicatorPager.getCurrentItem() > 0) {
                            EventBusHelper.post(new IndexJumpEvent(indicatorPager.getCurrentItem(), indicatorPager.getCurrentItem() - 1));
                        } else if (indicatorPager.getCurrentItem() == 0) {
                            EventBusHelper.post(new IndexJumpEvent(0, -1));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

        //保证三个页面的状态不会销毁
        contentPager.setOffscreenPageLimit(4);
        //设置viewpager与indicator的显示变化
        indicatorView.setAlpha(0.5f);
        indicatorPager = new IndicatorViewPager(indicatorView, contentPager);
        indicatorPager.setAdapter(new RetrievePagerAdapter(getSupportFragmentManager(), getApplicationContext(), 3));
        //切换完成后禁止手动滑动
        indicatorView.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int i, float v) {
                // Locks swiping once the reported transition value is exactly 1f, so the user
                // cannot swipe between steps.
                if (v == 1f) {
                    contentPager.setIsCanScroll(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
    }


    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }



    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(IndexJumpEvent event) {
        // Unlocks scrolling before moving; the transition listener locks it again once the move
        // completes.
        contentPager.setIsCanScroll(true);
        if (event != null) {
            // Any negative target, such as the -1 posted from the first page, closes the activity
            // instead of moving.
            if (event.targetIndex >= 0) {
                indicatorPager.setCurrentItem(event.targetIndex, true);
            } else {
                finish();
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2SetPW(PasswordJumpEvent event) {
        contentPager.setIsCanScroll(true);
        // Ignores events meant for a page other than the one on screen, and negative targets, so a
        // stale event cannot move the pager.
        if (event != null && contentPager.getCurrentItem() == event.index && event.targetIndex >= 0) {
            indicatorPager.setCurrentItem(event.targetIndex, true);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Vcode(PhoneEvent event) {
        contentPager.setIsCanScroll(true);
        if (event != null && contentPager.getCurrentItem() == event.index && event.targetIndex >= 0) {
            indicatorPager.setCurrentItem(event.targetIndex, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only the first back press is handled, and returning true suppresses the default back
        // action, so the activity closes only through jump2Index. Repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorPager.getCurrentItem() > 0) {
                EventBusHelper.post(new IndexJumpEvent(indicatorPager.getCurrentItem(), indicatorPager.getCurrentItem() - 1));
            } else if (indicatorPager.getCurrentItem() == 0) {
                EventBusHelper.post(new IndexJumpEvent(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountDownTimerUtil is used through static calls, so its timer is shared state; this
        // stops the countdown that the phone page starts and checks.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in the monitoring agent's begin and end
        // calls and adds nothing else.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
