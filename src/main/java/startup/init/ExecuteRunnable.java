/*
 * Wraps one initializer so an executor can call its execute method.
 */
package startup.init;

final class ExecuteRunnable implements Runnable {
    final Initializer initializer;

    @Override
    public final void run() {
        initializer.execute();
    }

    ExecuteRunnable(Initializer initializer) {
        this.initializer = initializer;
    }
}
