/*
 * Runs registered initializers in the registry's order. Those reporting async are queued on one
 * background thread, so they run one at a time in submission order. The rest run immediately on
 * the calling thread, so they can overlap with queued ones.
 */
package startup.init;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutableRegistry extends ExecutableRegistry {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void executeAll() {
        for (Initializer initializer : getExecutables()) {
            if (initializer instanceof AsyncCapable
                    && ((Boolean) ((AsyncCapable) initializer).isAsync().invoke()).booleanValue()) {
                executor.submit(new ExecuteRunnable(initializer));
            } else {
                initializer.execute();
            }
        }
    }

}
