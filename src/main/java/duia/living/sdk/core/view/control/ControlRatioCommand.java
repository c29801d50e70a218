package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's onRatio(). */
public class ControlRatioCommand {
    private final ControlActionImpl action;

    public ControlRatioCommand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.onRatio(view);
    }
}
