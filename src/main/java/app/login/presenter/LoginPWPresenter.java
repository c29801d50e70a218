/*
 * Runs account-and-password login for a LoginPWView through a QuickLoginModel. login() chooses
 * between loginByQuick and loginByPassword based on LoginConstants.FACE_CHECK_IS_OPEN. Both paths
 * send the account, password, app type and LoginConfigHelper unique id, and show success through
 * onLoginSuccess. Server state -4 counts as a success when LoginConstants.Internal_permissions is
 * set; otherwise the view is asked to handle permission. The face path also routes states -6 and
 * -5 to FaceLoginHelper. Every failure branch hides the loading indicator and logs to
 * UmengTJHelper.
 */
package app.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import app.login.model.QuickLoginModel;
import app.login.view.LoginPWView;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 密码登录
 */

public class LoginPWPresenter extends BasePresenter<QuickLoginModel, LoginPWView> {
    public LoginPWPresenter(LoginPWView view) {
        super(view);
    }

    @Override
    protected QuickLoginModel createModel() {
        return new QuickLoginModel();
    }

    /**
     * Password login used when face checking is off, reached only through login().
     */
    private void passWordLogin() {
        getModel().loginByQuick(getView().getAccount(), getView().getPassword(), Constants.getAPPTYPE(),
                LoginConfigHelper.initAndGetUniqueId(), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        getView().onLoginSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        // 错误处理
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        // State -4 still carries a UserInfoEntity in getResInfo(), and the cast
                        // depends on that. With Internal_permissions set, the user is logged in
                        // with it directly. Otherwise the state, the entity, the view's login type
                        // and its device id go to onPermissionRequired.
                        if (baseModel.getState() == -4) {
                            if (LoginConstants.Internal_permissions){
                                //内部权限直接登录
                                getView().onLoginSuccess((UserInfoEntity) baseModel.getResInfo());
                            }else {
                                getView().onPermissionRequired(baseModel.getState(),
                                        (UserInfoEntity) baseModel.getResInfo(),
                                        getView().getLoginType(), getView().getDeviceId());
                            }
                        } else {
                            ToastUtils2.showCenter(baseModel.getStateInfo());
                        }
                        // Runs after both -4 outcomes as well, so hideLoading and the failure
                        // statistic follow even the internal-permission login.
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     * Face-check variant. It keeps the -4 handling of passWordLogin and adds branches for -6 and
     * -5.
     */
    public void facePassWordLogin() {
        getModel().loginByPassword(getView().getAccount(), getView().getPassword(), Constants.getAPPTYPE(),
                LoginConfigHelper.initAndGetUniqueId(), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        getView().onLoginSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        // 错误处理
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        if (baseModel.getState() == -4) {
                            if (LoginConstants.Internal_permissions){
                                //内部权限直接登录
                                getView().onLoginSuccess((UserInfoEntity) baseModel.getResInfo());
                            }else {
                                getView().onPermissionRequired(baseModel.getState(),
                                        (UserInfoEntity) baseModel.getResInfo(),
                                        getView().getLoginType(), getView().getDeviceId());
                            }
                        } else if (baseModel.getState() == -6) {
                            // State -6 always starts face login, even when Internal_permissions is
                            // set.
                            FaceLoginHelper.getInstance().startFaceLogin(-6,(UserInfoEntity) baseModel.getResInfo());
                        } else if (baseModel.getState() == -5) {
                            // State -5 is skipped by Internal_permissions the same way as -4;
                            // otherwise it starts face login with code -5.
                            if (LoginConstants.Internal_permissions){
                                //内部权限直接登录
                                getView().onLoginSuccess((UserInfoEntity) baseModel.getResInfo());
                            }else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5,(UserInfoEntity) baseModel.getResInfo());
                            }
                        } else {
                            ToastUtils2.showCenter(baseModel.getStateInfo());
                        }
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + baseModel.getStateInfo());
                    }
                });
    }

    /**
     * Entry point for password login. The face-check flag is read on every call.
     */
    public void login() {
        if(LoginConstants.FACE_CHECK_IS_OPEN) {
            //人脸识别打开
            facePassWordLogin();
        } else {
            //人脸识别未打开
            passWordLogin();
        }
    }
}
