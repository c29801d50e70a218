package duia.living.sdk.core.view.control;

/** What the player controls of a live room or replay ask of their page. */
public interface ContorlActionCallBack {

    /** The screen was tapped: the controls show (true) or hide (false). */
    void onClickContorl(boolean status);

    /** Open the materials (data) panel. */
    void onData();

    /** Switch video and slides between the main and the small window. */
    void onToggle();

    /** Change the picture ratio (1, 2, 3). */
    void onRatio(int type);

    /** Open the quiz. */
    void onQuiz();
}
