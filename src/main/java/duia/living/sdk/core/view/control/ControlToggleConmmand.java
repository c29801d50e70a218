package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's toggle(). */
public class ControlToggleConmmand {
    private final ControlActionImpl action;

    public ControlToggleConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.toggle(view);
    }
}
