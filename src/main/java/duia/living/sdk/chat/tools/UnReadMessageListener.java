package duia.living.sdk.chat.tools;

/** Told how many chat messages came in while the user had scrolled away from the bottom. */
public interface UnReadMessageListener {
    void OnUnRead(int unReadMessageNum);
}
