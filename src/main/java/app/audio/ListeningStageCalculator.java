/*
 * Works out which step of the listening study flow to show from values in a Bundle, and serialises
 * the step list as JSON for the stage guide. getStage prefers an explicit look-back stage over the
 * computed one. computeStage returns 1 to 5 from whether the original was seen, exercise progress,
 * the current item and sentence progress. As a side effect, it marks the original as seen in
 * ListenAllOriginalDao. buildStageInfoJson combines both stage numbers with each step's total and
 * progress.
 */
package app.audio;

import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.listening.ListenStageInfo;
import com.evdanix.cet.listening.ListenStageItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import listen2.ListenAllOriginalDao;

import org.jetbrains.annotations.NotNull;

/**
 * 听力学习的阶段计算，以及构造听力阶段引导相关的Json数据，参数全部通过Bundle传入
 */
@NBSInstrumented
public final class ListeningStageCalculator {

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }

    public final int getStage(@NotNull Bundle listeningStudyBundle) {
        // A look-back stage above 0 overrides the computed stage. The default -1 (key absent) and
        // 0 fall through to computeStage, and only in that case does its marking side effect run.
        return (getLookBackStage(listeningStudyBundle) > 0) ?
                getLookBackStage(listeningStudyBundle) :
                computeStage(listeningStudyBundle);
    }

    public final int getLookBackStage(@NotNull Bundle listeningStudyBundle) {
        return listeningStudyBundle.getInt("look_back_stage", -1);
    }

    public final int computeStage(@NotNull Bundle listeningStudyBundle) {
        ListenAllOriginalDao listenAllOriginalDao = new ListenAllOriginalDao();
        int listenOneByOneNum = listeningStudyBundle.getInt("articleListeningSencenceNumber");
        long paperId = listeningStudyBundle.getLong("paperId");
        long articleId = listeningStudyBundle.getLong("articleId");
        int listenOneByOneNo = listeningStudyBundle.getInt("currentStudyWithNumber");
        int exerciseNum = listeningStudyBundle.getInt("exerciseNum");
        int exerciseNo = listeningStudyBundle.getInt("exerciseNo");
        Log.d("aaaaa", "getStage paperId = " + paperId + " , articleId = " + articleId
                + " ,listenOneByOneNum = " + listenOneByOneNum + " , listenOneByOneNo = " + listenOneByOneNo
                + " , exerciseNum = " + exerciseNum + " , exerciseNo = " + exerciseNo);
        // Any progress in exercises or sentences implies the original was already viewed, so that
        // fact is stored before the stored flag is checked.
        boolean isAlreadyOriginalOnce = exerciseNo > 0 || listenOneByOneNo > 0;
        if (isAlreadyOriginalOnce) {
            listenAllOriginalDao.markOriginalOnce(articleId);
        }
        boolean isOriginalOnce = isAlreadyOriginalOnce || listenAllOriginalDao.isOriginalOnce(articleId);
        if (!isOriginalOnce) {
            // 判断看原文的逻辑
            return 1;
        }
        // Stage 2 applies only while exercises remain; e.g. exerciseNum 3 with exerciseNo 1
        // returns 2, while exerciseNo 3 or exerciseNum 0 moves on.
        if (exerciseNum <= 0 || exerciseNo >= exerciseNum) {
            // 不需要做题 跳过第一步
        } else {
            // 做题
            return 2;
        }

        // 走完前面流程 到达原文界面
        if (1 == listeningStudyBundle.getInt("current_item")) {
            // A current_item of 1 wins over sentence progress; missing Bundle keys read as 0.
            return 3;
        }
        // Stage 5 applies when there are no sentences or all are done, otherwise stage 4; e.g. 10
        // sentences with 4 done gives 4.
        if (listenOneByOneNum <= 0 || listenOneByOneNo >= listenOneByOneNum) {
            return 5;
        }
        return 4;
    }

    @NotNull
    public final String buildStageInfoJson(@NotNull Bundle listeningStudyBundle) {
        ListenAllOriginalDao listenAllOriginalDao = new ListenAllOriginalDao();
        // Bundle传参
        long articleId = listeningStudyBundle.getLong("articleId");
        String articleTitle = listeningStudyBundle.getString("articleTitle");
        if (articleTitle == null) {
            articleTitle = "";
        }
        int originalOnce = listenAllOriginalDao.isOriginalOnce(articleId) ? 1 : 0;
        int exerciseNum = listeningStudyBundle.getInt("exerciseNum");
        int exerciseNo = listeningStudyBundle.getInt("exerciseNo");
        int articleListeningSencenceNumber = listeningStudyBundle.getInt("articleListeningSencenceNumber");
        int currentStudyWithNumber = listeningStudyBundle.getInt("currentStudyWithNumber");
        // stage may be the look-back override, while computeStage is always the computed value, so
        // the guide receives both. computeStage can run twice here, repeating its marking call.
        int stage = getStage(listeningStudyBundle);
        int computeStage = computeStage(listeningStudyBundle);

        String stage1Title = Utils.getApp().getString(R.string.cet_listen_stage_item_1_title);
        String stage1Desc = Utils.getApp().getString(R.string.cet_listen_stage_item_1_desc);
        ListenStageItem item1 = new ListenStageItem(1, stage1Title, stage1Desc, 1, originalOnce);

        String stage2Title = Utils.getApp().getString(R.string.cet_listen_stage_item_2_title);
        String stage2Desc = Utils.getApp().getString(R.string.cet_listen_stage_item_2_desc);
        ListenStageItem item2 = new ListenStageItem(2, stage2Title, stage2Desc, exerciseNum, exerciseNo);

        String stage3Title = Utils.getApp().getString(R.string.cet_listen_stage_item_3_title);
        String stage3Desc = Utils.getApp().getString(R.string.cet_listen_stage_item_3_desc);
        // The third step is given id 4, matching computeStage's sentence stage number. item1 uses
        // a total of 1 and the original-seen flag as its progress.
        ListenStageItem item4 = new ListenStageItem(4, stage3Title, stage3Desc, articleListeningSencenceNumber, currentStudyWithNumber);
        ArrayList tempArray = CollectionsKt.arrayListOf(new ListenStageItem[]{item1, item2,
                item4});
        ListenStageInfo info = new ListenStageInfo(stage, computeStage, articleTitle, tempArray);
        // 把阶段信息 转成Json
        String json = NBSGsonInstrumentation.toJson(new Gson(), info);
        return json;
    }
}
