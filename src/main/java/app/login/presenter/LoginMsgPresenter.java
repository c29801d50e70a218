/*
 * Runs login by phone number and SMS code for a LoginMsgView. It reads the phone and code from the
 * view and passes them to a UserModel with the app type, a unique id from LoginConfigHelper and
 * LoginConstants.LOGINTYPE, then reports back through view callbacks. login() picks one of two
 * model calls based on LoginConstants.FACE_CHECK_IS_OPEN, and only the face path sends server
 * states -6 and -5 to FaceLoginHelper. sendCode checks the phone before requesting a code, and
 * verifyCode checks a received code and then moves on to registration. Each result comes back
 * through one of three MVPModelCallbacks branches: onSuccess, onError for a thrown failure, or
 * onException for a state the server reports.
 */
package app.login.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import app.login.model.UserModel;
import app.login.view.LoginMsgView;
import app.helper.StringUtils2;
import app.vcode.ObtainVcodeBackBean;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 验证码登录
 */

public class LoginMsgPresenter extends BasePresenter<UserModel, LoginMsgView> {
    public LoginMsgPresenter(LoginMsgView view) {
        super(view);
    }

    @Override
    protected UserModel createModel() {
        return new UserModel();
    }

    /**
     * Login path used when face checking is off, reached only through login(). It goes through the
     * model's bindThirdParty call with the same arguments that faceVerifyCodeLogin passes to
     * bindPhone.
     */
    private void verifyCodeLogin() {
        getModel().bindThirdParty(getView().getPhone(), getView().getVerifyCode(),
                Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId()
                , LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        getView().onLoginSuccess(data);
                    }

                    // A thrown failure and a server-reported state both end in onRequestFinished,
                    // so the view can end its waiting state on every outcome except success.
                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        getView().onRequestFinished();
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtils2.showCenter(baseModel.getStateInfo());
                        getView().onRequestFinished();
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     * Face-check variant of the code login. It differs from verifyCodeLogin only in the model call
     * and in how onException treats states -6 and -5.
     */
    public void faceVerifyCodeLogin() {
        getModel().bindPhone(getView().getPhone(), getView().getVerifyCode(),
                Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId()
                , LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        getView().onLoginSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        getView().onRequestFinished();
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        // States -6 and -5 start the face login flow and pass on their own code.
                        // The cast requires getResInfo() to hold a UserInfoEntity for those
                        // states, or a ClassCastException is thrown. Any other state shows the
                        // server's stateInfo text.
                        if (baseModel.getState() == -6) {
                            FaceLoginHelper.getInstance().startFaceLogin(-6,(UserInfoEntity) baseModel.getResInfo());
                        } else if (baseModel.getState() == -5) {
                            FaceLoginHelper.getInstance().startFaceLogin(-5,(UserInfoEntity) baseModel.getResInfo());
                        }else {
                            ToastUtils2.showCenter(baseModel.getStateInfo());
                        }
                        // Runs after every branch above, including the face-login ones, so the
                        // view's pending request always ends here.
                        getView().onRequestFinished();
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }


    /**
     * Single entry point for the login button. The flag is read on each call, so a change to it
     * applies to the next login.
     */
    public void login() {
        if(LoginConstants.FACE_CHECK_IS_OPEN) {
            //人脸识别打开
            faceVerifyCodeLogin();
        } else {
            //人脸识别未打开
            verifyCodeLogin();
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int openFace, final int type) {
        // An invalid number stops the request before any network call. The only feedback is a
        // toast, and no view callback runs.
        if ( !StringUtils2.isPhoneValid(getView().getPhone())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        // The openFace and type arguments go to the model unchanged. They are final so the
        // callbacks can send the same values back to the view.
        getModel().fetchCourses(getView().getPhone(), openFace, type,
                new MVPModelCallbacks<ObtainVcodeBackBean>() {
                    @Override
                    public void onSuccess(ObtainVcodeBackBean data) {
                        // Returns the caller's own openFace and type, so the view knows which
                        // request succeeded.
                        getView().onCodeSent(openFace,type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        // Only state -6 goes to the view, as onLoginFailed with openFace. Every
                        // other state is shown as the server's message. Both cases are logged to
                        // UmengTJHelper.
                        if (baseModel.getState() == -6) {
                            getView().onLoginFailed(openFace, baseModel.getState());
                        }  else {
                            ToastUtils2.showCenter(baseModel.getStateInfo());
                        }
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     *  验证短信验证码是否有效
     */
    public void verifyCode() {
        // An empty phone or code stops the check with one shared message. Neither value is
        // format-checked here.
        if (TextUtils.isEmpty( getView().getVerifyCode()) || TextUtils.isEmpty( getView().getPhone())){
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_login_e_code));
            return;
        }
        // The model call named sendCode is the one that checks the code here. It takes the phone
        // and code and returns a String result that onSuccess does not use.
        getModel().sendCode(getView().getPhone(), getView().getVerifyCode(),
                new MVPModelCallbacks<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // After the code is accepted, the phone and code are read from the view
                        // again and passed on to registration.
                        getView().toRegister(getView().getPhone(), getView().getVerifyCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误处理
                        getView().onRequestFinished();
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtils2.showCenter(baseModel.getStateInfo());
                        getView().onRequestFinished();
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onException:" + baseModel.getStateInfo());
                    }
                });
    }
}
