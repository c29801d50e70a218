/*
 * Loads posters through PosterManager when start is called and passes the outcome to a PosterView.
 * A non-empty list is shown and loading is set true, while a null or empty list ends the load. On
 * an error, the network state decides between the load-start and error view calls.
 */
package app.presenter2;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.posters.model.PosterBean;

import clipboard.PosterManager;

import home.feed.RecommendStudyServiceImpl;

import java.util.List;

import kotlin.Unit;

import ui.view.PosterView;

import kotlin.jvm.functions.Function1;

public class PosterPresenter {
    private PosterView view;

    public PosterPresenter(PosterView view) {
        this.view = view;
        new RecommendStudyServiceImpl();
    }

    private void loadPosters() {
        // "0" and 1 are passed to PosterManager unchanged, and the application context comes from
        // Utils.getApp.
        PosterManager.instance.loadPosters(Utils.getApp(), "0", 1, new Function1<List<PosterBean>, Unit>() {
            @Override
            public Unit invoke(List<PosterBean> posterBeans) {
                // A null list and an empty list are handled the same way, and no posters are
                // shown.
                if (posterBeans == null || posterBeans.size() == 0) {
                    view.onLoadFinish();
                    return null;
                }

                view.showPosters(posterBeans);
                view.setLoading(true);
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // The load-start callback runs when NetworkUtils.isConnected() is false, and the error
                // callback runs otherwise.
                if (!NetworkUtils.isConnected())
                    view.onLoadStart();
                else
                    view.onError();
                return null;
            }
        });
    }

    public void start() {
        loadPosters();
    }
}
