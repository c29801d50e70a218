/*
 * Declares a single collect operation taking a FlowCollector and a Kotlin Continuation and
 * returning a nullable Object, marked as internal coroutines API.
 */
package app.flow;

import kotlinx.coroutines.InternalCoroutinesApi;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FlowSource<T> {

    @InternalCoroutinesApi
    @Nullable
    Object collect(@NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Unit> continuation);
}
