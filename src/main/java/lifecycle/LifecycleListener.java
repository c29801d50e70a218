package lifecycle;

/**
 * A lifecycle callback interface for listening to fragment or activity lifecycle
 * events.
 */
public interface LifecycleListener {

    /**
     * Callback for when {@link Fragment#onStart()} or {@link Activity#onStart()} is called.
     */
    public void onStart();

    /**
     * Callback for when {@link Fragment#onStop()} or {@link Activity#onStop()} is called.
     */
    public void onStop();

    /**
     * Callback for when {@link Fragment#onDestroyView()} or {@link Activity#onDestroy()} is called.
     */
    public void onDestroyView();

    /**
     * Callback for when {@link Fragment#onDestroy()} or {@link Activity#onDestroy()} is called.
     */
    public void onDestroy();
}
