/*
 * Starts coroutines so that their first step runs through the continuation's interceptor, with
 * cancellation honoured. If the start fails, the error goes to a completion continuation instead
 * of being thrown. The $default variant fills in the optional cancellation handler before
 * delegating.
 */
package coroutine.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineLaunchKt {

    // Resumes the intercepted continuation with Unit; failures are delivered to fatalCompletion
    public static final void startCancellable(@NotNull Continuation<? super Unit> continuation, @NotNull Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            // The null cancellation handler means nothing extra runs if the job is cancelled
            // before this resumption is dispatched.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            // The caught throwable becomes a failed Result, so the caller's completion sees the
            // error rather than the caller's own stack.
            fatalCompletion.resumeWith(ResultKt.createFailure(e));
        }
    }

    public static final <R, T> void startCancellableWithReceiver(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            // Builds a fresh coroutine from block with receiver bound and completion as its final
            // continuation, then wraps it with the context interceptor.
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            // onCancellation is passed through and runs if the resumption is cancelled before
            // dispatch.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            completion.resumeWith(ResultKt.createFailure(e));
        }
    }

    public static void startCancellableWithReceiver$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) {
        // When bit 4 of mask is set, onCancellation is replaced by null. The marker argument is
        // not read.
        startCancellableWithReceiver(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }
}
