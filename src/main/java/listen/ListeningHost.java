package listen;

/** The screen hosting the listening pages: whether they may play audio now. */
public interface ListeningHost {
    boolean isPlaybackBlocked();
}
