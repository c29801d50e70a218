/*
 * Presenter for phone binding during third-party sign-up: sends verification codes, validates and
 * checks a nickname, and asks the server whether a phone is already bound. Each request reads its
 * input from the AuthPhoneView at call time, not from parameters. Most calls go through
 * PhoneBindModel with MVPModelCallbacks. checkPhoneBind calls WeChatBindService directly through
 * ServiceGenerator and reports back only on success. A successful nickname check triggers the
 * view's resendVerifyCode, so the nickname check sits in front of sending a code.
 */
package login.presenter2;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.CheckPhoneBindEntity;

import java.util.List;

import contract.AuthPhoneView;
import model.PhoneBindModel;
import app.vcode.ObtainVcodeBackBean;
import duia.login.net.WeChatBindService;
import app.helper.StringUtils2;

public class PhoneBindPresenter extends BasePresenter<PhoneBindModel, AuthPhoneView> {

    public PhoneBindPresenter(AuthPhoneView view) {
        super(view);
    }

    @Override
    protected PhoneBindModel createModel() {
        return new PhoneBindModel();
    }

    /**
     * The phone is validated locally first, so a malformed number only gets a toast and no request
     * or view callback. The captured type is echoed back in onSendCodeSuccess so the view knows
     * which code flow succeeded.
     */
    public void sendVerifyCode(final int type) {
        if (!StringUtils2.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        getModel().sendVerifyCode(getView().getPhoneNumber(), type, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean result) {
                getView().onSendCodeSuccess(getView().getNickName(), getView().getPhoneNumber(), type);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                // State -5 replaces the server's stateInfo with a fixed message; any other state
                // shows stateInfo. Either way onError is called after the toast.
                if (model.getState() == -5) {
                    ToastUtils2.showCenter("手机号已注册,请用手机号登录后绑定");
                } else {
                    ToastUtils2.showCenter(model.getStateInfo());
                }
                getView().onError();
            }
        });
    }

    /**
     * Same flow as sendVerifyCode, but the model also receives resultType; the view callback still
     * gets only type.
     */
    public void sendVerifyCodeWithType(final int type, int resultType) {
        if (!StringUtils2.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        getModel().sendVerifyCodeWithType(getView().getPhoneNumber(), type, resultType, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean result) {
                getView().onSendCodeSuccess(getView().getNickName(), getView().getPhoneNumber(), type);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                if (model.getState() == -5) {
                    ToastUtils2.showCenter("手机号已注册,请用手机号登录后绑定");
                } else {
                    ToastUtils2.showCenter(model.getStateInfo());
                }
                getView().onError();
            }
        });
    }

    /**
     * 检查用户注册的昵称是否可用
     */
    public void checkNickname(final int source) {
        // 类型为4时不检查昵称
        if (source == 4) {
            return;
        }
        // Rejects names longer than 10 chars or empty; a 10-char name passes, 11 fails.
        if (getView().getNickName().length() > 10 || TextUtils.isEmpty(getView().getNickName())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            getView().onError();
            return;
        }
        if (StringUtils2.isIllegalNickname(getView().getNickName())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            getView().onError();
            return;
        }
        // The whole name must consist of CJK ideographs, ASCII letters, digits, space and the
        // listed symbols. For example "abc_1" matches, but "abc-1" fails because '-' is not in the
        // class.
        if (!getView().getNickName().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            getView().onError();
            return;
        }
        // The server check runs only after all three local checks pass; success leads straight to
        // the view re-sending the verification code.
        getModel().checkNickname(getView().getNickName(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                getView().resendVerifyCode();
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                getView().onError();
                ToastUtils2.postShortToast(model.getStateInfo());
                // On a server rejection, the view receives getResInfo() as a string for display,
                // after onError. When resInfo is null, no suggestions are shown.
                if (model.getResInfo() != null) {
                    getView().showNickSuggestions(model.getResInfo().toString());
                }
            }
        });
    }

    /**
     * 检查手机号是否已绑定
     */
    public void checkPhoneBind(String phone, String keys) {
        // The phone is passed through StringUtils2.encrypt with the fixed string literal before
        // sending, and 1 is a fixed second argument. RxSchedulers.compose sets the threading of
        // the request.
        ServiceGenerator.getService(WeChatBindService.class).checkPhoneBind(StringUtils2.encrypt(phone, "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="), 1, keys).compose(RxSchedulers.compose()).subscribe(new BaseObserver<CheckPhoneBindEntity>() {
            @Override
            protected void onSuccess(CheckPhoneBindEntity bean) {
                getView().onCheckPhoneBind(bean);
            }

            // Failures are left to BaseObserver's default handling; the view receives no callback,
            // so it must not wait on onCheckPhoneBind to clear a loading state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
            }
        });
    }
}
