package duia.living.sdk.core.utils.questionbankview.tiankong;

/**
 * Told the answer typed into a fill-in-the-blank dialog when the dialog closes.
 */
public interface OnTianKongDialogFragmentDismissListenner {
    void onDissmi(String userAnswer);
}
