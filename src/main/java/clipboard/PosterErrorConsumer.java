/*
 * Forwards the message of a failed poster request to onError. A throwable whose getMessage() is
 * null is dropped without calling onError.
 */
package clipboard;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class PosterErrorConsumer<T> implements Consumer<Throwable> {
    final Function1 onError;

    @Override
    public final void accept(Throwable it) {
        String msg = it.getMessage();
        if (msg != null) {
            this.onError.invoke(msg);
        }

    }

    PosterErrorConsumer(Function1 onError) {
        this.onError = onError;
    }
}
