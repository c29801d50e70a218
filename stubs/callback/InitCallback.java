// Stand-in for the Zego live-stream SDK's init callback (SDK not served): told the init result code (0 = ok).
package callback;

public interface InitCallback {
    default void onInitSDK(int errorCode) {
    }
}
