package duia.living.sdk.core.view.control.living;

/** Tick of a gift's countdown: which gift (position) and how far it is. */
public interface LivingGiftTimeCallBack {
    void TimerCallBack(int pos, int progress);
}
