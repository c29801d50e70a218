package listener;

/**
 * A member's audio or video state: changed in the room, or synced from the room's state.
 */
public interface StateListener {

    void onUserStateChanged(String userId, boolean type, boolean state);

    void onUserStateSynced(String userId, boolean type, boolean state);
}
