package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import java.util.Collections
import java.util.WeakHashMap

/**
 * Why a request failed, as ApiObserver classifies it and stores it on the Throwable that it hands
 * to onFailure (see getHttpApiFailureCause); callers may also set their own causes
 * (e.g. "ecc_ing").
 */
object HttpApiWrongState {
    /** no network, or the host can't be reached */
    val FAILURE_CAUSE_NO_NET = "failure_cause_no_net"

    /** the server answered with a state other than success */
    val FAILURE_CAUSE_WRONGSTATE = "failure_cause_wrongstate"

    /** the server answered success but without resInfo */
    val FAILURE_CAUSE_NO_INFO = "failure_cause_no_info"

    /** any other error */
    val FAILURE_CAUSE_OHTHER = "failure_cause_other"
}

// Throwables don't carry these values themselves: they are kept beside them (weakly, by identity).
private val failureCauses: MutableMap<Throwable, String> = Collections.synchronizedMap(WeakHashMap())
private val failureModles: MutableMap<Throwable, BaseModleNoinfo> = Collections.synchronizedMap(WeakHashMap())

/** Marks the cause of a failed request on its Throwable. */
fun Throwable.setHttpApiFailureCause(cause: String) {
    failureCauses[this] = cause
}

/** The cause marked with setHttpApiFailureCause; FAILURE_CAUSE_OHTHER when none was marked. */
fun Throwable.getHttpApiFailureCause(): String {
    return failureCauses[this] ?: HttpApiWrongState.FAILURE_CAUSE_OHTHER
}

/** The same cause, as a property. */
var Throwable.httpApiFailureCause: String
    @JvmName("httpApiFailureCause") get() = getHttpApiFailureCause()
    @JvmName("httpApiFailureCause") set(value) = setHttpApiFailureCause(value)

/** Keeps the server's answer (state and stateInfo) of a failed request on its Throwable. */
fun Throwable.setBaseModleNoInfo(baseModleNoinfo: BaseModleNoinfo?) {
    if (baseModleNoinfo == null) failureModles.remove(this) else failureModles[this] = baseModleNoinfo
}

/** The server's answer kept with setBaseModleNoInfo, or null. */
fun Throwable.getBaseModleNoInfo(): BaseModleNoinfo? {
    return failureModles[this]
}
