/*
 * Runs a two-step password reset. The first step sends a verification code to the account, which
 * is treated as an email when it contains ".com" and as an 11-character phone number otherwise.
 * The second step checks the new password and the code and submits the reset. All requests go
 * through ForgetPassPresenter, which reports back through the ForgetPassView callbacks with a type
 * naming the request and a resultCode where 0 means success and negative values select error
 * toasts. A successful code send switches to the reset layout and starts a 60-second countdown
 * that gates the resend button through countDownSeconds and canResend, and a reset result of type
 * 4 or 8 can end the flow by opening LoginActivity.
 */
package com.evdanix.cet4.activity.login.forgetPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.forgetPassword.presenter.ForgetPassPresenter;
import com.evdanix.cet4.activity.login.forgetPassword.view.ForgetPassView;
import com.evdanix.cet4.activity.login.loginUser.LoginActivity_;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.StringUtils;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_forgetpassword)
public class ForgetPassActivity extends BaseActivity implements ForgetPassView {

    @ViewById(R.id.edit_login_findpass) EditText accountInput;
    @ViewById(R.id.edit_login_verifyCode) EditText verifyCodeInput;
    @ViewById(R.id.edit_login_newpass) EditText newPasswordInput;
    @ViewById(R.id.btn_login_nextstep) Button nextStepButton;
    @ViewById(R.id.btn_login_again_send) Button sendCodeButton;
    @ViewById(R.id.btn_login_updatepass) Button updatePasswordButton;
    @ViewById(R.id.textview_action_title) TextView titleText;
    @ViewById(R.id.img_action_back) RelativeLayout backLayout;
    @ViewById(R.id.relative_forget_first) RelativeLayout firstStepLayout;
    @ViewById(R.id.relative_rigister_reset_include) RelativeLayout resetLayout;

    /**
     * Created in initData with this activity as its view; every click handler below calls into it.
     */
    ForgetPassPresenter presenter;

    @Extra boolean isFromLogin;

    /**
     * Created in startCountDown and cancelled in releaseResources, so the periodic task stops when
     * the screen is released.
     */
    Timer countDownTimer = null;
    /**
     * Starts at 60 and is put back to 60 before each countdown start and when the countdown ends;
     * startCountDown creates a timer only at 60 or more.
     */
    int countDownSeconds = 60;
    /**
     * Stays false until updateCountDown(1) runs, so resend clicks do nothing during the countdown.
     */
    boolean canResend = false;

    @Override public void initBeforeView(Bundle savedInstanceState) {

    }

    @Override public void initView() {
        titleText.setText(R.string.forget_password);
    }

    @Override public void initData() {

        presenter = new ForgetPassPresenter(this);

    }

    @Override public void initListener() {

    }

    @Override public void initResources() {

    }

    @Override public void releaseResources() {
        // A java.util.Timer keeps its background thread until it is cancelled, so this call is
        // what ends the countdown ticks.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Click(R.id.img_action_back)
    void onBackClick() {
        // The screen is left only while the reset layout is hidden. While it shows, back returns
        // to the first step, restores the title and hides the keyboard of both reset fields
        // without leaving.
        if (resetLayout.getVisibility() != View.VISIBLE
                && !sendCodeButton.getText().equals(R.string.checkcode_nomal)) {
            NavigationUtils.goBack(appContext);
            finish();
        } else {
            resetLayout.setVisibility(View.GONE);
            firstStepLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.forget_password);

            hideKeyboard(newPasswordInput);
            hideKeyboard(verifyCodeInput);

        }
    }

    @Override
    public void onBackPressed() {
        // Same branching as the toolbar back button, but the leaving path ends with
        // super.onBackPressed instead of finish.
        if (resetLayout.getVisibility() != View.VISIBLE
            && !sendCodeButton.getText().equals(R.string.checkcode_nomal)) {
            NavigationUtils.goBack(appContext);
            super.onBackPressed();

        } else {
            //回到第一步的界面
            resetLayout.setVisibility(android.view.View.GONE);
            firstStepLayout.setVisibility(android.view.View.VISIBLE);
            titleText.setText(R.string.forget_password);

            //隐藏键盘
            this.hideKeyboard(newPasswordInput);
            this.hideKeyboard(verifyCodeInput);

        }
    }

