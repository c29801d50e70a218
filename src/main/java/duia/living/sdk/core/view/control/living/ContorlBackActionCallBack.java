package duia.living.sdk.core.view.control.living;

/** The back button of the player controls was pressed. */
public interface ContorlBackActionCallBack {
    void onBack();
}
