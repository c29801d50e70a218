package duia.living.sdk.core.view.control.record;

/** The replay's quiz dialog closed; whether the answers were sent. */
public interface RecordACEDismissCallback {
    void dismiss(boolean isSubmit);
}
