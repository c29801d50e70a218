package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's fullScreen(). */
public class ControlFullScreenConmmand {
    private final ControlActionImpl action;

    public ControlFullScreenConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.fullScreen(view);
    }
}
