/*
 * Coroutine state markers; getCOROUTINE_SUSPENDED returns COROUTINE_SUSPENDED.
 */
package s50;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

@PublishedApi
@SinceKotlin(version = "1.3")
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
