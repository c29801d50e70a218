/*
 * Chooses and runs the stage providers that make up the progress list for a study session.
 * ProviderFactory picks a set of providers from the study mode, the priority option and whether a
 * review is pending. buildProgressList then calls each provider in the given order and keeps only
 * non-null results with a positive max. StageProvider lets a single stage also act as a complete
 * builder. Every provider receives the same StudyState, stages and question states.
 */
package stage;

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;

import java.util.ArrayList;
import java.util.List;

import app.study.mode.StudyMode2;
import app.words.StudyPriority;
import app.words.study.StudyState;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StageProgressComposer implements StageProgressBuilder {

    /**
     * The order of this array decides the order of the bars in the result.
     */
    @NotNull
    private final StageProvider[] providers;

    public StageProgressComposer(@NotNull StageProvider... providers) {
        this.providers = providers;
    }


    @Override
    @NotNull
    public List<StageProgress> buildProgressList(@NotNull StudyState paperStatusProvider,
                                          @NotNull List<WordPaperStageWrapper> stages,
                                          @NotNull List<QuestionState> questionStates) {
        List<StageProgress> progresses = new ArrayList<>();

        for (StageProvider provider : providers) {
            StageProgress stageProgress = provider.createProgress(paperStatusProvider, stages, questionStates);
            // Null means the stage does not apply, and a max of zero or less is also dropped. For
            // example, CappedNewWordsStage gives max 0 when all planned words are learned. The
            // result can therefore be empty.
            if (stageProgress != null && stageProgress.getMax() > 0) {
                progresses.add(stageProgress);
            }
        }

        return progresses;
    }

    /**
     * Lets a single stage be used wherever a StageProgressBuilder is expected.
     */
    public interface StageProvider extends StageProgressBuilder {
        @Nullable
        StageProgress createProgress(@NotNull StudyState paperStatusProvider,
                                     @NotNull List<WordPaperStageWrapper> stages,
                                     @NotNull List<QuestionState> questionStates);

        @Override
        @NotNull
        default List<StageProgress> buildProgressList(@NotNull StudyState paperStatusProvider, @NotNull List<WordPaperStageWrapper> stages, @NotNull List<QuestionState> questionStates) {
            StageProgress progress = createProgress(paperStatusProvider, stages, questionStates);
            // Null maps to an empty list. This default does not apply the composer's positive-max
            // filter, so a zero-max progress still yields a one-element list here.
            return progress == null ? CollectionsKt.emptyList() : CollectionsKt.listOf(progress);
        }
    }

    /**
     * The constructor is private, so providers are chosen through the shared FACTORY instance.
     */
    public final static class ProviderFactory {
        private ProviderFactory() {
        }

        public @NotNull
        StageProgressBuilder createProvider(@NotNull StudyMode2 studyMode, @NotNull StudyPriority.StudyPriorityOption priorityMode, boolean willReview) {
            // Standard mode: with new-learning priority, a pending review gives a single review
            // bar; otherwise there are new-words and test bars counted from the stages. Other
            // priorities pair a review bar with the capped, plan-based new-word bar and the
            // doubled test bar, or use the plan-based ReviewStage followed by the stage-counted
            // bars.
            if (studyMode.equals(StudyMode2.DEFAULT.getStandardMode())) {
                if (priorityMode.equals(StudyPriority.getNewLearning())) {
                    if (willReview) {
                        return new StageProgressComposer(
                                new ReviewCountStage()
                        );
                    } else {
                        return new StageProgressComposer(
                                new NewWordsRangeStage(),
                                new TestRangeStage()
                        );
                    }
                } else {
                    if (willReview) {
                        return new StageProgressComposer(
                                new ReviewCountStage(),
                                new CappedNewWordsStage(),
                                new DoubledTestStage()
                        );
                    } else {
                        return new StageProgressComposer(
                                new ReviewStage(),
                                new NewWordsRangeStage(),
                                new TestRangeStage()
                        );
                    }
                }
            } else if (studyMode.equals(StudyMode2.DEFAULT.getDashMode())) {
                // Dash mode branches the same way but has no test stage. It uses the whole-paper
                // NewWordsStage instead of the first-stage range count.
                if (priorityMode.equals(StudyPriority.getNewLearning())) {
                    if (willReview) {
                        return new StageProgressComposer(
                                new ReviewCountStage()
                        );
                    } else {
                        return new StageProgressComposer(
                                new NewWordsStage()
                        );
                    }
                } else {
                    if (willReview) {
                        return new StageProgressComposer(
                                new ReviewCountStage(),
                                new CappedNewWordsStage()
                        );
                    } else {
                        return new StageProgressComposer(
                                new ReviewStage(),
                                new NewWordsStage()
                        );
                    }
                }
            } else {
                // Any other mode gets a composer with no providers, which always returns an empty
                // list.
                return new StageProgressComposer();
            }
        }
    }


    /**
     * Shared entry point, called as StageProgressComposer.FACTORY.createProvider(mode, priority,
     * willReview).
     */
    @NotNull
    public final static ProviderFactory FACTORY = new ProviderFactory();

}
