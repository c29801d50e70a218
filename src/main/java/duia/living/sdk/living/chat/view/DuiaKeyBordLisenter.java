package duia.living.sdk.living.chat.view;

/**
 * Told when the chat input's soft keyboard or emoji panel opens (with the height it takes, px)
 * and when it closes.
 */
public interface DuiaKeyBordLisenter {
    void showKB(float kbhight);

    void hideKB();
}
