// Stand-in for the Zego live-stream SDK's room-login callback (SDK not served): told the login result code (0 = ok).
package callback;

public interface LoginRoomCallback {
    default void onLoginCompletion(int errorCode) {
    }
}
