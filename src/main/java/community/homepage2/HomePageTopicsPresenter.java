/*
 * Loads home-page topic lists through TopicListModel, either from the network in
 * loadHomePageTopics or from the repository cache in loadFromCache. It drives HomePageTopicsView
 * with numeric progress codes and completion calls. loadType picks the completion signal: 2 calls
 * onResult, 1 calls onComplete, and any other value is treated as a first load. On an empty
 * result, that first load clears the cache entry and shows progress 2 with an empty list. The
 * context is kept only for the network check when the cache is empty.
 */
package community.homepage2;

import app.community.presenter.CommunityPresenter;
import app.nortatro.TopicListModel;
import app.util2.NetworkUtils2;
import homepageview.HomePageTopicsView;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.List;

public class HomePageTopicsPresenter extends CommunityPresenter  {

    private HomePageTopicsView view;

    private Context context;
    private TopicListModel repository;

    public HomePageTopicsPresenter(Context context,HomePageTopicsView view) {
        super(view);
        this.context=context;
        this.view = view;
        repository = new TopicListModel(context);
    }
    /**
     * 加载话题列表，按 loadType 结束刷新或加载更多
     */
    public void loadHomePageTopics(long bbsId, int pageNum, long userId, long categoryId, long refreshTimeTopicId, int pageSize, final int loadType) {
        repository.loadTopics(bbsId, pageNum, userId, categoryId, refreshTimeTopicId, pageSize, new MVPModelCallbacks<List<HomePageTopicsBean>>() {
            @Override
            public void onSuccess(List<HomePageTopicsBean> homePageTopicsBeans) {
                // A null list is handled the same as an empty one.
                if(homePageTopicsBeans!=null&& homePageTopicsBeans.size()>0) {
                    view.onProgress(1);
                    if(loadType==2) {
                        view.onResult(false);

                    }else if(loadType==1){
                        view.onComplete();
                    }
                    view.onDataLoaded(homePageTopicsBeans, loadType);
                }else{
                    if(loadType==2) {
                        // onResult is passed true only when a loadType 2 request returns no
                        // topics, and false when it returns some.
                        view.onResult(true);
                    }else if(loadType==1){
                        view.onComplete();
                    }else{
                        // The key joins the numbers with no separator. For example, userId 5,
                        // categoryId 3 and refreshTimeTopicId 0 give "5questionAnswerData30".
                        repository.cache.remove(userId + "questionAnswerData" + categoryId + refreshTimeTopicId);
                        view.onProgress(2);
                        view.onDataLoaded(new ArrayList<HomePageTopicsBean>(),loadType);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to onError; no progress code or completion call is sent, unlike
                // onException.
                view.onError(e);
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Ends refresh or load-more the same way as a non-empty page and reports progress
                // 1, but delivers no data.
                view.onProgress(1);
                if(loadType==2) {
                    view.onResult(false);

                }else if(loadType==1){
                    view.onComplete();
                }
            }
        });
    }

    public long getLastUpdateTime() {
        // Returns the repository's last topic id as it stands.
        return repository.getLastTopicId();
    }
    public void loadFromCache(int loadType, long userId, long categoryId, long refreshTimeTopicId) {
        // A cache hit shows progress 1 and delivers the cached list with the caller's loadType. A
        // miss while online leaves the view unchanged, and a miss while offline reports progress
        // 3.
        if(repository.readCachedTopics(userId,categoryId,refreshTimeTopicId)!=null){
            view.onProgress(1);
            view.onDataLoaded(repository.readCachedTopics(userId,categoryId,refreshTimeTopicId),loadType);
        }else {
            if(!NetworkUtils2.isNetworkAvailable(context)){
                view.onProgress(3);
            }
        }
    }
}
