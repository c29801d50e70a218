/*
 * Second step of password retrieval: shows the masked phone number, lets the user ask for an SMS
 * or voice code through a dialog, and checks a six-digit code through VcodePresenter. A PhoneEvent
 * sets the phone and starts the resend countdown. Typing or SMS autofill that reaches six
 * characters starts verification. setUserId and reset end a verification attempt: the first posts
 * a PasswordJumpEvent, the second hides the loading view. Results leave through EventBus events,
 * and the countdown's remaining seconds are kept in ShareCommonStore.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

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
import com.evdanix.tool_core.helper.ToastUtil2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import agora.listeners.ProbeListener;

import mvp.PresenterContext;

import app.helper.StringUtils2;

import vcodeevent.PasswordJumpEvent;
import vcodeevent.PhoneEvent;
import vcodeevent.ResendCodeEvent;
import vcodeevent.VoiceCodeEvent;

import app.login.presenter2.VcodePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码输入的验证码界面
 */
@NBSInstrumented
public class RetrieveVcodeFragment extends MvpFragment<VcodePresenter> implements ProbeListener {
    /**
     * Views are bound in findView, so they stay null until the view is created; listeners and
     * subscribers use them only after that.
     */
    private TextView nextButton, titleView,phoneShowView,obtainCodeView;
    private AutoCompleteLoginView codeInput;
    private LoginLoadingLayout loadingLayout;
    /**
     * Only one timer is kept: startCountDown replaces it and stopTimer ends it.
     */
    private CountDownTimer countDownTimer;//验证码倒计时

