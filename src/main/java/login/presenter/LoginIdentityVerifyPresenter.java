/*
 * Runs a two-step phone check through UserModel. sendCode asks for a code to be sent, then
 * verifyIdentity submits the phone and the entered code. Both methods read the phone, and
 * verifyIdentity also reads the code, from the view at call time, and both pass the fixed value 8
 * to the model. Outcomes go back to the view's callbacks, and failures also show a toast or write
 * an error log.
 */
package login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import app.vcode.ObtainVcodeBackBean;
import duia.duiaapp.login.R;
import model.UserModel;
import app.helper.StringUtils2;
import view.IdentityVerifyView;

public class LoginIdentityVerifyPresenter extends BasePresenter<UserModel, IdentityVerifyView> {
    public LoginIdentityVerifyPresenter(IdentityVerifyView loginIdentityVerifyView) {
        super(loginIdentityVerifyView);
    }

    public void verifyIdentity() {
        getModel().requestVerifyCode(getView().getPhone(), getView().getVerifyCode(), 8, new MVPModelCallbacks<String>() {

            @Override
            public void onSuccess(String result) {
                // The phone and code are read from the view again here rather than captured when
                // the request was made.
                getView().onVerifyCodeSuccess(result, getView().getPhone(), getView().getVerifyCode());
            }

            @Override
            public void onError(Throwable error) {
                getView().onVerifyFailed();
                // Transport errors show a generic localized message, while server exceptions below
                // show the server's own state info.
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel response) {
                getView().onVerifyFailed();
                ToastUtils2.showCenter(response.getStateInfo());
            }
        });
    }

    @Override
    protected UserModel createModel() {
        return new UserModel();
    }

    public void sendCode(int type) {

        // An invalid phone number stops here with a toast and onSendCodeError, and no request is
        // sent.
        if (!StringUtils2.isPhoneNumber(getView().getPhone())) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onSendCodeError();
            return;
        }

        getModel().requestSignIn(getView().getPhone(), type, 8, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean result) {
                // The same type given to sendCode is passed back to the view.
                getView().onSendCodeSuccess(type);
            }

            @Override
            public void onError(Throwable throwable) {
                // Send failures only log and call the view, so any message to the user comes from
                // onSendCodeError.
                getView().onSendCodeError();
                Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + throwable.getMessage());
            }

            @Override
            public void onException(BaseModel response) {
                getView().onSendCodeError();
                Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + response.getStateInfo());
            }
        });
    }

}
