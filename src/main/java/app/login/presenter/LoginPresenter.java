/*
 * Drives the login screen's server requests: one-key login, third-party login, face-check login
 * and WeChat binding. Each request goes through an OneKeyLoginModel, and its callbacks report back
 * to the LoginView. login() is the entry point once a third-party token is obtained. It saves the
 * token, sends loginType 4 to bindLogin, and sends other types to faceLogin or thirdLogin
 * depending on the global LoginConstants.FACE_CHECK_IS_OPEN flag. oneKeyLogin() first sets
 * registration statistics through reportRegisterParams, then asks the model to log in with the
 * token and mode the view supplies. Server state codes -4, -5 and -6 mostly hand off to identity
 * verification or FaceLoginHelper instead of finishing the login.
 */
package app.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.account.AppInfoUtils;
import app.login.model.OneKeyLoginModel;
import app.login.view.LoginView;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The model type parameter decides which request methods are available; createModel gives the base
 * class a new OneKeyLoginModel.
 */
@NBSInstrumented
public class LoginPresenter extends BasePresenter<OneKeyLoginModel, LoginView> {

    public LoginPresenter(LoginView t) {
        super(t);
    }

    @Override
    protected OneKeyLoginModel createModel() {
        return new OneKeyLoginModel();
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
        // request never takes it, and even when binding is refused for missing ids.
        ShareCommonStore.saveExemptToken(exemptToken);
        // Both branches treat loginType 4 the same way; the flag only decides whether other types
        // go to faceLogin, which handles the face states -4/-5/-6, or to thirdLogin, which does
        // not.
        if (LoginConstants.FACE_CHECK_IS_OPEN){//人脸验证方式登录
            //绑定
            if (loginType == 4){
                // Binding needs both WeChat ids; if either is null or empty no request is sent,
                // and the view gets onThirdPartyLogin(4, -1) (loginType is 4 here) along with a
                // toast.
                if (TextUtils.isEmpty(weChatOpenid) || TextUtils.isEmpty(weChatUnionId)){
                    ToastUtils2.showCenter("绑定失败,请稍后再试！");
                    getView().onThirdPartyLogin(loginType, -1);
                }else {
                    // isTransfer is always false when called from this method.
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
                    getView().onThirdPartyLogin(loginType, -1);
                }else {
                    bindLogin(false,weChatOpenid,weChatUnionId);
                }
            }else {
                thirdLogin(exemptToken,loginType);
            }
        }

    }

