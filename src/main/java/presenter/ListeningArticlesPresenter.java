/*
 * loadArticles reads the articles already held in memory by ListenProgressManager; it makes no
 * network request. restudy is the only network call. It asks the server to reset an article's
 * sentence progress and, only on success, clears the progress locally and opens the article. Every
 * pending request is kept in a CompositeDisposable that destroy clears.
 */
package presenter;

import com.evdanix.cet.entity.ListenArticle;

import java.util.List;

import app.helper.ListenProgressManager;
import app.http.RetrofitClients;
import app.listening2.ListeningArticleView;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The article list of the listening paper being studied (the articles the study screen keeps in
 * ListenProgressManager): shows them, opens one, or resets one's progress on the server and then
 * opens it from the start.
 */
public class ListeningArticlesPresenter {

    private final ListeningArticleView view;
    private final long paperId;
    private final long articleId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ListeningArticlesPresenter(ListeningArticleView view, long paperId, long articleId) {
        this.view = view;
        this.paperId = paperId;
        this.articleId = articleId;
    }

    public void loadArticles() {
        view.showLoading();
        // The read is synchronous, so the loading state is shown and hidden within the same call.
        List<ListenArticle> articles = ListenProgressManager.getInstance().getArticles();
        view.hideLoading();
        // A null or empty article list is reported as a failure, never as an empty content view.
        if (articles == null || articles.isEmpty()) {
            view.onLoadFailed();
            return;
        }
        view.showContent();
        view.showArticles(articles);
    }

    public void reload() {
        loadArticles();
    }

    public void openArticle(ListenArticle article) {
        view.showArticle(article);
    }

    /** Clears the article's study progress (server and local), then opens it. */
    public void restudy(ListenArticle article) {
        view.showLoading();
        long uid = LoginUserInfoHelper.getInstance().getUserId();
        // The article's own paper id is sent when it is positive; otherwise the presenter's paper
        // id is used.
        disposables.add(RetrofitClients.englishService()
                .updateListenSentence(uid, article.getPaperId() > 0 ? article.getPaperId() : paperId, article.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    // A null result or a non-zero state counts as a failure. In that case the
                    // local progress is left untouched and the view offers a retry.
                    if (result == null || result.getState() != 0) {
                        view.onRetry();
                        return;
                    }
                    // Local progress is reset only after the server confirms the reset, so the two
                    // cannot disagree after a failed request.
                    article.setStudySentenceNo(0);
                    article.setStudyTitleNo(0);
                    ListenProgressManager.getInstance().resetSentenceProgress(article.getId());
                    view.showArticle(article);
                }, throwable -> {
                    view.hideLoading();
                    view.onRetry();
                }));
    }

    public void destroy() {
        // Clearing disposes pending requests, so no callback reaches a destroyed view. The
        // container stays usable if the presenter is started again.
        disposables.clear();
    }
}
