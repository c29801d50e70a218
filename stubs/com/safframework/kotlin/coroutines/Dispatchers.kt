// Stand-in for SAF-Kotlin-Coroutines' dispatcher shorthands (not served on Maven Central): IO and UI
// are kotlinx.coroutines' own dispatchers.
@file:JvmName("DispatchersKt")

package com.safframework.kotlin.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val UI: CoroutineDispatcher = Dispatchers.Main

val IO: CoroutineDispatcher = Dispatchers.IO
