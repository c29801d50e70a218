package duia.duiaapp.core.helper;

import android.content.Context;

/**
 * Whether the core PromptView's beginner hint of a TagId is still to be shown (it is until the
 * user taps it away); kept with tool_core's PromptHelper, so a hint done in one place is done in both.
 */
public final class PromptHelper {

    private PromptHelper() {
    }

    public static boolean shouldShow(Context context, int tagId) {
        return com.evdanix.tool_core.helper.PromptHelper.isShowPrompt(context, tagId);
    }

    public static void setShouldShow(Context context, int tagId, boolean show) {
        com.evdanix.tool_core.helper.PromptHelper.setShowPrompt(context, tagId, show);
    }
}
