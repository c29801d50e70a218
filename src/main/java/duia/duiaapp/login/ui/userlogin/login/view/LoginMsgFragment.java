/*
 * Runs SMS-code login: an 11-character phone and a 6-character code enable the login button, and
 * only after the agreement box is checked does a click submit. The get-code button sends a text or
 * voice code with loginType 6 through the presenter. onCodeSent stores that loginType in codeType,
 * starts a 60-second button countdown, and saves the phone and down time in ShareCommonStore.
 * submitLogin calls verifyCode when codeType is 1, which follows a resend after failure code -6,
 * and calls login when it is 6. Over EventBus, an SMSContent fills the code field, and BoolFlags
 * keeps the agreement checkbox in step with other subscribers, which this fragment also posts to.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import app.login.presenter.LoginMsgPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.view.LoginMsgView;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.LoginStateManager;

import app.util.holder.BoolFlags;
import app.util.holder.StringPair;

import app.report4.ReportUploader;

import app.helper.StringUtils2;

public class LoginMsgFragment extends MvpFragment<LoginMsgPresenter> implements LoginMsgView {
    private TextView phoneRegisterTv;
    private TextView forgetPasswordTv;
    private TextView loginButton;
    private TextView getCodeButton;
    private ClearEditText phoneInput;
    private AutoCompleteLoginView vcodeInput;
    /**
     * Timer that drives the get-code button label. It is replaced on each startCountDown and
     * stopped in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only from the input length, which must be exactly 11. The characters are not checked.
     */
    private boolean phoneValid;
    /**
     * Set when the code input is exactly 6 characters long.
     */
    private boolean vcodeValid;
    private LoginLoadingLayout loadingLayout;
    private ImageView xyGuideImage;
    private CheckBox agreementCheckBox;
    private TextView userAffairTv, userPrivacyTv;
    /**
     * Starts at 0, meaning no code has been sent yet. onCodeSent sets it to 1 or 6, and
     * submitLogin uses it to choose verifyCode, login or a toast.
     */
    private int codeType;
    /**
     * 开始倒计时
     *
     * @param second
     */
    private void startCountDown(int second) {
        // Only cancels an earlier timer: its onFinish would clear the stored countdown that
        // onCodeSent has just set to 60.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Total time is second × 1000 ms with a tick each second. For example, 60 gives 60000 ms,
        // and the label shows the whole seconds left after truncating.
        countDownTimer = new CountDownTimer(1000 * second, 1000) {
            @Override
            public void onTick(long l) {
                getCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                getCodeButton.setText("重新获取 (" + l / 1000 + ")");
                // Reapplied on every tick because the phone text watcher can make the button
                // clickable again during a countdown.
                getCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                getCodeButton.setClickable(true);
                // Clears the stored down time, so the identity screen's reuse check sees no
                // running countdown.
                ShareCommonStore.setDownTime(0);
            }
        }.start();
    }

    /**
     * 发送验证码/语音验证码提示弹窗
     */
    private void showSendCodeOptions() {
        // The chooser dialog is shown only while getFirstSendCode() is true. Otherwise a text code
        // is sent directly. Both paths pass loginType 6.
        if (ShareCommonStore.getFirstSendCode()) {
            LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
            dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
                @Override
                public void msgSend() {
                    getPresenter().sendCode(1, 6);
                }

                @Override
                public void voiceSend() {
                    getPresenter().sendCode(2, 6);
                }
            });
            // Passes a null tag.
            dialog.show(getFragmentManager(), null);
        } else {
            getPresenter().sendCode(1, 6);
        }
    }

    private void submitLogin() {
        // Checks the network before touching codeType or showing the loader.
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
        } else {
            if (codeType == 1) {
                loadingLayout.showLoading();
                getPresenter().verifyCode();
            } else if (codeType == 6) {
                loadingLayout.showLoading();
                getPresenter().login();
            } else {
                // Reached while codeType is still 0, meaning no code has been sent.
                ToastUtils2.showCenter("请先发送验证码");
            }
        }
    }

    @Override
    public String getVerifyCode() {
        return vcodeInput.getText().toString().trim();
    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        // Cancels, then calls onFinish by hand so the button is restored and the stored down time
        // is reset to 0.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        // An exception from saving or reporting is printed, and the rest of the block is skipped.
        try {
            getCodeButton.setClickable(true);
            LoginStateManager.getInstance().saveUserInfo(getActivity(), userInfo);
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功");
            ReportUploader.reportLogin(userInfo.getId(), "", "");
            loadingLayout.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailed(int type, int code) {
        loadingLayout.showContent();
        // Only code -6 triggers a resend, on the same channel but with loginType 1. If that
        // loginType comes back in onCodeSent, the next submit goes through verifyCode. For
        // example, a failed voice attempt calls sendCode(2, 1).
        if (code == -6) {
            if (type == 1) {
                getPresenter().sendCode(1, 1);
            } else if (type == 2) {
                getPresenter().sendCode(2, 1);
            }
        }
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    protected LoginMsgPresenter createPresenter(PresenterContext presenterContext) {
        return new LoginMsgPresenter(this);
    }

    /**
     * Priority 100 lets this subscriber get each SMSContent ahead of lower-priority main-thread
     * subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
    public void getCodeByReceiver(SMSContent smsContent) {
        // Ignored when the view is not built yet or the message holds no code.
        if (vcodeInput == null || TextUtils.isEmpty(smsContent.dynamicCode)) return;
        vcodeInput.setText(smsContent.dynamicCode);
    }


    public void enableLoginButton() {
        LoginUISettingHelper.setClick(loginButton);
    }

    public void disableLoginButton() {
        LoginUISettingHelper.setNoClick(loginButton);
    }

    /**
     * 手机号未注册时，带着手机号和验证码跳转注册页
     */
    @Override
    public void toRegister(String phone, String code) {
        // Re-enables the get-code button so a new code can be requested after returning here.
        getCodeButton.setClickable(true);
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("registerType", "commonRegister");
        intent.putExtra("task", 11);
        intent.putExtra("jump", 2);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        // Posts the phone and code for other subscribers after the register screen is started.
        EventBusHelper.post(new StringPair(phone, code));
        loadingLayout.showContent();
        // Clears the code so the same code is not reused when the user comes back.
        vcodeInput.setText("");
    }

    @Override
    public void onCodeSent(int type, int loginType) {
        loadingLayout.showContent();
        if (type == 1) {
            //发送验证码，或者语音验证码回调
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // Any other loginType leaves codeType unchanged.
        if (loginType == 1) {
            codeType = loginType;
        }
        else if (loginType == 6) {
            codeType = loginType;
        }
        // Saves the down time and phone that the identity screen's onClick compares against.
        ShareCommonStore.setDownTime(60);
        CountDownTimerUtil.Start(60);
        ShareCommonStore.saveLoginPhone(getPhone());
        startCountDown(60);
        // Once this is saved as true, showSendCodeOptions always offers the text or voice chooser.
        ShareCommonStore.saveFirstSendCode(true);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_vcodelogin;
    }

    @Override
    public void findView(View mView, Bundle savedInstanceState) {
        phoneRegisterTv = (TextView) FBIF(R.id.tv_msglogin_phoneregister);
        forgetPasswordTv = (TextView) FBIF(R.id.tv_msglogin_forgetpw);
        loginButton = (TextView) FBIF(R.id.tv_vcodelogin_login);
        phoneInput = (ClearEditText) FBIF(R.id.act_vcodelogin_inputphone);
        getCodeButton = (TextView) FBIF(R.id.tv_vcodelogin_vcodeobtain);
        vcodeInput = (AutoCompleteLoginView) FBIF(R.id.act_vcodelogin_inputvcode);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_code_loading);
        xyGuideImage = (ImageView) FBIF(R.id.iv_xyguide);
        agreementCheckBox = (CheckBox) FBIF(R.id.cb_login_agreement);
        userAffairTv = (TextView) FBIF(R.id.user_affair);
        userPrivacyTv = (TextView) FBIF(R.id.user_Privacy);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(phoneRegisterTv, this);
        BindingClickHelper.bindClick(forgetPasswordTv, this);
        BindingClickHelper.bindClick(getCodeButton, this);
        BindingClickHelper.bindClick(loginButton, this);
        BindingClickHelper.bindClick(xyGuideImage, this);
        BindingClickHelper.bindClick(userAffairTv, this);
        BindingClickHelper.bindClick(userPrivacyTv, this);
        // Both states are posted so other subscribers can mirror the checkbox. Checking also hides
        // the agreement guide.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xyGuideImage.setVisibility(View.GONE);
                    EventBusHelper.post(new BoolFlags(true));
                } else {
                    EventBusHelper.post(new BoolFlags(false));
                }
            }
        });
        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // For example, the 11th digit makes the code button clickable. Deleting one
                // character turns the button grey and disables login.
                if (s.length() == 11) {
                    phoneValid = true;
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
                    if (vcodeValid) {
                        enableLoginButton();
                    } else {
                        disableLoginButton();
                    }

                } else {
                    phoneValid = false;
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    disableLoginButton();

                }
            }
        });
        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() == 6) {
                    vcodeValid = true;
                    if (phoneValid) {
                        enableLoginButton();
                        // Set explicitly after enableLoginButton so the login view takes clicks
                        // even if it was made unclickable elsewhere.
                        loginButton.setClickable(true);
                    } else {
                        disableLoginButton();
                    }

                } else {
                    vcodeValid = false;
                    disableLoginButton();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveXYEvent(BoolFlags bean) {
        // When primary is true the box is checked. Otherwise the box is unchecked, and the guide
        // is shown only when secondary is true.
        if (bean.primary) {
            agreementCheckBox.setChecked(true);
            xyGuideImage.setVisibility(View.GONE);
        } else {
            if (bean.secondary) {
                xyGuideImage.setVisibility(View.VISIBLE);
            }
            agreementCheckBox.setChecked(false);
        }
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        // Prefills only when the saved account is non-empty and not both containing "@" and at
        // most 11 characters long. For example, an 11-digit number is prefilled and the cursor is
        // placed at its end.
        if (ShareCommonStore.getLoginPWAccount() != null && !TextUtils.isEmpty(ShareCommonStore.getLoginPWAccount()) && phoneInput != null) {
            if (ShareCommonStore.getLoginPWAccount().contains("@") && ShareCommonStore.getLoginPWAccount().length() <= 11) {
            } else {
                phoneInput.setText(ShareCommonStore.getLoginPWAccount());
                phoneInput.setSelection(ShareCommonStore.getLoginPWAccount().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_vcodelogin_login) {
            // Without the agreement, a click shows the guide image instead of submitting.
            if (!agreementCheckBox.isChecked()) {
                xyGuideImage.setVisibility(View.VISIBLE);
            } else {
                submitLogin();
            }
        } else if (id == R.id.tv_vcodelogin_vcodeobtain) {
            // Without a network, only a toast is shown and no dialog or request is made.
            if (!StringUtils2.isNetworkAvailable()) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showSendCodeOptions();
        } else if (R.id.tv_msglogin_phoneregister == id) {
            Intent intent = new Intent(new Intent(getActivity(), RegisterActivity.class));
            intent.putExtra("registerType", "commonRegister");
            startActivity(intent);
        } else if (R.id.tv_msglogin_forgetpw == id) {
            startActivity(new Intent(getActivity(), RetrievePhoneActivity.class));
        } else if (R.id.iv_xyguide == id) {
            xyGuideImage.setVisibility(View.GONE);
        } else if (id == R.id.user_affair) {
            String url = "";
            // The URL is chosen from api_env. Any other value leaves it empty, and the web view is
            // still opened.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.company.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.company.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.company.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (id == R.id.user_Privacy) {
            String url = "";
            // Chosen from api_env in the same way as the agreement link above.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.company.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.company.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.company.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTimer runs onFinish, so leaving the fragment also resets the stored down time to 0.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Drops any loading overlay whenever visibility changes, before the base class handles the
        // change.
        if (loadingLayout != null && loadingLayout.isLoading()){
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRequestFinished() {
        // Null checks allow this callback to arrive before the views are found or after they are
        // gone.
        if (loginButton!=null){loginButton.setClickable(true);}
        if (loadingLayout!=null){loadingLayout.showContent();}
    }
}
