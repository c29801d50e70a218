/*
 * Dispatches Flutter method calls to the @MethodRegister methods declared on obj's own class.
 * These are found once by reflection at construction and keyed by the annotation's methodName, or
 * else by the function name. On each call, parameters are filled by type with the Result and the
 * MethodCall. A method without a Result parameter has its return value sent as success, while one
 * that takes Result must reply itself. Exceptions from the invocation become result.error with
 * code "0".
 */
package com.evdanix.cet.cet_flutter_platform

import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * <p>
 * 类说明：通过反射把 Flutter 的方法调用分发到带 MethodRegister 注解的方法
 */
class ReflectMethodCallHandler(private val obj: Any) : MethodCallHandler {
    private val mMethodMap = mutableMapOf<String, MethodWrapper>()

    init {
        var allDeclaredMethods = obj::class.java.declaredMethods
        allDeclaredMethods = allDeclaredMethods.filter {
            it.getAnnotation(
                MethodRegister::class.java
            ) != null
        }.toTypedArray()

        allDeclaredMethods.forEach {
            val annotation = it.getAnnotation(MethodRegister::class.java)
            val method = annotation.methodName.ifEmpty { it.name }
            // If two methods map to the same name, the one seen last is kept.
            mMethodMap[method] = MethodWrapper(it, it.parameterTypes.toList())
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        val wrapper = mMethodMap[call.method] ?: return result.notImplemented()
        wrapper.method.isAccessible = true

        val args = mutableListOf<Any>()
        wrapper.args.forEach {
            if (Result::class.java.isAssignableFrom(it)) args += result
            if (MethodCall::class.java.isAssignableFrom(it)) args += call
        }
        if (args.size != wrapper.args.size) {
            //TODO：参数不匹配
        }

        try {
            val data = wrapper.method.invoke(obj, *args.toTypedArray())
            if (!args.contains(result)) result.success(data)
        } catch (e: Exception) {
            result.error("0", e.message, Log.getStackTraceString(e))
        }
    }
}
