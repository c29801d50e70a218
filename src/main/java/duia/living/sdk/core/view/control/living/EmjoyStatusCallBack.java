package duia.living.sdk.core.view.control.living;

/** State of the chat input's emoji panel and keyboard. */
public interface EmjoyStatusCallBack {

    /** The emoji panel or the keyboard opened. */
    void OpenEmjoyOrKey();

    /** Both closed. */
    void CloseEmjoyAndKey();

    /** Which of the two shows now. */
    void emjoyKey(boolean showKey, boolean showEmjoy);
}
