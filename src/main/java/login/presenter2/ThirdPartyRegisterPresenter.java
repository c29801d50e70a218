/*
 * Presenter that finishes a third-party registration after the user chooses a nickname.
 * thirdPartyRegister first validates the nickname, then stores registration statistics through
 * XnTongjiUtils before the request is made. It then sends the view's phone, password, nickname and
 * verify code together with the third-party token, avatar file and openid to
 * ThirdPartyRegisterModel. On success it sets a global register-login flag and notifies the view;
 * failures toast and record an analytics event.
 */
package login.presenter2;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.File;

import contract.AuthSetPWView;
import model.ThirdPartyRegisterModel;

/**
 * 三方注册，设置昵称
 */

@NBSInstrumented
public class ThirdPartyRegisterPresenter extends BasePresenter<ThirdPartyRegisterModel, AuthSetPWView> {

    public ThirdPartyRegisterPresenter(AuthSetPWView view) {
        super(view);
    }

    @Override
    protected ThirdPartyRegisterModel createModel() {
        return new ThirdPartyRegisterModel();
    }

    public void thirdPartyRegister(String AccessToken, int type, File profile_pic, String openid, String nickname) {
        // Same 1–10 char rule as the nickname check in PhoneBindPresenter; a failure here stops
        // before any statistics are written.
        if (getView().getNickName().length() > 10 || TextUtils.isEmpty(getView().getNickName())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            getView().onError();
            return;
        }
        //处理注册统计的参数
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // The statistics source is chosen in priority order. The intent bundle is used only if
        // both scene and position are non-empty; otherwise the locally saved JSON; otherwise
        // defaults.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:-1,getIsPlan:-1");
        } else if (!TextUtils.isEmpty(ShareCommonStore.getLoginTongjiParams())) {
            //本地保存的统计参数
            TongjiParamsEntity tongjiParamsEntity = NBSGsonInstrumentation.fromJson(new Gson(), ShareCommonStore.getLoginTongjiParams(), TongjiParamsEntity.class);
            // The stored JSON is parsed with Gson into TongjiParamsEntity and its fields fill the
            // same argument slots the bundle branch uses.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(), tongjiParamsEntity.getPosition(), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, tongjiParamsEntity.getChatId(), tongjiParamsEntity.getOptionIds());
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {
            // Fallback values: sku -1, scene "other", position "r_other", and empty chatId and
            // optionIds.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other", PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, "", "");
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }

        // The view's nickname and the nickname parameter are both sent, and 2 is a fixed argument.
        // Statistics are already stored at this point, even if the request then fails.
        getModel().thirdPartyRegister(getView().getPhoneNumber(), getView().getPassword(), getView().getNickName(), LoginConstants.REGISTER_SOURCE, LoginConfigHelper.initAndGetUniqueId(), getView().getVerifyCode(), 2, AccessToken, type, profile_pic, openid, nickname, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                // The flag is set before the view is told, so code run from onThirdRegisterSuccess
                // already sees the registration as done.
                LoginConstants.is_register_login = true;
                getView().onThirdRegisterSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                // As in onError, the view is reset and the same analytics label is recorded, but
                // the toast shows the server's stateInfo.
                getView().onError();
                ToastUtils2.showCenter(model.getStateInfo());
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + model.getStateInfo());
            }
        });
    }
}
