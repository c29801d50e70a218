package com.valmeza.qbank_transfer;

/**
 * Gets the homework list (JSON) that the question-bank module sends back through QbankTransferHelper.
 */
public interface HomeWorkListener {
    void onSuccess(String data);

    void onError();
}
