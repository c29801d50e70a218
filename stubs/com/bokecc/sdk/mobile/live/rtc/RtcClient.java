// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the co-host (speak) client; its listener type.
package com.bokecc.sdk.mobile.live.rtc;

public class RtcClient {
    public interface RtcClientListener {
        void onAllowSpeakStatus(boolean isAllowSpeak);

        void onEnterSpeak(String videoSize);

        void onDisconnectSpeak();

        void onSpeakError(Exception e);

        void onCameraOpen(int width, int height);
    }
}
