package com.evdanix.cet.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.evdanix.cet.util.FileUtils;

import java.io.File;

/**
 * Speaks a word from the words voice pack (speechAll/mp3/WORD.mp3, downloaded on the mission words
 * page); a word without a voice file stays silent.
 */
public class PronounceUtils {
    private static MediaPlayer player;

    public static void playPronounce(Context context, String word) {
        File file = new File(FileUtils.getRootPath() + "speechAll/mp3/" + word + ".mp3");
        if (!file.exists()) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
