package duia.living.sdk.core.net;

/** Outcome of a red packet request: the payload, an answer with an error state, or a failed call. */
public abstract class LivingMVPModelCallbacks<T> {

    public abstract void onSuccess(T t);

    public abstract void onException(LivingBaseModel<?> model);

    public abstract void onError(Throwable e);
}
