// Stand-in for the JVerification one-tap sign-in SDK (not served on Maven Central): just enough for the
// app's calls; one-tap sign-in works only where the run names the SIM number (JVerificationInterface).
package cn.jiguang.verifysdk.api;

/** Told of events of the sign-in page; the stand-in opens no page, so it sends none. */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