    /**
     * 下一步
     */
    @Click(R.id.btn_login_nextstep)
    void onNextStepClick() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToastRes(R.string.no_network);
            return;
        }

        //账号不能为空
        if (StringUtils.isEmpty(accountInput.getText().toString())) {
            showToastRes(R.string.isnullmobilepremil);
            return;
        }

        //判断是否是邮箱
        if (accountInput.getText().toString().contains(".com")) {
            // 判断邮箱格式是否正确
            if (!StringUtils.isEmail(accountInput.getText().toString())) {
                showToastRes(R.string.mobile_iftruemobile);
                return;
            } else {
                //通过邮箱获取验证码
                presenter.sendEmailCode(accountInput.getText().toString());
            }
        } else {
            //非邮箱，手机号码只能是11位
            if (accountInput.getText().toString().trim().length() != 11) {
                // The length check uses the trimmed text, so surrounding spaces do not count
                // toward the 11 characters.
                showToastRes(R.string.mobile_iftruemobile);
                return;
            }
            //发送验证码
            presenter.sendMobileCode(DeviceUtils.getAppType(), accountInput.getText().toString());
        }

    }

    /**
     * 重新获取验证码
     */
    @Click(R.id.btn_login_again_send)
    void onResendClick() {
        // Resend repeats the same email-or-phone routing as the first step, but only after the
        // countdown has finished and set canResend.
        if (canResend) {
            if (accountInput.getText().toString().contains(".com")) {
                if (!StringUtils.isEmail(accountInput.getText().toString())) {
                    showToastRes(R.string.mobile_iftruemobile);
                    return;
                } else {
                    //重新获取验证码
                    presenter.sendEmailCode(accountInput.getText().toString());
                }
            } else {
                //非邮箱，手机号码只能是11位
                if (accountInput.getText().toString().trim().length() != 11) {
                    showToastRes(R.string.mobile_iftruemobile);
                    return;
                }
                //发送验证码
                presenter.sendMobileCode(DeviceUtils.getAppType(), accountInput.getText().toString());
            }
        }
    }

    /**
     * 更新密码
     */
    @Click(R.id.btn_login_updatepass)
    void onUpdatePasswordClick() {

        // Validation order is network, non-empty password, non-empty code, a trimmed length of at
        // least 6, then no spaces anywhere. For example " abc12 " trims to 5 characters and is
        // rejected for length, while "abc 123" passes the length check and is rejected for its
        // space.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToastRes(R.string.no_network);
            return;
        }

        // 新密码不能为空
        if (StringUtils.isEmpty(newPasswordInput.getText().toString())) {
            showToastRes(R.string.password_hint);
            return;
        }

        // 验证码不能为空
        if (StringUtils.isEmpty(verifyCodeInput.getText().toString())) {
            showToastRes(R.string.checkCode_hint);
            return;
        }

        //密码长度不能少于六位
        if (newPasswordInput.getText().toString().trim().length() < 6) {
            showToastRes(R.string.pass_lenght);
            return;
        }

        //输入的密码中不能包含空格
        if (newPasswordInput.getText().toString().contains(" ")) {
            showToastRes(R.string.nullhas);
            return;
        }

        //开始提交请求
        if (accountInput.getText().toString().contains(".com")) {
            // The email reset takes two requests. This first call sends the code and the account
            // with a null password and "1". Only when onRequestResult gets type 7 with resultCode
            // 0 is resetByEmail called again with the new password and "2".
            presenter.resetByEmail(verifyCodeInput.getText().toString(), accountInput.getText().toString(), null, "1");
            showProgressDialog();

        } else {
            // The phone reset also takes two requests. This one sends the app type, the account
            // and the code, and a type 3 success in onRequestResult then calls resetByMobile with
            // the account, null and the new password.
            presenter.resetByMobile(DeviceUtils.getAppType(), accountInput.getText().toString(), verifyCodeInput.getText().toString());
            showProgressDialog();
        }
    }

    /**
     * Dispatches on type. Types 1 and 6 report code sending, and 3 and 7 on success start the
     * second reset request for phone and email respectively. Types 4 and 8 open LoginActivity and
     * finish, and -1 shows a state error. Every path except the early returns ends at the
     * dismissProgressDialog at the bottom.
     */
    @Override public void onRequestResult(int resultCode, int type) {
        // 根据type判断是哪个接口
        if ((type == 1) || (type == 6)) {
            if (resultCode == 0) {
                showToastRes(R.string.checkCode_youxiang);
                firstStepLayout.setVisibility(View.GONE);
                resetLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.pass_reset);
                hideKeyboard(accountInput);
                // countDownSeconds is set back to 60 first because startCountDown creates no timer
                // below 60.
                countDownSeconds = 60;
                startCountDown();
                dismissProgressDialog();
                return;
            } else {
                //发送验证码，不成功的时候给出提示
                if (resultCode == -1) {

                    // A -1 result shows a message only for type 6; for type 1 it falls through
                    // without a toast.
                    if (type == 6) {
                        showToastRes(R.string.email_no_register);
                    }
                } else if (resultCode == -8) {
                    showToastRes(R.string.mobile_wrong);
                }else if(resultCode== -2){
                    showToastRes(R.string.mobile_formatwrong);
                } else if (resultCode == -4) {
                    showToastRes(R.string.massger_fail);
                } else if (resultCode == -7) {
                    showToastRes(R.string.mobile_no_register);
                } else {
                    // Any code not listed, including positive ones, shows the generic server
                    // error.
                    showToastRes(R.string.mobile_wrong_server_exception);
                }
            }
        }
        else if (type == 3) {
            if (resultCode == 0) {
                presenter.resetByMobile(accountInput.getText().toString(), null, newPasswordInput.getText().toString());
                dismissProgressDialog();
                return;

            } else {
                if (resultCode == -1) {
                    showToastRes(R.string.state_exception);
                } else if (resultCode == -8) {
                    showToastRes(R.string.mobile_wrong);
                } else if(resultCode== -2){
                    showToastRes(R.string.mobile_formatwrong);
                }else if (resultCode == -5) {
                    showToastRes(R.string.verify_wrong);
                } else if (resultCode == -6) {
                    showToastRes(R.string.verify_shixiao);
                } else if (resultCode == -7) {
                    showToastRes(R.string.mobile_no_register);
                } else {
                    showToastRes(R.string.mobile_wrong_server_exception);
                }
            }
        }
        else if (type == 4) {
            // Types 4 and 8 do not look at resultCode here; onResetResult checks resultCode for
            // the same types.
            LoginActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
            finish();
        }
        else if (type == 8) {
            LoginActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
            finish();
        }
        else if (type == 7) {
            if (resultCode == 0) {
                presenter.resetByEmail(this.verifyCodeInput.getText().toString(), accountInput.getText().toString(),
                        newPasswordInput.getText().toString(), "2");
            } else {
                showToastRes(R.string.verify_wrong);
            }
        }
        else if (type == -1) {
            showToastRes(R.string.state_exception);
        }
        dismissProgressDialog();
    }

    /**
     * Only type 1 is handled; any other type just dismisses the progress dialog.
     */
    @Override
    public void onSendCodeResult(int resultCode, int type, String msg) {
        // 根据type判断是哪个接口
        if (type == 1) {
            if (resultCode == 0) {
                showToastRes(R.string.checkCode_youxiang);
                firstStepLayout.setVisibility(View.GONE);
                resetLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.pass_reset);
                countDownSeconds = 60;
                hideKeyboard(accountInput);
                startCountDown();
                dismissProgressDialog();
                return;

            } else {
                //发送验证码，不成功的时候给出提示
                if (resultCode == -1) {
                    if (type == 6) {
                        showToastRes(R.string.email_no_register);
                    }
                } else if (resultCode == -8) {
                    showToastRes(R.string.mobile_wrong);
                }else if(resultCode== -2){
                    showToastRes(R.string.mobile_formatwrong);
                } else if (resultCode == -4) {
                    // For -4, a non-null msg decides the text. If it equals the
                    // R.string.chanchu_shangxina text, the R.string.chanchu_shangxina_today
                    // resource is shown instead, and any other msg is shown as received. Only a
                    // null msg falls back to R.string.massger_fail.
                    if(msg!=null){
                        if(msg.equals(getString(R.string.chanchu_shangxina))){
                            showToastRes(R.string.chanchu_shangxina_today);
                            return;
                        }
                        dismissProgressDialog();
                        showToast(msg);
                        return;
                    }
                    showToastRes(R.string.massger_fail);
                } else if (resultCode == -7) {
                    showToastRes(R.string.mobile_no_register);
                } else {
                    showToastRes(R.string.mobile_wrong_server_exception);
                }
            }
        }
        dismissProgressDialog();
    }


    /**
     * For types 4 and 8, a resultCode of 0 opens LoginActivity and finishes. Separately, a
     * non-empty msg is shown, with the literal "success" replaced by the localized update_success
     * text. Any other type shows the generic server error.
     */
    @Override
    public void onResetResult(int resultCode, int type, String msg) {
        if (type == 4) {
            if (resultCode == 0) {
                LoginActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                finish();
            }
            if (!StringUtils.isEmpty(msg)) {
                if (msg.equals("success")) {
                    showToastRes(R.string.update_success);
                } else {
                    showToast(msg);
                }

            }
        } else if (type == 8) {
            if (resultCode == 0) {
                LoginActivity_.intent(appContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                finish();
            }
            if (!StringUtils.isEmpty(msg)) {
                if (msg.equals("success")) {
                    showToastRes(R.string.update_success);
                } else {
                    showToast(msg);
                }
            }
        } else {
            showToastRes(R.string.mobile_wrong_server_exception);
        }

        dismissProgressDialog();
    }


    /**
     * Maps a failed request to a toast by type, and every unlisted type shares the state error
     * text.
     */
    @Override public void onRequestError(int type) {
        if (type == 1) {
            showToastRes(R.string.get_yanzhengma_fail);
        } else if (type == 3) {
            showToastRes(R.string.verify_wrong);
        } else if (type == 4) {
            showToastRes(R.string.resetpass_exception);
        } else {
            showToastRes(R.string.state_exception);
        }
        dismissProgressDialog();
    }

    void startCountDown() {
        // The guard means a timer is created only at the full count, which is why callers reset
        // countDownSeconds to 60 first. The task runs at once and then every 1000 ms.
        if (this.countDownSeconds >= 60) {
            countDownTimer = new Timer();
            countDownTimer.schedule(new CountDownTask(ForgetPassActivity.this), 0, 1000);
        }
    }

    // state为1时倒计时结束，否则显示剩余秒数
    @UiThread void updateCountDown(int state) {
        // @UiThread has AndroidAnnotations run this body on the main thread, so a caller on the
        // Timer thread may use it. The number shown comes from countDownSeconds, which this method
        // does not decrement, and the end state also resets it to 60 and enables resend.
        if (state == 1) {
            sendCodeButton.setText(R.string.checkcode_nomal);
            canResend = true;
            this.countDownSeconds = 60;
        } else {
            sendCodeButton.setText("" + (countDownSeconds));
            canResend = false;
        }
    }

    /**
     * Passes each started Retrofit call to addCall.
     */
    @Override public void onCallStarted(Call call) {
        addCall(call);
    }

}
