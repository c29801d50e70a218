/*
 * Turns each click of the success picture into the presenter's finishUpload, which closes the
 * page; after the presenter's destroy, the click does nothing.
 */
package com.evdanix.cet.activity.banji.view;

import io.reactivex.functions.Consumer;

/** The picture of the success page: closes the page. */
final class SuccessImageClickConsumer implements Consumer<Object> {
    private final FenMoneyUploadBankInfoSuccsessActivity activity;

    SuccessImageClickConsumer(FenMoneyUploadBankInfoSuccsessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.presenter.finishUpload();
    }
}
