package duia.living.sdk.core.view.control.living;

/** Clicks that the live room's chat page hands to its activity: open Q&A, open the rating. */
public interface LivingPageTransmitClickCallback {
    void ClickQuestion();

    void ClickScore();
}
