/*
 * Collects the phone number for registration and requests a verification code. The obtain-code
 * button is enabled only at 11 characters. A click first requires the agreement box, hides the
 * keyboard and checks the network. It then either reuses a still-running countdown for the same
 * number or calls sendVerifyCode(1) on RegisterPhonePresenter. onVCodeSent restarts the countdown
 * at 60 seconds, saves the number in ShareCommonStore and posts a PhoneEvent on the EventBus,
 * which the set-nickname and set-password fragments read their number from. Resend and voice-code
 * requests reach the fragment as EventBus events.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import registerevent.PhoneEvent;

import app.helper.StringUtils2;

import registerview.IRegisterPhoneView;

import codeevent.ResendCodeEvent;
import codeevent.VoiceCodeEvent;

import login.register.RegisterPhonePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RegisterPhoneFragment extends MvpFragment<RegisterPhonePresenter> implements IRegisterPhoneView {


    private TextView obtainCodeButton;
    private ClearEditText phoneInput;
    private LoginLoadingLayout loadingLayout;
    private CheckBox agreementCheckBox;
    private ImageView agreementHintIcon;
    private TextView userAffairView;
    private TextView userPrivacyView;

    @Override
    protected RegisterPhonePresenter createPresenter(PresenterContext presenterContext) {
        // The fragment is passed in as the IRegisterPhoneView the presenter works with, exposing
        // getPhoneNumber, onVCodeSent and onError below.
        return new RegisterPhonePresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerphone;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {

        obtainCodeButton = (TextView)FBIF(R.id.tv_register_vcodeobtain);
        phoneInput = (ClearEditText)FBIF(R.id.act_register_inputphone);
        loadingLayout = (LoginLoadingLayout)FBIF(R.id.fl_register_vcode_loading);
        agreementHintIcon = (ImageView) FBIF(R.id.iv_xyguide);
        agreementCheckBox = (CheckBox)FBIF(R.id.cb_login_agreement);
        userAffairView = (TextView)FBIF(R.id.user_affair);
        userPrivacyView = (TextView)FBIF(R.id.user_Privacy);

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {



    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(obtainCodeButton,this);
        BindingClickHelper.bindClick(agreementHintIcon,this);
        BindingClickHelper.bindClick(userAffairView,this);
        BindingClickHelper.bindClick(userPrivacyView,this);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only checking the box hides the hint; unchecking leaves it hidden until the
                // obtain-code button is pressed again without agreement.
                if (b)agreementHintIcon.setVisibility(View.GONE);
            }
        });

        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Length is taken on the raw field text, before the space stripping in
                // getPhoneNumber; any other length, 10 or 12 alike, disables the button.
                if (charSequence.length() == 11){
                    LoginUISettingHelper.setClick(obtainCodeButton);
                    obtainCodeButton.setClickable(true);
                }else {
                    LoginUISettingHelper.setNoClick(obtainCodeButton);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (v.getId() == R.id.tv_register_vcodeobtain){//获取验证码

            // Without agreement nothing is sent: the hint icon appears and the exit hook is called
            // before returning, so the enter hook is matched on this path too.
            if (!agreementCheckBox.isChecked()){
                agreementHintIcon.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            StringUtils2.hideKeyboard(getActivity());
            // With no network a toast is shown and the click ends here, again calling the exit
            // hook before the early return.
            if (!StringUtils2.isNetworkAvailable()){
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Loading is shown before either branch; onVCodeSent and onError switch back to
            // content, and setUserVisibleHint also clears it when the page becomes visible again.
            loadingLayout.showLoading();

            //倒计时未结束且手机号码等于上次获取验证码的手机号码时，不重新获取验证码
            if (CountDownTimerUtil.getCurrentTime()> 0 && ShareCommonStore.getLoginPhone()!= null
                    && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone()) && getPhoneNumber().equals(ShareCommonStore.getLoginPhone())){
                // Reuse case: the remaining seconds are written to the store instead of restarting
                // at 60, and the same PhoneEvent as after a real send is posted, so listeners move
                // on with the stored number without a new request; e.g. 42 seconds left for the
                // same number keeps the countdown at 42.
                ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());
                //发送手机号事件
                EventBusHelper.post(new PhoneEvent(ShareCommonStore.getLoginPhone(),0,1));

            }else {
                // Any other case (countdown at 0, no saved number, or a different number) requests
                // a new code of type 1.
                getPresenter().sendVerifyCode(1);
            }

        }else if (R.id.iv_xyguide == v.getId()) {
            agreementHintIcon.setVisibility(View.GONE);
        }else if (R.id.user_affair == v.getId()){

            String url = "";
            // The agreement page address depends on LoginConfig.api_env, compared ignoring case
            // against three environment names; title and address go to NormalWebViewActivity as
            // the "title" and "url" extras.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.portal.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.portal.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.portal.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);

        }else if (v.getId() == R.id.user_Privacy) {
            String url = "";
            // Same environment selection as the agreement link, here for the privacy page.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.portal.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url ="https://list.test.portal.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.portal.example/policy";
            }

            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public String getPhoneNumber() {
        //去掉空格
        String phoneNumber = phoneInput.getText().toString().trim().replaceAll(" ", "");
        // e.g. " 123 4567 8901 " becomes "12345678901"; this stripped value is what the reuse
        // check in onClick compares with the saved number.
        return phoneNumber;
    }



    @Override
    public void onVCodeSent(String phoneNumber, int type) {
        loadingLayout.showContent();
        // Starts the shared 60-second countdown that the reuse check in onClick reads through
        // getCurrentTime.
        CountDownTimerUtil.Start(60);
        if (type == 1){//短信已发送
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        }else if (type == 2){//语音已发送
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // Saving the number and the full 60 seconds here is what lets a later click with the same
        // number reuse this send instead of requesting again.
        ShareCommonStore.saveLoginPhone(phoneNumber);
        ShareCommonStore.setDownTime(60);

        // Posted after the store is updated; the set-nickname and set-password fragments take the
        // phone from this event in their getPhone handlers.
        EventBusHelper.post(new PhoneEvent(phoneNumber,0,1));
    }


    @Override
    public void onError() {
        // On failure only the loading view is cleared; the countdown and the saved number are left
        // as they were.
        loadingLayout.showContent();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerAgainSend(ResendCodeEvent event){
        // Only type 2 is acted on, asking for code type 1 again; other types are ignored here.
        if (event.type == 2){//再次获取验证码
            getPresenter().sendVerifyCode(1);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerSendVoiceCode(VoiceCodeEvent event){
        // Only type 3 is acted on, asking for code type 2, where the obtain button and the resend
        // handler ask for type 1.
        if (event.type == 3){
            getPresenter().sendVerifyCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // loadingLayout is null until findView runs, so the check covers calls that come before
        // the view exists; becoming visible while still loading drops back to content.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser)
            loadingLayout.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }

}
