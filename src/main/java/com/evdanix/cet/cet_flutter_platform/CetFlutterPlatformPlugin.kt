/*
 * Flutter plugin that answers account and app-info queries from Dart on the cet_flutter_platform
 * channel and calls onUserChange back when login state changes. Attaching first attaches the
 * embedded CetExceptionPlugin, then stores the context, opens the channel and registers
 * mUserReceiver with LocalBroadcastManager for the login-success and logout actions; detaching
 * undoes each step. onMethodCall reads state from the account helpers on every call rather than
 * caching it, and getStaticParam returns its values as one map.
 */
package com.evdanix.cet.cet_flutter_platform

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.AppInfoUtils
import app.account.SessionUtils
import app.account.UserInfoUtils
import com.evdanix.unique_id.DuiaUniqueID
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import java.util.HashMap

/** CetFlutterPlatformPlugin */
class CetFlutterPlatformPlugin : FlutterPlugin, MethodCallHandler {
    private var channel: MethodChannel? = null
    private var applicationContext: Context? = null
    private var exceptionPlugin = CetExceptionPlugin()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        exceptionPlugin.onAttachedToEngine(flutterPluginBinding)
        onAttachedToEngine(
            flutterPluginBinding.applicationContext,
            flutterPluginBinding.binaryMessenger
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        exceptionPlugin.onDetachedFromEngine(binding)
        // Unregistering needs the context, so it has to run before applicationContext is cleared.
        applicationContext?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(mUserReceiver) }
        applicationContext = null
        channel?.setMethodCallHandler(null)
        channel = null
    }

    /**
     * Method names not listed below get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){
            "isLogin"->{
                result.success(UserInfoUtils.isLogin2())
            }
            "getSkuID"->{
                result.success(SessionUtils.getSkuId2(applicationContext))
            }
            "isDuiaVip"->{
                result.success(UserInfoUtils.isSkuVip2(SessionUtils.getSkuId2(applicationContext)))
            }
            "hasClass" ->{
                result.success(LoginUserInfoHelper.getInstance().isVipSku(SessionUtils.getSkuId2(applicationContext)))
            }
            "getUserID" ->{
                result.success(UserInfoUtils.getUserId2())
            }
            "getStaticParam"->{
                val map: MutableMap<String, Any> = HashMap()
                map["appType"] = AppInfoUtils.getAppType2().toString()
                map["channel"] = AppInfoUtils.getChannel2()
                map["uniqueID"] = DuiaUniqueID.INSTANCE.uniqueID
                val environment = AppInfoUtils.getEnvironment2()
                // Any environment code not listed below reports "release".
                var env = "release"
                when (environment) {
                    127474 -> env = "test"
                    193010 -> env = "rd_test"
                    324082 -> env = "local"
                }
                map["environment"] = env
                result.success(map)
            }
            else -> result.notImplemented()
        }
    }

    private fun onAttachedToEngine(context: Context, messenger: BinaryMessenger) {
        applicationContext = context
        channel = MethodChannel(messenger, "plugins.cet.evdanix.com/cet_flutter_platform").also { it.setMethodCallHandler(this) }
        val localIntentFilter = IntentFilter()
        // This action string must match the one LoginSuccessReceive compares against, packageName
        // + ".loginSuccess".
        localIntentFilter.addAction(StringBuffer(context.packageName).append(".loginSuccess").toString())
        localIntentFilter.addAction("duia.login.outside.logout.success")
        LocalBroadcastManager.getInstance(context).registerReceiver(mUserReceiver, localIntentFilter)
    }

    /**
     * Property initializers run at construction, so the receiver exists before any attach despite
     * its place in the file. The Boolean from the receiver is ignored; Dart gets onUserChange with
     * no arguments and must query isLogin again.
     */
    private var mUserReceiver: LoginSuccessReceive = LoginSuccessReceive {
        channel?.invokeMethod("onUserChange", null)
    }

    companion object {
        @Deprecated("deprecation")
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            // Legacy registration path: builds a fresh instance from the registrar's context and
            // messenger; the embedded exception plugin is not attached on this path.
            CetFlutterPlatformPlugin().onAttachedToEngine(registrar.context(), registrar.messenger())
        }
    }
}
