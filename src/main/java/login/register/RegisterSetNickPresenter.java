/*
 * Runs the final registration step: checking the chosen nickname and then creating the account.
 * checkNickname validates the name locally, asks the server whether it is taken, and calls
 * onCheckStart when it is free. registerUser first picks analytics attribution (sku, scene,
 * position, chat id, option ids) from one of three sources, in order of preference, and records it
 * with the statistics utility. It then submits phone, password, nickname, the register source
 * constant, the device unique id and the code. Every failure path hides the loading indicator, and
 * success sets the shared register flag before handing the user to the view.
 */
package login.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtil2;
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

import java.util.List;

import app.account.AppInfoUtils;
import app.api2.UserApi;
import registerview.IRegisterSetView;

@NBSInstrumented
public class RegisterSetNickPresenter extends BasePresenter<UserApi, IRegisterSetView> {
    public RegisterSetNickPresenter(IRegisterSetView registerNickView) {
        super(registerNickView);
    }

    @Override
    protected UserApi createModel() {
        return new UserApi();
    }

    /**
     * Each early return hides the loading indicator, as do both failure callbacks. On success the
     * indicator is left showing.
     */
    public void checkNickname() {
        // An empty name already fails this pattern, because + needs one character, so it gets the
        // character-error message rather than the length one.
        if (!getView().getNickName().matches("^[\\u4E00-\\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            getView().hideLoading();
            return;
        }
        // Up to 10 characters pass here: "abcdefghij" is sent to the server, while an 11-character
        // name shows the length toast.
        if (getView().getNickName().length() > 10 ||
                TextUtils.isEmpty(getView().getNickName())) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            getView().hideLoading();
        } else {
            //验证昵称是否重复
            getModel().fetchNames(getView().getNickName(), new MVPModelCallbacks<List<String>>() {
                @Override
                public void onError(Throwable throwable) {
                    getView().hideLoading();
                    ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:"+throwable.getMessage());
                }

                @Override
                public void onSuccess(List<String> strings) {
                    Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
                    // Success means the name is free. The view receives the current name to
                    // continue with.
                    getView().onCheckStart(getView().getNickName());
                }

                @Override
                public void onException(BaseModel baseModel) {
                    getView().hideLoading();
                    // State -2 means the name is taken. In that case the response's resInfo,
                    // converted with toString, goes to onCheckResult instead of a toast.
                    if (baseModel.getState() == -2) {
                        getView().onCheckResult(baseModel.getResInfo().toString());
                    } else {
                        ToastUtil2.postShortToast(baseModel.getStateInfo());
                    }
                    Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:"+baseModel.getStateInfo());
                }
            });
        }
    }

    /**
     * No local validation happens here. The phone, password, nickname and code are sent exactly as
     * the view returns them.
     */
    public void registerUser() {
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // First source: the launch bundle, used only when both scene and position are non-empty.
        // Bundle.getInt returns 0 for a missing sku.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene"))
                && !TextUtils.isEmpty(bundle.getString("position"))) {
            // Debug builds show the chosen scene and position as a long toast. The 11 and 22
            // prefixes mark which branch ran.
            if (AppInfoUtils.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(),
                        "11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块","注册-->场景位置-->11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            // The "-1" and -1 arguments are fixed values, and all three branches pass the same
            // ones.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"),
                    bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1,
                    bundle.getString("chatId"), bundle.getString("optionIds"));
            Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->getWX:" + -1+",getIsPlan:"+ -1);
        } else if (!TextUtils.isEmpty(ShareCommonStore.getLoginTongjiParams())) {
            TongjiParamsEntity tongjiParams = NBSGsonInstrumentation.fromJson(new Gson(), ShareCommonStore.getLoginTongjiParams(),
                    TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), tongjiParams.getSku(), tongjiParams.getScene(),
                    tongjiParams.getPosition(), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1,
                    tongjiParams.getChatId(), tongjiParams.getOptionIds());
            if (AppInfoUtils.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(),
                        "22>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition(), Toast.LENGTH_LONG).show();
                Log.e("login模块","注册-->场景位置-->22>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition());
            }
            Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {
            // Fallback when neither source is present: sku -1, scene "other", position "r_other",
            // and empty chat and option ids.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other",
                    PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, "", "");
            if (AppInfoUtils.isDebug2()) {
                Toast.makeText(AppContextHolder.getContext(),
                        "33>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                Log.e("login模块","注册-->场景位置-->22>>scene:other>>position:r_other");
            }
            Log.e("login模块","注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
        // The request is sent whichever attribution branch ran. The statistics call above only
        // records parameters and does not gate registration.
        getModel().loginUser(getView().getPhoneNumber(), getView().getPassword(),
                getView().getNickName(), LoginConstants.REGISTER_SOURCE, LoginConfigHelper.initAndGetUniqueId(), getView().getVerifyCode(), 1, new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        // Both failure paths report the same analytics event before showing their
                        // message.
                        UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                        ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onError:"+e.getMessage());
                    }

                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        Log.e("login模块","注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onSuccess:");
                        // The static flag is set before onRegisterSuccess, so code run from the
                        // view's success handler already sees it as true.
                        LoginConstants.is_register_login = true;
                        getView().onRegisterSuccess(userInfoEntity);
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        getView().hideLoading();
                        UmengTJHelper.tjRegisterErrorUmg("手机号注册失败");
                        ToastUtil2.showCenter(baseModel.getStateInfo());
                        Log.e("login模块","注册-->用户注册-->RegisterSetNickPresenter-->userRegist-->onException:"+baseModel.getStateInfo());
                    }
                });
    }

}
