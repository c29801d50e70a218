/*
 * Prints the stack trace of a failed ad-position statistics request, using one shared instance for
 * every subscription.
 */
package clipboard;

import io.reactivex.functions.Consumer;

final class AdPositionStatsErrorConsumer<T> implements Consumer<Throwable> {
    public static final AdPositionStatsErrorConsumer instance = new AdPositionStatsErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
