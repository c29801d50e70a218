package duia.living.sdk.core.view.control.living;

/** Outcome of loading the live room's quiz paper. */
public interface LivingACEQbankCallback {
    void onSuccess();

    void onError();

    void onException();
}
