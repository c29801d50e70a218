@file:JvmName("ResponseChecks")

package response

import app.resource.CodedException
import com.evdanix.cet.http.bean.BaseModel

/**
 * Checks a words-server reply inside a loading block: a missing reply or a failed state throws
 * CodedException(state, stateInfo), which launchWithLoading turns into the error result. Unless
 * onlyResponse, a success without data throws too. Returns the reply, so callers read resInfo.
 */
fun <T> BaseModel<T>?.checkResponse(onlyResponse: Boolean = false): BaseModel<T> {
    if (this == null) {
        throw CodedException(-1, "no reply", null)
    }
    if (!isSuccess) {
        throw CodedException(state, stateInfo ?: "", null)
    }
    if (!onlyResponse && resInfo == null) {
        throw CodedException(state, "no data", null)
    }
    return this
}
