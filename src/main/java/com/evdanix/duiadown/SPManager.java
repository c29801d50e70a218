/*
 * Wraps SpUtils to read and write boolean preferences through one shared instance. Writing the key
 * NET_ALLOW also copies the value into ShareCommonStore.setOpenChargeFlow.
 */
package com.evdanix.duiadown;

import app.util.SpUtils;

import android.content.Context;

import com.evdanix.tool_core.helper.ShareCommonStore;

public class SPManager {
    private static SPManager mInstance;

    public static SPManager getInstance() {
        if (mInstance == null) {
            mInstance = new SPManager();
        }
        return mInstance;
    }


    /**
     * 读取sp中的布尔值
     *
     * @param mContext
     * @param key
     * @param def
     */
    public boolean getBooleanData(Context mContext, String key, boolean def) {
        return SpUtils.getBoolean(mContext, key, def);
    }

    public void putBooleanData(Context mContext, String key, boolean value) {
        SpUtils.putBoolean(mContext, key, value);
        // The value is always stored through SpUtils first; only the exact key NET_ALLOW is
        // mirrored.
        if (key.equals("NET_ALLOW")) {
            ShareCommonStore.setOpenChargeFlow(value);
        }
    }
}
