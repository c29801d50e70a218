package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps in prefs what the class pages remember between visits: whether the class home's guide
 * was shown.
 */
public class ChapterPositionHelper {

    private static final String NAME = "chapter_position";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isGuideShown() {
        return prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(boolean shown) {
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }
}
