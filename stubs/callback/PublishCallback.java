// Stand-in for the Zego live-stream SDK's publish (push stream) callback (SDK not served): told the publish state (0 = publishing).
package callback;

public interface PublishCallback {
    default void onPublishStateUpdate(int stateCode, String streamId) {
    }
}
