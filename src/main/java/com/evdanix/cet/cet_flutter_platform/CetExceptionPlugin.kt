/*
 * Receives Flutter error reports on the cet_flutter_exception method channel and forwards them to
 * Bugly's CrashReport as a FlutterRuntimeException. Attaching installs a ReflectMethodCallHandler,
 * which routes the "onException" call to the @MethodRegister method of that name; detaching
 * unhooks the handler and drops the context. The Dart stack trace text is parsed line by line into
 * Java StackTraceElements, so the crash report lists Dart frames in place of the Java call stack.
 */
package com.evdanix.cet.cet_flutter_platform

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.regex.Pattern

/**
 * <p>
 * 类说明： Flutter层异常
 */
class CetExceptionPlugin {

    private var channel: MethodChannel? = null
    private var applicationContext: Context? = null

    private var dartTraceRegex = "^#[0-9]*\\s*((\\S+)\\.)?(.*)\\s*\\((\\S+?:\\S+?):(\\d*)(?::\\d+)?\\)"

    fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        onAttachedToEngine(
            flutterPluginBinding.applicationContext,
            flutterPluginBinding.binaryMessenger
        )

    }

    fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        applicationContext = null
        channel?.setMethodCallHandler(null)
        channel = null
    }

    private fun onAttachedToEngine(context: Context, messenger: BinaryMessenger) {
        applicationContext = context
        channel = MethodChannel(messenger, "plugins.cet.evdanix.com/cet_flutter_exception").also {
            it.setMethodCallHandler(ReflectMethodCallHandler(this))
        }
    }

    @MethodRegister()
    private fun onException(call: MethodCall) {
        // A missing or null argument becomes an empty string.
        var crashMsg = if (call.hasArgument("crash_message")){ call.argument<String>("crash_message")}else{""}?:""
        var crashDetail = if (call.hasArgument("crash_detail")){ call.argument<String>("crash_detail")}else{""}?:""
        // Nothing is reported when the stack trace is empty or the literal text "null".
        if (!crashDetail.isNullOrEmpty() && crashDetail != "null") {
            try {
                reportFlutterException(crashMsg, crashDetail)
            } catch (e: Exception) {
                CrashReport.postCatchedException(
                    FlutterRuntimeException(
                        "Report Flutter Exception Fail:\nFlutter Message: $crashMsg\nFlutter Stacktrace: $crashDetail", e
                    )
                )
            }
        }
    }

    private fun reportFlutterException(message: String, stackTraceString: String) {
        val stackTraceLines =
            stackTraceString.split("\n")
        val stackTraceElements =
            ArrayList<StackTraceElement>()
        val dartTraceLineRegex = dartTraceRegex
        val dartTraceLinePattern = Pattern.compile(dartTraceLineRegex)
        for (dartTraceLine in stackTraceLines) {
            val matcher = dartTraceLinePattern.matcher(dartTraceLine)
            // matches() must cover the whole line, so lines that do not fit the frame shape are
            // skipped and add no element.
            val isDartTraceLine = matcher.matches()

            if (isDartTraceLine && matcher.groupCount() >= 5) {
                val className = matcher.group(2) ?: "static" //class 或 static
                val methodName = matcher.group(3) //方法名
                val fileLocalPath = matcher.group(4) //文件路径
                val lineNum = matcher.group(5)?.let { Integer.parseInt(it) } ?: 0 //当前行

                stackTraceElements.add(
                    StackTraceElement(
                        className,
                        methodName,
                        fileLocalPath,
                        lineNum
                    )
                )

            }
        }
        val exception = FlutterRuntimeException(message)
        // The parsed Dart frames replace the Java stack of this call site, so the report points to
        // where the Dart error happened.
        exception.stackTrace = stackTraceElements.toTypedArray()
        CrashReport.postCatchedException(exception)
    }

}
