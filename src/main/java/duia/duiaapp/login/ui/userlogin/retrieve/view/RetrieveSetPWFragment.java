/*
 * Last page of password retrieval: it collects the phone number and verification code posted by
 * earlier pages plus a new password typed here, and has the presenter set the new password. The
 * presenter reads the code through getAppId, the password through getAppToken and the phone
 * through getUid. It answers with close on success or onError on failure. close stores the value
 * Md5Util.encoder gives for the password in the local user record, finishes the activity and shows
 * a success toast.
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
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import agora.listeners.SessionListener;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import app.helper.StringUtils2;

import app.login.presenter2.RetrieveSetPWPresenter;

import vcodeevent.PasswordJumpEvent;
import vcodeevent.PhoneEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：修改密码
 */
@NBSInstrumented
public class RetrieveSetPWFragment extends MvpFragment<RetrieveSetPWPresenter> implements SessionListener {
    private TextView nextButton;  //下一步
    private TextView titleText;  //标题
    private TextView filterHintView; //密码过滤提示
    private ClearEditText passwordInput; //密码
    private LoginLoadingLayout loadingLayout;

    /**
     * Filled only by the PhoneEvent subscriber; null until then, and getUid returns it as is.
     */
    private String phone; //手机号码
    /**
     * Filled only by the PasswordJumpEvent subscriber; a later event with a non-empty code
     * replaces it.
     */
    private String vcode; //验证码

    @Override
    protected RetrieveSetPWPresenter createPresenter(PresenterContext presenterContext) {
        return new RetrieveSetPWPresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Eight or more characters enable the button; any other limits on the input come
                // from applyPasswordFilter below.
                if (s.length() >= 8) {
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
                    nextButton.setClickable(true);
                } else {
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner);
                    nextButton.setClickable(false);
                }
            }
        });

        StringUtils2.applyPasswordFilter(passwordInput, filterHintView);
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetpw;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nextButton = (TextView) FBIF(R.id.tv_registersetpw_next);
        titleText = (TextView) FBIF(R.id.iv_bindphone_title);
        filterHintView = (TextView) FBIF(R.id.tv_registersetpw_filterhint);
        passwordInput = (ClearEditText) FBIF(R.id.act_registersetpw_inputpw);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_registersetpw_loading);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Same title rule as the phone page: the changePW retrieveType extra switches to the
        // change-password wording.
        titleText.setText(getString(R.string.str_login_e_findpw));
        if (getActivity().getIntent() != null) {
            String eventName = getActivity().getIntent().getStringExtra("retrieveType");
            if (!TextUtils.isEmpty(eventName)) {
                if (eventName.equals("changePW")) {
                    titleText.setText(getText(R.string.str_login_e_changepw));
                }
            }
        }
        FBIF(R.id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public String getAppId() {
        return vcode;
    }

    @Override
    public String getAppToken() {
        // Spaces are stripped anywhere, so the string sent to the presenter and the one hashed in
        // close come from the same rule.
        return passwordInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public String getUid() {
        return phone;
    }

    @Override
    public void close() {
        // Recomputed from the input field, so it matches what the presenter sent only if the field
        // is unchanged since the click.
        String token = Md5Util.encoder(getAppToken());
        LoginUserInfoHelper.getInstance().updatePw(token);
        LoginUserInfoHelper.getInstance().updateDB();
        loadingLayout.showContent();
        // Finishes the whole activity and ends the flow; the toast uses the application context,
        // not the closing activity.
        getActivity().finish();
        ToastUtils2.showCenter(AppContextHolder.getAppContext().getString(R.string.toast_d_setnewpwsuccess));
    }

    @Override
    public void onError() {
        //出错时隐藏加载状态
        loadingLayout.showContent();
    }


    //可见性变化时隐藏加载状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingLayout != null && loadingLayout.isLoading()) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_registersetpw_next) {
            StringUtils2.hideKeyboard(getActivity());
            // Loading stays shown until the presenter calls close or onError, or the page's
            // visibility changes.
            loadingLayout.showLoading();
            getPresenter().setNewPassword();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneEvent event) {
        // Null or empty numbers are ignored, so any earlier value is kept.
        if (event.getPhoneNumber() != null && !TextUtils.isEmpty(event.getPhoneNumber())) {
            phone = event.getPhoneNumber();
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(PasswordJumpEvent event) {
        // Null or empty codes are ignored, so getAppId keeps returning the last good one.
        if (event.vcode != null && !TextUtils.isEmpty(event.vcode)) {
            vcode = event.vcode;
        }
    }

}
