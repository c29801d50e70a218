/*
 * Static entry points for coroutine intrinsics: two methods forward to
 * kotlin.coroutines.intrinsics. getCOROUTINE_SUSPENDED instead returns this package's
 * CoroutineSingletons constant through the package-private base class.
 */
package s50;

import kotlin.SinceKotlin;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

/**
 * This class only delegates: to IntrinsicsKt__IntrinsicsKt here, and to Kotlin's own coroutine
 * intrinsics, where the behaviour lives.
 */
public final class IntrinsicsKt extends IntrinsicsKt__IntrinsicsKt {
    @SinceKotlin(version = "1.3")
    @NotNull
    public static <R, T> Continuation<Unit> createCoroutineUnintercepted(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> createCoroutineUnintercepted, R receiver, @NotNull Continuation<? super T> completion) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(createCoroutineUnintercepted, receiver, completion);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<T> intercepted(@NotNull Continuation<? super T> intercepted) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(intercepted);
    }

    @NotNull
    public static Object getCOROUTINE_SUSPENDED() {
        return IntrinsicsKt__IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
