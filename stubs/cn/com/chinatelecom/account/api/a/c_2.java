// Stand-in for the China Telecom account (one-tap sign-in) SDK (not served on Maven Central): just enough for
// the calls of its pieces that the tree holds (cn.com.chinatelecom.account.a).
package cn.com.chinatelecom.account.api.a;

/** Turns stored text back into the sealed bytes; the sealing is not here (see Helper), so it throws. */
public class c_2 {
    public static byte[] a(String data) {
        throw new UnsupportedOperationException("China Telecom SDK encryption is not available");
    }
}
