package com.evdanix.living_sdk.living.ui.record;

import com.gensee.entity.DocInfo;

import java.util.List;

/**
 * Contract between the old SDK's Gensee replay player and its screen.
 */
public interface VodPlayContract {

    /** The replay player's events as the screen gets them (VodPlayListener forwards them). */
    interface VodPlayCallBack {
        /** the player is ready: result code, whether the replay has video, video width, its documents */
        void vodOnInit(int result, boolean isVideo, int videoWidth, List<DocInfo> docInfos);

        void vodOnPlayStop();

        /** play position (ms) */
        void vodOnPosition(int position);

        void vodOnVideoSize(int width, int height, int docId);

        void vodOnPageSize(int width, int height, int docId);

        /** buffering started (true) or ended */
        void vodOnCaching(boolean start);

        void vodOnVideoStart();

        void vodOnError(int errCode);

        void vodOnDocInfo(List<DocInfo> docInfos);
    }
}
