package app.ecc.edit;

import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2DetailAssessment;
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2WritingComments;

import eccview.ECCResultActivityView;

import ecc.UnderlineInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.helper.ArithUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * Shows the score and writing statistics on the view, then starts the background save step.
 */
final class ShowResultAction extends Lambda implements Function1 {
    final ECCResultPresenter presenter;
    final Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef;
    final org.jetbrains.anko.AnkoAsyncContext<ECCResultPresenter> doAsyncContext;
    final String essayContent;
    final Ref.ObjectRef<LinkedHashMap<String, ArrayList<UnderlineInfo>>> paragraphInfoMap;

    ShowResultAction(ECCResultPresenter presenter, Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef,
            org.jetbrains.anko.AnkoAsyncContext<ECCResultPresenter> doAsyncContext, String essayContent,
            Ref.ObjectRef<LinkedHashMap<String, ArrayList<UnderlineInfo>>> paragraphInfoMap) {
        super(1);
        this.presenter = presenter;
        this.resultRef = resultRef;
        this.doAsyncContext = doAsyncContext;
        this.essayContent = essayContent;
        this.paragraphInfoMap = paragraphInfoMap;
    }

    public final void showScore(@NotNull ECCResultPresenter it) {
        ECCResultActivityView it1 = presenter.getView();
        if (it1 != null) {
            it1.hideLoading();
        }
        // resultRef.element is non-null here because ParseEssayTask posts this action only after a
        // successful parse; a null score counts as 0.
        Integer it2 = resultRef.element.getScore();
        // The score is scaled to a percentage of 15: a raw score of 10 gives 0.85 * 10 = 8.5, then
        // 8.5 / 15 * 100 = 56.67, rounded to 57.
        float score = 0.85f * (it2 == null ? 0 : it2.intValue());
        float scoreFraction = score / ((float) 15);
        int score1 = (int) ((float) Math.rint((double) (scoreFraction * 100f)));

        RateEssayResponseDataResultV2 it3 = resultRef.element;
        RateEssayResponseDataResultV2DetailAssessment it4 = it3 == null ? null : it3.getDetailAssessment();
        // Without a detail assessment nothing is shown, but the save step below still runs.
        if (it4 != null) {
            Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef1 = resultRef;
            ECCResultPresenter presenterRef = presenter;
            String essayContent = this.essayContent;
            Ref.ObjectRef<LinkedHashMap<String, ArrayList<UnderlineInfo>>> paragraphInfoMap = this.paragraphInfoMap;
            int vocabularyCount = it4.getVocabularyCount();

            // Share of words that count as vocabulary, rounded to a whole percent: 30 of 200 words
            // gives 15.
            int vocabularyPercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    vocabularyCount, it4.getWordCount()
            ), 100.0d));

            int conjunctionCount = it4.getConjunctionCount();

            int conjunctionPercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    conjunctionCount,
                    it4.getWordCount()
            ), 100.0d));

            int clauseCount = it4.getClauseCount();
            int sentenceCount = it4.getSentenceCount();

            // Unlike the two ratios above, this one uses sentence count as the denominator.
            int clausePercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    clauseCount, sentenceCount
            ), 100.0d));

            RateEssayResponseDataResultV2 it5 = resultRef1.element;
            RateEssayResponseDataResultV2WritingComments it6 = it5 == null ? null : it5.getWritingComments();

            // stringPlus joins the structure and logic comments into one suggestion string.
            String suggest = Intrinsics.stringPlus(it6 == null ? null : it6.getStructureskill(), it6 == null ? null : it6.getLogicskill());
            ECCResultActivityView it7 = presenterRef.getView();
            if (it7 != null) {
                it7.showResult(essayContent, score1, vocabularyPercent, conjunctionPercent, clausePercent, suggest, paragraphInfoMap.element);
            }
        }
        org.jetbrains.anko.AsyncKt.doAsync(doAsyncContext, null, new SaveResultAction(presenter, this.essayContent, resultRef));
    }

    @Override
    public Object invoke(Object p1) {
        showScore((ECCResultPresenter) p1);
        return Unit.INSTANCE;
    }
}
