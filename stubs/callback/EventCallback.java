// Stand-in for the Zego live-stream SDK's room event callback (SDK not served): told room events by code.
package callback;

public interface EventCallback {
    default void onEvent(int eventCode) {
    }
}
