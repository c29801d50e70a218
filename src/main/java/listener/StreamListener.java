package listener;

import media.MediaSource;

/**
 * Told of each stream that arrives in the room.
 */
public interface StreamListener {

    void onStreamAdded(MediaSource stream);
}
