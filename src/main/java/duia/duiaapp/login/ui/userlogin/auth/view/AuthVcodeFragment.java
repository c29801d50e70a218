/*
 * Runs the verification-code page that binds a phone number to a third-party login. It waits for a
 * SmsSendEvent to learn the phone and login type, then shows the masked number and resumes the
 * resend countdown from ShareCommonStore's stored down time. The code field can be filled by an
 * SMSContent event, and entering six characters submits on its own. Login types 4 and 1 call
 * submitPerfectInfo with the third-party fields read from the activity intent, and other types
 * call checkCode. The presenter callbacks then clear the loading view and either open
 * ReplaceWeChatActivity or pass the user info to LoginStateManager.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mvp.PresenterContext;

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
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWeChatActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import app.helper.StringUtils2;

import authevent.SmsSendEvent;
import authevent.ThirdPhoneEvent;

import codeevent.ResendCodeEvent;
import codeevent.VoiceCodeEvent;

import login.presenter2.PerfectInfoPresenter;

import authview.AuthVcodeView;

import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.LoginStateManager;

@NBSInstrumented
public class AuthVcodeFragment extends MvpFragment<PerfectInfoPresenter> implements AuthVcodeView {


    /**
     * View references assigned in findView; initListener, initView and the presenter callbacks
     * dereference them, so they must be found before those run.
     */
    private TextView nextButton;
    private TextView titleImage;
    private AutoCompleteLoginView vcodeInput;
    private TextView obtainButton;
    private TextView showPhoneText;


    /**
     * Holds the one active countdown, which startTimer replaces and stopTimer ends.
     */
    private CountDownTimer countDownTimer;


    private LoginLoadingLayout loadingLayout;


    /**
     * Third-party account fields copied from the hosting activity's intent in initDataBeforeView
     * and passed through unchanged to submitPerfectInfo; each is null if its extra is absent.
     */
    String unionId,openId,nickName,avatarUrl;

    /**
     * phone stays null and loginType 0 until a SmsSendEvent with a non-empty phone arrives, so
     * getPhoneNumber returns null before then and type 0 takes the checkCode path.
     */
    private String phone;
    int loginType;

    @Override
    protected PerfectInfoPresenter createPresenter(PresenterContext presenterContext) {
        return new PerfectInfoPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }

    /*********************
     * 开启计时器
     ***************/
    private void startTimer(int time) {
        // Any earlier countdown is cancelled first so two timers never write to the same button;
        // its onFinish is not run, as it would clear the stored down time just set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // time is in seconds: a stored down time of 60 gives 60000 ms ticking every 1000 ms, and 0
        // gives a timer that finishes without ticking, leaving the button clickable.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                obtainButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(),R.color.cl_999999));
                // Integer division shows whole seconds, so 45500 ms left reads as (45).
                obtainButton.setText("重新获取 ("+millisUntilFinished / 1000+")");
                obtainButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainButton.setText("重新获取");
                obtainButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(),R.color.cl_47c88a));
                obtainButton.setClickable(true);
                // Zeroing the shared down time means a later startTimer(getDownTime()) has nothing
                // left to wait for.
                ShareCommonStore.setDownTime(0);
            }
        }.start();
    }

    @Override
    public void onVerifyFailed() {
        // Leaves the loading state and makes next clickable again, because the six-character
        // auto-submit had disabled it.
        loadingLayout.showContent();
        if (nextButton != null) {
            nextButton.setClickable(true);
        }
    }

    @Override
    public void onThirdPhoneRequired(String phoneNumber) {
        loadingLayout.showContent();
        EventBusHelper.post(new ThirdPhoneEvent(phoneNumber, 1, 2));
        // Undoes the lock set by the auto-submit so the user can try again.
        nextButton.setClickable(true);
    }

    @Override
    public void onUserInfoLoaded(UserInfoEntity userInfo) {
        // Type 4 opens ReplaceWeChatActivity, passing nickName as both nickName and nowNickName,
        // then posts LoginSuccessEvent, which also makes BindPhoneActivity finish; this branch
        // does not call showContent.
        if (loginType == 4){
            Intent intent = new Intent(getActivity(), ReplaceWeChatActivity.class);
            intent.putExtra("nickName", nickName);
            intent.putExtra("phone", getPhoneNumber());
            intent.putExtra("nowNickName", nickName);
            intent.putExtra("replaceStatus", true);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            EventBusHelper.post(new LoginSuccessEvent());
        }else{
            loadingLayout.showContent();
            LoginStateManager.getInstance().onLoginSuccess(getActivity(),userInfo);
        }

    }

    /*********************
     * 结束计时器
     ***************/
    private void stopTimer() {
        // cancel stops the ticks, and the explicit onFinish call then resets the button and zeroes
        // the stored down time, so any remaining wait is discarded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    private void login() {
        StringUtils2.hideKeyboard(getActivity());
        if (!StringUtils2.isNetworkConnected()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        // The spinner stays up until a presenter callback or a visibility change calls
        // showContent.
        loadingLayout.showLoading();
        getPresenter().submitPerfectInfo(getPhoneNumber(), getVcode(), unionId, openId, nickName, avatarUrl, StringUtils2.getDeviceId(getActivity()), LoginConstants.LOGINTYPE+"",false);
    }

    private void verifyCodeAndLogin() {
        StringUtils2.hideKeyboard(getActivity());
        if (!StringUtils2.isNetworkConnected()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        loadingLayout.showLoading();
        // For types 4 and 1 this hands off to login, which repeats the keyboard and network checks
        // and shows loading again; other types ask the presenter to check the code.
        if (loginType == 4 || loginType == 1){
            login();
        }else{
            getPresenter().checkCode();
        }
    }

    /*********************
     * 收到验证码自动填入
     ***************/
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getCodeByReceiver(SMSContent event) {
        // Empty codes are ignored; setting the text goes through the watcher bound in
        // initListener, so a six-character code can start submission at once.
        if (vcodeInput != null) {
            if (!TextUtils.isEmpty(event.dynamicCode)) {
                vcodeInput.setText(event.dynamicCode);
            }
        }
    }


    /*********************
     * 收取要绑定的手机号
     ***************/
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPhone(SmsSendEvent smsSendEvent) {
        String phone = smsSendEvent.phone;
        // Only a non-empty phone updates state; otherwise the event changes nothing and starts no
        // timer.
        if (phone != null && phone.length() > 0) {
            this.phone = smsSendEvent.phone;
            this.loginType = smsSendEvent.type;
            // Masking expects an 11-digit number: for 13812345678 the format receives 138 and 678.
            showPhoneText.setText(String.format(getString(R.string.str_login_e_showphone), this.phone.substring(0, 3), this.phone.substring(8, 11)));
            // Resumes the countdown from the seconds stored by the screen that sent the code.
            startTimer(ShareCommonStore.getDownTime());
        }
    }

    @Override
    public void initDataBeforeView() {
        // Only these four extras are kept.
        unionId = getActivity().getIntent().getStringExtra("third_unionId");
        openId = getActivity().getIntent().getStringExtra("third_openId");
        nickName = getActivity().getIntent().getStringExtra("third_nick_name");
        avatarUrl = getActivity().getIntent().getStringExtra("third_url");
        getActivity().getIntent().getStringExtra("third_key");
        getActivity().getIntent().getIntExtra("third_keytype", -1);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainButton, this);
        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters submits, and next is styled active but made unclickable
                // so a tap cannot send a second request; onVerifyFailed and onThirdPhoneRequired
                // unlock it again.
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);
                    verifyCodeAndLogin();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleImage.setText(getText(R.string.str_login_e_bindphone));
    }

    @Override
    public String getVcode() {
        // Trimmed, so surrounding spaces never reach the presenter.
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nextButton = (TextView) FBIF(R.id.tv_bindvcode_next);
        titleImage = (TextView) FBIF(R.id.iv_bindvcode_title);
        showPhoneText = (TextView) FBIF(R.id.tv_bindvcode_showp);
        vcodeInput = (AutoCompleteLoginView) FBIF(R.id.act_bindvcode_inputvcode);
        obtainButton = (TextView) FBIF(R.id.tv_bindvcode_vcodeobtain);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindvcode_loading);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Types 4 and 1 go straight to login; the others go through verifyCodeAndLogin, which
        // sends them to checkCode.
        if (v.getId() == R.id.tv_bindvcode_next) {
            if (loginType == 4 || loginType == 1){
                login();
            }else{
                verifyCodeAndLogin();
            }
        } else if (v.getId() == R.id.tv_bindvcode_vcodeobtain) {
            if (!StringUtils2.isNetworkConnected()) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                // The exit call is paired with the enter call before the early return, as at the
                // end of the method.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showSendCodeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onContentShown() {
        loadingLayout.showContent();
    }

    private void showSendCodeDialog(){
        LoginSendCodeDialog loginSendCodeDialog = LoginSendCodeDialog.getInstance();
        // The dialog sends nothing itself; each choice posts an event tagged 4 (text) or 1 (voice)
        // for whichever subscriber accepts that tag.
        loginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick(){

            @Override
            public void msgSend() {
                EventBusHelper.post(new ResendCodeEvent(4));
            }

            @Override
            public void voiceSend() {
                EventBusHelper.post(new VoiceCodeEvent(1));
            }
        });
        loginSendCodeDialog.show(getFragmentManager(),null);
    }

    @Override
    public String getPhoneNumber() {
        return phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown so it stops updating obtainButton after the fragment is destroyed.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // loadingLayout is null before findView; when the page becomes visible while still
        // loading, the spinner is replaced by the content.
        if (loadingLayout != null) {
            if (loadingLayout.isLoading() && isVisibleToUser) {
                loadingLayout.showContent();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
