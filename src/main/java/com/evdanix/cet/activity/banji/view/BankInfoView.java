package com.evdanix.cet.activity.banji.view;

import android.content.Context;

import retrofit2.Call;

/** The page shown after the bank info was taken, as BankInfoPresenter sees it. */
public interface BankInfoView {
    void closePage();

    Context getContext();

    void showProgress();

    void hideProgress();

    void showToast(String message);

    void showError(Call call);
}
