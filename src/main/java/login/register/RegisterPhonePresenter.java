/*
 * Requests a verification code for the phone number typed in the registration view. The number is
 * first checked with the phone-number helper. An invalid number shows a toast and calls onError
 * without sending a request. A valid number goes to the model together with the caller's type. The
 * view then gets onVCodeSent with the number and type on success, or onError when the request
 * fails or is refused, and each outcome is logged.
 */
package login.register;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;

import app.api2.RoomInfoApi;
import app.vcode.ObtainVcodeBackBean;
import registerview.IRegisterPhoneView;
import app.helper.StringUtils2;

public class RegisterPhonePresenter extends BasePresenter<RoomInfoApi, IRegisterPhoneView> {
    public RegisterPhonePresenter(IRegisterPhoneView registerPhoneView) {
        super(registerPhoneView);
    }

    @Override
    protected RoomInfoApi createModel() {
        return new RoomInfoApi();
    }

    /**
     * type is passed to the request unchanged and echoed back to the view in onVCodeSent.
     */
    public void sendVerifyCode(final int type) {
        if (!StringUtils2.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
        } else {
            // The phone number is read from the view here and again in onSuccess, so the view
            // should not change it while the request is in flight.
            getModel().loadRoomInfo(getView().getPhoneNumber(), type, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onError(Throwable throwable) {
             getView().onError();
                    ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:"+throwable.getMessage());
                }

                @Override
                public void onSuccess(ObtainVcodeBackBean obj) {
                    getView().onVCodeSent(getView().getPhoneNumber(),type);
                    Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // Both failure paths call onError, so the view gets the same signal whether
                    // the request never completed or the server refused it; only the message
                    // differs.
                    getView().onError();
                    ToastUtil2.showCenter(baseModel.getStateInfo());
                    Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:"+baseModel.getStateInfo());
                }
            });
        }
    }
}
