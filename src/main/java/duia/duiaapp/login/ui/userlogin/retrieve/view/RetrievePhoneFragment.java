/*
 * First page of password retrieval: it takes an 11-character phone number and gets a verification
 * code sent for it, or reuses one still within its countdown. The send button is clickable only at
 * exactly 11 characters. On click, if the shared countdown is still running for the same number,
 * it posts PhoneEvent straight away; otherwise the presenter sends a text code. The presenter
 * reports through onStateChanged or onError. onStateChanged starts a 60-second countdown, caches
 * the number and down time and posts the same PhoneEvent. Resend and voice events ask the
 * presenter to send again by text or by voice.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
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

import agora.listeners.ChannelStateListener;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import app.helper.StringUtils2;

import app.login.presenter2.RetrievePhonePresenter;

import vcodeevent.PhoneEvent;
import vcodeevent.ResendCodeEvent;
import vcodeevent.VoiceCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码碎片
 */
@NBSInstrumented
public class RetrievePhoneFragment extends MvpFragment<RetrievePhonePresenter> implements ChannelStateListener {
    private TextView sendCodeButton;  //发送验证码
    private TextView titleText;  //标题
    private ClearEditText phoneInput; //手机输入框
    private LoginLoadingLayout loadingLayout;


    @Override
    protected RetrievePhonePresenter createPresenter(PresenterContext presenterContext) {
        return new RetrievePhonePresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(sendCodeButton, this);
        BindingClickHelper.bindClick(titleText, this);
        BindingClickHelper.bindClick(phoneInput, this);
        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The length is checked on the raw text, before getChannelName strips spaces.
                if (s.length() == 11) {
                    sendCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_login_corner_point);
                } else {
                    sendCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setBackgroundResource(R.drawable.shape_login_corner);
                }
            }
        });
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindphone;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        sendCodeButton = (TextView) FBIF(R.id.tv_bindphone_vcodeobtain);
        titleText = (TextView) FBIF(R.id.iv_bindphone_title);
        phoneInput = (ClearEditText) FBIF(R.id.act_bindphone_inputphone);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindphone_loading);
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleText.setText(getText(R.string.str_login_e_findpw));
        // If the launching intent's retrieveType extra is changePW, the title switches to the
        // change-password wording; any other or missing value keeps the find-password title.
        if (getActivity().getIntent() != null) {
            String eventName = getActivity().getIntent().getStringExtra("retrieveType");
            if (!TextUtils.isEmpty(eventName)) {
                if (eventName.equals("changePW")) {
                    titleText.setText(getText(R.string.str_login_e_changepw));
                }
            }
        }

        FBIF(R.id.iv_bindphone_w).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDataAfterView() {

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_bindphone_vcodeobtain) {

            StringUtils2.hideKeyboard(getActivity());

            if (StringUtils2.isNetworkConnected()) {
                /**
                 * 倒计时未结束且输入的手机号与上次发送验证码的手机号相同时，直接进入验证码页面
                 * 否则重新发送验证码
                 */
                loadingLayout.showLoading();
                // Reuses a code already sent. With 30 seconds left on the shared timer and the
                // same number cached, 30 is stored as the down time and no new request is made. A
                // different number or an expired timer sends a fresh text code, type 1. The reuse
                // branch never calls showContent, so loading stays until a visibility change.
                if (CountDownTimerUtil.getCurrentTime() > 0 && ShareCommonStore.getLoginPhone() != null
                        && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone()) && getChannelName().equals(ShareCommonStore.getLoginPhone())) {
                    ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());
                    EventBusHelper.post(new PhoneEvent(getChannelName(), 0, 1));
                } else {
                    //发送验证码
                    getPresenter().sendVcode(1);
                }
            } else {
                ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_login_nonetwork));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //可见性变化时隐藏加载状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Clears loading on any visibility change, shown or hidden, which covers the reuse branch
        // of onClick that never hides it.
        if (loadingLayout != null && loadingLayout.isLoading()) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    //输入的手机号
    @Override
    public String getChannelName() {
        // Spaces are removed anywhere, so "138 0000 1234" compares equal to a cached 13800001234.
        return phoneInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onStateChanged(String channelName, int type) {
        loadingLayout.showContent();
        // Type 1 and 2 only choose the toast; any other type shows none but still starts the
        // countdown and posts the event.
        if (type == 1) {//短信发送
            ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {//语音发送
            ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        CountDownTimerUtil.Start(60);//开始倒计时
        // The cached number and the 60 are what onClick compares against when the user sends again
        // before the countdown ends.
        ShareCommonStore.saveLoginPhone(channelName);//缓存发送验证码时使用的手机号码
        ShareCommonStore.setDownTime(60);//缓存倒计时时间
        EventBusHelper.post(new PhoneEvent(channelName, 0, 1));
    }

    @Override
    public void onError() {
        //出错时隐藏加载状态
        loadingLayout.showContent();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveAgainSend(ResendCodeEvent event) {
        // Only type 1 is acted on, resending by text; other types are ignored.
        if (event.type == 1) {
            getPresenter().sendVcode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void retrieveSendVoiceCode(VoiceCodeEvent event) {
        // Only type 4 triggers a voice send, sendVcode(2); other types are ignored.
        if (event.type == 4) {
            getPresenter().sendVcode(2);
        }
    }
}
