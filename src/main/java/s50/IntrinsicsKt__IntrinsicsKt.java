/*
 * Package-private holder returning CoroutineSingletons.COROUTINE_SUSPENDED, forwarded by
 * IntrinsicsKt.
 */
package s50;

import org.jetbrains.annotations.NotNull;

class IntrinsicsKt__IntrinsicsKt {
    @NotNull
    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
