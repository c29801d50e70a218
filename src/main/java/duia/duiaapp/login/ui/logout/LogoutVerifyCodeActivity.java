/*
 * Lets the user request, enter and check the SMS code needed to delete the account. It arrives
 * from LogoutActivity with the phone, user id and send outcome. initView then shows the masked
 * phone number and starts a 60-second resend countdown; ShareCommonStore keeps the remaining
 * seconds. Typing six characters, or tapping next, checks the code through the presenter. On
 * success it opens FaceCheckResultActivity tagged type -8. Resending goes through a dialog that
 * picks SMS (1) or voice (2).
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import login.presenter.LoginIdentityVerifyPresenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import app.helper.StringUtils2;

import view.IdentityVerifyView;

/**
 * 注销验证码页面
 */
@NBSInstrumented
public class LogoutVerifyCodeActivity extends MvpActivity<LoginIdentityVerifyPresenter> implements IdentityVerifyView {

    private TitleView titleView;
    private TextView phoneHintView, nextButton, obtainCodeButton,titleTextView;
    private AutoCompleteLoginView vcodeInput;
    private LoginLoadingLayout loadingLayout;

    /**
     * Only one timer runs at a time; startCountDown cancels any earlier one before it creates a
     * new one.
     */
    private CountDownTimer countDownTimer;

    private String phone;
    private String sendCodeType;
    long userId;
    /**
     * The button shows whole seconds left: at 59,999 ms remaining, it reads 59. Clicks are blocked
     * until onFinish enables the button again.
     */
    private void startCountDown(int second) {
        cancelCountDown();
        countDownTimer = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                obtainCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                obtainCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainCodeButton.setText("重新获取");
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                obtainCodeButton.setClickable(true);
                // Resetting the stored countdown to 0 means a later getDownTime no longer restarts
                // a finished countdown.
                ShareCommonStore.setDownTime(0);
            }
        };
        countDownTimer.start();
    }

    private void showSendCodeDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                getPresenter().sendCode(1);
            }

            @Override
            public void voiceSend() {
                getPresenter().sendCode(2);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSendCodeSuccess(int sendType) {
        loadingLayout.showContent();
        // sendType 1 and 2 both reset the stored countdown to 60 seconds. Any other value keeps
        // whatever the store held, and the countdown restarts from that.
        if (sendType == 1) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
            ShareCommonStore.setDownTime(60);
        } else if (sendType == 2) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
            ShareCommonStore.setDownTime(60);
        }
        startCountDown(ShareCommonStore.getDownTime());
    }

    /**
     * onFinish is called by hand because cancel alone does not fire it. This restores the button,
     * and the stored countdown returns to 0.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    private void submitVerifyCode() {
        // An empty or whitespace-only code (getVerifyCode trims) and a missing network are both
        // rejected before the loading view appears.
        if (TextUtils.isEmpty(getVerifyCode())) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_noCode));
            return;
        }
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        loadingLayout.showLoading();
        getPresenter().verifyIdentity();//校验验证码
    }

    @Override
    protected LoginIdentityVerifyPresenter createPresenter(PresenterContext b) {
        return new LoginIdentityVerifyPresenter(this);
    }

    /**
     * The phone parameter, not the field, goes into the bundle, along with the code that was
     * checked. The countdown is stopped before finish so that it no longer updates this screen's
     * views.
     */
    @Override
    public void onVerifyCodeSuccess(String token, String phone, String vcode) {
        loadingLayout.showContent();//消除等待圈，跳到人脸识别结果页
        Bundle bundle = new Bundle();
        bundle.putInt("type", -8);
        bundle.putString("myphone",phone);
        bundle.putString("vcode",vcode);
        bundle.putLong("userId",userId);
        Intent intent = new Intent(this, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        cancelCountDown();
        this.finish();
    }

    /**
     * Only hides the loading view; the countdown and the entered code stay as they are.
     */
    @Override
    public void onSendCodeError() {
        loadingLayout.showContent();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        phoneHintView = (TextView) FBIA(R.id.tv_verifyvcode_showp);
        vcodeInput = (AutoCompleteLoginView) FBIA(R.id.act_verifyvcode_inputvcode);
        nextButton = (TextView) FBIA(R.id.tv_verifyvcode_next);
        obtainCodeButton = (TextView) FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleView = (TitleView) FBIA(R.id.titleview);
        loadingLayout = (LoginLoadingLayout) FBIA(R.id.fl_verifyvcode_loading);

        titleTextView = (TextView) FBIA(R.id.iv_verifyvcode_title);
        titleTextView.setVisibility(View.GONE);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("myphone") != null) {
            phone = intent.getStringExtra("myphone");
        }
        if(intent.getStringExtra("sendCodeType")!=null){
            sendCodeType= intent.getStringExtra("sendCodeType");
        }
        // Read as a long to match the extra sent here, as LogoutActivity does.
        userId=intent.getLongExtra("userId",-1);

    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainCodeButton, this);
        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // At exactly six characters the code is submitted at once. The next button gets
                // its enabled style but stays unclickable, which keeps a tap from sending a second
                // check. Shorter or longer input switches back to the disabled style.
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);
                    submitVerifyCode();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The title back arrow reopens LogoutActivity with the same user id and
                        // phone. The system back key, by contrast, only finishes this screen.
                        startActivity(new Intent(LogoutVerifyCodeActivity.this,LogoutActivity.class).
                                putExtra("userId",userId).putExtra("myphone",phone));//返回至注销页面
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // Both send outcomes show the same hint. The phone must have at least 11 characters:
        // substring(8, 11) masks the middle digits and keeps characters 0–2 and 8–10.
        if(phone!=null&&!TextUtils.isEmpty(sendCodeType)&&sendCodeType.equals("sendCodeSuccess")){//发送验证码成功
            onSendCodeSuccess(1);//请求成功的处理
            String phoneText = "短信"+String.format(getString(R.string.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11))+"\n  请输入验证码以验证您的身份 ";
            phoneHintView.setText(phoneText);
        }else if(phone!=null&&!TextUtils.isEmpty(sendCodeType)&&sendCodeType.equals("sendCodeError")){
            onSendCodeSuccess(1);//请求成功的处理
            String phoneText = "短信"+ String.format(getString(R.string.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11))+"\n  请输入验证码以验证您的身份 ";
            phoneHintView.setText(phoneText);
            // In the error path this restarts the countdown. The argument is read before
            // cancelCountDown resets the store to 0, so the new timer still runs the 60 seconds
            // set just above.
            startCountDown(ShareCommonStore.getDownTime());
        }
    }


    @Override
    public String getVerifyCode() {
        // IdentityVerifyView supplies the code through this method, trimmed so that stray spaces
        // do not count as characters.
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_verifyvcode_next) {
            submitVerifyCode();
        }else if (v.getId() == R.id.tv_verifyvcode_vcodeobtain) {
            if (!StringUtils2.isNetworkAvailable()) {
                ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showSendCodeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer kept by CountDownTimerUtil before the base class tears the activity
        // down.
        CountDownTimerUtil.stopTimer();
        super.onDestroy();
    }

    @Override
    public void showContent() {
        loadingLayout.showContent();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
