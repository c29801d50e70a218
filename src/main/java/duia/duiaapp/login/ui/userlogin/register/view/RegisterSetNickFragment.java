/*
 * Final registration step where the user picks a nickname. The phone number and verification code
 * come from the activity's intent extras, and non-empty PhoneEvent and VcodeSentEvent values from
 * the EventBus replace them. Pressing finish calls checkNickname on RegisterSetNickPresenter.
 * onCheckResult shows up to three suggested nicknames the user can tap into the input, while
 * onCheckStart calls registerUser. On onRegisterSuccess the session id and user record are stored.
 * Then, as LoginConstants.IS_NEED_REGISTER_ENDVIEW decides, either RegisterEndActivity opens or
 * the login flow ends.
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

import registerevent.PasswordEvent;
import registerevent.PhoneEvent;
import registerevent.VcodeSentEvent;

import app.helper.StringUtils2;

import registerview.IRegisterSetView;

import login.register.RegisterSetNickPresenter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.LoginStateManager;

import app.login.data.LoginDataManager;

@NBSInstrumented
public class RegisterSetNickFragment extends MvpFragment<RegisterSetNickPresenter> implements IRegisterSetView {


    private TextView finishButton;
    private ClearEditText nickInput;

    /**
     * Filled from the "phone" extra, then overwritten by any non-empty PhoneEvent.
     */
    private String phoneNumber;
    private TextView repetitionHint1;
    private TextView repetitionHint2;
    private TextView repetitionHint3;
    private TextView repetitionHint;
    /**
     * From the "task" extra, -1 when that extra is missing; stays 0 when the phone or code extra
     * is absent, because the reading block is skipped.
     */
    private int taskType;
    private String verifyCode;
    private String password;
    private LoginLoadingLayout loadingLayout;
    private TextView titleView;

    @Override
    protected RegisterSetNickPresenter createPresenter(PresenterContext presenterContext) {
        return new RegisterSetNickPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {

        // Both phone and code must be present for any extra to be read; if either is missing, all
        // three fields keep their defaults until events fill phone and code.
        if (getActivity().getIntent().getStringExtra("phone") != null  && getActivity().getIntent().getStringExtra("code") != null){
            taskType = getActivity().getIntent().getIntExtra("task",-1);
            phoneNumber = getActivity().getIntent().getStringExtra("phone");
            verifyCode = getActivity().getIntent().getStringExtra("code");
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {

        finishButton = (TextView) FBIF(R.id.tv_registersetnick_finish);
        nickInput = (ClearEditText)FBIF(R.id.act_registersetnick_inputnick);
        //昵称重复时显示推荐昵称，hint + 3个textview
        repetitionHint1 = (TextView)FBIF(R.id.tv_login_repetition_hint1);
        repetitionHint2 = (TextView)FBIF(R.id.tv_login_repetition_hint2);
        repetitionHint3 = (TextView)FBIF(R.id.tv_login_repetition_hint3);
        repetitionHint = (TextView) FBIF(R.id.tv_login_repetition_hint);

        titleView = (TextView)FBIF(R.id.tv_registervcode_title);
        loadingLayout = (LoginLoadingLayout)FBIF(R.id.fl_registersetnick_loading);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // Only task 11 changes the title; any other value, including a missing -1 or an unset 0,
        // keeps the layout's title.
        if (taskType!= -1 && taskType == 11){
            titleView.setText(AppContextHolder.getContext().getString(R.string.str_login_e_setnick));
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

        BindingClickHelper.bindClick(finishButton,this);
        BindingClickHelper.bindClick(repetitionHint1,this);
        BindingClickHelper.bindClick(repetitionHint2,this);
        BindingClickHelper.bindClick(repetitionHint3,this);

        BindingClickHelper.bindTextChanges(nickInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Any non-empty text, spaces included, enables finish; clearing the field disables
                // it again.
                if (charSequence.length() > 0){
                    LoginUISettingHelper.setClick(finishButton);
                    finishButton.setClickable(true);
                }else {
                    LoginUISettingHelper.setNoClick(finishButton);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (v.getId() == R.id.tv_registersetnick_finish){

            StringUtils2.hideKeyboard(getActivity());

            if (!StringUtils2.isNetworkAvailable()){
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Loading is shown before the check; onCheckResult clears it, and onCheckStart shows
            // it again for the registration request.
            loadingLayout.showLoading();
            //检查昵称的合法性，第一步
            getPresenter().checkNickname();

        }else if (v.getId() == R.id.tv_login_repetition_hint1){

            //点击昵称推荐的时候，直接把昵称TextView中的字段显示到文本框中
            nickInput.setText(repetitionHint1.getText().toString());

        }else if (v.getId() == R.id.tv_login_repetition_hint2){
            // Setting text fires the text watcher, so picking a suggestion also enables the finish
            // button.
            nickInput.setText(repetitionHint2.getText().toString());
        }else if (v.getId() == R.id.tv_login_repetition_hint3){
            nickInput.setText(repetitionHint3.getText().toString());
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Trims and removes every space, so "ab c" becomes "abc"; the length tests in the text watcher
     * and onCheckResult use the unstripped field text instead.
     */
    @Override
    public String getNickName() {

        //去除空格
        return nickInput.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public void onCheckResult(String msg) {
        // A failure while restoring the content view is printed and ignored, so the suggestions
        // below are still shown.
        try {
            loadingLayout.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //去掉首尾字符和空格，按逗号切分为最多三个推荐昵称，然后展示到三个TextView
        StringBuilder sb = new StringBuilder(msg);
        // For msg "[a, b, c]" the first and last characters are dropped and spaces removed, giving
        // "a,b,c".
        msg = sb.substring(1, msg.length() - 1).replace(" ","");
        // Limit 3 caps the list at three entries; with four names the third holds the rest, e.g.
        // "a,b,c,d" gives a, b and "c,d".
        List<String> nicknames = Arrays.asList(msg.split(",",3));

        // Measured on the raw input text; at 7 or more characters the three suggestion views are
        // hidden and only the general hint line is shown.
        if (nickInput.getText().length() <7){//小于7个字符

            repetitionHint1.setVisibility(View.VISIBLE);
            repetitionHint2.setVisibility(View.VISIBLE);
            repetitionHint3.setVisibility(View.VISIBLE);

            repetitionHint1.setText(nicknames.get(0));
            repetitionHint2.setText(nicknames.get(1));
            repetitionHint3.setText(nicknames.get(2));

        } else {
            repetitionHint1.setVisibility(View.GONE);
            repetitionHint2.setVisibility(View.GONE);
            repetitionHint3.setVisibility(View.GONE);
        }

        // The hint line is shown in both branches.
        repetitionHint.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCheckStart(String nickname) {
        //显示加载并注册用户
        loadingLayout.showLoading();
        // Registration is requested from here, not directly from the finish click.
        getPresenter().registerUser();
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity userInfo) {

        // Everything runs inside one try: if any step throws, the error is printed and the later
        // steps, including leaving the screen, are skipped.
        try {
            loadingLayout.showContent();
            //友盟统计注册成功
            UmengTJHelper.tjRegisterSuccessUmg("手机号注册成功");

            // The sid is stored before the user record is inserted and before the flow ends or the
            // end screen opens.
            ShareCommonStore.saveUserInfoSid(userInfo.getSid());

            LoginDataManager.getInstance().insertUser(getActivity(),userInfo);

            //跳转注册结束页面或者结束登录流程
            if (LoginConstants.IS_NEED_REGISTER_ENDVIEW){
                // RegisterEndActivity then ends the flow itself when its button or the Back key is
                // pressed.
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
        // Only non-empty values replace the field, so an empty event cannot erase a number taken
        // from the intent.
        if (phoneEvent.phone != null && !TextUtils.isEmpty(phoneEvent.phone)){
            phoneNumber = phoneEvent.phone;
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(VcodeSentEvent vcodeSentEvent){
        if (vcodeSentEvent.code != null && !TextUtils.isEmpty(vcodeSentEvent.code)){
            // Likewise only a non-empty code replaces the one from the intent.
            verifyCode = vcodeSentEvent.code;
        }
    }
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPassword(PasswordEvent passwordEvent){
        throw null;
    }

    @Override
    public void hideLoading() {

        // Null until findView runs.
        if (loadingLayout != null)
            loadingLayout.showContent();
    }

    @Override
    public String getPassword() {
        return password;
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
        // Becoming visible while still loading drops back to content; the null check covers calls
        // before findView.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser)
            loadingLayout.showContent();
        super.setUserVisibleHint(isVisibleToUser);
    }
}
