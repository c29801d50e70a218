/*
 * Process-wide holder for the current audio playback: a playing flag, album and audio ids, a
 * title, and whether mobile data may be used. All fields are static, so the getters and setters on
 * INSTANCE read and write one shared copy, with no synchronization. The static block gives both
 * ids "-1" and sets a default title, so the @NotNull getters never return null before a setter
 * runs.
 */
package app.timer;

import org.jetbrains.annotations.NotNull;

public final class PlayerState {
    /**
     * The only instance, since the constructor is private.
     */
    public static final PlayerState INSTANCE;
    private static boolean playing;
    @NotNull
    private static String albumId;
    @NotNull
    private static String audioId;
    @NotNull
    private static String playTitle;

    public final boolean isPlaying() {
        return this.playing;
    }

    public final void setPlaying(final boolean playing) {
        this.playing = playing;
    }

    @NotNull
    public final String getAlbumId() {
        return this.albumId;
    }

    public final void setAlbumId(@NotNull final String albumId) {
        this.albumId = albumId;
    }

    @NotNull
    public final String getAudioId() {
        return this.audioId;
    }

    public final void setAudioId(@NotNull final String audioId) {
        this.audioId = audioId;
    }

    @NotNull
    public final String getPlayTitle() {
        return this.playTitle;
    }

    public final void setPlayTitle(@NotNull final String playTitle) {
        this.playTitle = playTitle;
    }

    private PlayerState() {
    }

    static {
        PlayerState state = new PlayerState();
        INSTANCE = state;
        state.albumId = "-1";
        INSTANCE.audioId = "-1";
        INSTANCE.playTitle = "电台播放";
    }

    /**
     * Defaults to false until setMobileNetAllowed(true) is called.
     */
    private static boolean mobileNetAllowed;

    /** the user allowed playing over mobile data; asked again after the player is left */
    public final boolean isMobileNetAllowed() {
        return mobileNetAllowed;
    }

    public final void setMobileNetAllowed(final boolean allowed) {
        mobileNetAllowed = allowed;
    }
}
