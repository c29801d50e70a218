/*
 * Second step of registration: it shows the phone number handed over by the previous page, runs
 * the resend countdown and checks the typed SMS code. A PhoneEvent fills phone and starts the
 * countdown from the stored down time. A six-character code, typed or filled in from an SMS, is
 * submitted through the presenter, which reads getInputVcode and getPhone. The presenter answers
 * with onVcodeSent or onSendFailed, and both hide the loading layer and make the next button
 * clickable again. The resend button opens a dialog whose two choices only post text or voice
 * resend events.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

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
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import app.helper.StringUtils2;

import registerevent.PhoneEvent;
import registerevent.VcodeSentEvent;

import mvp.PresenterContext;

import login.register.RegisterVCodePresenter;

import registerview.RegisterVCodeView;

import codeevent.ResendCodeEvent;
import codeevent.VoiceCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册发送手机验证码
 */
@NBSInstrumented
public class RegisterVcodeFragment extends MvpFragment<RegisterVCodePresenter> implements RegisterVCodeView {

    private TextView nextButton; //下一步
    private TextView phoneText; //显示手机号码
    private TextView obtainCodeButton; //重发验证码
    private AutoCompleteLoginView vcodeInput; //验证码输入框
    private LoginLoadingLayout loadingLayout; //加载状态

    /**
     * Set only by eGetPhone, and only to a number that passed isPhoneValid; until then it is null
     * and getPhone returns null.
     */
    private String phone; //手机号码
    /**
     * The resend button's one countdown: startTimer replaces it and onDestroy stops it.
     */
    private CountDownTimer countDownTimer;



    @Override
    protected RegisterVCodePresenter createPresenter(PresenterContext presenterContext) {
        return new RegisterVCodePresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainCodeButton, this);
        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters submits at once; any other length greys the button. Both
                // branches make the button unclickable, so only onVcodeSent or onSendFailed make
                // it clickable again.
                if (s.length() == 6) {
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
                    submitRegister();
                    nextButton.setClickable(false);
                } else {
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner);
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    nextButton.setClickable(false);
                }
            }
        });
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registervcode;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nextButton = (TextView) FBIF(R.id.tv_registervcode_next);
        phoneText = (TextView) FBIF(R.id.tv_registervcode_showp);
        vcodeInput = (AutoCompleteLoginView) FBIF(R.id.act_vcodelogin_inputvcode);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_registercode_loading);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // initListener binds this view, so it relies on initView having run first; otherwise
        // bindClick gets null.
        obtainCodeButton = (TextView) FBIF(R.id.tv_vcodelogin_vcodeobtain);
    }

    @Override
    public void initDataAfterView() {

    }

    private void submitRegister() {
        // The network check comes before the loading layer, so an offline attempt only shows a
        // toast and leaves the page usable.
        if (!StringUtils2.isNetworkConnected()) {
            ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        loadingLayout.showLoading();
        // The presenter pulls the code and phone back through getInputVcode and getPhone and
        // replies through onVcodeSent or onSendFailed.
        getPresenter().verifyCode();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Resend also needs the network; the early return has to close the click instrumentation
        // itself, hence the extra onClickEventExit.
        if (v.getId() == R.id.tv_vcodelogin_vcodeobtain) {//重发验证码
            if (!StringUtils2.isNetworkConnected()) {
                ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_login_nonetwork));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showSendCodeDialog();
        } else if (v.getId() == R.id.tv_registervcode_next) {
            submitRegister();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showSendCodeDialog() {
        LoginSendCodeDialog sendCodeDialog = LoginSendCodeDialog.getInstance();
        sendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                // Both dialog choices only post an event with a fixed number; any subscriber of
                // those events does the actual send.
                EventBusHelper.post(new ResendCodeEvent(2));
            }

            @Override
            public void voiceSend() {
                EventBusHelper.post(new VoiceCodeEvent(3));
            }
        });
        sendCodeDialog.show(getFragmentManager(), null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTimer also runs onFinish, so the stored down time is reset to 0 when the page is
        // destroyed.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hides a loading layer still showing when the page becomes visible again; the null check
        // covers calls before findView.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVcodeSent(String phone) {
        loadingLayout.showContent();
        // Passes the phone on through the bus, with two fixed numbers, before the next button is
        // enabled again.
        EventBusHelper.post(new VcodeSentEvent(phone, 1, 2));
        nextButton.setClickable(true);
    }


    @Override
    public void onSendFailed() {
        loadingLayout.showContent();
        // Null-checked, unlike onVcodeSent, so a failure reported before findView does not throw.
        if (nextButton != null) {
            nextButton.setClickable(true);
        }
    }

    @Override
    public String getInputVcode() {
        // Trimmed, so leading and trailing spaces are dropped while inner characters stay.
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phone;
    }


    //接受上一页面发送的手机号
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eGetPhone(PhoneEvent event) {
        // isPhoneValid guards the substring calls below, which need at least 11 characters: for
        // 13800001234 the label gets 138 and 234, and the format string supplies the rest.
        if (event!=null&&StringUtils2.isPhoneValid(event.phone)) {
            phone = event.phone;
            phoneText.setText(String.format(getString(R.string.str_login_e_showphone), phone.substring(0,3), phone.substring(8,11)));
            // The countdown continues from the seconds stored in ShareCommonStore, not from a
            // fixed length.
            startTimer(ShareCommonStore.getDownTime());
        }
    }


    //接受并显示短信内容发送来的验证码
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent event) {
        // Setting the text fires the text-change listener, so a six-character code from an SMS
        // submits without a tap. Empty codes are ignored.
        if (vcodeInput != null) {
            if (!TextUtils.isEmpty(event.dynamicCode)){
                vcodeInput.setText(event.dynamicCode);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 倒计时
    ///////////////////////////////////////////////////////////////////////////
    private void startTimer(int time) {
        // Only cancels an earlier timer: its onFinish would clear the stored countdown just set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for time seconds and ticks each second; with time 0 it finishes almost at once and
        // re-enables the button.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.cl_999999));
                // Integer division shows whole seconds left, so 45999 ms reads 45.
                obtainCodeButton.setText("重新获取 (" + (millisUntilFinished / 1000) + ")");
                obtainCodeButton.setClickable(false);
            }

            public void onFinish() {
                obtainCodeButton.setText("重新获取");
                obtainCodeButton.setTextColor(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.cl_47c88a));
                obtainCodeButton.setClickable(true);
                // Zeroing the stored time means a later PhoneEvent starts a zero-length countdown
                // instead of resuming an expired one.
                ShareCommonStore.setDownTime(0);
            }
        }.start();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Running onFinish by hand restores the button and zeroes the stored time, which
            // cancel alone would skip.
            countDownTimer.onFinish();
        }
    }
}
