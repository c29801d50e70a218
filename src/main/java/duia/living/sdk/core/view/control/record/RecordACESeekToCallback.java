package duia.living.sdk.core.view.control.record;

/** Asks the replay to play from the given place (ms), where the quiz instruction was given. */
public interface RecordACESeekToCallback {
    void aceSeekTo(long position);
}
