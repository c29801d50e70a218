/*
 * Every method has a default empty body and returns nothing, so an implementation overrides only
 * the events it handles; any other event it gets does nothing, and no callback can send a result
 * back to the caller.
 */
package listener;

import org.json.JSONObject;

import data.model.ProgressState;

/** Broadcast and router events of the live room's socket (announcements, media sync, warm-up, groups); every callback is optional. */
public interface BroadcastListener {

    default void onAnnouncement(String message) {
    }

    /**
     * Unlike the String callbacks, this one gets the message already parsed as a JSONObject, so an
     * override reads fields directly with no parse step.
     */
    default void onAudioSync(JSONObject message) {
    }

    default void onAvMedia(JSONObject message) {
    }

    default void onBroadcastMessage(String message) {
    }

    default void onMediaSync(JSONObject message) {
    }

    default void onPublishMessage(JSONObject message) {
    }

    /**
     * The user id and stream id come as two separate strings, not one JSON text.
     */
    default void onPublishStreamEvent(String userId, String streamId) {
    }

    default void onRoomGroupStatus(int status) {
    }

    default void onRtmpSync(boolean sync) {
    }

    default void onSpeakRotate(int status) {
    }

    default void onSwitchOff() {
    }

    default void onSwitchOn() {
    }

    default void onUpdateStatus(ProgressState state) {
    }

    default void onWarmClose(String action) {
    }

    default void onWarmOpen(String action) {
    }
}
