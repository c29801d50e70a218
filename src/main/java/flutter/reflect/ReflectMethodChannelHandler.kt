/*
 * Routes Flutter method-channel calls to methods of a target object through reflection. At
 * construction it indexes the target class's own declared methods that carry MethodRegister. Each
 * is keyed by the annotation's methodName or, when that is empty, by the method's name; a later
 * method with the same key replaces an earlier one. onMethodCall looks up the incoming name, fills
 * the method's parameters from the call and its result, invokes the method, and answers the
 * channel.
 */
package flutter.reflect

import android.util.Log
import com.evdanix.cet.cet_flutter_platform.MethodRegister
import app.log.ErrorReporter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ReflectMethodChannelHandler(private val target: Any) : MethodChannel.MethodCallHandler {
    private val handlers: MutableMap<String, MethodEntry> = mutableMapOf()

    init {
        target.javaClass.declaredMethods
            .mapNotNull { method ->
                method.getAnnotation(MethodRegister::class.java)?.let {
                    method
                }
            }
            .forEach {
                val methodRegister = it.getAnnotation(MethodRegister::class.java)
                val methodName = if (methodRegister.methodName.isEmpty()) it.name else methodRegister.methodName
                handlers[methodName] = MethodEntry(it, it.parameterTypes.toList())
            }

    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val entry = handlers[call.method]
        if (entry == null) {
            result.notImplemented()
        } else {
            entry.method.isAccessible = true
            val parameters: MutableList<Any> = mutableListOf()
            // Arguments are chosen by type only: a Result parameter gets the channel result and a
            // MethodCall parameter gets the call. A parameter of any other type gets nothing, so
            // the count check below fails.
            entry.parameterTypes.forEach {
                if (MethodChannel.Result::class.java.isAssignableFrom(it)) {
                    parameters += result
                }
                if (MethodCall::class.java.isAssignableFrom(it)) {
                    parameters += call
                }
            }
            // A mismatch is reported, but the method is still invoked. Reflection then rejects the
            // wrong argument count, and the catch below answers with an error.
            if (parameters.size != entry.parameterTypes.size) {
                ErrorReporter.report(RuntimeException("声明的函数 ${entry.method.name} 参数类型异常"))
            }
            try {
                val invokeResult = entry.method.invoke(target, *parameters.toTypedArray())
                /**
                 * 如果参数中包含 result，那么就需要开发者自己在外部回调 success
                 */
                if (!parameters.contains(result)) {
                    result.success(invokeResult)
                }
            } catch (e: Exception) {
                // A failure answers with error code "0", the exception message and its stack
                // trace, and is also reported.
                result.error("0", e.message, Log.getStackTraceString(e))
                ErrorReporter.report(e)
            }
        }
    }
}
