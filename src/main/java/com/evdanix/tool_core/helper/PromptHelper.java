package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers per prompt (PromptView's TagId) whether the beginner hint is still to be shown: it is
 * shown until the user taps it away.
 */
public final class PromptHelper {

    private static final String PREFS = "tool_core_prompt";

    private PromptHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isShowPrompt(Context context, int tagId) {
        return prefs(context).getBoolean("prompt_" + tagId, true);
    }

    public static void setShowPrompt(Context context, int tagId, boolean show) {
        prefs(context).edit().putBoolean("prompt_" + tagId, show).apply();
    }
}
