/*
 * Wraps one private SharedPreferences file named "ccdocview", opened when a holder-class singleton
 * is first used, with int read and write methods keyed by string.
 */
package com.bokecc.ccdocview;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;

public class PrefsHelper {

    private SharedPreferences mPrefs;

    public static PrefsHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getInt(String key, int defVal) {
        // An empty or null key makes getInt throw NullPointerException, while putInt silently
        // ignores it.
        if (TextUtils.isEmpty(key)) {
            throw new NullPointerException();
        } else {
            return mPrefs.getInt(key, defVal);
        }
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, value);
        // apply writes to disk in the background, while getInt sees the new value at once.
        editor.apply();
    }

    private static final class SingletonHolder {
        /**
         * Class initialization builds the instance once, on the first getInstance call.
         */
        private static final PrefsHelper INSTANCE = new PrefsHelper();
    }

    private PrefsHelper() {
        mPrefs = AppContextHolder.getAppContext().getSharedPreferences("ccdocview", android.content.Context.MODE_PRIVATE);
    }
}
