/*
 * Drives a two-step phone binding screen: the user enters an 11-digit number, the presenter sends
 * a code, and the user then submits that code for verification. Presenter results come back
 * through the PrefectMobileView callbacks. There, busType 1 is the send-code result and busType 2
 * the verify result, and each callback swaps which layouts are visible and clears the loading
 * indicator. A java.util.Timer drives a resend countdown through updateCountdown, which toggles
 * canResend. A successful verification ends in finishWithResult, which may refresh the user,
 * navigate, or start the main screen depending on the launch extras.
 */
package com.evdanix.cet4.activity.login.prefectMobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.prefectMobile.presenter.PrefectMobilePresenter;
import com.evdanix.cet4.activity.login.prefectMobile.view.PrefectMobileView;
import com.evdanix.cet4.activity.main.MainActivity_;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.utils.NavigationUtils;
import com.evdanix.cet4.utils.NetworkUtils;
import com.evdanix.cet4.utils.StringUtils;

import java.util.Timer;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_perfect_mobile)
public class PrefectMobileActivity extends BaseActivity implements PrefectMobileView{

    /**
     * Only the value 1 changes what finishWithResult does: it then starts the main activity before
     * finishing.
     */
    @Extra
    int finishType;
    @Extra
    boolean fromMain;// 来自于main activity
    /**
     * When true, a successful verification asks UserManager to update the user before the screen
     * finishes.
     */
    @Extra
    boolean fromRegister;
    /**
     * Passed unchanged to the presenter's verifyCode as its first argument.
     */
    @Extra
    int requestType;//请求类型

    /**
     * Created in initData; every click handler calls it, so they rely on initData having run
     * first.
     */
    PrefectMobilePresenter mobilePresenter;
    /**
     * Set only by updateCountdown: false while the countdown shows seconds, true once it reports
     * completion. It is checked by the resend click.
     */
    boolean canResend = false;//是否可以重新获取验证码
    Timer timer = null;
    /**
     * Reset to 60 before each countdown start, because startCountdown only schedules a timer when
     * it is at least 60.
     */
    int countdownSeconds = 60;

    @ViewById
    TextView titleView;
    @ViewById
    ImageView imageView;
    @ViewById
    Button bindAgainButton;// 重新绑定
    @ViewById
    TextView tipView, completeTextView;//  tipView：绑定手机提示，completeTextView:已完成的更改消息
    @ViewById
    RelativeLayout  inputLayout, verifyLayout;// 输入图片及提示 ,验证layout
    @ViewById
    EditText mobileEdit;//手机号
    @ViewById
    Button submitButton, sendButton;//sendButton:发送验证吗
    @ViewById
    EditText codeEdit;
    @ViewById
    Button countdownButton;// 重复发送倒计时
    @ViewById
    RelativeLayout codeLayout,phoneLayout;//codeLayout checkCodeLayout,phoneLayout mobileLayout


    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onViewResume() {

    }

    /**
     * 初始显示已完成绑定的提示界面
     */
    @Override
    public void initView() {
        // Starts with the verification area hidden; showPhoneInput and a send-code result later
        // switch the layouts.
        verifyLayout.setVisibility(View.GONE);
        completeTextView.setText(R.string.mobile_already_complete);
        bindAgainButton.setText(R.string.again_bangding);
        imageView.setImageResource(R.drawable.login_yanzheng);
    }


    @AfterExtras
    void initExtras() {
    }


    @Override
    public void initData() {
        titleView.setText(R.string.prefect_mobile);
        submitButton.setText(R.string.prefect);
        mobilePresenter= new PrefectMobilePresenter(this);
    }

    @Click(R.id.login_mobilecoding_sendCaptcha_submitMobile_Button)
    void onSendCodeClick() {
        // Checks run in order: network, empty text, then a trimmed length of 11. For example a
        // 10-digit entry gets the mobile_iftrue toast and no request is sent.
        if (!NetworkUtils.isConnected())
            showToast(R.string.no_network);
        else{
            if (StringUtils.isEmpty(mobileEdit.getText().toString()))
                showToast(R.string.profect_hint);
            else{
                if(mobileEdit.getText().toString().trim().length()!=11){
                    showToast(R.string.mobile_iftrue);
                    return;
                }

                mobilePresenter.sendCode(mobileEdit.getText().toString());
                // The loading indicator is shown after the request is issued and is dismissed in
                // onResultWithMessage or onFailed.
                showLoading();
            }
        }

    }
    //==============重新发送验证吗
    @Click(R.id.login_register_countdown_Button)
    void onSubmitPhoneClick() {
        // Clicks during the countdown are ignored because canResend stays false until
        // updateCountdown(1). Unlike the first send, this path skips the network check.
        if(canResend){
            if (StringUtils.isEmpty(mobileEdit.getText().toString()))
                showToast(R.string.profect_hint);
            else{
                if(mobileEdit.getText().toString().trim().length() != 11){
                    showToast(R.string.mobile_iftrue);
                    return;
                }

                mobilePresenter.sendCode(mobileEdit.getText().toString());
                showLoading();
            }
        }
    }

    /**
     * show the phone input layout
     */
    @Click(R.id.login_register_phoneYes_Button)
    void showPhoneInput(){
        inputLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.verifyButton)
    void onVerifyClick() {
        if (!NetworkUtils.isConnected())
            showToast(R.string.no_network);
        else{
            if (StringUtils.isEmpty(codeEdit.getText().toString()))
                showToast(R.string.checkCode_hint);
            else{
                // Sends the number held in mobileEdit together with the typed code; the result
                // returns as busType 2 in onResult.
                mobilePresenter.verifyCode(requestType,mobileEdit.getText().toString(),codeEdit.getText().toString());
                showLoading();
            }
        }
    }

