package netutil;

/** Told by the classroom SDK's network receiver that the connection was lost for longer than its timeout. */
public interface NetworkObserver {
    void onChanged();
}
