/*
 * Checks a verification code with the model, using getProbeChannel and getProbeToken from the
 * view. On success the token is handed back to the view through setUserId. On either kind of
 * failure the view is reset and a toast shows the error.
 */
package app.login.presenter2;

import android.text.TextUtils;

import app.login.model.VcodeModel;
import agora.listeners.ProbeListener;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;

public class VcodePresenter extends BasePresenter<VcodeModel,ProbeListener> {

    public VcodePresenter(ProbeListener view) {
        super(view);
    }

    @Override
    protected VcodeModel createModel() {
        return new VcodeModel();
    }

    public void verifyVcode() {
        // If either value is empty the method returns silently, with no request, no toast and no
        // view callback.
        if (TextUtils.isEmpty(getView().getProbeChannel())||TextUtils.isEmpty(getView().getProbeToken()))return;
        ((VcodeModel)getModel()).verifyVcode(getView().getProbeChannel(), getView().getProbeToken(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
                // The value stored as the user id is the token that was just verified, read from
                // the view again.
                getView().setUserId(getView().getProbeToken());
            }

            @Override
            public void onError(Throwable e) {
                getView().reset();
                ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().reset();
                ToastUtil2.showCenter(baseModel.getStateInfo());
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:" + baseModel.getStateInfo());
            }
        });
    }
}
