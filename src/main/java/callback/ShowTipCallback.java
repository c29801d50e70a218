package callback;

/** Told when the class tip dialog (study QR / star kids) that a page asked for has closed. */
public interface ShowTipCallback {
    void onDismissed();
}
