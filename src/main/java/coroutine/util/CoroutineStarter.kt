/*
 * Runs a suspending block with a receiver directly on the calling thread, without dispatch, up to
 * its first suspension. startCoroutine runs the block under the completion's thread context and
 * hands any immediate value or thrown exception to the completion. startUndispatched instead
 * returns the value to the caller, or COROUTINE_SUSPENDED when the block suspends or the scope
 * still waits for children. JvmName exposes both to Java as static methods of CoroutineStarter.
 */
@file:JvmName("CoroutineStarter")

package coroutine.util

import coroutines.COMPLETING_WAITING_CHILDREN
import coroutines.CompletedExceptionally
import coroutines.RECOVER_STACK_TRACES
import coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

fun <R, T> startCoroutine(
    block: suspend (R) -> T,
    receiver: R, completion: Continuation<T>
) {
    // Results go to the returned wrapper, which is the completion itself unless a debug probe
    // replaces it.
    val wrapper = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context is installed for the synchronous part and restored in
        // finally, even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, wrapper)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception from the synchronous part reaches the completion as a failure instead of
        // the caller.
        wrapper.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the wrapper itself later, so only an immediate result is delivered
    // here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapper.resumeWith(Result.success(
            result as T))
    }
}

fun <T, R> startUndispatched(
    completion: ScopeCoroutine<T>, receiver: R,
    block: suspend (R) -> T
): Any? {
    // Links to the parent job before the block runs, so parent cancellation reaches this scope.
    completion.initParentJob()
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        // Wrapping the throwable lets a failure take the same completion path as a normal value.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = completion.makeCompletingOnce(result)
    // still waiting for children to complete
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = completion.uCont
        // The failure is thrown to the caller, with its stack trace rebuilt from the
        // continuation's frame when recovery is enabled.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
            recoverFromStackFrame(exception, continuation)
        else
            exception
    }
    // Unwraps the final state into the plain result value.
    return state.unboxState()
}
