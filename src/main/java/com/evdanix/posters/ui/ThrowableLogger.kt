/*
 * A single shared Rx error consumer that prints the stack trace of every throwable it receives.
 */
package com.evdanix.posters.ui

import io.reactivex.functions.Consumer

internal class ThrowableLogger private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        val instance = ThrowableLogger()
    }
}
