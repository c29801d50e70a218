package com.evdanix.cyleria.hepler;

import android.app.Activity;

import com.evdanix.qbank_transfer.QbankTransferHelper;

import java.util.HashMap;

/**
 * Opens the question bank's answer page on a class list of questions (wrong questions or
 * favourites).
 */
public class QbankHelper {

    /**
     * @param source        the list kind (QbankCodes.getWrongQuestionType / getCollectType)
     * @param state         the paper state (QbankSources.getSource)
     * @param paperId       a course's test paper, or "0"/"00" for the class's whole list
     * @param listPointType 1 homework, 18 AI homework (needs classInfo)
     * @param classInfo     the class as the question bank takes it, or null
     */
    public static void goListAnswer(Activity activity, int source, int state, String paperId, int listPointType,
                                    HashMap<String, Object> classInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("state", state);
        map.put("id", paperId);
        map.put("type", listPointType);
        if (classInfo != null) {
            map.put("classInfo", classInfo);
            map.put("classId", classInfo.get("classId"));
        }
        QbankTransferHelper.toAnswerPage(map);
    }
}
