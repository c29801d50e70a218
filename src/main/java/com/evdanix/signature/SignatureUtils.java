package com.evdanix.signature;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs request parameters ("k=v&k=v"): adds the device token, the platform and the app version
 * where they are missing, sorts the pairs by name and appends the MD5 of the sorted pairs plus the
 * secret as the signature parameter. Parameter names come from a key map (KEY_TOKEN, KEY_SIGN,
 * KEY_PLATFORM, KEY_APP_VERSION) or default to signtoken, signature, platform, appVersion.
 */
public class SignatureUtils {

    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_SIGN = "KEY_SIGN";
    public static final String KEY_PLATFORM = "KEY_PLATFORM";
    public static final String KEY_APP_VERSION = "KEY_APP_VERSION";

    /** Secret of the default signature (the app's servers share it). */
    private static final String DEFAULT_SECRET = "SIGNATURE_SECRET_PLACEHOLDER";
    /** Platform code of Android. */
    private static final String PLATFORM_ANDROID = "1";

    /** One request parameter. */
    public static class Param {
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /** Parameter names set at start-up (init); null keeps the default names. */
    private static HashMap<String, String> initKeyMap;
    /** The app type (exam code) the app signs for, set at start-up. */
    private static int appType;

    /** Start-up: the app type and the parameter names (KEY_TOKEN, KEY_SIGN, KEY_PLATFORM, KEY_APP_VERSION) to sign with. */
    public static void init(Context context, int appType, Map<String, String> keyMap) {
        SignatureUtils.appType = appType;
        initKeyMap = keyMap == null ? null : new HashMap<>(keyMap);
    }

    public static int getAppType() {
        return appType;
    }

    public static String getSignature(String content) {
        return getSignature(content, initKeyMap, DEFAULT_SECRET);
    }

    public static String getSignature(String content, HashMap<String, String> keyMap, String signKey) {
        String tokenName = name(keyMap, KEY_TOKEN, "signtoken");
        String signName = name(keyMap, KEY_SIGN, "signature");
        String platformName = name(keyMap, KEY_PLATFORM, "platform");
        String versionName = name(keyMap, KEY_APP_VERSION, "appVersion");

        List<Param> params = new ArrayList<>();
        if (content != null && !content.isEmpty()) {
            for (String pair : content.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int index = pair.indexOf('=');
                String key = index < 0 ? pair : pair.substring(0, index);
                String value = index < 0 ? "" : pair.substring(index + 1);
                if (!key.equals(signName)) {
                    params.add(new Param(key, value));
                }
            }
        }
        if (!contains(params, tokenName)) {
            params.add(new Param(tokenName, deviceToken()));
        }
        if (!contains(params, platformName)) {
            params.add(new Param(platformName, PLATFORM_ANDROID));
        }
        if (!contains(params, versionName)) {
            params.add(new Param(versionName, appVersion()));
        }
        Collections.sort(params, new Comparator<Param>() {
            @Override
            public int compare(Param a, Param b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Param param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param.getKey()).append('=').append(param.getValue());
        }
        String joined = sb.toString();
        String signature = MD5.GetMD5Code(joined + (signKey == null ? "" : signKey));
        return joined + (joined.isEmpty() ? "" : "&") + signName + "=" + signature;
    }

    private static String name(Map<String, String> keyMap, String key, String defaultName) {
        if (keyMap != null && keyMap.get(key) != null) {
            return keyMap.get(key);
        }
        return defaultName;
    }

    private static boolean contains(List<Param> params, String key) {
        for (Param param : params) {
            if (param.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** Device token the app keeps in the "mac" preferences. */
    private static String deviceToken() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("mac", Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    private static String appVersion() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
