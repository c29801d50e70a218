/*
 * Handles a failed notice request by printing the stack trace and then, when an onError callback
 * was given, passing it the throwable's message, which may be null.
 */
package clipboard;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class NoticeErrorConsumer<T> implements Consumer<Throwable> {
    final Function1 onError;

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        if (this.onError != null) {
            this.onError.invoke(it.getMessage());
        }

    }

    NoticeErrorConsumer(Function1 onError) {
        this.onError = onError;
    }
}
