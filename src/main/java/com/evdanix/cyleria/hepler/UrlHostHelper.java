package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.Intent;

/**
 * Opens pages of other modules from the class module. The forum post page belongs to the
 * community module, so it is opened by class name (its extra "topicId" is the post id).
 */
public class UrlHostHelper {
    private static final String POST_DETAIL = "com.evdanix.community.ui.detail.view.PasteDetailActivity";

    public static void schemeJumpPastedetail(Context context, long postId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), POST_DETAIL);
        intent.putExtra("topicId", postId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
