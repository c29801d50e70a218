/*
 * Produces one device identifier string. createID tries the telephony device ID first, then,
 * depending on SDK level, the local MAC address and/or an OAID from MSAGetter. When all of these
 * are empty it builds an MD5 over a random UUID, the Android ID, the MAC and System.nanoTime. The
 * lookups catch their exceptions and report failure as an empty string, null or a default
 * constant, so createID only branches on emptiness. The chosen id goes through
 * FileUtils.getSignedID and FileUtils.writeToDirs before it is returned.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.UUID

/**
 *  依次取IMEI、MAC地址或OAID作为设备id，都没有取到时自造id
 */
class IDCreator private constructor() {
    val TAG: String = javaClass.simpleName
    /**
     * getSSAID falls back to this when the Android ID is null, empty or its lookup throws, and it
     * is still mixed into the combined hash.
     */
    private val DEFAULT_SSAID = "ffffffffffffffff"
    /**
     * getLocalMac treats this value like a missing MAC. getMacFromIPAddress returns it when wlan0
     * is absent, has no hardware address, or the scan throws.
     */
    private val DEFAULT_MAC = "020000000000"

    /**
     * Lazy singleton created under a lock on first access, so concurrent callers get the same
     * instance.
     */
    companion object {
        /**
         * 唯一
         */
        val INSTANCE: IDCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IDCreator() }
    }

    /**
     * 由UUID、SSAID、MAC地址和时间组合后取MD5作为自造id
     */
    private fun createCombinedID(): String {
        val uuId = getUUID()
        val ssaId = getSSAID()
        val mac = getLocalMac()
        // Because both the UUID and the nanoTime differ on each call, the combined id is different
        // on every call.
        val time = System.nanoTime()
        android.util.Log.d(TAG, "uuid=${uuId} ssaid=${ssaId} mac=${mac} time=${time}")
        // The parts are joined without separators before hashing, e.g. 32 UUID hex chars, then the
        // 16-char default Android ID, then an empty MAC, then the time digits.
        return (uuId + ssaId + mac + time).MD5()
    }

    /**
     * imei
     */
    private fun getDeviceID(): String {
        try {
            // Any exception here, including a failed permission check or cast, is caught and
            // yields an empty string.
            val tm = ApplicationsHelper.context().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = tm.deviceId
            // Null and empty both become an empty string, which createID reads as having no device
            // ID.
            val imei = if (TextUtils.isEmpty(deviceId)) "" else deviceId
            return imei
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * 获取本地Mac
     */
    private fun getLocalMac(): String {
        // Both sources are queried up front, even when the first one will be returned.
        val mac = getMac()
        val macFromIPAddress = getMacFromIPAddress()

        // The command/file result wins over the interface scan. Each is skipped when empty or
        // equal to DEFAULT_MAC, and if both are skipped the result is empty.
        if (mac != null && mac.isNotEmpty()) {
            if (DEFAULT_MAC != mac) {
                return mac
            }
        }
        if (macFromIPAddress.isNotEmpty()) {
            if (DEFAULT_MAC != macFromIPAddress) {
                return macFromIPAddress
            }
        }
        return ""
    }
    private fun getMac(): String? {
        var str = ""
        var macSerial = ""
        try {
            // Runs cat in a separate process and keeps only the first line of its output, trimmed.
            val pp = Runtime.getRuntime().exec(
                "cat /sys/class/net/wlan0/address "
            )
            val ir = InputStreamReader(pp.inputStream)
            val input = LineNumberReader(ir)
            while (str != null) {
                str = input.readLine()
                if (str != null) {
                    macSerial = str.trim { it <= ' ' } // 去空格
                    break
                }
            }
            input.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // When the wlan0 read gives nothing, the eth0 file is read, uppercased and cut to 17
        // chars, the length of a form like AA:BB:CC:DD:EE:FF. If a step throws, whatever macSerial
        // holds at that point is returned without colons.
        if (macSerial.isNullOrEmpty() || macSerial.isNullOrEmpty()) {
            try {
                val loadFileAsString = loadFileAsString("/sys/class/net/eth0/address")
                macSerial = loadFileAsString?.uppercase() ?: return null
                macSerial = macSerial.substring(0, 17)
                return macSerial.replace(":", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the eth0 path uppercases, so the wlan0 value keeps the case the file had.
        return macSerial.replace(":", "")
    }

    /**
     * 从wlan0网卡获取MAC地址
     */
    private fun getMacFromIPAddress(): String {
        try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the first interface named wlan0, ignoring case, is used.
                if (!nif.getName().equals("wlan0", ignoreCase = true)) continue
                val macBytes: ByteArray = nif.getHardwareAddress() ?: return DEFAULT_MAC
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0A 1B
                    // give "0A:1B:". The trailing colon is then dropped, and all colons are
                    // stripped below.
                    res1.append(String.format("%02X:", b))
                }
                if (res1.length > 0) {
                    res1.deleteCharAt(res1.length - 1)
                }
                val macAddress = res1.toString()
                val proper_macAddress = macAddress.uppercase()
                val real_macAddress = proper_macAddress.replace(":", "")
                return real_macAddress
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return DEFAULT_MAC
    }

    /**
     * OAID
     */
    private fun getOAID(): String {
        var oaid: String = ""

        // On API 21+ the OAID comes from MSAGetter unless the manufacturer lowercases to huawei;
        // otherwise it stays empty. Only the value present right after construction is read, so an
        // OAID delivered later by the async callback is missed.
        if (Build.VERSION.SDK_INT >= 21) {
            val brand = com.blankj.utilcode.util.DeviceUtils.getManufacturer()

            if ("huawei" != brand?.lowercase(Locale.getDefault())) {

                // 使用MSA接口
                oaid = MSAGetter().OAID
            }
        }
        return oaid
    }

    /**
     * ssaid
     */
    private fun getSSAID(): String {
        // An exception yields an empty string, which, like null, is replaced by DEFAULT_SSAID
        // below.
        var sAID = try {
            Settings.Secure.getString(
                ApplicationsHelper.context()?.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            ""
        }
        sAID = if (sAID.isNullOrEmpty()) {
            DEFAULT_SSAID
        } else {
            sAID
        }
        return sAID
    }

    /**
     * uuid
     */
    private fun getUUID(): String {
        val uuid = UUID.randomUUID().toString()
        // Removing the dashes leaves 32 hex characters.
        return uuid.replace("-", "")
    }

    /**
     * 加载文件
     */
    @Throws(Exception::class)
    private fun loadFileAsString(filePath: String): String? {
        // An exception while reading propagates to getMac's catch, and close is then skipped.
        val reader = FileReader(filePath)
        val numRead = loadReaderAsString(reader)
        reader.close()
        return numRead
    }

    @Throws(Exception::class)
    private fun loadReaderAsString(reader: Reader): String {
        val builder = StringBuilder()
        val buffer = CharArray(4096)
        // read returns -1 at end of stream, which ends the loop.
        var readCount = reader.read(buffer)
        while (readCount >= 0) {
            builder.append(buffer, 0, readCount)
            readCount = reader.read(buffer)
        }
        return builder.toString()
    }

    /**
     * Order is: a non-empty device ID; else on SDK above 28 only the OAID; else the local MAC, or
     * the OAID if the MAC is empty; if still empty, the combined hash.
     */
    fun createID(): String {
        val deviceId = getDeviceID()
        var imei: String = if (deviceId.isNotEmpty()) {
            deviceId
        } else {
            // SDK高于9 直接OAID
            if (Build.VERSION.SDK_INT > 28){
                getOAID()
            }else{
                getLocalMac().ifEmpty {getOAID()}
            }
        }
        if (imei.isEmpty()) {
            Log.d(TAG, "使用 自造id")
            imei = createCombinedID()
        }
        android.util.Log.d(TAG, "id=${imei}")
        // Every call signs and writes the chosen id, whichever source it came from.
        FileUtils.writeToDirs(FileUtils.getSignedID(imei))
        return imei
    }
}