    /**
     * 一键登录
     */
    public void oneKeyLogin() {
        // Statistics are set before the request goes out, with an empty scene argument;
        // reportRegisterParams decides where the other values come from.
        reportRegisterParams("");
        // Token and mode are read from the view at call time; the unique id comes from
        // LoginConfigHelper.initAndGetUniqueId(), as in the other request paths.
        getModel().oneKeyLogin(getView().getLoginToken(), getView().getLoginMode(), LoginConstants.LOGINTYPE,
                LoginConstants.REGISTER_SOURCE, LoginConfigHelper.initAndGetUniqueId(),
                new MVPModelCallbacks<OnekeyUserInfoEntity>() {
                    @Override
                    public void onSuccess(OnekeyUserInfoEntity onekeyUserInfoEntity) {
                        // A success without an entity or without its users field counts as failure
                        // and sends the view to another login method.
                        if (onekeyUserInfoEntity != null && onekeyUserInfoEntity.users != null) {
                            getView().onLoginSuccess(onekeyUserInfoEntity.users);
                            //判断是否是注册成功
                            if (onekeyUserInfoEntity.resultType == 2) {//注册成功
                                // The flag is a static in LoginConstants; it is set here and never
                                // cleared in this class.
                                LoginConstants.is_register_login = true;//注册登录成功
                                Log.e("一键登录", ">>>>>>>注册成功啦啦啦啦啦");
                            }
                        } else {
                            getView().toOtherLogin();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the view falls back to other login methods and the
                        // failure is recorded through UmengTJHelper.
                        getView().toOtherLogin();
                        UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // Each face branch casts getResInfo() to OnekeyUserInfoEntity, so for
                        // these states the payload must be of that type or a ClassCastException
                        // follows; -4 passes getUserInfoEntity(), while -5 and -6 pass the users
                        // field.
                        if (model.getState() == -4) {//强制人脸
                            //首次注册强制设置人脸
                            getView().goToIdentityVerify(model.getState(), ((OnekeyUserInfoEntity) model.getResInfo()).getUserInfoEntity());
                        } else if (model.getState() == -6) {//强制设置人脸
                            // Loading is hidden before the face flow starts for -6 and -5, but not
                            // for -4.
                            getView().dismissLoading();
                            FaceLoginHelper.getInstance().startFaceLogin(-6, ((OnekeyUserInfoEntity) model.getResInfo()).users);
                        } else if (model.getState() == -5) {//自主设置人脸
                            getView().dismissLoading();
                            // When Internal_permissions is set, the optional face setup is skipped
                            // and the login completes as on success.
                            if (LoginConstants.Internal_permissions) {
                                getView().onLoginSuccess(((OnekeyUserInfoEntity) model.getResInfo()).users);
                            } else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, ((OnekeyUserInfoEntity) model.getResInfo()).users);
                            }
                        } else {
                            // Any other state code falls back to other login methods and records
                            // the failure, as onError does.
                            getView().toOtherLogin();
                            UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                        }

                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + model.getStateInfo());
                    }
                });
    }


    /**
     * 提交登录/注册
     *
     * @param exemptToken   登录返的token
     * @param loginType     三方类型
     */
    private void thirdLogin(String exemptToken, int loginType) {
        // Without a model no request is made; the view, if non-null, gets onThirdPartyLogin(1, -1)
        // directly.
        if (getModel() != null) {
            // Calls loginWithCode, while faceLogin calls login; the view result codes below are
            // fixed to type 1 whatever loginType was passed.
            getModel().loginWithCode(exemptToken,loginType, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // -1 is reported for a request error or a missing model; the
                            // server-exception path below reports 1.
                            getView().onThirdPartyLogin(1, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            getView().onThirdPartyLogin(1, 1);
                            // Server exceptions show the server's stateInfo text, while request
                            // errors show the generic error string resource.
                            ToastUtils2.showCenter(baseModel.getStateInfo());
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdPartyLogin(1, -1);
            }
        }
    }

    /**
     * 绑定登录
     */
    private void bindLogin(boolean isTransfer, String weChatOpenid, String weChatUnionId) {
        // Same missing-model rule as thirdLogin, but the view gets type 4.
        if (getModel() != null) {
            // The exempt token is not passed here; the request is built from the WeChat ids, app
            // type, unique id and LOGINTYPE.
            getModel().loginWithSession(isTransfer, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId()
                    , LoginConstants.LOGINTYPE,weChatOpenid,weChatUnionId, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            getView().onThirdPartyLogin(4, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // Unlike thirdLogin, a server exception here shows no toast; only the
                            // view callback and the log run.
                            getView().onThirdPartyLogin(4, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdPartyLogin(4, -1);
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
        // This method is public, so it can be called without login(), which skips the showLoading
        // and token save done there.
        if (getModel() != null) {
            getModel().login(exemptToken, loginType, Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().onUserInfoResult(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable error) {
                            getView().onThirdPartyLogin(1, -1);
                            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + error.getMessage());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // States -4, -6 and -5 cast getResInfo() to UserInfoEntity, so the
                            // payload must be of that type for those codes.
                            if (baseModel.getState() == -4) {//强制人脸
                                //首次注册强制设置人脸
                                getView().goToIdentityVerify(baseModel.getState(), (UserInfoEntity) baseModel.getResInfo());
                            }else if (baseModel.getState() == -6) {//强制设置人脸
                                FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) baseModel.getResInfo());
                            }  else if (baseModel.getState() == -5) {//自主设置人脸
                                FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) baseModel.getResInfo());
                            }  else {
                                ToastUtils2.showCenter(baseModel.getStateInfo());
                            }
                            // Every state other than -5 and -6 gets the stateInfo toast here, so
                            // -4 also shows the server message besides opening identity
                            // verification.
                            if ((baseModel.getState() != -5 && baseModel.getState() != -6)) {
                                ToastUtils2.showCenter(baseModel.getStateInfo());
                            }
                            // Whatever the state, the view is then told (1, 1), including when a
                            // face flow was started above.
                            getView().onThirdPartyLogin(1, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + baseModel.getStateInfo());
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onThirdPartyLogin(1, -1);
            }
        }
    }

    /**
     * 一键登录手动埋点上报
     */
    private void reportRegisterParams(String scene) {
        // Statistics come from one of three sources, checked in order: the LoginIntentHelper
        // bundle if both scene and position are non-empty, else the JSON stored in
        // ShareCommonStore, else fixed defaults.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        if (bundle == null || TextUtils.isEmpty(bundle.getString("scene")) || TextUtils.isEmpty(bundle.getString("position"))) {
            if (TextUtils.isEmpty(ShareCommonStore.getLoginTongjiParams())) {
                // Fixed defaults: sku -1, scene "other", position "r_other", and empty chat and
                // option ids.
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other",
                        PerfectWeixinHelper.getSerialNumber(), "-1", scene,
                        "-1", -1, "", "");
                // Debug builds also show a long toast and log the chosen scene and position; the
                // message prefix differs per source.
                if (AppInfoUtils.isDebug2()) {
                    Toast.makeText(AppContextHolder.getContext(), "33>>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                    Log.e("login模块", "注册-->场景位置-->22>>scene:other>>position:r_other");
                }
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            } else {
                // The stored string is only checked for emptiness before Gson parses it into
                // TongjiParamsEntity.
                TongjiParamsEntity mTongjiParamsEntity = NBSGsonInstrumentation.fromJson(new Gson(), ShareCommonStore.getLoginTongjiParams(), TongjiParamsEntity.class);
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), mTongjiParamsEntity.getSku(), mTongjiParamsEntity.getScene(), mTongjiParamsEntity.getPosition(),
                        PerfectWeixinHelper.getSerialNumber(), "-1",
                        scene, "-1", -1, mTongjiParamsEntity.getChatId(), mTongjiParamsEntity.getOptionIds());
                if (AppInfoUtils.isDebug2()) {
                    Toast.makeText(AppContextHolder.getContext(), "22>>>scene:" + mTongjiParamsEntity.getScene() + ">>position:" + mTongjiParamsEntity.getPosition(), Toast.LENGTH_LONG).show();
                    Log.e("login模块", "注册-->场景位置-->22>>scene:" + mTongjiParamsEntity.getScene() + ">>position:" + mTongjiParamsEntity.getPosition());
                }
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            }

        } else {
            // bundle.getInt returns 0 when "sku" is absent, and chatId and optionIds are null when
            // those keys are missing.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"),
                    bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1",
                    scene, "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            if (AppInfoUtils.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(), "11>>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:-1,getIsPlan:-1");
        }
    }
}
