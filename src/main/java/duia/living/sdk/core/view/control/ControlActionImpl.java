package duia.living.sdk.core.view.control;

/** What the buttons shared by the live room's and the replay's control layers do. */
public interface ControlActionImpl {

    void back(ControlView controlView);

    void consult(ControlView controlView);

    void danmaku(ControlView controlView);

    void fullScreen(ControlView controlView);

    void onQuiz(ControlView controlView);

    void toggle(ControlView controlView);

    void onRatio(ControlView controlView);

    void reloadVideo(ControlView controlView);

    void share(ControlView controlView);
}
