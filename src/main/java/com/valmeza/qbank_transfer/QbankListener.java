package com.valmeza.qbank_transfer;

/**
 * Gets the subject list (JSON) of a sku that the question-bank module sends back through QbankTransferHelper.
 */
public interface QbankListener {
    void onSuccess(String data);

    void onError();
}
