/*
 * Sends a password change for the logged-in user with the old password and the confirmed new one
 * from the view, then brings the locally stored credentials in line. On success the view is told
 * first. The confirmed password is then hashed with the MD5 helper, stored on the user-info helper
 * and written to the local database. Errors and rejections only show toasts and leave the local
 * data as it was.
 */
package login.profile;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;

import login.profile.api.PasswordApi;
import contract.PasswordView;

public class PasswordPresenter extends BasePresenter<PasswordApi, PasswordView> {
    public PasswordPresenter(PasswordView passwordView) {
        super(passwordView);
    }

    @Override
    protected PasswordApi createModel() {
        return new PasswordApi();
    }

    public void updatePassword() {
        // Only the confirm field is sent as the new password. Any check that it matches a first
        // entry has to happen before this call.
        getModel().updatePassword(LoginUserInfoHelper.getInstance().getUserId(),
                getView().getOldPassword(), getView().getConfirmPassword(), new MVPModelCallbacks<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    }

                    @Override
                    public void onSuccess(String s) {
                        getView().onPasswordChanged();
                        // The confirm field is read from the view again here, so it must still
                        // hold the value that was sent when the response arrives.
                        String encoder= Md5Util.encoder(getView().getConfirmPassword());
                        // The hash, not the plain text, is stored. updateDB runs after updatePw,
                        // so the persisted record takes the new value.
                        LoginUserInfoHelper.getInstance().updatePw(encoder);
                        //更新本地数据
                        LoginUserInfoHelper.getInstance().updateDB();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtil2.showCenterSequence(baseModel.getStateInfo());
                    }
                });
    }
}
