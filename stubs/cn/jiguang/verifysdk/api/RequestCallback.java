// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in works only where the run names the SIM number (JVerificationInterface).
package cn.jiguang.verifysdk.api;

/** Told how a request ended. */
public interface RequestCallback<T> {
    void onResult(int code, T result);
}
