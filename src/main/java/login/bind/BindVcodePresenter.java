/*
 * Checks the code the user entered for a phone number. On success it starts an account bind with
 * stored third-party identifiers and tells the view the phone bind succeeded. The model comes from
 * the base class's createModel hook, and verifyCode drives the flow by calling bindWeixin itself.
 * Failures re-enable the view's next button and show a toast.
 */
package login.bind;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.BindWeixinEntity;
import app.api3.WeixinBindModel;
import contract.BindVcodeView;

public class BindVcodePresenter extends BasePresenter<WeixinBindModel,BindVcodeView>{


    public BindVcodePresenter(BindVcodeView view) {
        super(view);
    }

    @Override
    protected WeixinBindModel createModel() {
        return new WeixinBindModel();
    }

    public void verifyCode(){

        // The user id, entered code and phone number are all read from the view at the moment the
        // request is made.
        getModel().requestSecureCode(getView().getUserId(), getView().getVcodeText(), getView().getPhoneNumber(), new MVPModelCallbacks<String>() {

            @Override
            public void onSuccess(String s) {
                // bindWeixin only starts its request, so onBindSuccess runs straight after without
                // waiting. The bind result has no effect on what the view is told.
                bindWeixin();
                getView().onBindSuccess(getView().getPhoneNumber());
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Server-side failures toast the server's state info. Transport errors in onError
                // use a fixed string resource instead.
                getView().enableNextButton();
                ToastUtils2.showCenter(baseModel.getStateInfo());
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:"+baseModel.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                getView().enableNextButton();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:"+e.getMessage());

            }
        });
    }

    public void bindWeixin(){
        // The bind is skipped unless both OpenId and Unionid in LoginConstants are non-empty. The
        // user id comes from LoginUserInfoHelper, not the view, and ThirdNickName is passed as it
        // is.
        if(!TextUtils.isEmpty(LoginConstants.OpenId) && !TextUtils.isEmpty(LoginConstants.Unionid)){
        getModel().bindWeixin(LoginUserInfoHelper.getInstance().getUserId(), Constants.APPTYPE, LoginConstants.OpenId, LoginConstants.Unionid, LoginConstants.ThirdNickName, new MVPModelCallbacks<BindWeixinEntity>() {
            // All three callbacks are empty, so the bind's outcome is neither shown nor logged.
            @Override
            public void onSuccess(BindWeixinEntity bindWeixinEntity) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
        }
    }
}
