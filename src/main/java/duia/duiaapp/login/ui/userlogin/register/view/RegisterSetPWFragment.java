/*
 * Registration step where the user sets a password. It reuses RegisterSetNickPresenter and the
 * IRegisterSetView contract, but calls registerUser straight from the next button without a
 * nickname check. Phone and code come from the intent extras or from later PhoneEvent and
 * VcodeSentEvent. Each new 11-character number also refreshes maskedPhone, which getNickName
 * returns in place of a typed nickname. Success is handled as on the nickname screen: store the
 * sid and the user, then open RegisterEndActivity or end the login flow.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import registerevent.PhoneEvent;
import registerevent.VcodeSentEvent;

import app.helper.StringUtils2;

import registerview.IRegisterSetView;

import login.register.RegisterSetNickPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.LoginStateManager;

import app.login.data.LoginDataManager;

@NBSInstrumented
public class RegisterSetPWFragment extends MvpFragment<RegisterSetNickPresenter> implements IRegisterSetView {

    private TextView nextButton;
    private ClearEditText passwordInput;
    private String phoneNumber;
    private int taskType;
    private String verifyCode;
    private TextView titleView;
    private TextView filterHint;
    private LoginLoadingLayout loadingLayout;
    /**
     * Empty until an 11-character phone number arrives; 11 is the only length that gets masked.
     */
    String maskedPhone = "";
    @Override
    protected RegisterSetNickPresenter createPresenter(PresenterContext presenterContext) {
        return new RegisterSetNickPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {

        if (getActivity().getIntent().getStringExtra("phone") != null  && getActivity().getIntent().getStringExtra("code") != null){
            taskType = getActivity().getIntent().getIntExtra("task",-1);
            phoneNumber = getActivity().getIntent().getStringExtra("phone");
            verifyCode = getActivity().getIntent().getStringExtra("code");
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                // Keeps the first three and last four digits, e.g. "12345678901" becomes
                // "123****8901"; a number of any other length leaves maskedPhone as it was.
                maskedPhone = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7, 11);
            }

        }

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        nextButton = (TextView)FBIF(R.id.tv_registersetpw_next);
        passwordInput = (ClearEditText)FBIF(R.id.act_registersetpw_inputpw);
        titleView = (TextView)FBIF(R.id.iv_bindphone_title);
        filterHint = (TextView) FBIF(R.id.tv_registersetpw_filterhint);
        loadingLayout = (LoginLoadingLayout)FBIF(R.id.fl_registersetpw_loading);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        FBIF(R.id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);//隐藏这个控件
        // Only task 11 picks the alternative title.
        if (taskType!= -1 && taskType == 11){
            titleView.setText(AppContextHolder.getContext().getString(R.string.str_login_e_setpw));
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

        BindingClickHelper.bindClick(nextButton,this);

        BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // The button unlocks at 8 raw characters, spaces included; onClick checks again on
                // the stripped text.
                if (charSequence.length() >= 8){
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(true);
                }else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });

        StringUtils2.bindClearIcon(passwordInput,filterHint);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (v.getId() == R.id.tv_registersetpw_next){

            StringUtils2.hideKeyboard(getActivity());

            // Rejects empty input, fewer than 8 or more than 20 characters after space removal, or
            // text StringUtils2.isValidPassword refuses, all with the same toast; e.g. "abc d1234"
            // enables the button at 9 characters and still meets the length rule at 8 once
            // stripped.
            if (TextUtils.isEmpty(getPasswordInput()) || getPasswordInput().length()<8 || (getPasswordInput().length()>20) || !StringUtils2.isValidPassword(getPasswordInput())){
                ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erronlength));
            }else {
                // Loading stays until onRegisterSuccess or hideLoading switches back to content.
                loadingLayout.showLoading();
                //校验密码合法性，然后注册用户
                getPresenter().registerUser();
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left empty: nothing on this screen calls checkNickname, and registration starts from
     * onClick.
     */
    @Override
    public void onCheckStart(String validStr) {

    }

    @Override
    public void onCheckResult(String names) {

    }



    @Override
    public void onRegisterSuccess(UserInfoEntity userInfo) {

        // Same order and error handling as the nickname screen: any exception is printed and the
        // remaining steps, leaving the screen included, are skipped.
        try {
            loadingLayout.showContent();
            //友盟统计注册成功
            UmengTJHelper.tjRegisterSuccessUmg("手机号注册成功");

            ShareCommonStore.saveUserInfoSid(userInfo.getSid());

            LoginDataManager.getInstance().insertUser(getActivity(),userInfo);

            //跳转注册结束页面或者结束登录流程
            if (LoginConstants.IS_NEED_REGISTER_ENDVIEW){
                startActivity(new Intent(getActivity(),RegisterEndActivity.class));
            }else {
                LoginStateManager.getInstance().finishLoginFlow(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneEvent phoneEvent){
        if (phoneEvent.phone != null && !TextUtils.isEmpty(phoneEvent.phone)){
            phoneNumber = phoneEvent.phone;
            // Recomputes the mask so getNickName follows the newest number.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11){
                maskedPhone = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,11);
            }
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(VcodeSentEvent vcodeSentEvent){
        if (vcodeSentEvent.code != null && !TextUtils.isEmpty(vcodeSentEvent.code)){
            // Only a non-empty code replaces the value from the intent.
            verifyCode = vcodeSentEvent.code;
        }
    }

    @Override
    public String getPassword() {
        //去除空格
        return getPasswordInput();
    }

    @Override
    public void hideLoading() {

        // Null until findView runs.
        if (loadingLayout != null)loadingLayout.showContent();
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser)
            loadingLayout.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the field, trims it and strips every space; the onClick checks and getPassword both
     * use this value.
     */
    public String getPasswordInput() {
        return passwordInput.getText().toString().trim().replaceAll(" ","");
    }



    @Override
    public String getNickName() {
        // Returns the masked number rather than any typed text; it is "" when no 11-character
        // number has arrived.
        return maskedPhone;
    }
}
