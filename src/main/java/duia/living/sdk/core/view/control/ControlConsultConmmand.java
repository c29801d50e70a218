package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's consult(). */
public class ControlConsultConmmand {
    private final ControlActionImpl action;

    public ControlConsultConmmand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.consult(view);
    }
}
