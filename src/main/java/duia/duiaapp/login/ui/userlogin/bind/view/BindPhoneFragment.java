/*
 * Runs the first page of the bind flow, where the user types a phone number and asks for a code.
 * The button is styled active at exactly 11 characters. A tap re-enters the code page without a
 * new request if the shared countdown is still running for the same saved phone; otherwise it asks
 * the presenter for a text code. When the presenter reports onCodeSent, this page starts a
 * 60-second shared countdown, saves the phone and down time, and posts BindCodeJumpEvent to move
 * to page 1. It also answers resend events tagged 3 (text) and voice events tagged 2.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import app.helper.StringUtils2;

import codeevent.VoiceCodeEvent;
import codeevent.ResendCodeEvent;

import login.bind.BindPhonePresenter;

import bindevent.BindCodeJumpEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bindview.BindPhoneView;

@NBSInstrumented
public class BindPhoneFragment extends MvpFragment<BindPhonePresenter> implements BindPhoneView {

    private TextView getCodeButton;
    private ClearEditText phoneInput;

    private LoginLoadingLayout loadingLayout;

    @Override
    protected BindPhonePresenter createPresenter(PresenterContext presenterContext) {
        return new BindPhonePresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindphone;
    }


    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void bindAgainGetCode(ResendCodeEvent event){
        // Only the tag 3 is handled here; AuthVcodeFragment's dialog posts 4, which this ignores.
        if (event.type == 3){
           getPresenter().sendBindCode(1);
        }
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void bindSendVoiceCode(VoiceCodeEvent event){
       // Only the tag 2 is handled here; AuthVcodeFragment posts 1, which this ignores.
       if (event.type == 2){
           getPresenter().sendBindCode(2);
       }
    }


    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(getCodeButton, this);
        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Counts the raw text, spaces included, while getPhoneInput strips spaces before
                // use.
                if (s.length() == 11) {
                    // Only this branch sets clickable explicitly; the other branch relies on the
                    // helper's styling.
                    getCodeButton.setClickable(true);
                    LoginUISettingHelper.setClick(getCodeButton);
                } else {
                    LoginUISettingHelper.setNoClick(getCodeButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        getCodeButton = (TextView) FBIF(R.id.tv_bindphone_vcodeobtain);
        phoneInput = (ClearEditText) FBIF(R.id.act_bindphone_inputphone);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindphone_loading);
    }

    /**
     * type 1 is a text code and 2 is a voice code, matching the values passed to sendBindCode; any
     * other value shows no toast but still starts the countdown and moves on.
     */
    @Override
    public void onCodeSent(String rightPhone, int type) {
        loadingLayout.showContent();
        if (type == 1){
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        }else if (type == 2){
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // The countdown lives in the shared CountDownTimerUtil, so it outlasts this page and is
        // checked on the next tap; BindPhoneActivity stops it in onDestroy.
        CountDownTimerUtil.Start(60);
        ShareCommonStore.saveLoginPhone(rightPhone);
        // The code page reads this stored down time to start its own display timer.
        ShareCommonStore.setDownTime(60);
        // pageIndex 0 and target 1 are honoured by BindPhoneActivity only while page 0 is current.
        EventBusHelper.post(new BindCodeJumpEvent(rightPhone,0,1));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_bindphone_vcodeobtain) {
            //软键盘收回
            StringUtils2.hideKeyboard(getActivity());
            if (!StringUtils2.isNetworkConnected()) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Loading is shown before the branch, so the reuse branch must hide it again itself.
            loadingLayout.showLoading();
            // Example: a code was sent to 13812345678 and 40 s remain; entering the same number
            // stores 40 as the down time and jumps to the code page with no new request.
            if (CountDownTimerUtil.getCurrentTime() >0 && ShareCommonStore.getLoginPhone()!=null && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone()) && getPhoneInput().equals(ShareCommonStore.getLoginPhone())){
                ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());
                loadingLayout.showContent();
                EventBusHelper.post(new BindCodeJumpEvent(getPhoneInput(),0,1));
            }else{
                // Any other case, such as an expired countdown or a different number, sends a new
                // text code.
                getPresenter().sendBindCode(1);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onError() {
        loadingLayout.showContent();
    }

    @Override
    public String getPhoneInput() {
        // Trims and drops inner spaces: " 138 1234 5678 " becomes 13812345678.
        return phoneInput.getText().toString().trim().replaceAll(" ", "");
    }
}
