package com.evdanix.video.ijk;

/**
 * Background-play state of the two players (0 the course player, 1 the landscape player): whether the user
 * let a player go on in the background, and whether it plays there now.
 */
public class VideoPlayerService {
    private static final boolean[] enabled = new boolean[2];
    private static final boolean[] playing = new boolean[2];

    /** a player screen opens: no background play left from before */
    public static synchronized void prepare() {
        for (int i = 0; i < 2; i++) {
            enabled[i] = false;
            playing[i] = false;
        }
    }

    public static void start() {
        prepare();
    }

    public static synchronized void enableBackgroundPlay(int player) {
        enabled[player] = true;
    }

    public static synchronized void disableBackgroundPlay(int player) {
        enabled[player] = false;
        playing[player] = false;
    }

    public static void openBackground(int player) {
        enableBackgroundPlay(player);
    }

    public static void closeBackground(int player) {
        disableBackgroundPlay(player);
    }

    /** the player's screen left the foreground with background play on */
    public static synchronized void startBackgroundPlay(int player) {
        playing[player] = enabled[player];
    }

    /** background play of the player ends (its screen is back, stopped or gone) */
    public static synchronized void stopBackgroundPlay(int player) {
        playing[player] = false;
    }

    public static void setState(int player) {
        stopBackgroundPlay(player);
    }

    public static void stop(int player) {
        stopBackgroundPlay(player);
    }

    public static synchronized boolean isBackgroundPlaying(int player) {
        return playing[player];
    }
}
