package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's back(). */
public class ControlBackConmmand {
    private final ControlActionImpl action;

    public ControlBackConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.back(view);
    }
}