    /**
     * Set only from a PhoneEvent that passes isValidPhone, so it stays null otherwise;
     * getProbeChannel returns it.
     */
    private String phone;//电话号码
    /**重新获取验证码倒计时*/
    private void startCountDown(int secondOfDuration) {
        // Cancels any running countdown first, so two timers never write to the same label at
        // once; its onFinish is not run, as it would clear the stored countdown just set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration in seconds becomes milliseconds with one-second ticks. For example, 60
        // gives 60000 ms, and a tick with 42300 ms left shows "重新获取 (42)" because integer division
        // truncates. A duration of 0 goes straight to onFinish.
        countDownTimer = new CountDownTimer(secondOfDuration * 1000, 1000) {
            @Override
            public void onTick(long l) {
                obtainCodeView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                obtainCodeView.setText("重新获取 (" + l / 1000 + ")");
                // The label stays unclickable during the count, so another code cannot be
                // requested before it ends.
                obtainCodeView.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainCodeView.setText("重新获取");
                obtainCodeView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                obtainCodeView.setClickable(true);
                // Once the stored time is cleared, the next startCountDown from a PhoneEvent
                // starts at zero and finishes at once.
                ShareCommonStore.setDownTime(0);
            }
        }.start();
    }
    /**
     * 弹出验证码发送方式
     */
    private void showSendCodeDialog() {
        // Each choice only posts an event; sending the code is left to subscribers of
        // ResendCodeEvent or VoiceCodeEvent.
        LoginSendCodeDialog sendCodeDialog = LoginSendCodeDialog.getInstance();
        sendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {

            @Override
            public void msgSend() {
                EventBusHelper.post(new ResendCodeEvent(1));//发送发送短信验证码请求
            }

            @Override
            public void voiceSend() {
                //语音验证码
                EventBusHelper.post(new VoiceCodeEvent(4));
            }
        });
        sendCodeDialog.show(getFragmentManager(), null);
    }
    private void requestVcode() {
        // The network is checked before loading is shown, so an offline attempt shows a toast and
        // no spinner is left up.
        if (!StringUtils2.hasNetwork()) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        loadingLayout.showLoading();
        // Loading stays shown until reset or setUserVisibleHint switches back to content.
        getPresenter().verifyVcode();
    }
    private void stopTimer() {
        if (countDownTimer != null) {
            // Unlike startCountDown, this calls onFinish by hand, so the label is re-enabled and
            // the stored countdown is set to 0.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
    @Override
    protected VcodePresenter createPresenter(PresenterContext presenterContext) {
        return new VcodePresenter(this);
    }

    @Override
    public void setUserId(String userId) {
        // Next was disabled when verification started; re-enabling it here lets the user submit
        // again after coming back to this page.
        EventBusHelper.post(new PasswordJumpEvent(userId, 1, 2));
        nextButton.setClickable(true);
    }

    @Override
    public void findView(View view, Bundle saveInstanceState) {
        nextButton= FBIF(R.id.tv_bindvcode_next);
        titleView= FBIF(R.id.iv_bindvcode_title);
        phoneShowView=FBIF(R.id.tv_bindvcode_showp);
        obtainCodeView=FBIF(R.id.tv_bindvcode_vcodeobtain);
        codeInput=FBIF(R.id.act_bindvcode_inputvcode);
        loadingLayout =FBIF(R.id.fl_bindvcode_loading);
    }

    /**
     * Runs on the main thread because it writes to the view. Setting the text fires the text
     * listener, so a six-character SMS code starts verification without a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getCodeByReceiver(SMSContent smsContent) {
        if (codeInput!=null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            codeInput.setText(smsContent.dynamicCode);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getInputPhone(PhoneEvent event) {
        if (event!=null){
            if(StringUtils2.isValidPhone(event.getPhoneNumber())){
                phone=event.getPhoneNumber();
                // The format gets the first three and last three digits; for 13812345678 those are
                // "138" and "678". substring(8,11) throws on fewer than 11 characters, and it runs
                // only after isValidPhone accepts the number.
                phoneShowView.setText(String.format(getString(R.string.str_login_e_showphone),event.getPhoneNumber().substring(0,3),event.getPhoneNumber().substring(8,11)));//展示手机号
                // Resumes from the countdown stored in ShareCommonStore, so leaving and
                // re-entering keeps the remaining wait.
                startCountDown(ShareCommonStore.getDownTime());
            }
        }
    }
    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(obtainCodeView,this);
        BindingClickHelper.bindClick(nextButton,this);
        //输入验证码
        BindingClickHelper.bindTextChanges(codeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Exactly six characters counts as complete. Verification starts at once, and Next
                // stays disabled until setUserId or reset re-enables it.
                if (charSequence.length() == 6) {
                    nextButton.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_ffffff));
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
                    requestVcode();
                    nextButton.setClickable(false);
                } else {
                    nextButton.setTextColor(ContextCompat.getColor(getContext(),R.color.cl_999999));
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner);
                    // Any other length greys the button and keeps it disabled.
                    nextButton.setClickable(false);
                }
            }
        });
    }


    @Override
    public void initView(View view, Bundle saveInstanceState) {
        titleView.setText(getText(R.string.str_login_e_findpw));
        if (getActivity().getIntent() != null) {
            String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
            // Only the exact extra "changePW" switches the title; a missing or different value
            // keeps the find-password title.
            if (!TextUtils.isEmpty(retrieveType) && retrieveType.equals("changePW")){
                titleView.setText(getText(R.string.str_login_e_changepw));
            }
        }
    }

    @Override
    public String getProbeChannel() {
        // Together with getProbeToken, this supplies the phone and the trimmed typed code through
        // ProbeListener.
        return phone;
    }

    @Override
    public String getProbeToken() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        // Every path out must call onClickEventExit to pair with this enter call, which is why the
        // offline return calls it first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_bindvcode_next) {
            requestVcode();
        } else if (id == R.id.tv_bindvcode_vcodeobtain) {
            if (!StringUtils2.hasNetwork()) {
                ToastUtil2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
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
        // Runs after super.onDestroy; stopTimer re-enables the label and clears the stored
        // countdown.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any change of visibility hides a spinner left by an unfinished verification, before the
        // hint is passed on.
        if (loadingLayout!=null && loadingLayout.isLoading()) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void reset() {
        // Hides loading and re-enables Next so the user can try again.
        loadingLayout.showContent();
        if(nextButton!=null){
            nextButton.setClickable(true);
        }
    }

}
