package com.evdanix.cet.cet_flutter_platform

/**
 * <p>
 * FlutterDart异常
 */
class FlutterRuntimeException @JvmOverloads constructor(
    message: String = "", cause: Throwable? = null
) : RuntimeException(message, cause)
