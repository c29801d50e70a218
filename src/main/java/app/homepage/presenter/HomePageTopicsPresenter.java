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
    private BbsView view8;

    public HomePageTopicsPresenter(Context context, BbsView view) {
        super(view);
        this.context = context;
        this.view8 = view;
        model = new TopicsModel(context);
    }

    public void loadCachedTopics(final int loadType, final long bbsId,final long forumId, final long sectionId) {
        if (model.getCachedSubHomeTopics(bbsId, forumId, sectionId) != null){
            view8.onProgress(1);
            view8.showChildBbs(model.getCachedSubHomeTopics(bbsId, forumId, sectionId), loadType);
        }else if (!NetworkUtils2.isNetworkAvailable(context))
            view8.onProgress(3);

    }

    public void showCachedTopics(final long bbsId,final long forumId,final long sectionId) {
        view8.showHomePageTopics(model.getCachedTopTopics(bbsId, forumId, sectionId));
    }
    public void fetchTopics(long lastTopicId, int pos, final long bbsId, final long forumId,
                            final long sectionId, int docType, final int loadType) {
        model.loadHomeTopics(lastTopicId, pos, bbsId, forumId, sectionId, docType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> topics) {
                if (topics != null && topics.size() > 0) {
                    view8.onProgress(1);
                    if (loadType == 2)
                        view8.setRefreshing(false);
                    else if (loadType == 1)
                        view8.hideLoading();
                    view8.showChildBbs(topics, loadType);
                } else {
                    if (loadType == 2)
                        view8.setRefreshing(true);
                    else if (loadType == 1)
                        view8.hideLoading();
                    else {
                        model.cache.remove(bbsId + "subhomepagetopics" + forumId + sectionId);
                        view8.onProgress(2);
                        List<HomePageTopicsBean> emptyBeans = new ArrayList<>();
                        view8.showChildBbs(emptyBeans, loadType);
                    }
                }
           }
            @Override
            public void onError(Throwable error) {
                view8.onError(error);
            }

            @Override
            public void onException(BaseModel model) {
                view8.onProgress(1);
                if (loadType == 2)
                    view8.setRefreshing(false);
                else if (loadType == 1)
                    view8.hideLoading();
            }
        });
    }

    public long currentTopicId() {
        return model.getLastTopicId();
    }

    public void fetchTopTopics(long bbsId, long forumId, long sectionId, int docType) {
        model.loadHomeTopics(bbsId, forumId, sectionId, docType, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> topics) {
                view8.showHomePageTopics(topics);
            }

            @Override
            public void onError(Throwable error) {
                view8.onError(error);
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

}
