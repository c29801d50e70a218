/*
 * Handles login on a new device by phone and SMS code for a LoginVerifyCodeView through a
 * PhoneLoginModel. sendCode checks the identity phone and asks the model for a code; changeLogin
 * then sends that phone, the entered code, the app type and the LoginConfigHelper unique id to log
 * in. The view is told of success through onCodeSent or onLoginSuccess. On failure the view hides
 * loading after a send, or gets its next button back after a login.
 */
package app.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import app.login.model.PhoneLoginModel;
import app.login.view.LoginVerifyCodeView;
import app.helper.StringUtils2;
import app.vcode.ObtainVcodeBackBean;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 换设备登录
 */

public class LoginVerifyCodePresenter extends BasePresenter<PhoneLoginModel, LoginVerifyCodeView> {
    public LoginVerifyCodePresenter(LoginVerifyCodeView view) {
        super(view);
    }

    @Override
    protected PhoneLoginModel createModel() {
        return new PhoneLoginModel();
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int type) {
        // An invalid phone hides loading before returning, so the view must have started loading
        // before calling sendCode.
        if (!StringUtils2.isPhoneValid(getView().getIdentityPhone())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().hideLoading();
            return;
        }
        // The type argument goes to fetchList with a fixed third argument of 3, and onSuccess
        // returns the same type to the view.
        getModel().fetchList(getView().getIdentityPhone(), type,
                3, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                    @Override
                    public void onSuccess(ObtainVcodeBackBean data) {
                        getView().onCodeSent( type );
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        getView().hideLoading();
                        ToastUtils2.showCenter(baseModel.getStateInfo());
                        Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     * 换设备登录
     */
    public void changeLogin() {
        // Neither the phone nor the code is validated here, so an empty code reaches the model and
        // any rejection comes back through onException.
        getModel().loginByPhone(getView().getIdentityPhone(), getView().getVerifyCode(),
                Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(),
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        getView().onLoginSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error and a server-reported state both restore the next button
                        // and record a failure statistic, so the user can try again.
                        getView().restoreNextButton();
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtils2.showCenter(baseModel.getStateInfo());
                        getView().restoreNextButton();
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }
}
