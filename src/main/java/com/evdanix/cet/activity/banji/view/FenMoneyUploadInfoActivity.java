/*
 * Hosts a form of six text fields for personal and bank details, which UploadInfoPresenter can
 * read through the getters declared by UploadInfoView. Submit taps, throttled to one per second,
 * go to SubmitButtonClickConsumer. The view callbacks let other code open the confirmation screen,
 * close this page, and show progress or toasts. The activity also holds the join id taken from the
 * launch intent.
 */
package com.evdanix.cet.activity.banji.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.banji.presenter.UploadInfoPresenter;
import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_banji_perfect_info)
public class FenMoneyUploadInfoActivity extends BaseActivity implements UploadInfoView {

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    TextView titleView;


    @ViewById
    EditText nameEdit;

    @ViewById
    EditText idCardEdit;

    @ViewById
    EditText bankNameEdit;

    @ViewById
    EditText bankCardEdit;

    @ViewById
    EditText phoneEdit;

    @ViewById
    EditText emailEdit;

    @ViewById
    Button submitButton;


    UploadInfoPresenter presenter;

    int joinId;

    final Context context = this;

    @Override
    public void initData2(Bundle savedInstanceState) {
        presenter = new UploadInfoPresenter(this);
        // The join id comes from the actJoinId extra and is -1 when the intent carries none.
        joinId = this.getIntent().getIntExtra("actJoinId", -1);
    }

    @Override
    public void configImmersionBar() {
        titleView.setText("完善资料");
    }

    @Override
    public void initContent() {
        // throttleFirst lets the first tap through and ignores further taps for 1000 ms, so quick
        // repeat taps yield one call to the consumer.
        RxView.clicks(submitButton)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new SubmitButtonClickConsumer(this));
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void releaseResources() {
    }

    @Click(R.id.rl_action_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public EditText getNameEdit() {
        return nameEdit;
    }

    @Override
    public EditText getIdCardEdit() {
        return idCardEdit;
    }

    @Override
    public EditText getBankNameEdit() {
        return bankNameEdit;
    }

    @Override
    public EditText getBankCardEdit() {
        return bankCardEdit;
    }

    @Override
    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    @Override
    public EditText getEmailEdit() {
        return emailEdit;
    }

    @Override
    public FenMoneyUploadInfoActivity getView() {
        return this;
    }


    @Override
    public void openSuccessPage() {
        // Launches the generated FenMoneyUploadBankInfoSuccsessActivity_ subclass, since
        // AndroidAnnotations injects the @ViewById fields only in that generated class. This page
        // stays open unless closePage is also called.
        startActivity(new Intent(context, FenMoneyUploadBankInfoSuccsessActivity_.class));
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showError(Call call) {
        // Failed calls are only passed to addCall, and no error text is shown here.
        addCall(call);
    }


}
