package duia.living.sdk.core.view.control.record;

/** Outcome of loading the replay's quiz paper. */
public interface RecordACEQbankCallback {
    void onSuccess();

    void onError();

    void onException();
}
