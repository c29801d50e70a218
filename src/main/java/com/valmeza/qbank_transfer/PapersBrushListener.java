package com.valmeza.qbank_transfer;

/**
 * Gets the practice statistics (JSON) that the question-bank module sends back through QbankTransferHelper.
 */
public interface PapersBrushListener {
    void onSuccess(String data);

    void onError();
}
