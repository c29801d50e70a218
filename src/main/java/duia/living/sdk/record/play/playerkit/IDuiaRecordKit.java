package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;

/**
 * A replay player kit (one per live-video SDK): made with init, bound to the replay room's views
 * and data, started with process/startPlay, told of the room's life; plays from a position.
 */
public interface IDuiaRecordKit {
    void init();

    void bind(RecordViewBuilder viewBuilder, RecordDataBuilder recordDataBuilder);

    void process();

    void startPlay();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged();

    void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart);

    void resetLivingPlayUI();

    /** Plays again from the position (milliseconds); -1 from where it stopped. */
    void replayVideo(int position);

    /** Jumps to the position (milliseconds). */
    void seekto(int position);
}
