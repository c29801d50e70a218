/*
 * Prints the stack trace of a failed startup statistics request, using one shared instance for
 * every subscription.
 */
package clipboard;

import io.reactivex.functions.Consumer;

final class StartupStatsErrorConsumer<T> implements Consumer<Throwable> {
    public static final StartupStatsErrorConsumer instance = new StartupStatsErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
