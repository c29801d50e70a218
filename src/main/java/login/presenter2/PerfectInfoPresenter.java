package login.presenter2;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;

import view.PerfectInfoView;
import model.PerfectInfoModel;

/**
 * Presenter for completing the profile and checking the SMS code. It forwards fields to the model
 * without any local validation.
 */
public class PerfectInfoPresenter extends BasePresenter<PerfectInfoModel, PerfectInfoView> {

    public PerfectInfoPresenter(PerfectInfoView view) {
        super(view);
    }

    @Override
    protected PerfectInfoModel createModel() {
        return new PerfectInfoModel();
    }

    /**
     * Every field goes to the model unchecked, so empty or invalid input is caught only by the
     * server.
     */
    public void submitPerfectInfo(String birth, String province, String city, String graduatedSchool, String major, String school_zu_or_eng, String nickname, String password, boolean is_jianying) {
        getModel().submitPerfectInfo(birth, province, city, graduatedSchool, major, school_zu_or_eng, nickname, password, is_jianying, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                getView().onSubmitSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                getView().onSubmitFailed();
                ToastUtils2.showMessage(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                getView().onSubmitFailed();
                ToastUtils2.showToast(model.getStateInfo());
            }
        });
    }

    public void checkCode() {
        PerfectInfoModel model = getModel();
        // The phone and code are read from the view once here. On success, getCode() is read
        // again, so if the field changed in the meantime the view gets the new value.
        model.checkCode(getView().getPhone(), getView().getCode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String result) {
                getView().onCodeChecked(getView().getCode());
            }

            @Override
            public void onError(Throwable e) {
                // Network errors and server rejections both end in onCheckCodeFailed. Only the
                // toast text differs: a generic message or the server's stateInfo.
                getView().onCheckCodeFailed();
                ToastUtils2.showMessage(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                getView().onCheckCodeFailed();
                ToastUtils2.showToast(model.getStateInfo());
            }
        });
    }

}
