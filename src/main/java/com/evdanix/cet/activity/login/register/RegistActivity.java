/*
 * Runs a three-step phone registration: step 1 takes phone and nickname and asks RegistPresenter
 * to send a code, step 2 checks the typed code, and step 3 takes a password and submits the
 * account. The presenter answers through onRequestResult, keyed by requestType 1 to 4 and a
 * numeric result, or through onCodeError on failure. These callbacks switch the step layouts and
 * fill the error texts. A Timer started after a code is sent drives updateCountdown, which locks
 * the resend button through codeEnabled. registerCall and verifyCall hold submitted requests to
 * block repeat taps until a failure clears them.
 */
package com.evdanix.cet.activity.login.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.UserRuleActivity_;
import com.evdanix.cet.activity.login.register.presenter.RegistPresenter;
import com.evdanix.cet.activity.login.register.view.RegistView;
import com.evdanix.cet.utils.ActivityHelper;
import com.evdanix.cet.utils.AppTypeUtils;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_register)
public class RegistActivity extends BaseActivity implements RegistView{
    /**
     * The flow moves from step 1 to step 2 when a code is sent and from step 2 to step 3 when the
     * code checks out. layoutExisting replaces step 1 when the send-code request returns -3.
     */
    @ViewById
    RelativeLayout layoutStep1;
    @ViewById
    RelativeLayout layoutStep2;
    @ViewById
    RelativeLayout layoutExisting;
    @ViewById
    RelativeLayout layoutStep3;
    /**
     * Chooses the submit path in onPasswordSubmitClick: 1 uses registerCall with phone, password
     * and nickname, 2 uses verifyCall with extraToken and extraCode, and any other value submits
     * nothing.
     */
    @Extra
    int registerType;
    /**
     * Kept only to detect repeat submits: registerCall serves registerType 1 and verifyCall serves
     * type 2. onCodeError(3) sets both back to null.
     */
    Call registerCall;
    Call verifyCall;
    @Extra
    String extraToken;
    @Extra
    String extraCode;
    @Extra
    String extraPhone;
    @Extra
    boolean extraFromSchool;
    RegistPresenter presenter;
    final Context context = this;
    @ViewById
    Button loginButton;
    @ViewById
    Button backButton;
    @ViewById
    Button ruleButton;
    @ViewById
    Button codeButton;
    @ViewById
    Button submitButton;
    @ViewById
    ImageView logoImage;
    @ViewById
    TextView errorText;
    @ViewById
    EditText phoneInput;
    @ViewById
    EditText nicknameInput;
    @ViewById
    EditText codeInput;
    @ViewById
    TextView codeErrorText;
    @ViewById
    EditText passwordInput;
    @ViewById
    TextView titleText;
    @ViewById
    TextView phoneErrorText;
    @ViewById
    TextView phoneHintText;
    @ViewById
    RelativeLayout layoutPassword;
    @ViewById
    LinearLayout layoutAgreement;
    /**
     * Starts false, so the resend button on step 2 does nothing until updateCountdown(1) sets it.
     * The first code request goes through onRegisterClick instead.
     */
    boolean codeEnabled = false;
    Timer countdownTimer = null;
    /**
     * Reset to 60 before each countdown, because startCountdown only schedules a timer when the
     * value is at least 60.
     */
    int countdownSeconds = 60;

    @Override
    public void configImmersionBar() {
        titleText.setText(R.string.regist);
        logoImage.setImageResource(R.drawable.login_zhucetu);
    }

