// Stand-in for the China Telecom account (one-tap sign-in) SDK (not served on Maven Central): just enough for
// the calls of its pieces that the tree holds (cn.com.chinatelecom.account.a).
package cn.com.chinatelecom.account.api.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Base of the SDK's log senders: runs their work in order on one background thread. */
public class a_2 {
    private static ExecutorService executor;

    protected static synchronized void a(Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }
}
