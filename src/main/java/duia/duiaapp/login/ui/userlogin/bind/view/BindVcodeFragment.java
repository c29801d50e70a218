/*
 * Verifies a code sent to a phone so the phone can be bound. The phone number arrives in a
 * BindCodeJumpEvent, which fills the masked hint and restarts the resend countdown from the stored
 * remaining seconds. A code comes from typing or from an SMSContent event. Reaching six characters
 * submits it automatically, and the next button also submits. Submitting shows the loading
 * overlay, checks the network, then asks the presenter to verify. The overlay is cleared by
 * onBindSuccess or enableNextButton. mTimer is shared by startCountDown and stopTimer, and its
 * onFinish sets the stored countdown to 0.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import app.helper.StringUtils2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import login.bind.BindVcodePresenter;

import session.LoginStateManager;

import bindevent.BindResultEvent;
import bindevent.BindCodeJumpEvent;

import codeevent.ResendCodeEvent;
import codeevent.VoiceCodeEvent;

/**
 * 验证码绑定手机页
 */
@NBSInstrumented
public class BindVcodeFragment extends MvpFragment<BindVcodePresenter> implements contract.BindVcodeView {

    private TextView nextButton;
    private AutoCompleteLoginView vcodeInput;
    private TextView obtainVcodeButton;
    /**
     * Holds at most one live timer. startCountDown replaces it and stopTimer ends it.
     */
    private CountDownTimer mTimer;
    private int userId;
    private String phoneNumber;
    private TextView phoneHint;
    private LoginLoadingLayout loadingLayout;
    /**
     * Read from the intent. onBindSuccess uses it to choose between posting a BindResultEvent and
     * finishing login directly.
     */
    private boolean isSetNick;

    /**
     * countDownTime is in seconds. Example: 60 gives 60000 ms with a tick every 1000 ms, and a
     * tick at 42500 ms left shows 42, because integer division truncates. With 0, no tick runs and
     * the button goes straight to its finished, clickable state.
     */
    private void startCountDown(int countDownTime) {
        // Only cancels an earlier timer: its onFinish would clear the stored countdown just set.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainVcodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                obtainVcodeButton.setText("\u91cd\u65b0\u83b7\u53d6 (" + millisUntilFinished / 1000 + ")");
                obtainVcodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainVcodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
                obtainVcodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                obtainVcodeButton.setClickable(true);
                // Resetting to 0 means a later getPhone starts with no countdown left.
                ShareCommonStore.setDownTime(0);
            }
        };
        mTimer.start();
    }

    /**
     * Choosing a text message posts ResendCodeEvent(3), and choosing voice posts
     * VoiceCodeEvent(2). This fragment only posts these events and subscribes to neither.
     */
    private void showSendCodeDialog() {
        LoginSendCodeDialog loginSendCodeDialog = LoginSendCodeDialog.getInstance();
        loginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                EventBusHelper.post(new ResendCodeEvent(3));
            }

            @Override
            public void voiceSend() {
                EventBusHelper.post(new VoiceCodeEvent(2));
            }
        });
        loginSendCodeDialog.show(getFragmentManager(), null);
    }

    private void submitVcode() {
        // When there is no network, this restores the content and the next button before
        // returning.
        loadingLayout.showLoading();
        //检测当前是否有网络
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            enableNextButton();
            return;
        }

        // The overlay stays up until onBindSuccess or enableNextButton restores the content.
        getPresenter().verifyCode();
    }


    private void stopTimer() {
        if (mTimer != null) {
            // After cancel(), onFinish is called by hand so the button gets its label back, is
            // clickable again, and the stored countdown resets to 0.
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    public void onBindSuccess(String msg) {
        loadingLayout.showContent();
        // The mobile is written to the shared user info before branching, so both paths see the
        // new number.
        LoginUserInfoHelper.getInstance().getUserInfo().setMobile(phoneNumber);
        if (isSetNick) {
            EventBusHelper.post(new BindResultEvent(msg, 1, 2));
        } else {
            LoginStateManager.getInstance().onLoginSuccess(getActivity(), LoginUserInfoHelper.getInstance().getUserInfo());
        }
        // Runs on both paths, undoing the setClickable(false) done when six characters were typed.
        nextButton.setClickable(true);

    }

    @Override
    protected BindVcodePresenter createPresenter(mvp.PresenterContext presenterContext) {
        return new BindVcodePresenter(this);
    }

    @Override
    public void findView(View root, Bundle saved) {
        nextButton = (TextView) FBIF(R.id.tv_bindvcode_next);
        vcodeInput = (AutoCompleteLoginView) FBIF(R.id.act_bindvcode_inputvcode);

        obtainVcodeButton = (TextView) FBIF(R.id.tv_bindvcode_vcodeobtain);

        TextView showCharView = (TextView) FBIF(R.id.iv_bindvcode_title);

        phoneHint = (TextView) FBIF(R.id.tv_bindvcode_showp);

        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindvcode_loading);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {
        if (vcodeInput != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            vcodeInput.setText(smsContent.dynamicCode);
        }
    }

    @Override
    public void initView(View root, Bundle saved) {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(BindCodeJumpEvent phoneEvent) {
        if (phoneEvent != null && phoneEvent.phone != null) {
            phoneNumber = phoneEvent.phone;
            // The mask keeps characters 0 to 2 and 8 to 10, so the number needs at least 11
            // characters. Example: "13800001234" gives "138" and "234".
            phoneHint.setText(String.format(getString(R.string.str_login_e_showphone), phoneNumber.substring(0, 3),
                    phoneNumber.substring(8, 11)));
            // Resumes the countdown from the remaining seconds stored earlier.
            startCountDown(ShareCommonStore.getDownTime());
        }

    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void initDataBeforeView() {
        // Falls back to -1 and false when the extras are missing.
        userId = getActivity().getIntent().getIntExtra("userId", -1);
        isSetNick = getActivity().getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainVcodeButton, this);

        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Only exactly six characters triggers submission. Clearing clickability first
                // keeps a tap on next from submitting a second time while the request runs.
                if (charSequence.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);
                    submitVcode();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }

            }
        });
    }

    @Override
    public void initDataAfterView() {

    }


    @Override
    public String getVcodeText() {
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_bindvcode_next) {
            submitVcode();

        } else if (id == R.id.tv_bindvcode_vcodeobtain) {
            if (!StringUtils2.isNetworkAvailable()) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                // Exit is recorded before the early return so every enter call stays paired with
                // an exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            showSendCodeDialog();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen runs onFinish through stopTimer, which sets the stored countdown back
        // to 0.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // loadingLayout is null before findView runs. Becoming visible while still loading
        // switches back to content.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void enableNextButton() {
        // Also reached from submitVcode when there is no network. nextButton is null-checked here,
        // but loadingLayout is not.
        loadingLayout.showContent();
        if (nextButton != null) {
            nextButton.setClickable(true);
        }
    }
}
