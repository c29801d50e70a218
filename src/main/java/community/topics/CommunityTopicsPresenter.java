/*
 * Passes topic-page requests to a BbsDataModel and relays the result to a HomePageTopicsView.
 * Every callback returns early when no view is held. Success hands the list straight to
 * showTopics, while error and exception both call showTopics with null, so the view has to treat
 * null as a failed load.
 */
package community.topics;

import android.content.Context;

import app.community.cache.BbsDataModel;
import app.community.topics.HomePageTopicsView;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class CommunityTopicsPresenter {

    private HomePageTopicsView view;
    private BbsDataModel model;

    public CommunityTopicsPresenter(Context context, HomePageTopicsView view) {
        this.view = view;
        this.model = new BbsDataModel(context);
    }

    public void loadTopics(int skuId, int type, int bbsId, int pageIndex, int offset) {
        // All five arguments go to the model unchanged; the presenter keeps no paging state of its
        // own.
        model.loadHomePageTopics(skuId, type, bbsId, pageIndex, offset, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> entity) {
                if (view == null) {
                    return;
                }
                view.showTopics(entity);
            }

            @Override
            public void onError(Throwable error) {
                if (view == null) {
                    return;
                }
                // Null here carries no cause; the throwable is dropped before reaching the view.
                view.showTopics(null);
            }

            @Override
            public void onException(BaseModel model) {
                if (view == null) {
                    return;
                }
                view.showTopics(null);
            }
        });
    }
}
