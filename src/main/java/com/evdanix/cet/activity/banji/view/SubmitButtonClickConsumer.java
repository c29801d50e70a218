package com.evdanix.cet.activity.banji.view;

import io.reactivex.functions.Consumer;

/** The submit button of the bank-info form: sends the form for the page's join. */
final class SubmitButtonClickConsumer implements Consumer<Object> {
    private final FenMoneyUploadInfoActivity activity;

    SubmitButtonClickConsumer(FenMoneyUploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.presenter.uploadInfo(activity.joinId);
    }
}
