package com.evdanix.living_sdk.core.util;

import android.content.Context;
import android.provider.Settings;

/** Device id that the live SDK reports with watch records (the Android id). */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
