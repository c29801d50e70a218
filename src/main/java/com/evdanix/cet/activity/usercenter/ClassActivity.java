/*
 * Screen with entries for the user's class and orders plus a back button, with its title set in
 * code. The click handlers are bound in configImmersionBar, which also sets the title, so the
 * injected views must exist by then. It registers with the default EventBus in initData2 and
 * unregisters in releaseResources; while registered, a CommandShareTolist event closes it on the
 * main thread. Opening the class view also goes through EventBus: a Switch2(true) event is posted
 * and this screen finishes.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.CommandShareTolist;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import abtest.AbTestManager;
import app.data.Switch2;

import app.helper.AppRouter;
import app.helper.StringUtils2;

import app.rx.ClickObserver;

import rxview.RxViewClicks;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_class)
public class ClassActivity extends BaseActivity {
    @ViewById(R.id.tv_myclass)
    TextView myClassText;

    @ViewById(R.id.tv_myorder)
    TextView myOrderText;

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;

    private void bindClicks(){
        RxViewClicks.clicks(myClassText)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The event id is the prefix plus the A/B group number from
                        // getGroup(true), so group 2 gives "wodebanjizx_2". It is logged before
                        // the login check, so taps by logged-out users are counted too.
                        MobclickAgent.onEvent(appContext, StringUtils2.concat("wodebanjizx_",String.valueOf(AbTestManager.getInstance().getGroup(true))));

                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            // A logged-in user reaches the class view by posting Switch2(true) to
                            // subscribers elsewhere and closing this screen; a logged-out user is
                            // sent to login and this screen stays open.
                            Switch2 switch2 = new Switch2(true);
                            EventBus.getDefault().post(switch2);
                            finish();
                        } else {
                            AppRouter.openLogin(ClassActivity.this);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }
                });
        RxViewClicks.clicks(backButton)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Back only closes this screen; nothing is posted or logged.
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }
                });
        RxViewClicks.clicks(myOrderText)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The network is checked before the login state, so an offline user who is
                        // logged out sees the no-network toast instead of the login screen.
                        if (NetworkUtils.isConnected()) {
                            if (LoginUserInfoHelper.getInstance().isLogin()) {
                                AppRouter.openMyOrders(ClassActivity.this);
                            } else {
                                AppRouter.openLogin(ClassActivity.this);
                            }
                        } else {
                            showToast("无网络链接");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }
                });
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist commandShareTolist) {
        // Any CommandShareTolist posted while this screen is registered closes it; the event's
        // content is not read.
        finish();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
      // Must pair with the unregister in releaseResources; EventBus throws if the same subscriber
      // registers twice without unregistering.
      EventBus.getDefault().register(this);
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configImmersionBar() {
        // The title is set here, not in the layout. Each call to this method subscribes another
        // observer to each of the three views.
        titleText.setText("我的班级");
        bindClicks();
    }

    @Override
    public void initContent() {

    }
}
