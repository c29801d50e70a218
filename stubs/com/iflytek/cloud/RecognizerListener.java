// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of a speech recognition. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
