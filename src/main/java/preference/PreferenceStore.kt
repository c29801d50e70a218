package preference

import com.evdanix.arch.component.sp.AbsPreference
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import com.evdanix.arch.component.sp.apimpl.LongPreference
import com.evdanix.arch.component.sp.apimpl.StringPreference

/**
 * One preference object per key for the whole process, so every reader of a key sees the same
 * value; the type follows the default value (Boolean, Int, Long or String).
 */
class PreferenceStore private constructor() {

    companion object {
        val instance: PreferenceStore by lazy { PreferenceStore() }
    }

    private val preferences = HashMap<String, AbsPreference<*>>()

    @Synchronized
    fun getPreference(key: String, defValue: Any): AbsPreference<*> = preferences.getOrPut(key) {
        when (defValue) {
            is Boolean -> BoolPreference(key, defValue)
            is Int -> IntPreference(key, defValue)
            is Long -> LongPreference(key, defValue)
            is String -> StringPreference(key, defValue)
            else -> throw IllegalArgumentException("no preference type for ${defValue.javaClass.name}")
        }
    }
}
