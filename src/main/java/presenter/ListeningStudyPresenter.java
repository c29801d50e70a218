package presenter;

/**
 * The "listen to the text" page of listening study (ListeningStudyFragment).
 */
public interface ListeningStudyPresenter {

    /** Shows the page's texts; with autoPlay the audio starts too. */
    void start(boolean autoPlay);

    /** Shows the page's texts without playing. */
    void prepare();

    /** The player was tapped: a running playback stops, else the audio plays. */
    void onPlayerClick();
}
