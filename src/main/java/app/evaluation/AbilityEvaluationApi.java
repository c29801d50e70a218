package app.evaluation;

import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自测相关，内容的获取，提交答案
 */
public interface AbilityEvaluationApi {
    /**
     * 选择题自测卷的题目获取
     *
     * @param bdUseZipPaperDownload 是否下载压缩包
     * @param userId                用户ID
     * @param paperId               试卷ID
     * @param onResponse            返回
     */
    void fetchPaper(boolean bdUseZipPaperDownload, long userId, long paperId, @Nullable final OnHttpResponseListenner2<AbilityEvalutionPaper> onResponse);

    /**
     * 选择题自测卷的题目答案提交
     *
     * @param paperId     试卷ID
     * @param userId      用户ID
     * @param testTime    做题时间（毫秒）
     * @param titleIds    考题ID
     * @param answers     用户选择的答案
     * @param aeEntrance  自测题入口
     * @param testNum     自测次数
     * @param onResponse  返回
     */
    void submitAnswers(long paperId, long userId, long testTime, @NotNull long[] titleIds,
            @NotNull String[] answers, @NotNull String aeEntrance, long testNum, @Nullable final OnHttpResponseListenner2<Object> onResponse);
}
