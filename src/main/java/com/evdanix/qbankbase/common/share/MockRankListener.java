package com.evdanix.qbankbase.common.share;

/**
 * What the mock-rank page hears back from sharing: a message to show, and a request to refresh.
 */
public interface MockRankListener {
    void showTip(String message);

    void onRefresh();
}
