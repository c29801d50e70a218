/*
 * Player event callbacks: start, stop, disconnect, seek and progress, messages and notices, source
 * changes and selection, size changes with old and new dimensions, and added or loaded media
 * tracks.
 */
package player;

import java.util.List;

import media.MediaEventListener;
import media.MediaSource;
import app.player.MediaTrack;

public interface PlayerListener {
     void onStart();
     void onStop();
     void onDisconnect();
     void onSeek(int position);
     void onProgress(int progress);
     void onResult(MediaEventListener mediaEventListener);
     void onNotice(String notice);
     void loadItem(String item, MediaEventListener mediaEventListener);
     void onMessage(String message);
     void onSourceChanged(MediaSource mediaSource, boolean changed);
     void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
     void onTrackAdded(MediaTrack mediaTrack);
     void onTracksLoaded(List<MediaTrack> tracks);
     void onSourceSelected(MediaSource mediaSource);
}
