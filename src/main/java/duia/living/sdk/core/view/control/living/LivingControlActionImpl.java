package duia.living.sdk.core.view.control.living;

import duia.living.sdk.core.view.control.ControlActionImpl;

/** What the live room's control buttons do: the shared ones plus gift and hand-up (mic). */
public interface LivingControlActionImpl extends ControlActionImpl {

    void gift(LivingControlViewImpl controlView);

    void upMic(LivingControlViewImpl controlView);
}
