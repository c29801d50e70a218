/*
 * View contract for a listening answer screen. It exposes the ids and question count a caller
 * needs, takes Rx disposables to manage, and receives loading, message, per-option mark and
 * result, and completion updates.
 */
package cet.listening;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionItemView;

import io.reactivex.disposables.Disposable;

public interface ListeningAnswerView {

    long getCourseId();

    long getUserId();

    long getExerciseId();

    int getQuestionCount();

    long getPaperId();

    void addDisposable(Disposable disposable);

    void showLoading();

    void showToast(String message);

    void showError(String error);

    void markOption(ListeningExerciseOptionItemView view);

    void showAnswerResult(ListeningExerciseOptionItemView view, String key);

    void selectOption(ListeningExerciseOptionItemView optionItemView);

    void onComplete();

}
