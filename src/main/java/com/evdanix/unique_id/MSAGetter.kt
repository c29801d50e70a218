/*
 * Fetches an OAID through MdidSdkHelper as a side effect of construction. init calls InitSdk with
 * this object as listener, and the SDK answers through OnSupport, which fills OAID. mMSAErrorCode
 * carries InitSdk's return code into the callback, which only accepts a value under code 0 or the
 * asynchronous code. A flag persisted through FileUtils disables the lookup for later instances
 * once InitSdk fails or the device reports no support.
 */
package com.evdanix.unique_id

import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import java.util.Locale

/**
 * 使用bun的移动安全联盟工具类获取OAID
 */
class MSAGetter : IIdentifierListener {
    /**
     * Stays empty unless OnSupport accepts a value.
     */
    var OAID = ""
    /**
     * Starts at 0, so a callback fired inside InitSdk, before the return code is stored, passes
     * the code check.
     */
    var mMSAErrorCode = 0
    val TAG = javaClass.simpleName

    init {
        getMSAID()
    }

    private fun getMSAID() {
        // Once the flag is false, no SDK call is made and OAID stays empty for every later
        // instance until the flag changes.
        if (!FileUtils.getMSASupportStatusFromSP()) {
            Log.d(TAG, "抛出过异常，已被设定为不支持的厂商，不再进行OAID的获取")
            return
        }
        val returnCode: Int
        Log.d(TAG, "MSA init start time = " + System.currentTimeMillis())
        returnCode = MdidSdkHelper.InitSdk(
            ApplicationsHelper.context(),
            true,
            this
        )
        Log.d(TAG, "MSA init end time = " + System.currentTimeMillis())
        Log.d(TAG, "MSA InitSdk returnCode = $returnCode")
        mMSAErrorCode = returnCode
        // Every non-zero code except the asynchronous one is stored as unsupported.
        if (returnCode != 0 && returnCode != 1008614) {
            FileUtils.saveMSASupportStatusToSP(false)
        }
        when (returnCode) {
            0 ->
                Log.d(TAG, "MSA InitSdk Success:初始化成功，结果会同步返回")
            1008614 -> Log.d(TAG, "MSA InitSdk Error:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
            1008612 -> Log.d(TAG, "MSA InitSdk Error:不支持的设备")
            1008611 -> Log.d(TAG, "MSA InitSdk Error:不支持的设备厂商")
            1008613 -> Log.d(TAG, "MSA InitSdk Error:加载配置文件出错")
            1008615 -> Log.d(TAG, "MSA InitSdk Error:反射调用出错")
            else -> Log.d(TAG, "MSA InitSdk Error:未知的错误")
        }
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        Log.d(
            TAG,
            "MSA init complete time = " + System.currentTimeMillis() + "\nisSupport = " + isSupport + " OAID = " + supplier?.oaid
        )
        // The device is persisted as unsupported, so later constructions skip InitSdk.
        if (!isSupport) {
            FileUtils.saveMSASupportStatusToSP(false)
        }
        supplier?.run {
            // OAID is taken only when the device reports support, the value is non-empty and
            // InitSdk returned 0 or the asynchronous code; a value reported after any other
            // non-zero code is ignored.
            if (isSupport && !oaid.isNullOrEmpty() && (mMSAErrorCode == 0 || mMSAErrorCode == 1008614)) {
                OAID = oaid
                // A literal "unknown", in any case, counts as no OAID.
                if (OAID.lowercase(Locale.ROOT) == "unknown") {
                    OAID = ""
                }
            }

        }
    }
}
