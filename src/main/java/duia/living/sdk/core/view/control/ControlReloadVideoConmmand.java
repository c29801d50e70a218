package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's reloadVideo(). */
public class ControlReloadVideoConmmand {
    private final ControlActionImpl action;

    public ControlReloadVideoConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.reloadVideo(view);
    }
}
