/*
 * Loads recommended studies for one group into a RecommendView, bound to the view's lifecycle.
 * Each ResultListener callback maps to view calls: start to onLoadStart, a status code to onError,
 * finish to onLoadFinish, and each result to showRecommendList plus a loading flag. start and
 * loadRecommend run the same request.
 */
package app.presenter2;

import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.home_page_main.view.RecommendView;

import app.http.ResultListener;

import home.feed.RecommendStudyService;
import home.feed.RecommendStudyServiceImpl;

import java.util.List;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 说明 首页推荐presenter
 */
public class RecommendPresenter {
    private RecommendView view;
    private RecommendStudyService model;

    /**
     * Fixed at construction and sent with every request.
     */
    private int groupId;

    public RecommendPresenter(RecommendView view, int groupId) {
        this.view = view;
        model = new RecommendStudyServiceImpl();
        this.groupId = groupId;
    }

    public void loadRecommend() {
        // The view must also implement LifecycleProvider, or this cast throws ClassCastException.
        model.loadRecommendStudies(groupId, (LifecycleProvider) view, new ResultListener<List<RecommendStudy>>() {
            @Override
            public void onStatusCode(int code) {
                view.onError();
            }

            @Override
            public void onStart() {
                view.onLoadStart();
            }

            @Override
            public void onResult(List<RecommendStudy> list, boolean isDone) {
                view.showRecommendList(list);
                // When isDone is true, loading is cleared and onRetry is called; otherwise loading
                // is set true.
                if (isDone) {
                    view.setLoading(false);
                    view.onRetry();
                } else {
                    view.setLoading(true);
                }
            }

            @Override
            public void onFinish() {
                view.onLoadFinish();
            }
        });
    }

    public void start() {
        loadRecommend();
    }
}
