// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Turns speech into text. No speech service: listening never starts, and the listener is told so
 * by onError, on the main thread after the call returns (as the SDK reports from its own session).
 */
public class SpeechRecognizer {
    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void startListening(final RecognizerListener listener) {
        if (listener == null) {
            return;
        }
        SpeechError.postUnavailable(new Runnable() {
            @Override
            public void run() {
                listener.onError(SpeechError.unavailable());
            }
        });
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public boolean destroy() {
        return true;
    }
}
