package com.valmeza.qbank_transfer;

/**
 * Gets the exam countdown (JSON) that the question-bank module sends back through QbankTransferHelper.
 */
public interface CountDownListener {
    void onSuccess(String data);

    void onError();
}
