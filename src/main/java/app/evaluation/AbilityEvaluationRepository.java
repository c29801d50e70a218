/*
 * Issues the self-test network calls through the English service and passes each response to its
 * own observer. Every request runs on the io scheduler and is observed on the Android main thread,
 * so listener callbacks arrive on the UI thread. submitAnswers flattens the id and answer arrays
 * into comma-separated strings before posting. fetchHome hands userId to its observer so the
 * observer can record a per-user flag. Any listener may be null, because the observers check for
 * it.
 */
package app.evaluation;

import app.http.RetrofitClients;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;
import com.evdanix.cet.entity.AbilityEvalutionHome;
import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.schedulers.Schedulers;

/**
 * 自测相关，内容的获取，提交答案
 */
@NBSInstrumented
public final class AbilityEvaluationRepository implements AbilityEvaluationApi {

    /**
     * The boolean is sent as the integer 1 or 0, and classId goes to the service as its second
     * argument.
     */
    @Override
    public void fetchPaper(boolean bdUseZipPaperDownload, long classId, long paperId, @Nullable final OnHttpResponseListenner2<AbilityEvalutionPaper> onResponse) {
        // In RxJava the position of subscribeOn does not matter, so the request still runs on io
        // even though observeOn comes first.
        RetrofitClients.englishService()
                .initAbilityPaper(bdUseZipPaperDownload ? 1 : 0, classId, paperId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PaperObserver(onResponse, this));
    }

    @Override
    public void submitAnswers(long paperId, long userId, long testTime, @NotNull long[] titleIds, @NotNull String[] answers, @NotNull String aeEntrance, long testNum, @Nullable OnHttpResponseListenner2<Object> onResponse) {
        // These checks throw on a null array or entrance string before any request is built.
        Intrinsics.checkParameterIsNotNull(titleIds, "titleIds");
        Intrinsics.checkParameterIsNotNull(answers, "answers");
        Intrinsics.checkParameterIsNotNull(aeEntrance, "aeEntrance");

        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        // Ids are joined with commas and no trailing separator: {11, 12, 13} gives "11,12,13", and
        // an empty array gives an empty string.
        for (int i = 0; i < titleIds.length; i++) {
            stringBuilder1.append(titleIds[i]);
            if (i != titleIds.length - 1) {
                stringBuilder1.append(",");
            }
        }
        // Answers are joined the same way; the two array lengths are never compared with each
        // other.
        for (int i = 0; i < answers.length; i++) {
            stringBuilder2.append(answers[i]);
            if (i != answers.length - 1) {
                stringBuilder2.append(",");
            }
        }
        // testTime goes from milliseconds to whole seconds plus one, cast to int: 2500 ms gives 2
        // + 1 = 3, and 3000 ms gives 4.
        RetrofitClients.englishService()
                .updateAbilityPaper(paperId, userId, (int) ((testTime / 1000) + 1), stringBuilder1.toString(), stringBuilder2.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SubmitObserver(onResponse, aeEntrance, testNum));
    }

    /**
     * isUseZiPaper is passed through as an int as it stands, while the other fetch methods convert
     * a boolean.
     */
    public void fetchAnalysis(long paperId, long userId, int isUseZiPaper, @Nullable final OnHttpResponseListenner2<List<AbilityEvalutionAnaglysis>> onResponse) {
        RetrofitClients.englishService()
                .getAbilityAnalysis(paperId, userId, isUseZiPaper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AnalysisListObserver(onResponse, this));
    }

    /**
     * userId is sent in the request and also handed to HomeObserver, which uses it to key the
     * stored flag.
     */
    public void fetchHome(boolean bdUseZipPaperDownload, long userId, long classId, @Nullable final OnHttpResponseListenner2<AbilityEvalutionHome> onResponse) {
        RetrofitClients.englishService()
                .getAbilityHomePage(bdUseZipPaperDownload ? 1 : 0, userId, classId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HomeObserver(onResponse, userId));
    }


}
