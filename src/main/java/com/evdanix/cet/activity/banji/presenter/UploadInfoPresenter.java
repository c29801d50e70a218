/*
 * Checks and sends the bank info of a fen-money join. The six form fields are read trimmed, and
 * any empty one stops with a toast; otherwise progress shows, and an uploadBankInfo call carrying
 * the signed-in user's id is handed to the view and then enqueued. The callback always hides the
 * progress first, then handles success, refusal or network failure.
 */
package com.evdanix.cet.activity.banji.presenter;

import android.text.TextUtils;

import com.evdanix.cet.activity.banji.view.UploadInfoView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the bank info of a fen-money join (the form's six fields) to the server; every field must be
 * filled. Taken: the success page opens and the form closes; refused or not sent: the server's
 * message (or a network hint) is toasted and the form stays.
 */
public class UploadInfoPresenter {

    private final UploadInfoView view;

    public UploadInfoPresenter(UploadInfoView view) {
        this.view = view;
    }

    private static String text(android.widget.EditText edit) {
        // Trimming makes a field of only spaces count as empty in the check below.
        return edit.getText().toString().trim();
    }

    public void uploadInfo(int actJoinId) {
        String name = text(view.getNameEdit());
        String idCard = text(view.getIdCardEdit());
        String bankName = text(view.getBankNameEdit());
        String bankCard = text(view.getBankCardEdit());
        String phone = text(view.getPhoneEdit());
        String email = text(view.getEmailEdit());
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(bankName)
                || TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)) {
            view.showToast("请完善资料");
            return;
        }
        view.showProgress();
        Call<BaseModel<Integer>> call = ServiceGenerator.getService(FenMoneyApi.class).uploadBankInfo(actJoinId,
                LoginHelper.getInstance().getUserId(), name, idCard, bankName, bankCard, phone, email);
        // The view gets the call before it is enqueued, so it can cancel it from the start.
        view.showError(call);
        call.enqueue(new Callback<BaseModel<Integer>>() {
            @Override
            public void onResponse(Call<BaseModel<Integer>> c, Response<BaseModel<Integer>> response) {
                view.hideProgress();
                BaseModel<Integer> body = response.body();
                // Retrofit gives a null body for a non-2xx response, which falls to the generic
                // failure text; state 0 is the only success.
                if (body != null && body.getState() == 0) {
                    view.openSuccessPage();
                    // The success page is started before this form closes.
                    view.closePage();
                } else {
                    view.showToast(body == null ? "提交失败" : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Integer>> c, Throwable t) {
                view.hideProgress();
                // A call cancelled through the view ends here without a toast.
                if (!c.isCanceled()) {
                    view.showToast("网络连接失败");
                }
            }
        });
    }
}
