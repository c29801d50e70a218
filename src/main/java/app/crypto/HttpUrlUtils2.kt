/*
 * Looks up a string property of a given class by reflection, using a base name plus a suffix
 * picked by the current environment code, falling back to the bare name, and throwing when neither
 * yields a value; getBaseUrl supplies that base name from a property reference.
 */
package app.crypto

import android.util.Log
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import app.account.AppInfoUtils

/**
 * 针对不同环境，读取不同的URL。
 */
object HttpUrlUtils2{

    /**
     * 获取配置值
     * @param name 成员名
     * @param configClass 配置文件
     * @return 配置值
     */
    private fun findConfigValue(name: String, configClass: KClass<*>): String {
        for(member in configClass.memberProperties){
            if(member.name == name) {
                member.getter.isAccessible = true
                // A matching property that is not a String makes this cast throw.
                return member.getter.call() as String
            }
        }
        Log.w("HttpUrlUtils", "在配置文件\"${configClass.simpleName}\"中未找到\"$name\"！")
        // Empty means not found, so a property holding an empty string counts as missing.
        return ""
    }

    /**
     * 获取配置值
     * @param name 成员名
     * @param configClass 配置文件
     * @return 配置值
     */
    private fun resolveConfigValue(name: String, configClass: KClass<*>): String {
        // 当前环境
        val env = AppInfoUtils.getEnvironment2()
        val value = when (env) {
            // For example, "BASE_URL" under code 127474 is read as "BASE_URL_TEST" first.
            127474 -> findConfigValue(name + "_TEST", configClass)
            193010 -> findConfigValue(name + "_RDTEST", configClass)
            324082 -> findConfigValue(name + "_LOCAL", configClass)
            else -> {
                findConfigValue(name, configClass)
            }
        }.run {
            // 如果配置的值为空，读取不带后缀的值
            this.ifEmpty { findConfigValue(name, configClass) }
        }
        if(value.isEmpty()) {
            throw RuntimeException("在配置文件\"${configClass.simpleName}\"中未找到\"$name\"！")
        }
        return value
    }

    /**
     * 获取基URL
     * @param baseUrlProperty 基础URL成员
     * @param configClass 配置文件类，*表示任何一个类都可以传进来
     * @return 完整的URL
     */
    fun getBaseUrl(
        baseUrlProperty: KProperty0<String>,
        configClass: KClass<*>): String {
        // Only the name is used; the property's own value is not read.
        val baseUrlPropertyName = baseUrlProperty.name
        val url = resolveConfigValue(baseUrlPropertyName, configClass)
        return url
    }

}
