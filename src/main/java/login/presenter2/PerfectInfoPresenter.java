/*
 * Presenter for the screen where a third-party login is completed with phone data, sitting between
 * an AuthVcodeView and a PerfectInfoModel. submitPerfectInfo passes every identity field to the
 * model and hands the resulting UserInfoEntity to the view. checkCode verifies the view's phone
 * and code, then moves the view on to the phone step. Both flows fail the same way: the view gets
 * onVerifyFailed and a toast is shown.
 */
package login.presenter2;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;

import authview.AuthVcodeView;
import model.PerfectInfoModel;

public class PerfectInfoPresenter extends BasePresenter<PerfectInfoModel, AuthVcodeView> {

    public PerfectInfoPresenter(AuthVcodeView view) {
        super(view);
    }

    @Override
    protected PerfectInfoModel createModel() {
        return new PerfectInfoModel();
    }

    /**
     * The arguments are forwarded unchanged, face included, so any check on them must happen in
     * the caller or the model.
     */
    public void submitPerfectInfo(String phone, String code, String unionId, String openId, String nickName, String pic, String signToken, String type, boolean face) {
        getModel().submitPerfectInfo(phone, code, unionId, openId, nickName, pic, signToken, type, face, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                getView().onUserInfoLoaded(result);
            }

            @Override
            public void onError(Throwable e) {
                getView().onVerifyFailed();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            // A server rejection differs from onError only in the toast: it shows the server's
            // stateInfo instead of the generic error string resource.
            @Override
            public void onException(BaseModel model) {
                getView().onVerifyFailed();
                ToastUtils2.showCenter(model.getStateInfo());
            }
        });
    }

    public void checkCode() {
        PerfectInfoModel model = getModel();
        // The phone and code are read from the view once here. On success the phone is read
        // again and the view goes on to the password step with it.
        model.checkCode(getView().getPhoneNumber(), getView().getVcode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onThirdPhoneRequired(getView().getPhoneNumber());
            }

            // Transport failures show the bundled generic message, because the Throwable carries
            // nothing to display.
            @Override
            public void onError(Throwable e) {
                getView().onVerifyFailed();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                getView().onVerifyFailed();
                ToastUtils2.showCenter(model.getStateInfo());
            }
        });
    }

}
