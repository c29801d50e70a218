/*
 * Uploads an avatar image for the logged-in user and reports the result to the avatar view. The
 * model comes from createModel through the base class. It receives the current user id and the
 * file, and exactly one of three callbacks reacts: a network error shows a generic error toast, a
 * server rejection shows the server's state message, and success hands the returned URL to the
 * view.
 */
package login.profile;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.io.File;

import login.profile.api.AvatarApi;
import contract.AvatarView;

public class AvatarPresenter extends BasePresenter<AvatarApi, AvatarView> {
    public AvatarPresenter(AvatarView avatarView) {
        super(avatarView);
    }

    @Override
    protected AvatarApi createModel() {
        return new AvatarApi();
    }

    /**
     * The file is deleted only after a successful upload, so it stays on disk when the upload
     * errors or is rejected.
     */
    public void uploadAvatar(final File avatarFile) {
        getModel().uploadAvatar(LoginUserInfoHelper.getInstance().getUserId(),
                avatarFile, new MVPModelCallbacks<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    }

                    @Override
                    public void onSuccess(String url) {
                        getView().onAvatarUpdated(url);
                        // The result of delete is not checked.
                        if (avatarFile != null) {
                            avatarFile.delete();
                        }
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtil2.showCenterSequence(baseModel.getStateInfo());
                    }
                });
    }
}
