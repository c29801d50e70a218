package com.evdanix.cet.fragment.words.homePage.view;

/**
 * What the words sync tells its screen. syncLocal is the stage: 1 the push of the local word states,
 * 2 the pull of the server's; syncOnline is 1 when the server took part. The sync screen follows the
 * stages (onSyncResult/onSyncFailed); the words home runs the whole sync quietly (startSync: ready,
 * progress, complete or error), so each screen takes the calls it shows.
 */
public interface HomeStateView {
    default void onSyncResult(int syncLocal, int syncOnline, String msg) {
    }

    default void onSyncFailed(int syncLocal, int syncOnline, String msg) {
    }

    default void onReadyState() {
    }

    default void onProgressChanged(float upload) {
    }

    default void onSyncComplete() {
    }

    default void onError(Throwable error, int conType) {
    }
}
