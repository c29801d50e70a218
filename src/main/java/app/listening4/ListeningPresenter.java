/*
 * Fetches a listening exercise through ListeningExerciseRepository and turns the outcome into
 * PlaybackView calls. The subscription's Disposable goes to the view first, then either progress
 * figures on success or one of three failure reactions chosen by the failure cause.
 */
package app.listening4;

import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import app.listen.PlaybackView;
import listening.ListeningExerciseApi;
import listening.ListeningExerciseRepository;

public class ListeningPresenter implements ListeningCallback {

    ListeningExerciseApi model = new ListeningExerciseRepository();
    PlaybackView view = null;

    public ListeningPresenter(PlaybackView view) {
        this.view = view;
    }

    @Override
    public void loadExercise(long caste, long cateId) {
        model.fetchExercise(caste, cateId, new OnHttpResponseListenner2<ListeningExercise>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                view.setPlayerListener(disposable);
            }

            @Override
            public void onSuccsess(@Nullable ListeningExercise t) {
                // A null exercise, null titles or an empty list all show progress 0 of 0 with
                // report id -1, the same display as a no-info failure.
                if (t == null || t.getTitles() == null || t.getTitles().size() <= 0) {
                    view.showProgress(0, 0, -1, 0);
                } else {
                    int total = t.getTitles().size();
                    // The answered count comes from the repository, e.g. 20 titles with 5 answered
                    // shows 20, 5, the exercise id and its use time.
                    int answered = model.countAnsweredTitles(t.getTitles());
                    long reportId = t.getId();
                    view.showProgress(total, answered, reportId, t.getUseTime());
                }
            }

            @Override
            public void onFailure(@Nullable ListeningExercise data, @NotNull Throwable throwable) {
                String cause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                HttpApiWrongState state = HttpApiWrongState.INSTANCE;
                // No network hides progress, no info shows the empty 0/0/-1 state, and any other
                // cause pauses playback.
                if (state.getFAILURE_CAUSE_NO_NET().equals(cause)) {
                    view.hideProgress();
                } else if (state.getFAILURE_CAUSE_NO_INFO().equals(cause)) {
                    view.showProgress(0, 0, -1, 0);
                } else {
                    view.pausePlaying();
                }
            }
        });
    }

}
