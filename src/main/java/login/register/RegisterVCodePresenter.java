/*
 * Checks the code typed in the registration view against the server for the view's phone number.
 * The string returned by the model is not used: success only logs and passes the entered code back
 * to the view through onVcodeSent. Network errors and server rejections both end in onSendFailed,
 * and the former shows a generic message.
 */
package login.register;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;

import app.api2.StringApi;
import registerview.RegisterVCodeView;

public class RegisterVCodePresenter extends BasePresenter<StringApi, RegisterVCodeView> {
    public RegisterVCodePresenter(RegisterVCodeView registerVcodeView) {
        super(registerVcodeView);
    }

    @Override
    protected StringApi createModel() {
        return new StringApi();
    }

    public void verifyCode() {
        getModel().fetchToken(getView().getPhone(), getView().getInputVcode(), new MVPModelCallbacks<String>() {
            @Override
            public void onError(Throwable e) {
                getView().onSendFailed();
                ToastUtil2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onError:"+e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onSuccess:");
                // The code is read from the view again, not captured when the request was sent, so
                // it reflects the field's contents when the response arrives.
                getView().onVcodeSent(getView().getInputVcode());
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -2 shows the wrong-code message from resources, and other states show the
                // server's text. On this path onSendFailed runs after the toast; in onError it
                // runs before.
                if(baseModel.getState()==-2){
                    ToastUtil2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_inputcode_error));
                }else{
                    ToastUtil2.showCenter(baseModel.getStateInfo());
                }
                getView().onSendFailed();
                Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onException:"+baseModel.getStateInfo());
            }
        });
    }
}
