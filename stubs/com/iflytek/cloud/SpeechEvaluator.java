// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Scores spoken text. No speech service: a session never starts, and the listener is told so by
 * onError, on the main thread after the call returns (as the SDK reports from its own session).
 */
public class SpeechEvaluator {
    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void startEvaluating(String text, String params, final EvaluatorListener listener) {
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

    public boolean isEvaluating() {
        return false;
    }

    public void stopEvaluating() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
