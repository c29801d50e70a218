/*
 * Loads a listening exercise report for a paper and turns it into view calls: counts, correct
 * rate, a countdown and the question index on success, or the empty or hidden state otherwise.
 */
package listening2;

import android.util.Log;

import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import cet.listening.ListeningPageView;

import app.helper.NetworkUtil;

import listening.ListeningExerciseApi;
import listening.ListeningExerciseRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public class ListeningReportPresenter {

    private ListeningPageView view;
    private ListeningExerciseApi model;

    /**
     * The repository is created here, so each presenter has its own instance.
     */
    public ListeningReportPresenter(ListeningPageView view) {
        this.view = view;
        model = new ListeningExerciseRepository();
    }

    /**
     * The loading dialog is hidden before the request is sent. onSubscribe does nothing, so the
     * subscription is never passed to the view.
     */
    public void loadReport(long paperId) {
        view.hideLoadingDialog();
        model.fetchExerciseReport(UserHelper.INSTANCE.getUSERID(), paperId,
                new OnHttpResponseListenner2<ListenExerciseReport>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onSuccsess(@Nullable ListenExerciseReport model) {
                        // A null report with a successful response shows the empty state
                        // instead of content.
                        if (model!=null) {
                            view.showContent();
                            view.showTotalCount(model.getTestCount());
                            view.showCorrectCount(model.getRightRate());
                            // Both use times are added before scaling by 1000 as a long, so 90 and
                            // 30 give a countdown of 120000.
                            view.setCountdown((model.getUseTime()+model.getArticleUseTime())*1000L);

                            // The full title list from the report is shown as the question index.
                            view.showQuestionIndex(model.getAllTitle());
                        } else {

                            view.showEmpty();
                        }


                    }

                    @Override
                    public void onFailure(@Nullable ListenExerciseReport model, @NotNull Throwable throwable) {
                        Log.e("zhangsan","error");
                        // With a network connection the failure shows the empty state; without
                        // one, the content is hidden.
                        if (NetworkUtil.isNetworkConnected()) {
                            view.showEmpty();
                        } else {
                            view.hideContent();
                        }
                    }
                });
    }
}
