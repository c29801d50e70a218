/*
 * Loads a list of OpenLive items into an OpenLiveView through RecommendStudyService, tied to the
 * view's lifecycle, and refresh simply reruns that load. The start, status-code and finish
 * callbacks all clear loading and show the live header. Each result shows the list and sets
 * loading according to whether the load is done.
 */
package app.presenter2;

import com.evdanix.openlive.bean.OpenLive;

import app.http.ResultListener;

import home.feed.RecommendStudyService;
import home.feed.RecommendStudyServiceImpl;

import java.util.List;

import com.trello.rxlifecycle2.LifecycleProvider;

import ui.view.OpenLiveView;

public class OpenLivePresenter {
    private RecommendStudyService model;
    private OpenLiveView view;

    public OpenLivePresenter(OpenLiveView view) {
        this.view = view;
        model = new RecommendStudyServiceImpl();
    }

    public void loadOpenLives() {
        // The view must also implement LifecycleProvider, or this cast throws ClassCastException.
        model.loadLiveList((LifecycleProvider) view, new ResultListener<List<OpenLive>>() {
            @Override
            public void onStatusCode(int code) {
                view.setLoading(false);
                view.showLiveHeader();
            }

            @Override
            public void onStart() {
                view.setLoading(false);
                view.showLiveHeader();
            }

            @Override
            public void onResult(List<OpenLive> list, boolean isDone) {
                // showLoadFailed is called before showOpenLives on every result, whether done or
                // not.
                view.showLoadFailed();
                view.showOpenLives(list);
                // When isDone is true, loading is cleared and onRetry is called; when false,
                // loading is set true.
                if (isDone) {
                    view.setLoading(false);
                    view.onRetry();
                } else {
                    view.setLoading(true);
                }
            }

            @Override
            public void onFinish() {
                view.setLoading(false);
                view.showLiveHeader();
            }
        });
    }

    public void refresh() {
        loadOpenLives();
    }
}
