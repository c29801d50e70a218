package guidelog

import android.util.Log
import com.evdanix.cet.http.bean.BaseModelGuide

/**
 * Logs a guide-server answer and hands it on; a missing answer becomes an empty one (no data), so
 * callers read data without a null check.
 */
fun <T> recordGuideLog(response: BaseModelGuide<T>?): BaseModelGuide<T> {
    Log.d("GuideLog", if (response == null) "no answer" else "answer data=" + response.data)
    return response ?: BaseModelGuide()
}
