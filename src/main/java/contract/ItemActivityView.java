package contract;

import android.content.Context;
import android.view.View;

import com.evdanix.cet.entity.AbilityEvalutionPaper;

import io.reactivex.disposables.Disposable;

/**
 * Ability-evaluation test screen: loading, failed or empty paper states, the paper, the answers
 * recorded item by item, moving on to the next item, submitting (in progress, failed) and opening
 * the report once submitted.
 */
public interface ItemActivityView {

    Context appContext();

    void showLoadingState();

    void showLoadError(String message);

    void showEmptyState();

    void showPaper(AbilityEvalutionPaper paper);

    void recordAnswer(long irId, String userAnswer);

    void advanceToNextItem();

    void submitUserAnswer(View v);

    void showSubmitLoading();

    void onSubmitError();

    void openReport();

    void addDisposable2(Disposable disposable);
}
