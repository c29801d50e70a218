package duia.living.sdk.core.view.control.record;

/** Follows the replay's playback: each progress tick and each seek of the control layer. */
public interface RecordObserver {

    void update(RecordControlViewImpl recordControlViewImpl, int currentProgress, int maxProgress, String currentTime, String maxTime);

    void seekBarChangePos(RecordControlViewImpl recordControlViewImpl, int position);
}
