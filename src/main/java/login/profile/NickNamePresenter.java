/*
 * Checks a new nickname typed in the view and, if it passes, submits the old and new names for the
 * logged-in user. Each check reads the nickname from the view again through getView(), and so does
 * the success callback. The view therefore has to keep the same text until the response arrives,
 * or the name reported to onNickNameChanged can differ from the one that was sent.
 */
package login.profile;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

import app.helper.StringUtils2;
import login.profile.api.NicknameApi;
import contract.NickNameView;

public class NickNamePresenter extends BasePresenter<NicknameApi, NickNameView> {
    public NickNamePresenter(NickNameView nickNameView) {
        super(nickNameView);
    }

    @Override
    protected NicknameApi createModel() {
        return new NicknameApi();
    }

    /**
     * Checks run in order and stop at the first failure: empty, then allowed characters, then
     * length. Only the length failure uses its own message.
     */
    public void submitNickname() {
        if (StringUtils2.isEmpty(getView().getNewNickName())) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // The pattern allows basic CJK ideographs, ASCII letters and digits, space and the listed
        // symbols. The + needs at least one character, but empty input has already returned above.
        if (!getView().getNewNickName().matches("^[\\u4E00-\\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // Length counts UTF-16 chars, so an 11-character name is submitted and a 12-character name
        // gets the length toast.
        if (getView().getNewNickName().length() > 11 || getView().getNewNickName().length() < 1) {
            ToastUtil2.showCenterSequence("请填写10个字以内昵称");
        } else {
            getModel().updateNickname(LoginUserInfoHelper.getInstance().getUserId(),
                    getView().getOldNickName(), getView().getNewNickName(), new MVPModelCallbacks<List<String>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        }

                        @Override
                        public void onSuccess(List<String> strings) {
                            getView().onNickNameChanged(getView().getNewNickName());
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // State -2 is treated as a name that is already taken and gets a fixed
                            // message. Any other state shows the server's own text.
                            if (baseModel.getState() == -2) {
                                ToastUtil2.showCenterSequence("此昵称已经存在");
                            } else {
                                ToastUtil2.showCenterSequence(baseModel.getStateInfo());
                            }
                        }
                    });
        }
    }
}
