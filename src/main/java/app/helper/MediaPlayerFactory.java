/*
 * Creates MediaPlayer instances. createFromPath sends http and https urls through
 * MediaPlayer.create. For any other path it sets the path as the data source and prepares the
 * player synchronously.
 */
package app.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.URLUtil;

import java.io.IOException;

public class MediaPlayerFactory {
    public static MediaPlayer createPlayer() {
        return new MediaPlayer();
    }

    public static MediaPlayer createFromUri(Context context, Uri uri) {
        return MediaPlayer.create(context, uri);
    }

    public static MediaPlayer createFromPath(Context context, String path) {
        MediaPlayer mediaPlayer = null;
        // For these urls MediaPlayer.create prepares the player and returns null when creation
        // fails.
        if (URLUtil.isNetworkUrl(path)) {
            Uri uri = Uri.parse(path);
            mediaPlayer = createFromUri(context, uri);
        } else {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                // prepare blocks until the player is ready. On IOException the trace is printed
                // and the player, created but not prepared, is still returned.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaPlayer;
    }
}
