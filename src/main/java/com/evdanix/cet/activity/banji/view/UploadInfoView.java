package com.evdanix.cet.activity.banji.view;

import android.content.Context;
import android.widget.EditText;

import retrofit2.Call;

/** The bank-info form of a fen-money (cash-back) join as UploadInfoPresenter sees it. */
public interface UploadInfoView {
    EditText getNameEdit();

    EditText getIdCardEdit();

    EditText getBankNameEdit();

    EditText getBankCardEdit();

    EditText getPhoneEdit();

    EditText getEmailEdit();

    FenMoneyUploadInfoActivity getView();

    void openSuccessPage();

    void closePage();

    Context getContext();

    void showProgress();

    void hideProgress();

    void showToast(String message);

    /** Hands a running request to the page, which cancels it when the page goes. */
    void showError(Call call);
}
