/*
 * Shows a screen that asks to send a verification code to the phone number given in the intent's
 * "phone" extra, then hands off to LoginVerifyCodeActivity. A click on the obtain view reuses a
 * countdown that is still running, kept in CountDownTimerUtil and ShareCommonStore, when the
 * stored login phone matches. Otherwise it asks the presenter to send a code, and the presenter
 * answers through onCodeSent or hideLoading. When thirdAuthorAction is set, leaving by back or by
 * the title arrow broadcasts stateType 400 and relaunches the caller. A login-success event
 * broadcasts 200, launches the caller and ends the process.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.login.presenter.LoginVerifyCodePresenter;

import app.login.view.LoginVerifyCodeView;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.holder.EmptyMarkerB;

public class LoginIdentityVerifyActivity extends MvpActivity<LoginVerifyCodePresenter> implements LoginVerifyCodeView {
    private TextView tv_vcode_obtain;
    private TitleView titleView;
    /**
     * Phone from the "phone" extra, or null when the extra is absent. It is returned by
     * getIdentityPhone and forwarded as identityverifyphone.
     */
    private String verifyPhone;
    private LoginLoadingLayout loadingLayout;
    /**
     * Broadcast action used to tell a calling app the login result. When it is null or empty, no
     * broadcast or relaunch happens here.
     */
    private String thirdAuthorAction;
    /**
     * Used as the action string of the launch intent, not as a component name.
     */
    private String thirdOtherPackage;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_identityverify;
    }

    @Override
    public void findView(View mView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.titleview);
        tv_vcode_obtain = (TextView) FBIA(R.id.tv_login_status_verify);
        loadingLayout = (LoginLoadingLayout) FBIA(R.id.fl_status_verify);
    }

    @Override
    protected LoginVerifyCodePresenter createPresenter(PresenterContext presenterContext) {
        return new LoginVerifyCodePresenter(this);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        verifyPhone = intent.getStringExtra("phone");
    }

    @Override
    public void initDataAfterView() {
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333)
            .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                @Override
                public void onClick(View v) {
                    // Notify before finishing, so the caller hears of the cancel even though this
                    // screen closes.
                    notifyCancelAndLaunch();
                    finish();
                }
            });
    }

    /**
     * Runs on the main thread for each EmptyMarkerB posted while this activity is subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(EmptyMarkerB markerB) {

        try {
            if (!TextUtils.isEmpty(thirdAuthorAction)){
                Intent intent = new Intent(thirdAuthorAction);
                // 200 marks success for the caller, and notifyCancelAndLaunch sends 400 for a
                // cancel.
                intent.putExtra("stateType",200);
                sendBroadcast(intent);
                // Any exception from this launch or the broadcast above is caught below and only
                // printed.
                Intent launchIntent = new Intent(thirdOtherPackage);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                // Ends the whole process, so the finish below is reached only when there is no
                // calling app.
                System.exit(0);
            }
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        notifyCancelAndLaunch();
        finish();
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_vcode_obtain, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_status_verify) {
            loadingLayout.showLoading();
            // The reuse path needs a countdown above 0 and a stored login phone equal to this
            // screen's phone. For example, a code sent 20 seconds earlier to the same number saves
            // about 40 remaining seconds and skips a new request.
            if (CountDownTimerUtil.getCurrentTime() > 0 && ShareCommonStore.getLoginPhone() != null && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone())
                && ShareCommonStore.getLoginPhone().equals(getIdentityPhone())) {
                //如之前重新获取过
                ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());
                startVerifyCodeActivity();
            } else {
                //如之前没有获取过，则重新向服务器获取
                getPresenter().sendCode(1);
            }
        }
    }

    @Override
    public void restoreNextButton() {

    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {

    }

    @Override
    public String getVerifyCode() {
        // There is no code input on this screen, so the presenter interface gets an empty string.
        return "";
    }

    @Override
    public String getIdentityPhone() {
        return verifyPhone;
    }

    @Override
    public void onCodeSent(int type) {
        loadingLayout.showContent();
        // 1 is a text code and 2 is a voice code. Any other type shows no toast but still starts
        // the countdown below.
        if (type == 1) {
            //发送验证码，或者语音验证码回调
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // Records a 60-second countdown and the phone, so that a later click on this screen takes
        // the reuse path in onClick.
        CountDownTimerUtil.Start(60);
        ShareCommonStore.saveLoginPhone(getIdentityPhone());
        ShareCommonStore.setDownTime(60);
        startVerifyCodeActivity();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    /**
     * Finishes after starting the code screen, so going back from there does not return here.
     */
    public void startVerifyCodeActivity() {
        Intent intent = new Intent(LoginIdentityVerifyActivity.this, LoginVerifyCodeActivity.class);
        intent.putExtra("thirdAuthorAction",thirdAuthorAction);
        intent.putExtra("thirdOtherPackage",thirdOtherPackage);
        // The phone extra is added only when it is non-empty.
        if (verifyPhone != null && !TextUtils.isEmpty(verifyPhone)) {
            intent.putExtra("identityverifyphone", verifyPhone);
        }
        startActivity(intent);
        finish();
    }
    /**
     * {通知第三方应用取消登录，并返回第三方应用}
     */
    private void notifyCancelAndLaunch(){
        // Does nothing unless this screen was opened on behalf of another app.
        if (!TextUtils.isEmpty(thirdAuthorAction)){
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType",400);
            sendBroadcast(intent);
            if (!TextUtils.isEmpty(thirdOtherPackage)) {
                Intent launchIntent = new Intent(thirdOtherPackage);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        }
    }
}
