// Stand-in for the iFlytek speech SDK (not served on Maven Central): just enough for the app's calls;
// no speech service: recognition and evaluation report an error.
package com.iflytek.cloud;

/** A result of a pronunciation evaluation; the stand-in never gives one. */
public class EvaluatorResult {
    private final String resultString;

    private EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
