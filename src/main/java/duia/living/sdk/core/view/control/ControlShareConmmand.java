package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's share(). */
public class ControlShareConmmand {
    private final ControlActionImpl action;

    public ControlShareConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.share(view);
    }
}
