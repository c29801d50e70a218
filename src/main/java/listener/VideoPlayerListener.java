package listener;

import data.model.VideoPlayer;

/**
 * A member's player was updated (stream, name, what they may do).
 */
public interface VideoPlayerListener {

    void onPlayerUpdate(VideoPlayer videoPlayer);
}
