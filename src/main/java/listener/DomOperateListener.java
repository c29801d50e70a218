package listener;

/** Page (DOM) operations relayed by the live room's socket (JSON text). */
public interface DomOperateListener {

    default void onDomOperateMessage(String message) {
    }
}
