package duia.living.sdk.core.view.control;

/** The control layer's command for its button: hands the click to the action's onQuiz(). */
public class ControlQuizCommand {
    private final ControlActionImpl action;

    public ControlQuizCommand(ControlActionImpl action) {
        this.action = action;
    }

    public void execute(ControlView view) {
        action.onQuiz(view);
    }
}
