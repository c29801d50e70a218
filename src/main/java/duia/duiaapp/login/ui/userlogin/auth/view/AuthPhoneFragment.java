/*
 * Drives the phone step of a third-party login: the user types a nickname and a phone number,
 * ticks the agreement and asks for an SMS code. The two text listeners keep nickValid and
 * phoneValid, and they light the obtain button only when both hold. A tap either checks whether
 * the number is already bound (loginType 4) or asks the presenter to check the nickname. Presenter
 * callbacks such as onCheckPhoneBind, onSendCodeSuccess and showNickSuggestions then lead to a new
 * code request, to the WeChat-replace screen, or to an SmsSendEvent on EventBus. authState, set by
 * those callbacks, decides which send call the later resend and voice-code events make.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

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
import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWeChatActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import app.helper.StringUtils2;

import java.util.Arrays;
import java.util.List;

import login.presenter2.PhoneBindPresenter;

import authevent.SmsSendEvent;
import codeevent.ResendCodeEvent;
import codeevent.VoiceCodeEvent;
import jumpevent.IndexJumpEvent;
import contract.AuthPhoneView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPhoneFragment  extends MvpFragment<PhoneBindPresenter> implements AuthPhoneView {

    private LoginLoadingLayout loadingLayout;//加载中布局

    private TextView obtainCodeButton;//获取验证码按钮

    private ClearEditText nickEdit;//用户的昵称
    /**
     * The nickname is trimmed and then every space is removed, so " Tom Lee " gives "TomLee".
     */
    @Override
    public String getNickName() {
        return nickEdit.getText().toString().trim().replaceAll(" ", "");
    }

    private ClearEditText  phoneEdit;//电话输入框
    /**---建议的昵称---**/
    private TextView suggestNickView1;
    private TextView suggestNickView2;
    private TextView suggestNickView3;
    private TextView repeatHintView;

    /**---用户协议及隐私---**/
    private ImageView guideImage;//未勾选协议时的提醒
    private CheckBox agreementCheckBox;//选中协议图标
    private TextView userAffairView;//用户注册协议
    private TextView userPrivacyView;//隐私条款

    String thirdUnionId;//第三方unionId

    @Override
    protected PhoneBindPresenter createPresenter(PresenterContext presenterContext) {
        return new PhoneBindPresenter(this);
    }

    /**
     * Set by the nickname listener; it is true once the field holds at least one character.
     */
    private boolean nickValid = false;

    /**
     * Set by the phone listener; it is true once the field holds 11 or more characters, and no
     * digit check is made here.
     */
    private boolean phoneValid;

    /**---获取验证码按钮变亮---**/
    public void enableObtainButton() {
        obtainCodeButton.setClickable(true);
        LoginUISettingHelper.setClick(obtainCodeButton);
    }

    /**---发送验证---**/
    public void sendVerifyCode(int type,boolean isWeChatReplace) {
        loadingLayout.showLoading();
        // Reuse path: while an earlier countdown still runs and the stored login phone equals the
        // number now typed, no new request is made. The remaining seconds are saved as the down
        // time and the SmsSendEvent is posted at once. A changed number or an expired countdown
        // falls through to the presenter.
        if (CountDownTimerUtil.getCurrentTime() > 0 && ShareCommonStore.getLoginPhone() != null && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone()) &&  getPhoneNumber().equals(ShareCommonStore.getLoginPhone())) {
            ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());

            // The last argument is 4 when this send comes from the WeChat-replace result and 1
            // when the number can be bound directly. It is taken from authState.
            EventBusHelper.post(new SmsSendEvent(getNickName(), getPhoneNumber(), 0, 1,authState));
        } else {
            // type is passed straight through; onCheckPhoneBind and onActivityResult both call
            // with 6.
            getPresenter().sendVerifyCodeWithType(1,type);
        }
    }

    @Override
    public void initDataAfterView() {

    }
    //第三方昵称
    private String thirdNickName;
    //登陆类型
    int loginType=0;
    /**
     * 0 by default and after a status-2 bind check, 1 when the number can be bound directly, and 4
     * after the replace screen returns result 10. The resend and voice handlers treat 1 and 4
     * alike.
     */
    int authState = 0;
    @Override
    public void initDataBeforeView() {
        // Reads the launch extras of the host activity. It must run before initView, which shows
        // thirdNickName, and before any click, which reads loginType and thirdUnionId. loginType
        // falls back to 0 when its extra is absent.
        Intent intent = getActivity().getIntent();
        thirdNickName = intent.getStringExtra("third_nick_name");
        loginType=intent.getIntExtra("login_type",0);
        this.thirdUnionId =intent.getStringExtra("third_unionId");
        intent.getStringExtra("third_openId");

    }

    @Override
    public void findView(View view, final Bundle savedInstanceState) {
        obtainCodeButton = (TextView) FBIF(R.id.tv_auth_vcodeobtain);

        nickEdit = (ClearEditText) FBIF(R.id.act_auth_nick);
        phoneEdit = (ClearEditText) FBIF(R.id.act_auth_inputphone);

        repeatHintView = (TextView) FBIF(R.id.tv_auth_repeat_hind);
        suggestNickView1 = (TextView) FBIF(R.id.tv_auth_nick_name1);
        suggestNickView2 = (TextView) FBIF(R.id.tv_auth_nick_name2);
        suggestNickView3 = (TextView) FBIF(R.id.tv_auth_nick_name3);

        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_auth_loading);

        guideImage = (ImageView) FBIF(R.id.iv_xyguide);
        agreementCheckBox = (CheckBox) FBIF(R.id.cb_login_agreement);
        userAffairView = (TextView) FBIF(R.id.user_affair);
        userPrivacyView = (TextView) FBIF(R.id.user_Privacy);

    }
    @Override
    public void initListener() {
        // Each bound click arrives in onClick, which tells the views apart by id.
        BindingClickHelper.bindClick(obtainCodeButton, this);

        BindingClickHelper.bindClick(suggestNickView1, this);
        BindingClickHelper.bindClick(suggestNickView2, this);
        BindingClickHelper.bindClick(suggestNickView3, this);
        BindingClickHelper.bindClick(guideImage,this);
        BindingClickHelper.bindClick(userAffairView,this);
        BindingClickHelper.bindClick(userPrivacyView,this);

        // Ticking the box hides the reminder image; unticking it does not bring the image back.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    guideImage.setVisibility(View.GONE);
                }
            }
        });

        BindingClickHelper.bindTextChanges(nickEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // A non-empty nickname lights the button only when the phone is already valid;
                // otherwise the button stays unclickable.
                if (s.length() > 0) {
                    nickValid = true;
                    if (phoneValid) {
                        enableObtainButton();
                    } else {
                        LoginUISettingHelper.setNoClick(obtainCodeButton);
                    }
                } else {
                    nickValid = false;
                }
            }
        });
        BindingClickHelper.bindTextChanges(phoneEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Only the length is checked: "12345678901" has 11 characters and counts as valid.
                // Anything shorter disables the button, whatever the nickname.
                if (s.length() >= 11) {
                    phoneValid = true;
                    if (nickValid) {
                        enableObtainButton();
                    } else {
                        LoginUISettingHelper.setNoClick(obtainCodeButton);
                    }
                } else {
                    phoneValid = false;
                    LoginUISettingHelper.setNoClick(obtainCodeButton);
                }
            }
        });
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_authphone;
    }

    @Override
    public void initView(View view, final Bundle savedInstanceState) {
        // Prefills the nickname field with the third-party nickname read in initDataBeforeView.
        nickEdit.setText(thirdNickName);
        // With loginType 4 the nickname row is hidden with INVISIBLE, so it still takes up its
        // space, and onClick skips the nickname check.
        if (loginType==4){
            //不需要设置昵称
            FBIF(R.id.line_auth_nick).setVisibility(View.INVISIBLE);
            FBIF(R.id.rl_auth_nick).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showNickSuggestions(String nicknames) {
        // The input is a bracketed list such as "[Tom, Ann, Lee]". The first and last characters
        // are dropped, spaces are removed, and the rest is split at commas into at most three
        // parts: Tom, Ann and Lee. The three get calls need three entries. Because of the limit of
        // 3, a fourth name stays joined to the third, for example "Lee,Kim".
        StringBuilder sb = new StringBuilder(nicknames);
        String[] nicks = sb.substring(1, nicknames.length() - 1).replace(" ", "").split(",", 3);
        List<String> nickList = Arrays.asList(nicks);
        // Suggestions show only while the typed nickname is shorter than 7 characters; the repeat
        // hint shows either way.
        if(nickEdit.getText().length() < 7) {
            suggestNickView1.setText(nickList.get(0));
            suggestNickView2.setText(nickList.get(1));
            suggestNickView3.setText(nickList.get(2));
            suggestNickView1.setVisibility(View.VISIBLE);
            suggestNickView2.setVisibility(View.VISIBLE);
            suggestNickView3.setVisibility(View.VISIBLE);
        } else {
            suggestNickView1.setVisibility(View.GONE);
            suggestNickView2.setVisibility(View.GONE);
            suggestNickView3.setVisibility(View.GONE);
        }
        repeatHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the ends are trimmed; inner spaces are kept, unlike in getNickName.
     */
    @Override
    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }


    @Override
    public void onClick(View v) {
        // Each return path calls onClickEventExit first, which keeps the enter and exit
        // instrumentation calls paired.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if(id == R.id.tv_auth_vcodeobtain)
        {
            // If the agreement is not ticked, the reminder image is shown and no request is made.
            if(!agreementCheckBox.isChecked()){
                guideImage.setVisibility(View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

           // Bind flow: the presenter checks the number against the third-party unionId, and its
           // answer comes back in onCheckPhoneBind.
           if (loginType==4){
               getPresenter().checkPhoneBind(getPhoneNumber(),thirdUnionId);
               NBSActionInstrumentation.onClickEventExit();return;
           }

            // Ordinary flow: the overlay stays up until a callback such as onSendCodeSuccess or
            // onError calls showContent.
            loadingLayout.showLoading();
            //隐藏键盘
            StringUtils2.hideKeyboard(getActivity());
           getPresenter().checkNickname(loginType);


        } else if (id == R.id.tv_auth_nick_name1) {
            // A suggestion tap copies its text into the nickname field.
            nickEdit.setText(suggestNickView1.getText().toString());
        } else if (id == R.id.tv_auth_nick_name2) {
            nickEdit.setText(suggestNickView2.getText().toString());
        } else if (id == R.id.tv_auth_nick_name3) {
            nickEdit.setText(suggestNickView3.getText().toString());
        }else if(R.id.iv_xyguide==id) {
            guideImage.setVisibility(View.GONE);
        }else if(id == R.id.user_affair){
            String url="";
            // The page address depends on LoginConfig.api_env, which is compared without regard to
            // case against three environment names. Any other value leaves url empty.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url="https://list.rd.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url="https://list.test.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url="https://list.example/userAgreement";
            }
            Intent intentWeb = new Intent(getActivity(), NormalWebViewActivity.class);
            intentWeb.putExtra("title",  "《用户注册协议》");
            intentWeb.putExtra("url",url);
            startActivity(intentWeb);
        }else if (id ==R.id.user_Privacy){
            String url="";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url="https://list.rd.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url="https://list.test.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url="https://list.example/policy";
            }
            Intent intentWeb = new Intent(getActivity(), NormalWebViewActivity.class);
            intentWeb.putExtra("title",  "《隐私条款》");
            intentWeb.putExtra("url",url);
            startActivity(intentWeb);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSendCodeSuccess(String result, String phoneNumber,int type) {
        // Type 1 shows the text-code toast and type 2 the voice-code toast; any other type shows
        // no toast.
        loadingLayout.showContent();
        if(type==1) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        }else if (type==2){
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // A fresh send starts a 60-second countdown and stores the number. This is what lets
        // sendVerifyCode and resendVerifyCode reuse the send for the same number until the
        // countdown ends.
        CountDownTimerUtil.Start(60);
        ShareCommonStore.saveLoginPhone(phoneNumber);
        ShareCommonStore.setDownTime(60);

        EventBusHelper.post(new SmsSendEvent(result, phoneNumber, 0, 1, authState));
    }

    @Override
    public void resendVerifyCode() {
        loadingLayout.showLoading();
        // Same reuse test as in sendVerifyCode; otherwise the presenter sends with argument 1 and
        // no type.
        if (CountDownTimerUtil.getCurrentTime() > 0 && ShareCommonStore.getLoginPhone() != null && !TextUtils.isEmpty(ShareCommonStore.getLoginPhone()) &&  getPhoneNumber().equals(ShareCommonStore.getLoginPhone())) {
            ShareCommonStore.setDownTime(CountDownTimerUtil.getCurrentTime());
            EventBusHelper.post(new SmsSendEvent(getNickName(), getPhoneNumber(), 0, 1,authState));
        } else {
            getPresenter().sendVerifyCode(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 is the replace screen opened from onCheckPhoneBind. Only its result 10 sets
        // authState to 4 and sends a code with type 6; any other result does nothing here.
        if (requestCode==12&&resultCode==10){
            authState = 4;
            sendVerifyCode(6,true);


        }

    }

    @Override
    public void onCheckPhoneBind(CheckPhoneBindEntity phoneBindEntity) {
        // Status 0 sets authState to 1 and sends a type-6 code. Status 1 opens the replace screen
        // for a result, passing the entity's nickname, the typed phone and the third-party
        // nickname. Status 2 sets authState to 0 and uses the plain resend. Other values do
        // nothing.
        int status=phoneBindEntity.getStatus();
        switch (status){
            case  0:
                authState = 1;
                sendVerifyCode(6,false);
                break;
            case 1:
                Intent intent = new Intent(getActivity(),ReplaceWeChatActivity.class);
                intent.putExtra("nickName",phoneBindEntity.getNickName());
                intent.putExtra("phone",getPhoneNumber());
                intent.putExtra("nowNickName",thirdNickName);
                startActivityForResult(intent,12);
                // Passing 0 and 0 turns off the transition animation for the screen just started.
                getActivity().overridePendingTransition(0,0);
                break;
            case 2:
                authState = 0;
                resendVerifyCode();
                break;
        }

    }

    @Override
    public void onError() {
        // A presenter failure only removes the overlay and leaves the inputs as typed.
        loadingLayout.showContent();
    }

    /**
     * EventBus delivers this on the main thread at priority 100. Only type-4 events are handled:
     * in bind states 1 and 4 the code is sent with type 6, otherwise as a plain send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void againSendCode(ResendCodeEvent event) {
        if (event == null || event.type != 4) {
            return;
        }
        if(authState!=4&&authState!=1){
            getPresenter().sendVerifyCode(1);
        }else {
            getPresenter().sendVerifyCodeWithType(1,6);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void authSendVoiceCode(VoiceCodeEvent event) {
        // Only type-1 events are handled. Outside states 1 and 4 the presenter is called with 2;
        // inside them it makes the same type-6 send as againSendCode.
        if (event.type != 1) {
            return;
        }
        if(authState!=4&&authState!=1){
            getPresenter().sendVerifyCode(2);
        }else {
            getPresenter().sendVerifyCodeWithType(1,6);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible while the overlay is still loading, the overlay is
        // dropped so the page can be used. The null check covers calls that come before findView.
        if (loadingLayout!=null&&loadingLayout.isLoading()&&isVisibleToUser){
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void jump2Index(IndexJumpEvent event) {
        // Moving from page 1 back to page 0 runs the bind check again, but only in the bind flow
        // after the replace screen has set authState to 4.
        if (event.fromIndex == 1 && event.toIndex == 0) {
            if(loginType==4&&authState==4){
                getPresenter().checkPhoneBind(getPhoneNumber(),thirdUnionId);
            }

        }
    }
}
