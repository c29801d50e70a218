package duia.living.sdk.core.view.control.record.controlcommand;

import duia.living.sdk.core.view.control.record.RecordControlActionImpl;
import duia.living.sdk.core.view.control.record.RecordControlViewImpl;

/** The control layer's command for its button: hands the click to the action's onSuiTangKao(). */
public class ControlSuiTangKaoCommand {
    private final RecordControlActionImpl action;

    public ControlSuiTangKaoCommand(RecordControlActionImpl action) {
        this.action = action;
    }

    public void execute(RecordControlViewImpl view) {
        action.onSuiTangKao(view);
    }
}