    @Override
    public void onResult(int state, int busType) {

        //type:2  验证码验证返回值
        if(busType == 2){
            if (state == 0) {
                // State 0 means the code was accepted. The listed negative codes each map to one
                // error toast, and unknown codes fall to the generic server-error text.
                finishWithResult();
            }else if (state == -1) {
                showToast(R.string.state_exception);
            }else if (state ==-8 ) {
                showToast(R.string.mobile_wrong);
            }else if (state == -2) {
                showToast(R.string.mobile_formatwrong);
            }else if (state == -5) {
                showToast(R.string.verify_wrong);
            }else if (state == -6) {
                showToast(R.string.verify_shixiao);
            }else if (state ==-7) {
                showToast(R.string.mobile_no_register);
            }else {
                showToast(R.string.mobile_wrong_server_exception);
            }
        }

        // Runs after every branch, including after finishWithResult has called finish.
        dismissLoading();
    }

    @Override
    public void onResultWithMessage(int state,int busType,String msg) {
        if (busType == 1) {//发送手机验证 返回码
            // Success switches to code entry: the code and verify layouts become visible, the
            // phone layout hides, and the countdown restarts from 60.
            if (state == 0) {
                showMobileHint();
                codeLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                titleView.setText(R.string.prefect_mobile);
                hideSoftInput(mobileEdit);

                //开始倒计时
                countdownSeconds=60;
                startCountdown();
            }else if (state == -1) {
                showToast(R.string.state_exception);
            }else if (state == -8) {
                showToast(R.string.mobile_wrong);
            } else if (state == -2) {
                showToast(R.string.mobile_formatwrong);
            }else if (state == -4) {
                // With a server message, the message goes to showMessage and the method returns
                // early; without one, a fixed failure toast is used.
                if(msg !=null){
                    if(msg.equals(R.string.chanchu_shangxina)){
                        showToast(R.string.chanchu_shangxina_today);
                        return;
                    }
                    dismissLoading();
                    showMessage(msg);
                    return;
                } else {
                    showToast(R.string.massger_fail);
                }
            }else if (state == -7) {
                //该手机号还未注册过
                showToast(R.string.mobile_no_register);
            }else if (state == -3) {
                // State -3 shows the input layout and hides the verify and phone layouts; while it
                // is visible both back handlers do nothing.
                inputLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                hideSoftInput(mobileEdit);
            } else {
                showToast(R.string.mobile_wrong_server_exception);
            }
        }
        dismissLoading();
    }

    @Override
    public void onFailed(int busType) {
        // Only a send-code failure produces a toast; any other failure only dismisses the loading
        // indicator.
        if(busType ==1){
            showToast(R.string.get_yanzhengma_fail);
        }
        dismissLoading();
    }

    void startCountdown() {
        // The guard starts a timer only when the counter was reset to 60. The task fires
        // immediately and then every 1000 ms.
        if (countdownSeconds >= 60) {
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    /**
     * Annotated to run on the UI thread, so it can be invoked from the Timer's background thread.
     */
    @UiThread
    void updateCountdown(int msg) {
        // A msg of 1 ends the countdown: the button shows the normal resend label, resend is
        // enabled and the counter goes back to 60. Any other value displays the current counter.
        if(msg==1){
            countdownButton.setText(R.string.checkcode_nomal);
            canResend = true;
            countdownSeconds=60;
        }else {
            countdownButton.setText(""+countdownSeconds);
            canResend = false;
        }
    }

    @Click(R.id.backButton)
    void onBackClick() {
        // Nothing happens while the input layout is visible. Otherwise, if the code layout is
        // showing, the screen returns to phone entry and the keyboard is hidden.
        if(inputLayout.getVisibility() != View.VISIBLE){
            if(codeLayout.getVisibility()==View.VISIBLE ||countdownButton.getText().equals(R.string.checkcode_nomal)){
                codeLayout.setVisibility(View.GONE);
                verifyLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.prefect_mobile);
                hideSoftInput(codeEdit);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so it never reaches the default
        // handler. It only moves from code entry back to phone entry, under the same conditions as
        // onBackClick.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(inputLayout.getVisibility()!= View.VISIBLE){
                if(codeLayout.getVisibility()==View.VISIBLE ||countdownButton.getText().equals(R.string.checkcode_nomal)){
                    codeLayout.setVisibility(View.GONE);
                    verifyLayout.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.prefect_mobile);
                    hideSoftInput(codeEdit);
                }
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void showMobileHint() {
        // Builds the sent-code tip from two string resources placed around the typed number.
        String hintShow = context.getString(R.string.rigester_mobilefasong)
                + mobileEdit.getText().toString() + context
                .getString(R.string.rigester_mobilefasong1);
        SpannableString ss = new SpannableString(hintShow);
        try {

            // Styles characters 4 through 14, eleven characters, the same count the send checks
            // require of the number. If the text is shorter than 15 characters, setSpan throws and
            // the tip is left unchanged.
            ss.setSpan(new TextAppearanceSpan(context, R.style.textstyle), 4, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里改变单独改变某一部分字体样式
            tipView.setText(ss);
        } catch (IndexOutOfBoundsException e) {

        }
    }

    public void finishWithResult() {
        if (fromRegister) {
            UserManager.getInstance().updateUser();
        }
        // Navigation for callers from the main screen runs before finish, with the fixed arguments
        // -1, true, true.
        if (fromMain) {
            NavigationUtils.jump(this, null,
                    -1, true, true);
        }
        switch (finishType) {
            case 1:
                // Started from the application context, which is not an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for the launch.
                MainActivity_.intent(getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onError(Call call) {
        // Hands the failed call to the base class through addCall.
        addCall(call);
    }


}
