// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

/** An error of a speech session. */
public class SpeechError extends Exception {
    /** Error code of the stand-in: no speech service is available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    /** Hands the listener's error to the main thread later, as the SDK reports from its own session. */
    static void postUnavailable(final Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }

    static SpeechError unavailable() {
        return new SpeechError(ERROR_NOT_AVAILABLE, "speech service not available");
    }
}
