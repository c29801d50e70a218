/*
 * Presents forum topic lists to a BbsView, taking them either from the TopicsModel cache or from a
 * model load whose callbacks become view updates. The constructor builds its own TopicsModel from
 * the Context, and every method reads that model and writes only to the view. loadType decides how
 * each result winds down: 2 ends pull-to-refresh, 1 hides the loading indicator, and any other
 * value counts as a first load, where an empty result clears the cached list and shows an empty
 * one. fetchTopics feeds the child list through showChildBbs, while fetchTopTopics and
 * showCachedTopics fill the top list through showHomePageTopics.
 */
package app.homepage.presenter;

import app.util2.NetworkUtils2;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

import app.community.presenter.CommunityDetailPresenter;
import app.community.view.BbsView;
import community.model.TopicsModel;

public class HomePageTopicsPresenter extends CommunityDetailPresenter {

    private TopicsModel model;
    private Context context;
    /**
     * The same view passed to super, kept under its BbsView type so this class can call the
     * BbsView methods.
     */
    private BbsView bbsView;

    public HomePageTopicsPresenter(Context context, BbsView view) {
        super(view);
        this.context = context;
        this.bbsView = view;
        model = new TopicsModel(context);
    }

    /**
     * Shows cached child topics when the model has them for this bbs, forum and section triple.
     * With no cache and no network it sets progress state 3. With no cache but a network it does
     * nothing, which leaves filling the list to fetchTopics.
     */
    public void loadCachedTopics(final int loadType, final long bbsId,final long forumId, final long sectionId) {
        if (model.getCachedSubHomeTopics(bbsId, forumId, sectionId) != null){
            bbsView.onProgress(1);
            bbsView.showChildBbs(model.getCachedSubHomeTopics(bbsId, forumId, sectionId), loadType);
        }else if (!NetworkUtils2.isNetworkAvailable(context))
            bbsView.onProgress(3);

    }

    public void showCachedTopics(final long bbsId,final long forumId,final long sectionId) {
        bbsView.showHomePageTopics(model.getCachedTopTopics(bbsId, forumId, sectionId));
    }
    public void fetchTopics(long lastTopicId, int pos, final long bbsId, final long forumId,
                            final long sectionId, int docType, final int loadType) {
        model.loadHomeTopics(lastTopicId, pos, bbsId, forumId, sectionId, docType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> topics) {
                // A null list takes the same branch as an empty one.
                if (topics != null && topics.size() > 0) {
                    bbsView.onProgress(1);
                    if (loadType == 2)
                        bbsView.setRefreshing(false);
                    else if (loadType == 1)
                        bbsView.hideLoading();
                    bbsView.showChildBbs(topics, loadType);
                } else {
                    if (loadType == 2)
                        bbsView.setRefreshing(true);
                    else if (loadType == 1)
                        bbsView.hideLoading();
                    else {
                        // The ids are joined as text, not added: bbsId 5, forumId 12 and sectionId
                        // 3 give "5subhomepagetopics123".
                        model.cache.remove(bbsId + "subhomepagetopics" + forumId + sectionId);
                        bbsView.onProgress(2);
                        List<HomePageTopicsBean> emptyBeans = new ArrayList<>();
                        bbsView.showChildBbs(emptyBeans, loadType);
                    }
                }
           }
            @Override
            public void onError(Throwable error) {
                bbsView.onError(error);
            }

            @Override
            public void onException(BaseModel model) {
                // A model exception still ends the spinner or refresh, but the list on screen
                // stays as it was.
                bbsView.onProgress(1);
                if (loadType == 2)
                    bbsView.setRefreshing(false);
                else if (loadType == 1)
                    bbsView.hideLoading();
            }
        });
    }

    /**
     * Returns the model's last topic id, the same kind of value that fetchTopics takes as
     * lastTopicId.
     */
    public long currentTopicId() {
        return model.getLastTopicId();
    }

    public void fetchTopTopics(long bbsId, long forumId, long sectionId, int docType) {
        // Uses the model overload that has no lastTopicId or pos. A model exception is ignored
        // here, so the top list keeps whatever it last showed.
        model.loadHomeTopics(bbsId, forumId, sectionId, docType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> topics) {
                bbsView.showHomePageTopics(topics);
            }

            @Override
            public void onError(Throwable error) {
                bbsView.onError(error);
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

}
