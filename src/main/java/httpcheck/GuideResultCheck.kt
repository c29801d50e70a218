package httpcheck

import com.evdanix.cet.http.bean.BaseModelGuide

/**
 * The guide server's answer, or a failure of the request when there is none (so the loading state
 * reports an error instead of reading missing data).
 */
fun <T> BaseModelGuide<T>?.checkResult(): BaseModelGuide<T> =
    this ?: throw IllegalStateException("no answer from the guide server")
