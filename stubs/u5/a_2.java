// Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk, not served on Maven Central), under
// the shrunk names that its caller (OneKeyLoginActivity) uses: just enough for its calls; one-tap sign-in is
// not available.
package u5;

/** Told of events of the sign-in page (its type, a code and a message). */
public interface a_2 {
    void a(int type, int code, String message);
}
