package duia.living.sdk.core.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the class forum's pages (community module) from the live room, by class name: a post's
 * page (extra topicId) and the ask-a-question page of the lesson (its class, forum, category,
 * course extras).
 */
public class SchemeUtils {
    private static final String POST_DETAIL = "com.evdanix.community.ui.detail.view.PasteDetailActivity";
    private static final String ASK_QUESTION = "com.evdanix.community.ui.question.view.QuestionActvity";

    public static void schemeJumpPastedetail(Context context, long topicId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), POST_DETAIL);
        intent.putExtra("topicId", topicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param creator      the asking user
     * @param questionType 0 = a plain question
     */
    public static void schemeJumpQuestion(Context context, long classId, long bbsId, long creator, int questionType,
                                          long classType, long bbsCateId, int skuId, long courseId) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ASK_QUESTION);
        intent.putExtra("classId", classId);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("creator", creator);
        intent.putExtra("uid", creator);
        intent.putExtra("questionType", questionType);
        intent.putExtra("classType", classType);
        intent.putExtra("bbsCateId", bbsCateId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("courseId", courseId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
