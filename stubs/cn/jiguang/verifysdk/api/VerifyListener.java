// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in works only where the run names the SIM number (JVerificationInterface).
package cn.jiguang.verifysdk.api;

/** Told how a sign-in ended: the code, the token or message, and the carrier. */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
