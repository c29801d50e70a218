package com.evdanix.xntongji;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * The consultation statistics module's settings and ids: the app it reports for (init), the
 * device ids sent with every report, a serial number for each report chain, and the source of a
 * registration (setRegisterParams), kept until XnTongjiCall.register sends it.
 */
public class XnTongjiUtils {

    static final String PREFS = "xn_tongji";

    static int appType;
    static int examType;
    static String channel = "";
    static boolean debug;

    public static void init(Application application, int appType, int examType, String channel, boolean debug) {
        XnTongjiUtils.appType = appType;
        XnTongjiUtils.examType = examType;
        XnTongjiUtils.channel = channel == null ? "" : channel;
        XnTongjiUtils.debug = debug;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The device's Android id ("" when there is none).
     */
    @SuppressLint("HardwareIds")
    public static String getDeciceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's IMEI where the app may read it, otherwise "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * A serial number for one report chain: the MD5 of the device id and the caller's seed (a
     * timestamp), so the same seed on the same device gives the same number.
     */
    public static String getSerialNumber(Context context, String seed) {
        String text = getDeciceId(context) + seed;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * As below, with the consultation chat given by its number.
     */
    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String userId, String mobile, String wx, int xnType,
                                         int chatId, String optionIds) {
        setRegisterParams(context, sku, scene, position, serialNumber, userId, mobile, wx, xnType,
                String.valueOf(chatId), optionIds);
    }

    /**
     * Keeps where a registration came from (sku, scene, position, serial number, user, phone,
     * WeChat, consultation type, chat and options) until XnTongjiCall.register reports it.
     */
    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String userId, String mobile, String wx, int xnType,
                                         String chatId, String optionIds) {
        prefs(context).edit()
                .putBoolean("reg_set", true)
                .putInt("reg_sku", sku)
                .putString("reg_scene", scene)
                .putString("reg_position", position)
                .putString("reg_serialNumber", serialNumber)
                .putString("reg_userId", userId)
                .putString("reg_mobile", mobile)
                .putString("reg_wx", wx)
                .putInt("reg_xnType", xnType)
                .putString("reg_chatId", chatId)
                .putString("reg_optionIds", optionIds)
                .apply();
    }
}
