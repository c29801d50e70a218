/*
 * Implements ListeningExerciseApi with list helpers over exercise titles and Retrofit/RxJava
 * network calls. A title counts as answered when its user answer exists and its answer text is
 * non-empty; countAnsweredTitles and findLastAnsweredCount share that test. Each network method
 * runs the request on the io scheduler, delivers on the Android main thread, and forwards
 * ApiObserver's onSubscribe, onSuccess and onFailure to the caller's listener. onComplete is left
 * empty because the result has already been passed on through onSuccess.
 */
package listening;

import android.text.TextUtils;

import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import app.http.RetrofitClients;
import app.http.ServiceFactory;

public class ListeningExerciseRepository implements ListeningExerciseApi {

    @Override
    public Integer indexOfTitle(List<ListeningExercise.TitlesBean> titles, long titleId) {
        // An id of 0 is treated as no title and returns null without scanning; null is also
        // returned when no id matches. Example: ids [5, 9] with titleId 9 gives 1.
        if (titleId == 0) {
            return null;
        }
        // The first match wins, so duplicate ids yield the lowest index.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).getId() == titleId) {
                return i;
            }
        }
        return null;
    }

    @Override
    public int countAnsweredTitles(List<ListeningExercise.TitlesBean> titles) {
        int i = 0;
        for (ListeningExercise.TitlesBean title : titles) {
            // Counts answered titles anywhere in the list, not just a leading run: answers at
            // positions 0 and 2 of three titles give 2.
            if (title.getUserAnswer() != null && !TextUtils.isEmpty(title.getUserAnswer().getAnswer())) {
                i++;
            }
        }
        return i;
    }

    @Override
    public void fetchExercise(long classifyId, long paperId, OnHttpResponseListenner2<ListeningExercise> callback) {
        // subscribeOn sets where the request runs wherever it appears in the chain, while
        // observeOn moves the listener calls onto the main thread so they can touch views.
        ServiceFactory.baseService().getListenExercise(classifyId, paperId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseModle<ListeningExercise>>() {

                    @Override
                    public void onFailure(@Nullable BaseModle<ListeningExercise> response, @NotNull Throwable e) {
                        // The failed response body is dropped; the listener receives null and the
                        // throwable.
                        callback.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<ListeningExercise> response) {
                        // Only the resInfo payload is passed on, not the wrapper.
                        callback.onSuccsess(response.getResInfo());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing over the Disposable lets the caller cancel the request.
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchExerciseReport(long cid, long paperId, OnHttpResponseListenner2<ListenExerciseReport> callback) {
        RetrofitClients.englishService()
                .getListenExerciseResult(cid, paperId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseModle<ListenExerciseReport>>() {
                    @Override
                    public void onFailure(@Nullable BaseModle<ListenExerciseReport> response, @NotNull Throwable e) {
                        callback.onFailure(null, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<ListenExerciseReport> response) {
                        callback.onSuccsess(response.getResInfo());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns the 1-based position of the last answered title, or 0 if none is answered
    @Override
    public int findLastAnsweredCount(List<ListeningExercise.TitlesBean> titles) {
        // A null or empty list gives 0, the same as a list with nothing answered.
        if (titles == null || titles.size() == 0) return 0;

        // Scanning from the end returns the last answered title's 1-based position and ignores
        // gaps before it. Example: answers at positions 0 and 2 of four titles give 3, while
        // countAnsweredTitles gives 2.
        for (int i = titles.size() - 1; i >= 0; i--) {
            if (titles.get(i).getUserAnswer() != null && !TextUtils.isEmpty(titles.get(i).getUserAnswer().getAnswer())) {
                return i + 1;
            }
        }

        return 0;
    }

    @Override
    public void submitExercise(long cid, long paperId, long temId, String myanswer, long answersum, int correct, OnHttpResponseListenner2 callback) {
        RetrofitClients.englishService()
                .submitListenAnswer(cid, paperId, temId, myanswer, answersum, correct)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseModleNoinfo>(true) {
                    @Override
                    public void onFailure(@Nullable BaseModleNoinfo response, @NotNull Throwable e) {
                        // Unlike the fetch methods, submit tolerates a null listener by skipping
                        // each call.
                        OnHttpResponseListenner c = callback;
                        if (c != null) {
                            c.onFailure(null,e);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModleNoinfo response) {
                        OnHttpResponseListenner c = callback;
                        if (c != null) {
                            // BaseModleNoinfo carries no payload, so success is reported with
                            // null.
                            c.onSuccsess(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        OnHttpResponseListenner2 c = callback;
                        if (c != null) {
                            c.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
