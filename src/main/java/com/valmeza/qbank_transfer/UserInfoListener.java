package com.valmeza.qbank_transfer;

/**
 * Gets the user's question-bank info (JSON) that the question-bank module sends back through QbankTransferHelper.
 */
public interface UserInfoListener {
    void onSuccess(String data);

    void onError();
}
