package com.evdanix.qbankbase.ui.base;

/** What a question-bank page shows while it waits: a loading dialog, and a no-network notice. */
public interface LoadingView {
    void showLoadingDialog();

    void hideLoadingDialog();

    void showNoNetwork();
}
