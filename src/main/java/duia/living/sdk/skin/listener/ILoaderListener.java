package duia.living.sdk.skin.listener;

/**
 * Told how switching the live room's skin goes.
 */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
