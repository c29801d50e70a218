package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's danmaku(). */
public class ControlDanmakuConmmand {
    private final ControlActionImpl action;

    public ControlDanmakuConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.danmaku(view);
    }
}
