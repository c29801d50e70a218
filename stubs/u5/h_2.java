// Stand-in for the ShanYan one-tap sign-in SDK (com.chuanglan.shanyan_sdk, not served on Maven Central), under
// the shrunk names that its caller (OneKeyLoginActivity) uses: just enough for its calls; one-tap sign-in is
// not available.
package u5;

/** Told whether the sign-in page could be opened (a code and a message). */
public interface h_2 {
    void a(int code, String result);
}
