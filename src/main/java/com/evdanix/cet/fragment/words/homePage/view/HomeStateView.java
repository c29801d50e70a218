package com.evdanix.cet.fragment.words.homePage.view;

/**
 * What the words sync tells its screen. syncLocal is the stage: 1 the push of the local word states,
 * 2 the pull of the server's; syncOnline is 1 when the server took part.
 */
public interface HomeStateView {
    void onSyncResult(int syncLocal, int syncOnline, String msg);

    void onSyncFailed(int syncLocal, int syncOnline, String msg);
}
