/*
 * Sends one chosen listening-exercise answer to the repository and updates the view around the
 * request. The view supplies user, paper, exercise and course ids, and its user id also looks up
 * an original time in a DAO. The callback marks the option on subscribe, then on success shows the
 * result and records progress, and on failure only resets the option.
 */
package listening2;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionItemView;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import app.helper.ListenProgressManager;

import cet.listening.ListeningAnswerView;

import listening.ListeningExerciseApi;
import listening.ListeningExerciseRepository;

import listen2.ListenAllOriginalDao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public class ListenExercisePresenter {

    /**
     * A new repository is created for each presenter, and every request goes through it.
     */
    ListeningExerciseApi model = new ListeningExerciseRepository();
    ListeningAnswerView view =null;
    public ListenExercisePresenter( ListeningAnswerView view){
            this.view=view;
    }

    public void submitAnswer(ListeningExerciseOptionItemView optionView,String answer) {
        ListenAllOriginalDao listenOriginalDao = new ListenAllOriginalDao();
        // The DAO is built on each call and is looked up by the view's user id, while the request
        // below sends UserHelper's USERID.
        long originalTime = listenOriginalDao.getOriginalTime(view.getUserId());
        long courseId = view.getCourseId();
        model.submitExercise(UserHelper.INSTANCE.getUSERID(),
                view.getPaperId(), view.getExerciseId(), answer,
                courseId, (int)originalTime/1000+1,new OnHttpResponseListenner2<Object>(){

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        view.addDisposable(disposable);
                        view.markOption(optionView);
                    }

                    @Override
                    public void onSuccsess(@Nullable Object model) {
                        view.showError(answer);
                        view.showAnswerResult(optionView,answer);
                        view.onComplete();

                        view.showToast(answer);

                        //增加一个做题目的实时进度控制
                        long userId = view.getUserId();
                        int questionCount = view.getQuestionCount();
                        ListenProgressManager.getInstance().setTitleProgress(userId, questionCount);
                        view.selectOption(optionView);
                        view.showLoading();
                    }

                    @Override
                    public void onFailure(@Nullable Object model, @NotNull Throwable throwable) {
                        view.showLoading();
                        view.selectOption(optionView);
                    }});
    }

}
