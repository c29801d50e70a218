package duia.living.sdk.core.guide.listener;

import duia.living.sdk.core.guide.core.Controller;

/** Told when a guide comes on screen and when it is taken off. */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
