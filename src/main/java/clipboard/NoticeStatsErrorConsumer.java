/*
 * Prints the stack trace of a failed notice statistics request, using one shared instance for
 * every subscription.
 */
package clipboard;

import io.reactivex.functions.Consumer;

final class NoticeStatsErrorConsumer<T> implements Consumer<Throwable> {
    public static final NoticeStatsErrorConsumer instance = new NoticeStatsErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
