/*
 * Hosts a three-page phone-binding flow in a pager with an indicator, where pages move by EventBus
 * events rather than by swiping. IndexJumpEvent moves to its target page, or finishes the activity
 * when the target is negative. BindCodeJumpEvent and BindSetNickJumpEvent move only if the current
 * page equals their pageIndex. The Back key and the title back arrow step back one page, and on
 * page 0 they post target -1. An optional "jump" extra opens a given page, and Back on that page
 * finishes at once. On destroy it drops incomplete cached user info and stops the shared
 * countdown.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;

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
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import indexevent.IndexJumpEvent;

import bindadapter.BindPhonePagerAdapter;

import bindevent.BindCodeJumpEvent;
import bindevent.BindSetNickJumpEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class BindPhoneActivity extends DActivity {

    private FixedIndicatorView indicatorView;
    private NoFlyingViewPager viewPager;
    private TitleView titleView;

    /**
     * Source of the current page for the back arrow, the Back key and every jump handler.
     */
    IndicatorViewPager indicatorHelper;

    /**
     * -1 means no start page; otherwise pages count from 0, so jump=2 opens the third page, and
     * Back there finishes.
     */
    private int jumpIndex;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_bindphone;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = (FixedIndicatorView) FBIA(R.id.fiview_bindphone);
        viewPager = (NoFlyingViewPager) FBIA(R.id.viewpager_bindphone);
        titleView = (TitleView) FBIA(R.id.titleview);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        jumpIndex = intent.getIntExtra("jump",-1);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The current page index: step back one page, or from page 0 send
                // target -1, which closes the activity.
                if (indicatorHelper.getCurrentItem() > 0){
                    EventBusHelper.post(new IndexJumpEvent(indicatorHelper.getCurrentItem(),indicatorHelper.getCurrentItem()-1));
                }else if (indicatorHelper.getCurrentItem() == 0){
                    EventBusHelper.post(new IndexJumpEvent(0,-1));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A limit of 4 covers all 3 pages, so none is destroyed when off screen and each keeps its
        // state.
        viewPager.setOffscreenPageLimit(4);
        indicatorView.setAlpha(0.5f);
        indicatorHelper = new IndicatorViewPager(indicatorView,viewPager);
        // The adapter is built for 3 pages, which bounds any valid targetIndex to 0 through 2.
        indicatorHelper.setAdapter(new BindPhonePagerAdapter(getSupportFragmentManager(),getApplicationContext(),3));
        indicatorView.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int i, float v) {
                // When a transition reaches 1, swiping is locked again; each jump handler unlocks
                // it before moving, so only events can change the page.
                if (v == 1){
                    viewPager.setIsCanScroll(false);
                }
            }
        });

        if (jumpIndex != -1){
            indicatorHelper.setCurrentItem(jumpIndex,true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Only the first Back press is handled; repeats from a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // The jumpIndex check comes first, so a flow opened on page 2 finishes from there
            // instead of stepping back to page 1.
            if (jumpIndex>-1  && indicatorHelper.getCurrentItem() == jumpIndex){
                /**
                 * 当前停在指定跳转页时，返回直接关闭页面
                 */
                finish();
            }else if (indicatorHelper.getCurrentItem() > 0){
                EventBusHelper.post(new IndexJumpEvent(indicatorHelper.getCurrentItem(),indicatorHelper.getCurrentItem()-1));
            }else if (indicatorHelper.getCurrentItem() == 0){
                EventBusHelper.post(new IndexJumpEvent(0,-1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the instrumentation runs; no view of this activity binds this handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent event){
        // Any login success closes the flow, and the isFinishing check stops a second finish call.
        if (!isFinishing()){
            finish();
        }
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void jump2Index(IndexJumpEvent event){
        // Lifts the swipe lock before moving; onTransition sets it again once the new page is
        // fully reached.
        viewPager.setIsCanScroll(true);
        if (event != null){
            // A negative target such as the -1 posted from page 0 closes the activity.
            if (event.targetIndex >=0 ){
                indicatorHelper.setCurrentItem(event.targetIndex,true);
            }else{
                finish();
            }
        }
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void jumpBind2Code(BindCodeJumpEvent event){
        viewPager.setIsCanScroll(true);
        // Only the page named by pageIndex can trigger a move: BindPhoneFragment posts pageIndex 0
        // and target 1, which applies only while page 0 is showing. The scroll lock is lifted even
        // when the event is ignored.
        if (event != null && viewPager.getCurrentItem() == event.pageIndex){
            if (event.targetIndex >=0 ){
                indicatorHelper.setCurrentItem(event.targetIndex,true);
            }
        }

    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void jumpBind2SetNick(BindSetNickJumpEvent event){
        viewPager.setIsCanScroll(true);
        if (event != null && viewPager.getCurrentItem() == event.pageIndex){
            if (event.targetIndex >=0 ){
                indicatorHelper.setCurrentItem(event.targetIndex,true);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached user info missing a username or a mobile is reset when the flow closes; complete
        // info, or no info, is left unchanged.
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null &&
                (TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())
                        || TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getMobile()))) {
            LoginUserInfoHelper.getInstance().resetUserInfo();
        }
        //销毁倒计时
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
