// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; the playback speeds.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1.0f),
    SPEED_125(1.25f),
    SPEED_150(1.5f),
    SPEED_175(1.75f),
    SPEED_200(2.0f);

    private final float value;

    PlaySpeed(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
