package duia.living.sdk.core.view.control;

import duia.living.sdk.core.view.control.living.LivingControlActionImpl;
import duia.living.sdk.core.view.control.living.LivingControlViewImpl;

/** The control layer's command for its button: hands the click to the action's gift(). */
public class ControlGiftCommand {
    private final LivingControlActionImpl action;

    public ControlGiftCommand(LivingControlActionImpl action) {
        this.action = action;
    }

    public void execute(LivingControlViewImpl view) {
        action.gift(view);
    }
}
