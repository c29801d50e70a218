package listener;

/** Trigger operations relayed by the live room's socket (JSON text). */
public interface TriggerOperateListener {

    default void onTriggerOperateMessage(String message) {
    }
}
