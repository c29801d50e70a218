/*
 * Shows a fixed confirmation page after bank details are submitted. The title is set to a fixed
 * string, taps on the success image go to SuccessImageClickConsumer, and the back button closes
 * the page. A BankInfoPresenter is created in initData2 and destroyed in releaseResources. The
 * view-interface callbacks route progress, toasts and failed calls to BaseActivity helpers.
 */
package com.evdanix.cet.activity.banji.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.banji.presenter.BankInfoPresenter;
import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_banji_perfect_info_succeed)
public class FenMoneyUploadBankInfoSuccsessActivity extends BaseActivity implements BankInfoView {

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    TextView titleView;

    @ViewById
    SimpleDraweeView successImage;

    BankInfoPresenter presenter;

    final Context context = this;

    @Override
    public void initData2(Bundle savedInstanceState) {
        presenter = new BankInfoPresenter(this);
    }

    @Override
    public void configImmersionBar() {
        titleView.setText("完善资料");
    }

    @Override
    public void initContent() {
        // throttleFirst passes the first tap and drops any others for the next 1000 ms, so taps at
        // 0, 400 and 1200 ms reach the consumer at 0 and 1200 only.
        RxView.clicks(successImage)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new SuccessImageClickConsumer(this));
    }

    @Click(R.id.rl_action_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void releaseResources() {
        presenter.destroy();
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
        // A failed call is only handed to addCall here, and no message is shown.
        addCall(call);
    }


}
