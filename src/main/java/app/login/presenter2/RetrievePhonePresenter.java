/*
 * Drives the verification-code request for a phone number read from the view's getChannelName.
 * sendVcode checks the number locally, and only a valid one is sent to the model together with the
 * caller's type. The model's callbacks then report success or failure back to the view. Every
 * failure path calls the view's onError and shows a toast.
 */
package app.login.presenter2;

import app.login.model.RetrievePhoneModel;
import app.helper.StringUtils2;
import app.vcode.ObtainVcodeBackBean;
import agora.listeners.ChannelStateListener;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;

public class RetrievePhonePresenter extends BasePresenter<RetrievePhoneModel, ChannelStateListener> {

    public RetrievePhonePresenter(ChannelStateListener view) {
        super(view);
    }

    @Override
    protected RetrievePhoneModel createModel() {
        return new RetrievePhoneModel();
    }

    public void sendVcode(int type) {
        // An invalid number never reaches the model; the view gets a centred toast and onError
        // instead.
        if (!StringUtils2.isPhoneNumber(getView().getChannelName())) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
        } else {
            ((RetrievePhoneModel) getModel()).obtainVcode(getView().getChannelName(), type, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean data) {
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
                    // The number is read from the view again here, so it reflects the view's value
                    // when the reply arrives; type is passed through unchanged.
                    getView().onStateChanged(getView().getChannelName(), type);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onError();
                    ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:" + e.getMessage());
                }

                // Server-reported failure: the toast shows the state info from the response
                // instead of the fixed resource text used by onError.
                @Override
                public void onException(BaseModel baseModel) {
                    getView().onError();
                    ToastUtil2.showCenter(baseModel.getStateInfo());
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:" + baseModel.getStateInfo());
                }
            });
        }
    }
}
