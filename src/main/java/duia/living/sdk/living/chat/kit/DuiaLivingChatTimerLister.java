package duia.living.sdk.living.chat.kit;

/**
 * Called on each tick of the chat refresh timer (DuiaLivingChatTimerTask).
 */
public interface DuiaLivingChatTimerLister {
    void timerCallBack();
}
