/*
 * Shows the phone number passed in the Intent, lets the user type the code, and lets them ask for
 * a new text or voice code once a countdown runs out. The presenter is given this view and reads
 * the phone and code back through getIdentityPhone and getVerifyCode. It answers through
 * onCodeSent, onLoginSuccess, hideLoading and restoreNextButton. Only one CountDownTimer drives
 * the resend button at a time. The remaining wait is kept in ShareCommonStore, so it carries over
 * from the previous screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.presenter.LoginVerifyCodePresenter;
import app.login.view.LoginVerifyCodeView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtil2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import mvp.PresenterContext;
import session.LoginStateManager;
import app.helper.StringUtils2;

/**
 * Second step of the identity check before a login (after LoginIdentityVerifyActivity sent a code
 * to the account's phone): the user types the code, and a right code logs the user in.
 */
public class LoginVerifyCodeActivity extends MvpActivity<LoginVerifyCodePresenter> implements LoginVerifyCodeView {

    private TextView phoneHintView, nextButton, obtainCodeButton;
    private AutoCompleteLoginView vcodeInput;
    private LoginLoadingLayout loadingLayout;
    /**
     * The only live timer; it is cancelled before a new one replaces it and when the screen is
     * destroyed.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts as "" so that, when the Intent has no phone, the hint and getIdentityPhone give empty
     * text rather than null.
     */
    private String phone = "";
    /**
     * Set only when another app asked for this login; onLoginSuccess then sends a broadcast to
     * this action.
     */
    private String thirdAuthorAction;
    private String thirdOtherPackage;

    @Override
    protected LoginVerifyCodePresenter createPresenter(PresenterContext presenterContext) {
        return new LoginVerifyCodePresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        phoneHintView = (TextView) FBIA(R.id.tv_verifyvcode_showp);
        vcodeInput = (AutoCompleteLoginView) FBIA(R.id.act_verifyvcode_inputvcode);
        nextButton = (TextView) FBIA(R.id.tv_verifyvcode_next);
        obtainCodeButton = (TextView) FBIA(R.id.tv_verifyvcode_vcodeobtain);
        loadingLayout = (LoginLoadingLayout) FBIA(R.id.fl_verifyvcode_loading);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("identityverifyphone") != null) {
            phone = intent.getStringExtra("identityverifyphone");
        }
        thirdAuthorAction = intent.getStringExtra("thirdAuthorAction");
        thirdOtherPackage = intent.getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        phoneHintView.setText(phone);
        nextButton.setText("登录");
        obtainCodeButton.setText("重新获取");
        // The code was just sent by the previous screen: the wait it left is counted down here.
        startCountDown(ShareCommonStore.getDownTime());
    }

    @Override
    public void initListener() {
        // Both buttons send their clicks to this activity's onClick, which tells them apart by
        // view id.
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainCodeButton, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_verifyvcode_next) {
            // getVerifyCode trims the text, so a code made only of spaces counts as empty and just
            // shows the toast.
            if (TextUtils.isEmpty(getVerifyCode())) {
                ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_noCode));
                return;
            }
            // The loading layer stays up until the presenter calls hideLoading, restoreNextButton
            // or onLoginSuccess, each of which shows the content again.
            loadingLayout.showLoading();
            // Takes no arguments; the presenter reads the phone and code through this view's
            // getters.
            getPresenter().changeLogin();
        } else if (v.getId() == R.id.tv_verifyvcode_vcodeobtain) {
            // Checked before the dialog opens, so an offline user gets a toast and no choice
            // sheet.
            if (!StringUtils2.isNetworkAvailable()) {
                ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
            dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
                @Override
                public void msgSend() {
                    // Type 1 is the text message; onCodeSent gets the same number back and picks
                    // the matching toast.
                    getPresenter().sendCode(1);
                }

                @Override
                public void voiceSend() {
                    // Type 2 is the voice call, which onCodeSent answers with the voice-code
                    // toast.
                    getPresenter().sendCode(2);
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Counts down the given number of seconds on the resend button and keeps it unclickable until
     * the timer finishes.
     */
    private void startCountDown(int second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A wait of zero or less starts no timer and only makes the button clickable again.
        if (second <= 0) {
            obtainCodeButton.setClickable(true);
            return;
        }
        // For example, 60 seconds gives a 60000 ms timer that ticks every 1000 ms.
        countDownTimer = new CountDownTimer(second * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                // Integer division drops the fraction, so 59500 ms left shows as 59.
                obtainCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                obtainCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainCodeButton.setText("重新获取");
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                obtainCodeButton.setClickable(true);
                // Clears the stored wait, so a screen that reads it later starts with the button
                // ready.
                ShareCommonStore.setDownTime(0);
            }
        };
        countDownTimer.start();
    }

    @Override
    public String getIdentityPhone() {
        return phone;
    }

    @Override
    public String getVerifyCode() {
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public void onCodeSent(int type) {
        loadingLayout.showContent();
        if (type == 1) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // Stored before counting so that the 60-second wait is still in the store if the screen is
        // reopened.
        ShareCommonStore.setDownTime(60);
        startCountDown(60);
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        loadingLayout.showContent();
        // A login asked for by another app reports back to it before the flow ends.
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            // The other app learns of the result through a broadcast to its own action, with
            // stateType 200.
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 200);
            sendBroadcast(intent);
        }
        // The shared login state takes over the signed-in user from here.
        LoginStateManager.getInstance().onLoginSuccess(this, userInfo);
    }

    @Override
    public void restoreNextButton() {
        loadingLayout.showContent();
        nextButton.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer change the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
