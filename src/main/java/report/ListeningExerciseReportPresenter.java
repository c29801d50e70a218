/*
 * Loads a listening exercise's report for the signed-in user and hands its figures to a
 * ListeningPageView. loadReport first shows the loading dialog. It then requests the report on the
 * I/O pool and delivers the answer on the main thread to showReport, which fills the view. A
 * failed request hides the content instead.
 */
package report;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.cet.entity.ListenExerciseReport;

import app.http.RetrofitClients;
import cet.listening.ListeningPageView;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the report of a finished listening exercise (by its upid) and shows its figures: number
 * of questions, questions done, correct rate and time used.
 */
public class ListeningExerciseReportPresenter {

    private final ListeningPageView view;

    public ListeningExerciseReportPresenter(ListeningPageView view) {
        this.view = view;
    }

    public void loadReport(long upid) {
        view.showLoadingDialog();
        RetrofitClients.englishService()
                .getListenExerciseResult(LoginUserInfoHelper.getInstance().getUserId(), upid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReport, throwable -> view.hideContent());
    }

    private void showReport(BaseModle<ListenExerciseReport> model) {
        // A null reply and a reply without resInfo both end in the empty state, so the getters
        // below never run on a null report.
        ListenExerciseReport report = model == null ? null : model.getResInfo();
        if (report == null) {
            view.showEmpty();
            return;
        }
        view.showContent();
        view.showQuestionIndex(report.getAllTitle());
        view.showTotalCount(report.getTestCount());
        view.showCorrectCount(report.getRightRate());
        view.setCountdown(report.getUseTime());
    }
}
