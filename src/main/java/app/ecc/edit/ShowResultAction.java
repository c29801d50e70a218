/*
 * UI-thread step that turns a parsed essay result into the figures the result screen shows. These
 * are an overall score percentage, vocabulary, conjunction and clause ratios as percentages, and a
 * suggestion text joined from two writing comments. It hides the loading state and calls
 * showResult only when the result has a detail assessment. In every case it then starts
 * SaveResultAction in the background.
 */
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
        ECCResultActivityView view = presenter.getView();
        if (view != null) {
            view.hideLoading();
        }
        // resultRef.element is not null-checked here because ParseEssayTask schedules this action
        // only after confirming it is set; a null score counts as 0.
        Integer rawScore = resultRef.element.getScore();
        // The raw score is scaled by 0.85 and divided by 15, then rounded as a percentage. A raw
        // 10 gives 8.5 / 15 = 0.5667, so 56.67 rounds to 57; a raw 15 gives 85.
        float score = 0.85f * (rawScore == null ? 0 : rawScore.intValue());
        float scoreFraction = score / ((float) 15);
        int scorePercent = (int) ((float) Math.rint((double) (scoreFraction * 100f)));

        RateEssayResponseDataResultV2 result = resultRef.element;
        RateEssayResponseDataResultV2DetailAssessment assessment = result == null ? null : result.getDetailAssessment();
        if (assessment != null) {
            Ref.ObjectRef<RateEssayResponseDataResultV2> resultRef1 = resultRef;
            ECCResultPresenter presenterRef = presenter;
            String essayContent = this.essayContent;
            Ref.ObjectRef<LinkedHashMap<String, ArrayList<UnderlineInfo>>> paragraphInfoMap = this.paragraphInfoMap;
            int vocabularyCount = assessment.getVocabularyCount();

            // Vocabulary count as a share of word count, rounded to a percentage: 120 of 200 words
            // gives 0.6 × 100 = 60. Math.rint rounds exact halves to the even integer.
            int vocabularyPercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    vocabularyCount, assessment.getWordCount()
            ), 100.0d));

            int conjunctionCount = assessment.getConjunctionCount();

            int conjunctionPercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    conjunctionCount,
                    assessment.getWordCount()
            ), 100.0d));

            int clauseCount = assessment.getClauseCount();
            int sentenceCount = assessment.getSentenceCount();

            // Clauses are measured per sentence rather than per word, so this ratio uses a
            // different denominator from the two above.
            int clausePercent = (int) Math.rint(ArithUtils.multiply(ArithUtils.divide(
                    clauseCount, sentenceCount
            ), 100.0d));

            RateEssayResponseDataResultV2 commentedResult = resultRef1.element;
            RateEssayResponseDataResultV2WritingComments comments = commentedResult == null ? null : commentedResult.getWritingComments();

            // The suggestion is the structure-skill comment followed directly by the logic-skill
            // comment, with no separator.
            String suggest = Intrinsics.stringPlus(comments == null ? null : comments.getStructureskill(), comments == null ? null : comments.getLogicskill());
            ECCResultActivityView resultView = presenterRef.getView();
            if (resultView != null) {
                resultView.showResult(essayContent, scorePercent, vocabularyPercent, conjunctionPercent, clausePercent, suggest, paragraphInfoMap.element);
            }
        }
        // Runs whether or not an assessment was present, on a background thread with the outer
        // async context as its receiver.
        org.jetbrains.anko.AsyncKt.doAsync(doAsyncContext, null, new SaveResultAction(presenter, this.essayContent, resultRef));
    }

    @Override
    public Object invoke(Object p1) {
        showScore((ECCResultPresenter) p1);
        return Unit.INSTANCE;
    }
}
