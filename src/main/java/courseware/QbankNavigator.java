/*
 * Builds the argument map for the question bank's answer page and passes it to
 * QbankTransferHelper. The two open methods derive a mock type and a classify id, then call
 * toAnswerPage with a fixed source code, no class info, and -1 as the class and work-class values.
 */
package courseware;

import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.helper.AppContextHolder;

import app.account.SessionUtils;

import java.util.HashMap;

public class QbankNavigator {
    /**
     * 打开试卷的答题页
     */
    public static void openPaperAnswer(String id, long examId, int state, String userPaperId, long examGameEndTime, int mockPeriod) {
        // mockType is 1 when the period is -1 and period + 1 otherwise, so a period of 2 gives 3
        // and a period of 0 also gives 1.
        int mockType = 1;
        if (mockPeriod != -1) {
            mockType = 1 + mockPeriod;
        }
        // A sku of 0 is sent as classify id "1"; any other sku is sent as its decimal string.
        long skuId = (int) SessionUtils.getSkuId2(AppContextHolder.getAppContext());
        toAnswerPage(QbankCodes.codeValues.getCode9(), state, id, userPaperId, examId, mockType, -1, null, skuId == 0 ? "1" : skuId + "", examGameEndTime, "", -1);
    }

    /**
     * 打开模考的答题页
     */
    public static void openExamAnswer(String id, int state, String userPaperId, long examGameId, long examGameEndTime, int mockPeriod) {
        int mockType = 1;
        if (mockPeriod != -1) {
            mockType = 1 + mockPeriod;
        }
        long skuId = (int) SessionUtils.getSkuId2(AppContextHolder.getAppContext());
        // Same call as openPaperAnswer, except that examGameId fills the examId slot.
        toAnswerPage(QbankCodes.codeValues.getCode9(), state, id, userPaperId, examGameId, mockType, -1, null, skuId == 0 ? "1" : skuId + "", examGameEndTime, "", -1);
    }

    public static void toAnswerPage(int source, int state, String id, String userPaperId, long examId, int mockType, int classId, HashMap<String, Object> classInfo, String classifyId, long examGameEndTime, String paperName, int workClass) {
        // The keys repeat the parameter names and primitives are boxed to Integer or Long, so the
        // receiver must read them with these names and types.
        HashMap map = new HashMap();
        map.put("source", source);
        map.put("state", state);
        map.put("id", id);
        map.put("userPaperId", userPaperId);
        map.put("examId", examId);
        map.put("mockType", mockType);
        map.put("classId", classId);
        map.put("classInfo", classInfo);
        map.put("classifyId", classifyId);
        map.put("examGameEndTime", examGameEndTime);
        map.put("paperName", paperName);
        map.put("workClass", workClass);
        QbankTransferHelper.toAnswerPage(map);

    }
}
