/*
 * Routes third-party login for a ThirdLoginView through a RegisterModel, with the same branching
 * as LoginPresenter's login but simpler error handling. login() saves the exempt token and sends
 * loginType 4 to bindLogin when both WeChat ids are present. Other types go to faceLogin or
 * thirdLogin depending on LoginConstants.FACE_CHECK_IS_OPEN. faceLogin, thirdLogin and bindLogin
 * call the model's register, resetPassword and changePassword, and every success passes the
 * UserInfoEntity to onUserInfoResult. Failures are reported through onThirdLoginResult: -1 for
 * request errors or a missing model, 1 for server exceptions, and state codes are never examined.
 */
package app.login.presenter;

import android.text.TextUtils;

import app.login.model.RegisterModel;
import app.login.view.ThirdLoginView;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class ThirdLoginPresenter extends BasePresenter<RegisterModel, ThirdLoginView> {
    public ThirdLoginPresenter(ThirdLoginView t) {
        super(t);
    }

    /**
     * Supplies a new RegisterModel to the base class.
     */
    @Override
    protected RegisterModel createModel() {
        return new RegisterModel();
    }
    /**
     * @param exemptToken   登录返的token
     * @param loginType     三方类型
     * @param weChatOpenid  微信登录成功返回的openid
     * @param weChatUnionId 微信登录成功返回的unionId
     */
    public void login(String exemptToken, int loginType, String weChatOpenid, String weChatUnionId) {
        //获取exemptToken成功 统一请求
        getView().showLoading();
        // The token is saved before branching, so it is stored even on the binding path, whose
        // request does not take it.
        ShareCommonStore.saveExemptToken(exemptToken);
        // The flag only changes the non-binding path: faceLogin (register) when set, thirdLogin
        // (resetPassword) otherwise; loginType 4 is handled the same way in both branches.
        if (LoginConstants.FACE_CHECK_IS_OPEN){//人脸验证方式登录
            //绑定
            if (loginType == 4){
                // If either WeChat id is null or empty, no request is sent and the view gets
                // onThirdLoginResult(4, -1) with a toast.
                if (TextUtils.isEmpty(weChatOpenid) || TextUtils.isEmpty(weChatUnionId)){
                    ToastUtils2.showCenter("绑定失败,请稍后再试！");
                    getView().onThirdLoginResult(loginType, -1);
                }else {
                    // isTransfer is always false when called from login().
                    bindLogin(false,weChatOpenid,weChatUnionId);
                }
            }else {
                faceLogin(exemptToken,loginType);
            }

        }else {
            //绑定
            if (loginType == 4){
                if (TextUtils.isEmpty(weChatOpenid) || TextUtils.isEmpty(weChatUnionId)){
                    ToastUtils2.showCenter("绑定失败,请稍后再试！");
                    getView().onThirdLoginResult(loginType, -1);
                }else {
                    bindLogin(false,weChatOpenid,weChatUnionId);
                }
            }else {
                thirdLogin(exemptToken,loginType);
            }
        }

    }

    /**
     * 提交登录/注册
     *
     * @param exemptToken   登录返的token
     * @param loginType     三方类型
     */
    private void thirdLogin(String exemptToken, int loginType) {
        // Without a model nothing is sent; the view, if non-null, gets onThirdLoginResult(1, -1).
        if (getModel() != null) {
            // The view result codes below are fixed to type 1 whatever loginType was passed; the
            // token and type go only into the request.
            getModel().resetPassword(exemptToken,loginType, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Request errors show the generic error string resource; server
                            // exceptions below show no toast, only the view callback and a log
                            // line.
                            getView().onThirdLoginResult(1, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            getView().onThirdLoginResult(1, 1);
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdLoginResult(1, -1);
            }
        }
    }

    /**
     * 绑定登录
     */
    private void bindLogin(boolean isTransfer, String weChatOpenid, String weChatUnionId) {
        if (getModel() != null) {
            // The request is built from the WeChat ids, app type, unique id and LOGINTYPE, with no
            // exempt token.
            getModel().changePassword(isTransfer, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId()
                    , LoginConstants.LOGINTYPE,weChatOpenid,weChatUnionId, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            getView().onThirdLoginResult(4, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // A server exception reports (4, 1) with no toast.
                            getView().onThirdLoginResult(4, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdLoginResult(4, -1);
            }
        }
    }

    /**
     * 提交登录/注册
     *
     * @param exemptToken   登录返的token
     * @param loginType     三方类型
     */
    public void faceLogin(String exemptToken, int loginType) {
        // This method is public, so a caller can reach it without login(), skipping the
        // showLoading and token save done there.
        if (getModel() != null) {
            getModel().register(exemptToken, loginType, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            getView().onThirdLoginResult(1, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // Unlike LoginPresenter.faceLogin, the state code is not examined
                            // here: every server exception reports (1, 1) with no face flow and no
                            // toast.
                            getView().onThirdLoginResult(1, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdLoginResult(1, -1);
            }
        }
    }
}
