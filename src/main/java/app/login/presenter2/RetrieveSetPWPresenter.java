/*
 * Submits a new password read from the view's getAppToken, together with getUid and getAppId,
 * after checking it locally. A password that fails the checks produces a centred toast and the
 * view's onError, and no request is sent. Once the server replies, success closes the view, while
 * either kind of failure calls onError and shows a toast.
 */
package app.login.presenter2;

import android.text.TextUtils;

import app.login.model.RetrieveSetPWModel;
import app.helper.StringUtils2;
import agora.listeners.SessionListener;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;

public class RetrieveSetPWPresenter extends BasePresenter<RetrieveSetPWModel, SessionListener> {

    public RetrieveSetPWPresenter(SessionListener view) {
        super(view);
    }

    @Override
    protected RetrieveSetPWModel createModel() {
        return new RetrieveSetPWModel();
    }

    public void setNewPassword() {

        // Accepted lengths are 8 to 20 inclusive, so 7 characters fail and 20 pass. isEmpty runs
        // first and short-circuits, so a null value is rejected before its length is read.
        if (TextUtils.isEmpty(getView().getAppToken())||getView().getAppToken().length()<8||getView().getAppToken().length()>20
                ||!StringUtils2.isValidPassword(getView().getAppToken())){
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erronlength));
            getView().onError();
            return;
        }

        ((RetrieveSetPWModel)getModel()).setNewPassword(getView().getUid(), getView().getAppId(), getView().getAppToken(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
                // Success only closes the view; no message is shown here.
                getView().close();
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:" + e.getMessage());
                ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            // onException shows the server's state info, while onError shows a fixed resource
            // string.
            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtil2.showCenter(baseModel.getStateInfo());
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:" + baseModel.getStateInfo());
            }

        });
    }

}
