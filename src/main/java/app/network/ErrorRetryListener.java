/*
 * Connection callbacks whose defaults send outcomes to two hooks: success, completion and error
 * all call reload, and cancellation calls onEmpty. Both hooks do nothing until an implementer
 * overrides them. Start and disconnect only run a non-null check on the listener and otherwise do
 * nothing. The default bodies live in the static helpers of the nested ErrorRetryListenerDefaults,
 * and each helper receives the listener as an explicit argument.
 */
package app.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.callback2.ConnectionListener;

import kotlin.jvm.internal.Intrinsics;

public interface ErrorRetryListener extends ConnectionListener {

    default void reload() {
    }

    /** NULL_DATA: the request succeeded without data. */
    default void onEmpty() {
    }

    @Override
    default void onStart2() {
        ErrorRetryListenerDefaults.onStartDefault(this);
    }

    @Override
    default void onSuccess() {
        ErrorRetryListenerDefaults.onSuccessDefault(this);
    }

    @Override
    default void onComplete() {
        ErrorRetryListenerDefaults.onCompleteDefault(this);
    }

    @Override
    default void onDisconnect() {
        ErrorRetryListenerDefaults.onDisconnectDefault(this);
    }

    @Override
    default void onCancel() {
        onEmpty();
    }

    @Override
    default void onError(@Nullable Exception error) {
        // The exception is handed to the helper but never used, so reload cannot tell which error
        // occurred; override onError to inspect it.
        ErrorRetryListenerDefaults.onExceptionDefault(this, error);
    }

    final class ErrorRetryListenerDefaults{

        public static void onStartDefault(@NotNull ErrorRetryListener errorRetryListener){
            // The default methods pass their own this, which cannot be null, so from those callers
            // this check always passes.
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
        }

        public static void onSuccessDefault(@NotNull ErrorRetryListener errorRetryListener){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
            errorRetryListener.reload();
        }

        public static void onCompleteDefault(@NotNull ErrorRetryListener errorRetryListener){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
            errorRetryListener.reload();
        }

        public static void onStopDefault(@NotNull ErrorRetryListener errorRetryListener){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
        }

        public static void onDisconnectDefault(@NotNull ErrorRetryListener errorRetryListener){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
        }

        public static void onExceptionDefault(@NotNull ErrorRetryListener errorRetryListener, @Nullable Exception exception){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
            errorRetryListener.reload();
        }

        public static void onRetryDefault(@NotNull ErrorRetryListener errorRetryListener){
            Intrinsics.checkNotNullParameter(errorRetryListener,"this");
        }
    }

}
