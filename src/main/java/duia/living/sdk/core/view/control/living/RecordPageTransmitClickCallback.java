package duia.living.sdk.core.view.control.living;

/** Clicks that the replay's chat page hands to its activity: open Q&A; the night skin was switched. */
public interface RecordPageTransmitClickCallback {
    void ClickQuestion();

    void skinMode(boolean isNightskin);
}
