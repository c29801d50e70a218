package loginview;

/**
 * What the half-sheet login dialog tells the one-tap login screen: log in another way, just look
 * around (no login), or close.
 */
public interface LoginDialogListener {
    void onCommonLogin();

    void onLookLook();

    void finish();
}
