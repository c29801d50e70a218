// Stand-in for the Zego live-stream SDK's play (pull stream) callback (SDK not served): told each stream's play state (0 = playing).
package callback;

public interface PlayCallback {
    default void onPlayStateUpdate(int stateCode, String streamId) {
    }
}
