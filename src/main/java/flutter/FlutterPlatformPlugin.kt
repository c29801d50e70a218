/*
 * Serves one Flutter method-channel call, getConfigParams, which returns the online configuration
 * value for a requested key. The channel and application context are set when the plugin attaches
 * to the engine and released on detach. Any other method name is answered as not implemented.
 */
package flutter

import android.content.Context
import androidx.annotation.NonNull
import app.config.OnlineConfigManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class FlutterPlatformPlugin: FlutterPlugin, MethodCallHandler {

    private lateinit var channel : MethodChannel

    private var context: Context? = null

    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
    ) {
        channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "plugins.evdanix.com/duia_flutter_platform")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        context = null
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        if (call.method == "getConfigParams") {
            // After detach the context is null, so the call returns an empty string instead of an
            // error.
            if (context == null) {
                result.success("")
                return
            }
            // If the arguments are not a map, they are treated as empty, and the lookup then uses
            // an empty key.
            val params = if (call.arguments is Map<*, *>) call.arguments as Map<String, Any?> else mapOf()
            val value = OnlineConfigManager.getInstance().getConfigValue(context!!, params["key"]?.toString() ?:"")
            result.success(value)
        } else {
            result.notImplemented()
        }
    }
}