    @Override
    public void initContent() {
        presenter = new RegistPresenter(this);
        // Copies the extraPhone extra into nicknameInput when it is non-empty.
        if (!StringUtils2.isEmpty(extraPhone)) {
            nicknameInput.setText(extraPhone);
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        // Stops the countdown timer so its task no longer fires after release; the field is still
        // null if no code was ever sent.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Click(R.id.btn_code)
    void onSendCodeClick() {
        // Works only once the countdown has finished. The phone must be exactly 11 characters
        // after trimming, so 11 digits with surrounding spaces pass. Unlike onRegisterClick, there
        // is no network or nickname check before the request.
        if (codeEnabled) {
            if (phoneInput.getText().toString().toString().trim().length()!=11) {
                showToast(R.string.mobile_iftrue);
            }else{
                presenter.sendVerifyCode(AppTypeUtils.getAppType(true), phoneInput.getText()
                                .toString(),
                        nicknameInput.getText().toString());
            }
        }
    }

    @Click(R.id.btn_init)
    void onRegisterClick() {
        // Checks run in order and stop at the first failure: network, empty nickname, empty phone,
        // trimmed nickname length 2 to 6, then trimmed phone length 11. A nickname " ab " trims to
        // 2 and passes, while "abcdefg" at 7 fails. The untrimmed texts are what get sent.
        if (!NetworkUtils2.isConnected()) {
            showToast(R.string.no_network);
        } else if (StringUtils2.isEmpty(nicknameInput.getText()
                .toString())) {
            showToast(R.string.isnulluser);
        } else if (StringUtils2.isEmpty(phoneInput.getText()
                .toString())) {
            showToast(R.string.profect_hint);
        } else if (nicknameInput.getText().toString().trim().length()<2||nicknameInput.getText().toString().trim().length()>6) {
            showToast(R.string.nickname_iftrue);
        }else {
            if(phoneInput.getText().toString().trim().length()!=11){
                showToast(R.string.mobile_iftrue);
            } else {
                // Hides phone and code error texts left from an earlier attempt before the request
                // starts.
                showError(null, null);
                presenter.sendVerifyCode(AppTypeUtils.getAppType(true),phoneInput.getText()
                                .toString(),
                        nicknameInput.getText()
                                .toString());
            }
        }
    }

    @Click({R.id.btn_verify})
    void onVerifyClick() {
        if (!NetworkUtils2.isConnected()) {
            showToast(R.string.no_network);
        } else if (StringUtils2.isEmpty(codeInput.getText().toString())) {
            showToast(R.string.checkCode_hint);
        } else {
            showError(null, null);
            // Sends the phone from step 1 together with the code; the reply arrives in
            // onRequestResult with requestType 2.
            presenter.checkVerifyCode(AppTypeUtils.getAppType(true),phoneInput.getText().toString(),
                    codeInput.getText().toString());
        }
    }

    @Click({R.id.btn_register})
    void onPasswordSubmitClick() {
        // Emptiness is tested on the raw text, the 6-character minimum on the trimmed text and the
        // space test on the raw text. So "abcdef " passes the length check yet fails on the space,
        // and "  abc  " fails the length check at 3.
        if (!NetworkUtils2.isConnected()) {
            showToast(R.string.no_network);
        } else if (StringUtils2.isEmpty(passwordInput.getText().toString())) {
            showToast(R.string.isnullpass);
        } else if (passwordInput.getText().toString().trim().length() < 6) {
            showToast(R.string.pass_lenght);
        } else if (passwordInput.getText().toString().contains(" ")) {
            showToast(R.string.nullhas);
        } else {
            showError(null, null);
            // 已在执行中的请求不重复提交
            if(registerType == 1){
                // A Call counts as executed once it starts and stays so afterwards. After one
                // submit, later taps on the same path only show the repeat alert until a failed
                // registration clears the call.
                if((registerCall != null && registerCall.isExecuted() )){
                    showToast(getString(R.string.cet_repeat_click_alert));
                }else {
                    // Passes null first, then phone, password, nickname, platform and version
                    // name.
                    registerCall = presenter
                            .register(null,
                                    phoneInput.getText().toString(), passwordInput
                                            .getText().toString(), nicknameInput
                                            .getText().toString(), AppTypeUtils.getPlatform(),AppTypeUtils.getVersionName());
                }
            }else if(registerType == 2){
                if(verifyCall!=null&&verifyCall.isExecuted()){
                    showToast(getString(R.string.cet_repeat_click_alert));
                }else{
                    // Passes extraToken first, then password, nickname, null, phone and extraCode.
                    verifyCall = presenter.register(extraToken,
                            passwordInput.getText().toString(), nicknameInput.getText().toString(),
                            null,phoneInput.getText().toString(),
                            extraCode);
                }
            }
        }
    }

    @Click(R.id.btn_rule)
    void onRuleClick() {
        // Opens the user rules screen in a new task through the generated intent builder.
        UserRuleActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @Click(R.id.btn_back_to_phone)
    void onBackToPhoneClick() {
        layoutExisting.setVisibility(View.GONE);
        layoutStep1.setVisibility(View.VISIBLE);
        showError(null, null);
        layoutPassword.setVisibility(View.VISIBLE);
    }

    /**
     * requestType 1 answers the send-code call, 2 the code check and 3 a finished registration; 4
     * carries a message for errorText. Success for types 1 and 2, and the two message cases of -4,
     * return early after dismissing the progress dialog. Every other path reaches the dismiss at
     * the end.
     */
    @Override
    public void onRequestResult(int result, int requestType,
                                                     String message) {
        if (requestType == 1) { // 获取验证码

            if (result == 0) {
                layoutStep1.setVisibility(View.GONE);
                layoutStep2.setVisibility(View.VISIBLE);
                showError(null, null);
                showPhoneHint();
                KeyboardUtils.hideSoftInput(nicknameInput);
                KeyboardUtils.hideSoftInput(phoneInput);
                // Reset before startCountdown, whose guard needs at least 60, so a send after a
                // finished countdown starts a fresh timer.
                countdownSeconds = 60;
                startCountdown();
                dismissProgressDialog();
                return;
            } else if (result == -1) {
                showError(phoneErrorText, context
                        .getString(R.string.mobile_wrong_server_exception));
            } else if (result == -8) {
                showError(phoneErrorText, context
                        .getString(R.string.mobile_wrong));
            } else if (result == -2) {
                showError(phoneErrorText, context
                        .getString(R.string.mobile_formatwrong));
            } else if (result == -4) {
                // A -4 message equal to the chanchu_shangxina string is swapped for the
                // chanchu_shangxina_today text. Any other message is shown as given, and a null
                // message falls back to massger_fail.
                if (message != null) {
                    if (message.equals(context.getString(R.string.chanchu_shangxina))) {
                        dismissProgressDialog();
                        showError(phoneErrorText,
                                context.getString(R.string.chanchu_shangxina_today));
                        return;
                    } else {
                        dismissProgressDialog();
                        showError(phoneErrorText, message);
                        return;
                    }
                } else {
                    showError(phoneErrorText, context
                            .getString(R.string.massger_fail));
                }
            } else if (result == -7) {
                showError(phoneErrorText, context
                        .getString(R.string.mobile_no_register));
            } else if (result == -3)
            {
                // Result -3 swaps step 1 for layoutExisting and hides the password layout. While
                // it shows, both back actions are ignored and only onBackToPhoneClick leaves it.
                layoutExisting.setVisibility(View.VISIBLE);
                layoutStep1.setVisibility(View.GONE);
                layoutPassword.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(nicknameInput);
                KeyboardUtils.hideSoftInput(phoneInput);
            } else if (result == -9) {
                showError(phoneErrorText, context.getString(R.string.nick_name_exits));
            }
              else {
                showError(phoneErrorText, context
                        .getString(R.string.state_exception));
            }
        } else if (requestType == 2) { // 校验验证码
            // Code-check results reuse the send-code codes and add -5 and -6 for the code itself;
            // all errors go to codeErrorText.
            showError(null, null);
            if (result == 0) {
                showError(null, null);
                layoutStep2.setVisibility(View.GONE);
                layoutStep3.setVisibility(View.VISIBLE);
                showError(null, null);
                KeyboardUtils.hideSoftInput(codeInput);
                dismissProgressDialog();
                return;
            } else if (result == -1) {
                showError(codeErrorText, context
                        .getString(R.string.mobile_wrong_server_exception));
            } else if (result == -8) {
                showError(codeErrorText, context
                        .getString(R.string.mobile_wrong));
            } else if (result == -2) {
                showError(codeErrorText, context
                        .getString(R.string.mobile_formatwrong));
            } else if (result == -5) {
                showError(codeErrorText,
                        context.getString(R.string.verify_wrong));
            } else if (result == -6) {
                showError(codeErrorText,
                        context.getString(R.string.verify_shixiao));
            } else if (result == -7) {
                showError(codeErrorText, context
                        .getString(R.string.mobile_no_register));
            } else {
                showError(codeErrorText, context
                        .getString(R.string.state_exception));
            }
        } else if (requestType == 3) { // 注册成功
            showError(null, null);
            // Registration succeeded: a toast, then the screen finishes.
            showToast(R.string.register_success);
            if(extraFromSchool){
            }
            finish();
        } else if (requestType == 4) {
            showError(errorText, message);
        }
        dismissProgressDialog();

    }

    /**
     * A non-null view is made visible, but its text is replaced only by a non-empty message, so
     * showError(view, null) re-shows the old text. A null view hides phoneErrorText and
     * codeErrorText together; errorText is never hidden here.
     */
    void showError(TextView errorView, String message) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(message)) {
                errorView.setText(message);
            }
        } else {
            phoneErrorText.setVisibility(View.GONE);
            codeErrorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCodeError(int type) {
        // Type 1 returns from step 2 to step 1 with a phone error. Type 2 keeps step 2 with a code
        // error. Type 3 reports a failed registration and clears both stored calls so the next
        // submit goes through. Other types show the generic state message.
        if (type == 1) {

            layoutStep1.setVisibility(View.VISIBLE);
            showError(null, null);
            layoutStep2.setVisibility(View.GONE);
            showError(phoneErrorText, "获取码验证失败，请重试");
            KeyboardUtils.hideSoftInput(codeInput);
        } else if (type == 2) {

            showError(codeErrorText, "验证码验证失败，请重试");
            KeyboardUtils.hideSoftInput(codeInput);
        } else if (type == 3) {

            showError(errorText, "注册失败，请重试");
            registerCall = null;
            verifyCall = null;
            KeyboardUtils.hideSoftInput(codeInput);
        } else {
            showError(errorText, getString(R.string.state_exception));
        }
        dismissProgressDialog();
    }

    void startCountdown() {
        // Schedules CountdownTask with no delay and a 1000 ms period on the Timer's own thread.
        // The guard skips scheduling when countdownSeconds is below 60, and releaseResources
        // cancels the timer.
        if (countdownSeconds >= 60) {
            countdownTimer = new Timer();
            countdownTimer
                    .schedule(new CountdownTask(this), 0, 1000);
        }
    }

    @UiThread
    void updateCountdown(int state) {
        if (state == 1) {
            codeButton.setText(R.string.checkcode_nomal);
            codeEnabled = true;
            countdownSeconds = 60;
        } else {
            codeButton.setText(countdownSeconds + "");
            codeEnabled = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: the -3 layout swallows the press, and step 2 returns to step 1 and
        // clears the typed code. Step 3 finishes the screen. Otherwise the default back handling
        // runs after ActivityHelper.beforeFinish.
        if (layoutExisting.getVisibility() == View.VISIBLE) {
            return;
        } else if (layoutStep2.getVisibility() == View.VISIBLE) {
            layoutStep2.setVisibility(View.GONE);
            codeInput.setText("");
            layoutStep1.setVisibility(View.VISIBLE);
            showError(null, null);
            KeyboardUtils.hideSoftInput(codeInput);
        } else if (layoutStep3.getVisibility() == View.VISIBLE) {

            ActivityHelper.beforeFinish(context);
            finish();
        } else {
            ActivityHelper.beforeFinish(context);
            super.onBackPressed();
        }
    }

    @Click(R.id.btn_back)
    void onBackClick() {
        // Behaves like the back key, except that step 1 is finished explicitly and the tap does
        // nothing when no step layout is visible.
        if (layoutExisting.getVisibility() == View.VISIBLE) {
            return;
        } else if (layoutStep2.getVisibility() == View.VISIBLE) {
            layoutStep2.setVisibility(View.GONE);
            codeInput.setText("");
            layoutStep1.setVisibility(View.VISIBLE);
            showError(null, null);
            KeyboardUtils.hideSoftInput(codeInput);
        } else if (layoutStep1.getVisibility() == View.VISIBLE) {
            ActivityHelper.beforeFinish(context);
            finish();
        } else if (layoutStep3.getVisibility() == View.VISIBLE) {

            ActivityHelper.beforeFinish(context);
            finish();
        }
    }

    /**
     * Puts the entered phone between two resource strings and styles characters 4 up to 15. That
     * is eleven characters, matching the 11-character phone check when the first string is 4 long.
     * If the text is shorter than 15 characters, setSpan throws IndexOutOfBoundsException, which
     * is caught, and phoneHintText keeps its old text.
     */
    public void showPhoneHint() {
        String hint = context.getString(R.string.rigester_mobilefasong)
                + phoneInput.getText().toString()
                + context.getString(R.string.rigester_mobilefasong1);
        SpannableString spanStr = new SpannableString(hint);
        try {
            spanStr.setSpan(new TextAppearanceSpan(context,
                            R.style.textstyle), 4, 15,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneHintText.setText(spanStr);
        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    public void trackCall(Call call) {
        // Hands the presenter's request to BaseActivity.addCall.
        addCall(call);
    }
}
