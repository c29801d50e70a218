/*
 * Runs a phone binding screen: it checks the phone number typed into the view, asks the model to
 * send a verification code, and reports the outcome back to the view. The model comes from the
 * base class's createModel hook. Success calls onCodeSent, while every failure path calls onError
 * together with a toast.
 */
package login.bind;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import app.vcode.ObtainVcodeBackBean;
import duia.duiaapp.login.R;
import app.helper.StringUtils2;
import app.api3.ApiModel;
import bindview.BindPhoneView;

public class BindPhonePresenter extends BasePresenter<ApiModel,BindPhoneView>{

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    @Override
    protected ApiModel createModel() {
        return new ApiModel();
    }


    /**
     * 发送验证码
     * @param type
     */
    public void sendBindCode(final int type){
        // Validation runs before any request. A number that StringUtils2.isMobile rejects gets a
        // centred toast and onError, and no code is sent.
        if (!StringUtils2.isMobile(getView().getPhoneInput())){
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
            return;
        }
        // The type value goes unchanged into the request and back out to onCodeSent. The phone
        // input is read again inside the callback, so onCodeSent gets the text as it is when the
        // reply arrives.
        getModel().requestEncrypted(getView().getPhoneInput(), type, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                getView().onCodeSent(getView().getPhoneInput(),type);
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -5 gets its own message saying the number is already registered and the
                // user should log in with it first. Any other state shows the server's state info.
                if (baseModel.getState()==-5){
                    ToastUtils2.showCenter("手机号已注册,请用手机号登录后绑定");
                }else {
                    ToastUtils2.showCenter(baseModel.getStateInfo());
                }
                getView().onError();
                Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onException:"+baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
               // Transport errors show a fixed string resource instead of a server message.
               ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onError:"+e.getMessage());

            }
        });
    }
}
