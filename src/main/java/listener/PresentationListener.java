/*
 * All callbacks have default empty bodies and return nothing. An implementation overrides only
 * what it needs, and any event it leaves alone is dropped with no effect. Message-style events
 * pass raw String text, while a few pass a typed value such as a boolean, an int or Dimensions.
 */
package listener;

import data.model.Dimensions;

/** Room state events of the live room's socket: settings, streams, speakers, kick-out; every callback is optional. */
public interface PresentationListener {

    default void onAllowAudioChanged(boolean allowed) {
    }

    default void onAllowChatChanged(boolean allowed) {
    }

    /**
     * Unlike the audio and chat callbacks above, this one carries no new value.
     */
    default void onAllowSpeakChanged() {
    }

    default void onClassTypeChanged(int classType) {
    }

    default void onDeviceFail(String message) {
    }

    default void onEndStream(String message) {
    }

    default void onFollowChanged(String followUserId) {
    }

    default void onKickOut(String message) {
    }

    default void onPublishStream(String message) {
    }

    default void onRoomContext(String message) {
    }

    /**
     * Counts arrive as one Dimensions object, not as separate numbers.
     */
    default void onRoomUserCount(Dimensions counts) {
    }

    default void onSpeakContext(String message) {
    }

    default void onSpeakLock(String message) {
    }

    /**
     * playTime comes as a String; an override that needs a number converts it itself.
     */
    default void onSwitchPlatform(String rtmpId, String playTime) {
    }

    default void onSwitchUserSettings(String message) {
    }

    default void onTalkerAudioChanged(int talkerAudio) {
    }

    default void onTalkerSwitchPlatform() {
    }

    default void onVideoModeChanged(int videoMode) {
    }

    default void onVideoScale(String streamId, String mode) {
    }

    default void onWarnTeacherSelfDown() {
    }
}
